/*
 * Prints, for each comma-separated path in the assets system property, the length of the text
 * KrollAssetHelper returns for it, or null.
 */
package com.welnovio.app;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app and reads each path of -Dassets=a,b,... as the SDK does when it loads the app's scripts.
@RunWith(RobolectricTestRunner.class)
public class ReadAssetExample
{
    @Test
    public void readAssets()
    {
        // With no -Dassets given, the split yields a single empty path, which is still read and
        // printed.
        for (String path : System.getProperty("assets", "").split(",")) {
            String asset = KrollAssetHelper.readAsset(path);
            // Only the length is printed, so an 816-char app.js shows as "app.js: 816 chars".
            System.out.println(path + ": " + (asset == null ? "null" : asset.length() + " chars"));
        }
    }
}
