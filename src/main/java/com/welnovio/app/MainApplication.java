/*
 * Registers AssetCryptImpl with KrollAssetHelper when the app starts, so that later readAsset
 * calls go through it, and hands the SDK one fixed app info whose deploy type is production.
 */
package com.welnovio.app;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public class MainApplication extends TiApplication
{
    // A production build: the one that ships its assets in the encrypted bundle.
    private static final ITiAppInfo appInfo = new ITiAppInfo()
    {
        @Override
        public String getDeployType()
        {
            return "production";
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Asset reads made before this registration are not served by AssetCryptImpl.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
    }

    @Override
    public ITiAppInfo getAppInfo()
    {
        return appInfo;
    }
}
