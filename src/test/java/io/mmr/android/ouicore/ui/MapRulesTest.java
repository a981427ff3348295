/*
 * Checks the plain rules behind the merchant map and the upload screen, with no Android runtime:
 * reading a merchant from a clicked marker, accepting a search result only when it is unique and
 * belongs to the current search, matching cache search text, trimming points to the viewport,
 * dropping cache rows, shifting coordinates, and the name length and submit label. Each test feeds
 * JSON built by point() into static helpers or a fresh policy, so no test shares state with
 * another.
 */
package io.mmr.android.ouicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;

import io.mmr.android.ouicore.ui.map.MapMerchantCandidate;
import io.mmr.android.ouicore.ui.map.MapMerchantSelectionPolicy;
import io.mmr.android.ouicore.ui.merchantupload.MerchantUploadDraft.SubmitState;
import io.mmr.android.ouicore.utils.CoordinateTransformUtils;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheSearchMatcher;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapCacheVisibility;
import io.mmr.android.ouicore.utils.merchant_map_cache.MerchantMapViewportLimiter;

import org.junit.Test;

/** The rules the map, the merchant cache and the upload screen rest on. */
public class MapRulesTest {

    /**
     * Lets the tests write JSON with single quotes and bare keys: every single quote becomes a
     * double quote and unquoted field names are allowed, so {markerType:'shop'} parses as a normal
     * object. An apostrophe inside a value would be turned into a quote as well.
     */
    private static JSONObject point(String json) {
        return com.alibaba.fastjson2.JSON.parseObject(json.replace('\'', '"'), JSONReader.Feature.AllowUnQuotedFieldNames);
    }

    @Test
    public void selectionPolicyReadsTheMerchantIdByMarkerTypeAndNeedsOneResultOfTheCurrentSearch() {
        MapMerchantSelectionPolicy policy = new MapMerchantSelectionPolicy();
        // For a shop marker the merchant id comes from id, not merchant_id, so 7 wins over 9 here.
        MapMerchantCandidate shop = policy.fromMarker(point("{markerType:'shop',id:7,merchant_id:9,firm:'绿源',ms_map_x:116.4,ms_map_y:39.9}"));
        assertEquals(7, shop.getMerchantId());
        // The same fields on a seedling marker give merchant_id, so the result is 9.
        assertEquals(9, policy.fromMarker(point("{markerType:'seedling',id:7,merchant_id:9,markerTitle:'苗',ms_map_x:116.4,ms_map_y:39.9}")).getMerchantId());
        // A shop marker at 0,0 is rejected even though it has an id, so zero coordinates count as
        // having no position.
        assertNull(policy.fromMarker(point("{markerType:'shop',id:7,firm:'绿源',ms_map_x:0,ms_map_y:0}")));
        // A seedling marker without merchant_id is rejected even though it has an id and a valid
        // position.
        assertNull(policy.fromMarker(point("{markerType:'seedling',id:7,firm:'绿源',ms_map_x:116.4,ms_map_y:39.9}")));
        JSONArray one = JSONArray.of(point("{markerType:'shop',id:7,firm:'绿源',ms_map_x:116.4,ms_map_y:39.9}"));
        // The single row counts only when the second and third arguments agree: with 3 and 3 it
        // gives merchant 7, with 2 and 3 it is ignored.
        assertEquals(7, policy.uniqueMerchant(one, 3, 3).getMerchantId());
        assertNull(policy.uniqueMerchant(one, 2, 3));
        // Adding the same row again makes two results, which is no longer unique even for the same
        // merchant, so the call returns null.
        one.add(one.get(0));
        assertNull(policy.uniqueMerchant(one, 3, 3));
    }

    @Test
    public void cacheSearchMatchesNameContactOrPhoneIgnoringCase() {
        // The query is trimmed and compared ignoring case, so " green " matches a name that starts
        // with Green.
        assertTrue(MerchantMapCacheSearchMatcher.matches("Green苗圃", null, null, " green "));
        // A match in the phone alone is enough: 0000 occurs in the phone but not in the name or
        // the contact.
        assertTrue(MerchantMapCacheSearchMatcher.matches("苗圃", "张三", "13800000000", "0000"));
        // A query that is blank after trimming matches any merchant.
        assertTrue(MerchantMapCacheSearchMatcher.matches("苗圃", null, null, " "));
        // A query found in none of the three fields fails, and a null phone is skipped rather than
        // causing an error.
        assertFalse(MerchantMapCacheSearchMatcher.matches("苗圃", "张三", null, "李四"));
    }

    @Test
    public void viewportLimiterKeepsPaddedViewportOrEveryValidPointForAKeyword() {
        // Four points: one inside the view, one just east of it but inside the padding, one far
        // east, and one at 0,0.
        JSONArray points = JSONArray.of(point("{ms_map_x:116.40,ms_map_y:39.90}"), point("{ms_map_x:116.56,ms_map_y:39.90}"),
                point("{ms_map_x:117.50,ms_map_y:39.90}"), point("{ms_map_x:0,ms_map_y:0}"));
        // The viewport 116.3..116.5 is widened by half its span on each side: 116.2..116.6.
        assertEquals(2, MerchantMapViewportLimiter.limit(points, "", 39.9, 116.4, 15, "116.5,40.0", "116.3,39.8").size());
        // With empty corner strings and no keyword nothing is kept, so an unknown viewport yields
        // no points rather than all of them.
        assertEquals(0, MerchantMapViewportLimiter.limit(points, "", 39.9, 116.4, 15, "", "").size());
        // With a keyword the viewport is ignored and every point except the one at 0,0 is kept,
        // which is 3 of 4.
        assertEquals(3, MerchantMapViewportLimiter.limit(points, "苗", 39.9, 116.4, 15, "", "").size());
    }

    @Test
    public void cacheDropsDeletedUnapprovedAndProbablyClosedMerchants() {
        // A null deletion time with status approved keeps the merchant.
        assertFalse(MerchantMapCacheVisibility.shouldDelete(null, "approved", 1));
        // An empty deletion time counts as not deleted, and a null status with the third argument
        // 2 is kept as well.
        assertFalse(MerchantMapCacheVisibility.shouldDelete("", null, 2));
        // Any deletion time drops the merchant, even when it is approved.
        assertTrue(MerchantMapCacheVisibility.shouldDelete("2026-01-01 00:00:00", "approved", 1));
        // A status other than approved, here pending, drops the merchant.
        assertTrue(MerchantMapCacheVisibility.shouldDelete(null, "pending", 1));
        // A null status with the third argument 3 drops the merchant, so for rows without a status
        // that number alone decides.
        assertTrue(MerchantMapCacheVisibility.shouldDelete(null, null, 3));
    }

    @Test
    public void coordinatesShiftInsideChinaOnly() {
        // The arrays are latitude first. A point in Beijing moves north by 0.0005 to 0.003 degrees
        // and east by 0.004 to 0.008 degrees.
        double[] gcj = CoordinateTransformUtils.wgs84ToGcj02(39.909, 116.397);
        assertTrue(gcj[0] - 39.909 > 0.0005 && gcj[0] - 39.909 < 0.003);
        assertTrue(gcj[1] - 116.397 > 0.004 && gcj[1] - 116.397 < 0.008);
        // A point outside China comes back exactly unchanged; the zero tolerance checks this.
        double[] paris = CoordinateTransformUtils.wgs84ToGcj02(48.85, 2.35);
        assertEquals(48.85, paris[0], 0);
        assertEquals(2.35, paris[1], 0);
        // gcj02ToBd09 then adds about 0.0065 to both values, within 0.001.
        double[] bd = CoordinateTransformUtils.gcj02ToBd09(gcj[0], gcj[1]);
        assertEquals(0.0065, bd[0] - gcj[0], 0.001);
        assertEquals(0.0065, bd[1] - gcj[1], 0.001);
    }

    @Test
    public void merchantNameIsCutToFifteenCharactersAndSubmitLabelFollowsTheState() {
        // Seventeen characters are cut to the first fifteen, a shorter name passes unchanged, and
        // null stays null.
        assertEquals("一二三四五六七八九十一二三四五", MerchantNameInputHelper.trimToMaxChineseCharacters("一二三四五六七八九十一二三四五六七"));
        assertEquals("绿源", MerchantNameInputHelper.trimToMaxChineseCharacters("绿源"));
        assertNull(MerchantNameInputHelper.trimToMaxChineseCharacters(null));
        // While the form is submitting the label is 发布中. After a failure with the flag true it
        // reads 保存, and a draft with the flag false reads 提交.
        assertEquals("发布中", MerchantUploadSubmitUiResolver.resolveButtonText(SubmitState.SUBMITTING, true));
        assertEquals("保存", MerchantUploadSubmitUiResolver.resolveButtonText(SubmitState.FAILED, true));
        assertEquals("提交", MerchantUploadSubmitUiResolver.resolveButtonText(SubmitState.DRAFTING, false));
    }
}
