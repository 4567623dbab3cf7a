/*
 * Serves the app's bundled script and config assets to the Titanium runtime from one shared byte
 * buffer, by path. At class load the buffer is built once and a fixed, read-only table maps each
 * path to an offset and length in it. On each read, a production build first checks for an
 * attached debugger, then looks up the path's range. It passes the whole buffer with that range to
 * TiVerify's filterDataInRange through reflection, and the returned bytes become the asset text.
 */
package com.welnovio.app;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Registered through the KrollAssetHelper.AssetCrypt interface, so the runtime calls readAsset
 * whenever it loads one of the listed files.
 */
public class AssetCryptImpl
    implements KrollAssetHelper.AssetCrypt
{
    /**
     * ISO-8859-1 maps each char to a single byte, so char positions in the source string line up
     * with the byte offsets used by the ranges.
     */
    private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
    private static final Map<String, Range> assets = initAssets();

    // Stands in for the app's encrypted asset bundle, which this source does not hold.
    private static String initAssetsBytes()
    {
        // The length 151152 equals the end of the last range in initAssets (150736 + 416), so
        // every listed range fits inside the buffer.
        return new String(new char[151152]);
    }

    // Maps each bundled asset path to its offset and length inside assetsBytes.
    private static Map<String, Range> initAssets()
    {
        // Ranges are laid out back to back: each offset is the previous offset plus its length,
        // for example 112 + 816 = 928 for Data.js.
        Map<String, Range> assets = new HashMap<String, Range>();
        assets.put("alloy/CFG.js", new Range(0, 112));
        assets.put("app.js", new Range(112, 816));
        assets.put("Data.js", new Range(928, 992));
        assets.put("SocialButtons.js", new Range(1920, 2000));
        assets.put("alloy/backbone.js", new Range(3920, 16416));
        assets.put("alloy/constants.js", new Range(20336, 5168));
        assets.put("alloy/controllers/BaseController.js", new Range(25504, 1824));
        assets.put("alloy/controllers/WelnoVio.js", new Range(27328, 4144));
        assets.put("alloy/controllers/article.js", new Range(31472, 1072));
        assets.put("alloy/controllers/extraNews.js", new Range(32544, 1696));
        assets.put("alloy/controllers/extraRow.js", new Range(34240, 2016));
        assets.put("alloy/controllers/header.js", new Range(36256, 3712));
        assets.put("alloy/controllers/index.js", new Range(39968, 4496));
        assets.put("alloy/controllers/loadMore.js", new Range(44464, 1872));
        assets.put("alloy/controllers/loader.js", new Range(46336, 1552));
        assets.put("alloy/controllers/mainNews.js", new Range(47888, 2576));
        assets.put("alloy/controllers/menuRow.js", new Range(50464, 1184));
        assets.put("alloy/controllers/pullToRefresh.js", new Range(51648, 2352));
        assets.put("alloy/controllers/singleNews.js", new Range(54000, 2608));
        assets.put("alloy/styles/WelnoVio.js", new Range(56608, 832));
        assets.put("alloy/styles/article.js", new Range(57440, 1200));
        assets.put("alloy/styles/extraNews.js", new Range(58640, 1136));
        assets.put("alloy/styles/extraRow.js", new Range(59776, 1328));
        assets.put("alloy/styles/header.js", new Range(61104, 1520));
        assets.put("alloy/styles/index.js", new Range(62624, 496));
        assets.put("alloy/styles/loadMore.js", new Range(63120, 1136));
        assets.put("alloy/styles/loader.js", new Range(64256, 640));
        assets.put("alloy/styles/mainNews.js", new Range(64896, 1648));
        assets.put("alloy/styles/menuRow.js", new Range(66544, 912));
        assets.put("alloy/styles/pullToRefresh.js", new Range(67456, 1120));
        assets.put("alloy/styles/singleNews.js", new Range(68576, 1376));
        assets.put("alloy/sync/localStorage.js", new Range(69952, 1104));
        assets.put("alloy/sync/properties.js", new Range(71056, 1104));
        assets.put("alloy/sync/sql.js", new Range(72160, 7312));
        assets.put("alloy/underscore.js", new Range(79472, 13488));
        assets.put("alloy/widget.js", new Range(92960, 800));
        assets.put("alloy/widgets/ip.advancedListView/controllers/widget.js", new Range(93760, 2960));
        assets.put("alloy/widgets/ip.advancedListView/styles/widget.js", new Range(96720, 640));
        assets.put("alloy/widgets/ip.customGrid/controllers/widget.js", new Range(97360, 7008));
        assets.put("alloy/widgets/ip.customGrid/styles/widget.js", new Range(104368, 816));
        assets.put("alloy/widgets/ip.slideMenu/controllers/widget.js", new Range(105184, 2368));
        assets.put("alloy/widgets/ip.slideMenu/styles/widget.js", new Range(107552, 1056));
        assets.put("alloy.js", new Range(108608, 6560));
        assets.put("moment.min.js", new Range(115168, 14496));
        assets.put("ti.taffydb.js", new Range(129664, 16448));
        assets.put("userContext.js", new Range(146112, 320));
        assets.put("xhr.js", new Range(146432, 4304));
        assets.put("_app_props_.json", new Range(150736, 416));
        // Wrapped read-only so the shared table cannot change after class load, even though
        // readAsset may be called many times.
        return Collections.unmodifiableMap(assets);
    }

    @Override
    public String readAsset(String path)
    {
        TiApplication appInstance = TiApplication.getInstance();
        // A production build refuses to run with a debugger attached.
        if (appInstance != null && "production".equals(appInstance.getAppInfo().getDeployType()) &&
             Debug.isDebuggerConnected()) {
            Log.e("AssetCryptImpl", "Illegal State. Exit.");
            System.exit(1);
        }
        Range range = assets.get(path);
        // An unknown path yields null, while a known path whose decoding fails yields an empty
        // string, because filterDataInRange then returns a zero-length array; the bytes are turned
        // into text with the platform default charset.
        return range == null ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
    }

    // Decodes the given range through TiVerify, looked up by reflection; yields an empty array on failure.
    private static byte[] filterDataInRange(byte[] data, int start, int length)
    {
        // Starting from an empty array means any failure below still returns a usable value
        // instead of null.
        byte[] result = new byte[0];
        try {
            Class<?> crypto = Class.forName("org.appcelerator.titanium.TiVerify");
            // The lookup signature is byte[], int, int, so the method is found only if TiVerify
            // declares exactly those parameter types.
            Method filterDataInRangeMethod = crypto.getMethod("filterDataInRange", data.getClass(), int.class, int.class);
            // The full buffer is passed with the range, leaving TiVerify to pick out and transform
            // only that slice.
            result = (byte[]) filterDataInRangeMethod.invoke(crypto, data, start, length);
        } catch (Exception e) {
            // Any reflection failure lands here, including a missing class, a missing method or an
            // exception thrown inside the call, and is logged with its cause.
            Log.e("AssetCryptImpl", "Unable to load asset data.", e);
        }
        return result;
    }

    /**
     * Immutable in practice: fields are set only in the constructor and read only by readAsset.
     */
    private static class Range
    {
        int offset;
        int length;

        public Range(int offset, int length)
        {
            this.offset = offset;
            this.length = length;
        }
    }
}
