/*
 * Checks under Robolectric that the registered AssetCryptImpl returns app.js and _app_props_.json
 * at their expected lengths, and null for a path it does not hold.
 */
package com.welnovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest
{
    @Test
    public void readsEachAssetByItsRangeThroughTheStartedApp()
    {
        // There is no setup here: the reads rely on onCreate having registered the AssetCrypt, and
        // without it every read gives null.
        assertEquals(816, KrollAssetHelper.readAsset("app.js").length());
        assertEquals(416, KrollAssetHelper.readAsset("_app_props_.json").length());
        assertNull(KrollAssetHelper.readAsset("nope.js"));
    }
}
