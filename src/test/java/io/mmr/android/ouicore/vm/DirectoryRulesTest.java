/*
 * Checks the directory features' helpers by direct calls: vote validation, shop-rank
 * deduplication, company-search region names, and the association role filter and create form. The
 * last test starts a StandInServer on a temporary folder and seeds rows through its store. It then
 * POSTs JSON to the vote and check-in endpoints, editing the store between calls to reach each
 * refusal.
 */
package io.mmr.android.ouicore.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.entity.AssociationCreateForm;
import io.mmr.android.ouicore.entity.AssociationLocation;
import io.mmr.android.ouicore.entity.AssociationMemberFilter;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.ouicore.entity.VoteRankItem;
import io.mmr.android.ouicore.utils.CompanySearchLocationResolver;
import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/** The rules the directory jobs rest on: request builders, deduplication, region names, filters, server rules. */
public class DirectoryRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aVoteNeedsAUserAVoteAndAContestant() {
        VoteRankItem item = new VoteRankItem();
        item.setVoteId(3);
        item.setMemberId(7);
        // User 5, vote 3 and member 7 pass; a user of 0 or a member of 0 fails.
        assertTrue(VoteRequestBuilder.isValid(5, item));
        assertFalse(VoteRequestBuilder.isValid(0, item));
        item.setMemberId(0);
        assertFalse(VoteRequestBuilder.isValid(5, item));
        try {
            VoteRequestBuilder.build(5, item);
            // AssertionError is not an IllegalArgumentException, so reaching this line fails the
            // test instead of being caught.
            throw new AssertionError("an invalid vote was built");
        } catch (IllegalArgumentException expected) {
            // build refuses what isValid refuses
        }
    }

    @Test
    public void shopRankingKeepsTheFirstOfEachIdAndEveryRowWithoutOne() {
        List<ShopRankItem> rows = Arrays.asList(shop("a"), shop(null), shop("a"), shop("b"), shop(""));
        List<ShopRankItem> kept = ShopRankDeduplicator.deduplicateByMemberId(rows);
        // From a, null, a, b and "", only the second a is dropped. The null and empty ids both
        // stay, and the order is kept.
        assertEquals(Arrays.asList(rows.get(0), rows.get(1), rows.get(3), rows.get(4)), kept);
    }

    private static ShopRankItem shop(String id) {
        ShopRankItem item = new ShopRankItem();
        item.setId(id);
        return item;
    }

    @Test
    public void companyRegionsNameTheirProvinceTableAndMatchCitiesWithoutSuffixes() {
        // The expectations show both forms: 广东省 gives a romanized table name, while 陕西省 gives
        // city_ followed by the name with 省 cut. 全国 gives all, and an unknown name gives the empty
        // string.
        assertEquals("city_guangdong", CompanySearchLocationResolver.resolveProvinceTableName("广东省"));
        assertEquals("city_陕西", CompanySearchLocationResolver.resolveProvinceTableName("陕西省"));
        assertEquals("all", CompanySearchLocationResolver.resolveProvinceTableName("全国"));
        assertEquals("", CompanySearchLocationResolver.resolveProvinceTableName("未知城市"));
        assertEquals("广西", CompanySearchLocationResolver.cleanRegionName("广西壮族自治区"));
        Region city = new Region();
        city.setLabel("石家庄市");
        Region province = new Region();
        province.setLabel("河北省");
        province.setChildren(Collections.singletonList(city));
        CompanySearchLocationResolver.RegionMatch match =
                CompanySearchLocationResolver.resolveRegionByCity("石家庄", Collections.singletonList(province));
        assertEquals("河北省", match.province);
        assertEquals("石家庄市", match.city);
        assertNull(CompanySearchLocationResolver.resolveRegionByCity("未知地址", Collections.singletonList(province)));
    }

    @Test
    public void associationRoleFilterTogglesAndTheFormChecksNameRoleThenPlace() {
        AssociationMemberFilter filter = new AssociationMemberFilter();
        // member toggles on, then off to "", while 会员 leaves the selection as it is.
        assertEquals("member", filter.toggle("member"));
        assertEquals("member", filter.toggle("会员"));
        assertEquals("", filter.toggle("member"));
        AssociationLocation place = new AssociationLocation("西湖区", "浙江省", "杭州市", "西湖区");
        // A blank name gets the name prompt. A role of 会员 instead of member gets the role prompt,
        // and a null place gets the location prompt. A complete form gives null.
        assertEquals("请输入协会名称", new AssociationCreateForm("", " ", "member", place).validationMessage());
        assertEquals("请选择身份", new AssociationCreateForm("", "协会", "会员", place).validationMessage());
        assertEquals("请选择位置", new AssociationCreateForm("", "协会", "member", (AssociationLocation) null).validationMessage());
        assertNull(new AssociationCreateForm("", "协会", "member", place).validationMessage());
    }

    private static JSONObject post(StandInServer server, String path, Object... keysAndValues) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject body = new JSONObject();
        // keysAndValues alternates names and values; an odd length fails at the last name with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, HttpURLConnection throws IOException from getInputStream, so a
        // failing request ends the test instead of parsing an error body.
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void theServerTakesOneVoteAndOneCheckInADayAndRefusesEndedVotes() throws Exception {
        StandInServer server = new StandInServer(0, tmp.newFolder()).start();
        try {
            JSONObject user = new JSONObject();
            user.put("name", "张三");
            int me = server.store.insert("users", user).getIntValue("id");
            // voteInfo arrives as a JSON string inside data, so it is parsed a second time to
            // reach the id.
            int vote = JSON.parseObject(post(server, "/wechat/vote/voteInfo", "type", 2).getJSONObject("data")
                    .getString("voteInfo")).getIntValue("id");
            JSONObject member = new JSONObject();
            member.put("v_id", vote);
            int contestant = server.store.insert("vote_members", member).getIntValue("id");
            assertEquals(0, post(server, "/wechat/vote/addVoteHistory", "m_id", me, "v_id", vote, "v_m_id", contestant).getIntValue("errCode"));
            // The same vote again on the same day is refused with the daily-limit text.
            assertEquals("今天已经投过票了", post(server, "/wechat/vote/addVoteHistory", "m_id", me, "v_id", vote, "v_m_id", contestant).getString("errDlt"));
            server.store.find("votes", vote).put("end_time", 0);
            // Deleting every history row clears the earlier vote, so the refusal checked next is
            // the ended-vote text brought by end_time 0.
            server.store.delete("vote_history", h -> true);
            assertEquals("活动已结束", post(server, "/wechat/vote/addVoteHistory", "m_id", me, "v_id", vote, "v_m_id", contestant).getString("errDlt"));

            assertEquals(1, post(server, "/wechat/point/checkIn", "m_id", me).getIntValue("code"));
            assertEquals("今天已经签到了", post(server, "/wechat/point/checkIn", "m_id", me).getString("errDlt"));
            // After today's check-in, the first entry of the continuous check-in list shows status
            // 1.
            assertEquals(1, post(server, "/wechat/point/checkInContinuous", "m_id", me).getJSONArray("data").getJSONObject(0).getIntValue("status"));
        } finally {
            // The server is stopped in finally, so a failed assertion still frees it.
            server.stop();
        }
    }
}
