// Stand-in for the Titanium SDK's ITiAppInfo: the app's info, as far as the app reads it.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
    String getDeployType();
}
