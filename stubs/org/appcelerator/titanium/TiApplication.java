// Stand-in for the Titanium SDK's TiApplication: the app's Application, which records the running instance.
package org.appcelerator.titanium;

import android.app.Application;

public abstract class TiApplication extends Application
{
    private static TiApplication instance;

    public static TiApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public abstract ITiAppInfo getAppInfo();
}
