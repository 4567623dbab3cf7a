// Stand-in for the Titanium SDK's KrollAssetHelper: holds the app's AssetCrypt and reads assets through it.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
    public interface AssetCrypt
    {
        String readAsset(String path);
    }

    private static AssetCrypt assetCrypt;

    public static void setAssetCrypt(AssetCrypt assetCrypt)
    {
        KrollAssetHelper.assetCrypt = assetCrypt;
    }

    public static String readAsset(String path)
    {
        // With no AssetCrypt set, this stub returns null, while the SDK reads the plain asset file
        // instead.
        return assetCrypt == null ? null : assetCrypt.readAsset(path);
    }
}
