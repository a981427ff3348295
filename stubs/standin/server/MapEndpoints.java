/*
 * Part of the backend stand-in (see StandInServer): the endpoints of the seedling map and the
 * merchant pages, and the two outside services the map uses. Every answer is computed from the
 * Store: merchant_map (merchants with their coordinates, uploaded, corrected, claimed, deleted),
 * merchant_comments, merchant_browse, merchant_claims, map_search_history (per user and mode),
 * supply (published supplies, written by the trading endpoints) and users. Seedling addresses are
 * the merchants that list main products, plus the published supplies that carry coordinates.
 *
 * Outside services stood in for (the app reaches them through mmr.server like the backend):
 * - the Tianditu reverse geocoder (/geocoder): answers from the table of city centres in
 *   TradingEndpoints.CITIES, nearest first;
 * - the Tianditu map: /api serves a plain script defining the few T.* classes the map page calls
 *   (a grid of tiles, markers as images, drag and zoom), and /DataServer serves one plain tile
 *   for every tile address. No map art is drawn.
 */
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static standin.server.DirectoryEndpoints.user;
import static standin.server.Store.same;
import static standin.server.TradingEndpoints.blank;
import static standin.server.TradingEndpoints.km;
import static standin.server.TradingEndpoints.now;

/**
 * Serves the map and merchant-page routes that register binds, each reading or changing rows of
 * the shared Store. Update and delete first pass editable's rights check, and create and update
 * copy request fields through fill; handlers that change a row edit the found row in place, then
 * call store.save so the change is kept. Map lists build points from merchants and published
 * supplies, then search drops points outside a sent viewport, orders the rest by km from lat/lon
 * and keeps at most 200. Sync routes pass every merchant, deleted ones included, through since,
 * which compares update_time as text.
 */
final class MapEndpoints {
    private static final String MERCHANTS = "merchant_map";
    private static final int SEARCH_LIMIT = 200;
    private static byte[] tile;

    private MapEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/wechat/merchant_map/sync", r -> since(store.where(MERCHANTS, m -> true), r.str("since"), m -> merchantItem(store, m)));
        server.route("/wechat/merchant_map/list", r -> search(merchantPoints(store, r.str("keyword")), r));
        server.route("/wechat/index/addressSeedlingSync", r -> since(store.where(MERCHANTS, m -> true), r.str("since"), m -> seedlingItem(store, m)));
        server.route("/wechat/index/address", r -> search(seedlingPoints(store, r.str("keyword")), r));
        server.route("/wechat/merchant_map/createByUser", r -> create(store, r, false));
        server.route("/wechat/merchant_map/createByMerchant", r -> create(store, r, true));
        server.route("/wechat/merchant_map/update", r -> update(store, r));
        server.route("/wechat/merchant_map/delete", r -> delete(store, r));
        server.route("/wechat/merchant_map/detail", r -> detail(store, r));
        server.route("/wechat/merchant_map/comment", r -> comment(store, r));
        server.route("/wechat/merchant_map/claim", r -> claim(store, r));
        server.route("/wechat/merchant_map/updateBusinessStatus", r -> businessStatus(store, r));
        server.route("/wechat/merchant_map/browseList", r -> browseList(store, r));
        server.route("/wechat/merchant_map/myUploads", r -> myUploads(store, r));
        server.route("/wechat/merchant_map/moments", r -> MomentEndpoints.shape(store, Request.page(store.where("moments",
                m -> same(first(m, "merchantId", "merchant_id"), r.str("merchantId"))), r.integer("page", 1), r.integer("pageSize", 2)), r.str("userId")));
        server.route("/wechat/user/userMemeberMapSearchHistory", r -> history(store, r));
        server.route("/wechat/user/addUserMemeberMapSearchHistory", r -> addHistory(store, r));
        server.route("/geocoder", MapEndpoints::geocode);
        server.route("/DataServer", r -> new StandInServer.Reply(200, "image/png", tile()));
        // Tiles above zoom 15 skip the app's tile cache and load straight from this server.
        server.route("/api", r -> new StandInServer.Reply(200, "application/javascript; charset=utf-8",
                ("var TILE_BASE='http://" + r.headers.get("host") + "';\n" + String.join("\n", T_API)).getBytes(StandardCharsets.UTF_8)));
    }

    // ---- merchants ----

    private static JSONObject create(Store store, Request r, boolean byMerchant) {
        JSONObject user = user(store, r.str("userId"));
        JSONObject row = fill(new JSONObject(), r);
        if (row.getDoubleValue("ms_map_y") == 0 && row.getDoubleValue("ms_map_x") == 0) {
            throw new StandInServer.ApiException("请选择商家位置");
        }
        row.put("creator_user_id", user.getIntValue("id"));
        // A merchant uploading its own shop owns it at once; anyone else's upload waits for a claim.
        row.put("m_id", byMerchant ? user.getIntValue("id") : 0);
        row.put("claim_status", byMerchant ? "claimed" : "unclaimed");
        row.put("point_status", "approved");
        row.put("browse_num", 0);
        row.put("create_time", now());
        row.put("update_time", now());
        JSONObject saved = store.insert(MERCHANTS, row);
        return merchantItem(store, saved);
    }

    private static JSONObject fill(JSONObject row, Request r) {
        row.put("firm", r.require("firm", "请输入商家名称"));
        for (String key : new String[]{"shop_image", "shop_video", "breed", "address", "locationDisplayName", "locationType",
                "province", "city", "district", "industry_types", "identity_type", "contact_name", "contact_phone"}) {
            if (r.str(key) != null) {
                row.put(key, r.str(key));
            }
        }
        row.put("locationMerchantId", r.integer("locationMerchantId", 0));
        row.put("ms_map_y", r.decimal("ms_map_y", 0));
        row.put("ms_map_x", r.decimal("ms_map_x", 0));
        row.put("business_status", r.integer("business_status", 1));
        return row;
    }

    /** The merchant, if the user may change it: its uploader, or its owner once claimed. */
    private static JSONObject editable(Store store, Request r) {
        JSONObject user = user(store, r.str("userId"));
        JSONObject row = merchant(store, r.str("merchantId"));
        boolean owner = same(row.get("m_id"), user.get("id"));
        if ("claimed".equals(row.getString("claim_status")) ? !owner : !owner && !same(row.get("creator_user_id"), user.get("id"))) {
            throw new StandInServer.ApiException("仅商户主理人可修改");
        }
        return row;
    }

    private static Object update(Store store, Request r) {
        JSONObject row = fill(editable(store, r), r);
        row.put("update_time", now());
        store.save();
        return merchantItem(store, row);
    }

    private static Object delete(Store store, Request r) {
        JSONObject row = editable(store, r);
        row.put("delete_time", now());
        row.put("update_time", now());
        store.save();
        return null;
    }

    private static JSONObject detail(Store store, Request r) {
        JSONObject row = merchant(store, r.str("merchantId"));
        JSONObject viewer = r.str("userId") == null ? null : store.find("users", r.str("userId"));
        if (viewer != null && r.integer("recordBrowse", 0) == 1) {
            JSONObject browse = new JSONObject();
            browse.put("merchant_id", row.get("id"));
            browse.put("user_id", viewer.get("id"));
            browse.put("browse_time", now());
            store.insert("merchant_browse", browse);
            row.put("browse_num", row.getIntValue("browse_num") + 1);
            store.save();
        }
        JSONObject d = merchantItem(store, row);
        d.put("profile_breed", row.getString("breed"));
        d.put("industry_types", list(row.getString("industry_types")));
        d.put("contact_phone_list", list(row.getString("contact_phone")));
        d.put("contact_name_list", list(row.getString("contact_name")));
        d.put("create_time", row.getString("create_time"));
        d.put("browse_num", row.getIntValue("browse_num"));
        d.put("shop_video", row.getString("shop_video"));
        String claim = row.getString("claim_status");
        d.put("can_claim", viewer != null && ("unclaimed".equals(claim) || "rejected".equals(claim)) ? 1 : 0);
        d.put("can_enter_shop", row.getIntValue("m_id") > 0 ? 1 : 0);
        JSONArray comments = new JSONArray();
        List<JSONObject> rows = store.where("merchant_comments", c -> same(c.get("merchant_id"), row.get("id")));
        rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed());
        for (JSONObject c : rows) {
            JSONObject author = store.find("users", c.get("user_id"));
            JSONObject item = new JSONObject();
            item.put("user_name", author == null ? "" : author.getString("name"));
            item.put("user_avatar", author == null ? "" : author.getString("avatar"));
            item.put("create_time", c.getString("create_time"));
            item.put("content", c.getString("content"));
            item.put("image_list", list(c.getString("images")));
            comments.add(item);
        }
        d.put("comment_list", comments);
        d.put("moment_preview_list", MomentEndpoints.shape(store, Request.page(store.where("moments", m -> same(first(m, "merchantId", "merchant_id"), row.get("id"))), 1, 2), r.str("userId")));
        return d;
    }

    private static Object comment(Store store, Request r) {
        JSONObject user = user(store, r.str("userId"));
        JSONObject row = merchant(store, r.str("merchantId"));
        String content = r.str("content") == null ? "" : r.str("content").trim();
        String images = r.str("images") == null ? "" : r.str("images");
        if (content.isEmpty() && images.isEmpty()) {
            throw new StandInServer.ApiException("请输入评论内容");
        }
        JSONObject c = new JSONObject();
        c.put("merchant_id", row.get("id"));
        c.put("user_id", user.get("id"));
        c.put("content", content);
        c.put("images", images);
        c.put("create_time", now());
        return store.insert("merchant_comments", c);
    }

    private static Object claim(Store store, Request r) {
        JSONObject user = user(store, r.str("userId"));
        JSONObject row = merchant(store, r.str("merchantId"));
        if (!"unclaimed".equals(row.getString("claim_status")) && !"rejected".equals(row.getString("claim_status"))) {
            throw new StandInServer.ApiException("该商户已被认领或正在审核");
        }
        JSONObject claim = new JSONObject();
        claim.put("merchant_id", row.get("id"));
        claim.put("user_id", user.get("id"));
        claim.put("contact_name", r.require("contact_name", "请输入联系人"));
        claim.put("contact_phone", r.require("contact_phone", "请输入联系电话"));
        claim.put("remark", r.str("remark"));
        claim.put("create_time", now());
        store.insert("merchant_claims", claim);
        // The platform reviews claims; until then the merchant stays pending.
        row.put("claim_status", "pending");
        row.put("update_time", now());
        store.save();
        return null;
    }

    private static Object businessStatus(Store store, Request r) {
        DirectoryEndpoints.caller(store, r);
        int status = r.integer("business_status", 0);
        if (status < 1 || status > 3) {
            throw new StandInServer.ApiException("经营状态无效");
        }
        JSONObject row = merchant(store, r.str("merchantId"));
        row.put("business_status", status);
        row.put("update_time", now());
        store.save();
        return null;
    }

    private static Object browseList(Store store, Request r) {
        List<JSONObject> rows = store.where("merchant_browse", b -> same(b.get("merchant_id"), r.str("merchantId")));
        rows.sort(Comparator.comparingInt((JSONObject b) -> b.getIntValue("id")).reversed());
        JSONArray items = new JSONArray();
        for (JSONObject b : r.page(rows, r.integer("pageSize", 20))) {
            JSONObject u = store.find("users", b.get("user_id"));
            JSONObject item = new JSONObject();
            item.put("user_id", b.get("user_id"));
            item.put("title", u == null ? "" : u.getString("name"));
            item.put("avatar", u == null ? "" : u.getString("avatar"));
            item.put("phone", u == null ? "" : u.getString("phone"));
            item.put("breed", u == null ? "" : u.getString("breed"));
            item.put("browse_time", b.getString("browse_time"));
            items.add(item);
        }
        return items;
    }

    private static Object myUploads(Store store, Request r) {
        user(store, r.str("userId"));
        List<JSONObject> rows = store.where(MERCHANTS, m -> same(m.get("creator_user_id"), r.str("userId")) && empty(m.getString("delete_time")));
        rows.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("id")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject m : r.page(rows, r.integer("pageSize", 20))) {
            JSONObject item = new JSONObject();
            item.put("merchant_id", m.get("id"));
            item.put("firm", m.getString("firm"));
            item.put("address", m.getString("address"));
            item.put("claim_status", m.getString("claim_status"));
            item.put("cover_image", firstImage(m.getString("shop_image")));
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("total", rows.size());
        return result;
    }

    // ---- the map's points ----

    private static JSONObject merchantItem(Store store, JSONObject m) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"id", "m_id", "creator_user_id", "firm", "address", "shop_image", "contact_name",
                "contact_phone", "claim_status", "identity_type", "business_status", "ms_map_y", "ms_map_x",
                "update_time", "delete_time", "point_status", "breed"}) {
            item.put(key, m.get(key));
        }
        item.put("merchant_id", m.get("id"));
        return item;
    }

    /** A merchant as a seedling address: listed while it is public and names main products. */
    private static JSONObject seedlingItem(Store store, JSONObject m) {
        JSONObject user = store.find("users", m.getIntValue("m_id") > 0 ? m.get("m_id") : m.get("creator_user_id"));
        JSONObject item = new JSONObject();
        item.put("merchant_id", m.get("id"));
        item.put("id", user == null ? 0 : user.get("id"));
        boolean listed = !hidden(m) && !empty(m.getString("breed"));
        item.put("firm", listed ? m.getString("firm") : "");
        item.put("avatar", user != null && !empty(user.getString("avatar")) ? user.getString("avatar") : firstImage(m.getString("shop_image")));
        item.put("claim_status", m.getString("claim_status"));
        item.put("address", m.getString("address"));
        item.put("ms_map_y", m.get("ms_map_y"));
        item.put("ms_map_x", m.get("ms_map_x"));
        item.put("update_time", m.getString("update_time"));
        item.put("delete_time", listed ? null : (empty(m.getString("delete_time")) ? m.getString("update_time") : m.getString("delete_time")));
        item.put("m_id", m.get("m_id"));
        item.put("contact_name", m.getString("contact_name"));
        item.put("contact_phone", m.getString("contact_phone"));
        return item;
    }

    private static List<JSONObject> merchantPoints(Store store, String keyword) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject m : store.where(MERCHANTS, m -> !hidden(m) && matches(keyword, m.getString("firm"),
                m.getString("contact_name"), m.getString("contact_phone"), m.getString("breed")))) {
            points.add(merchantItem(store, m));
        }
        return points;
    }

    /** Merchants whose main products or name match, and listed supplies of a matching breed. */
    private static List<JSONObject> seedlingPoints(Store store, String keyword) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject m : store.where(MERCHANTS, m -> !hidden(m) && !empty(m.getString("breed"))
                && matches(keyword, m.getString("breed"), m.getString("firm")))) {
            points.add(seedlingItem(store, m));
        }
        for (JSONObject s : store.where("supply", s -> s.getIntValue("status", 1) == 1 && s.getDoubleValue("ms_map_y") != 0
                && matches(keyword, s.getString("breed")))) {
            JSONObject user = store.find("users", s.get("m_id"));
            JSONObject item = new JSONObject();
            item.put("id", s.get("m_id"));
            item.put("merchant_id", 0);
            item.put("firm", (user == null ? "" : user.getString("name") + " · ") + s.getString("breed"));
            item.put("avatar", user == null ? "" : user.getString("avatar"));
            item.put("address", s.getString("address"));
            item.put("ms_map_y", s.get("ms_map_y"));
            item.put("ms_map_x", s.get("ms_map_x"));
            item.put("claim_status", "");
            item.put("m_id", s.get("m_id"));
            points.add(item);
        }
        return points;
    }

    /** Keeps the points inside the viewport (when sent), nearest to lat/lon first. */
    private static List<JSONObject> search(List<JSONObject> points, Request r) {
        double lat = r.decimal("lat", 0);
        double lon = r.decimal("lon", 0);
        double[] ne = corner(r.str("northeast"));
        double[] sw = corner(r.str("southwest"));
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : points) {
            double x = p.getDoubleValue("ms_map_x");
            double y = p.getDoubleValue("ms_map_y");
            if (ne != null && sw != null && (x < sw[0] || x > ne[0] || y < sw[1] || y > ne[1])) {
                continue;
            }
            result.add(p);
        }
        result.sort(Comparator.comparingDouble(p -> km(lat, lon, p.getDoubleValue("ms_map_y"), p.getDoubleValue("ms_map_x"))));
        return result.size() > SEARCH_LIMIT ? result.subList(0, SEARCH_LIMIT) : result;
    }

    /** Rows changed at or after since ("yyyy-MM-dd HH:mm:ss"); all rows when since is empty. */
    private static JSONArray since(List<JSONObject> rows, String since, java.util.function.Function<JSONObject, JSONObject> map) {
        JSONArray items = new JSONArray();
        for (JSONObject row : rows) {
            if (empty(since) || String.valueOf(row.getString("update_time")).compareTo(since) >= 0) {
                items.add(map.apply(row));
            }
        }
        return items;
    }

    // ---- search history ----

    private static Object history(Store store, Request r) {
        List<JSONObject> rows = store.where("map_search_history", h -> same(h.get("m_id"), r.str("m_id")) && same(h.get("type"), r.str("type")));
        rows.sort(Comparator.comparingInt((JSONObject h) -> h.getIntValue("id")).reversed());
        return rows.size() > 10 ? rows.subList(0, 10) : rows;
    }

    private static Object addHistory(Store store, Request r) {
        String member = r.require("m_id", "请先登录");
        String type = r.str("type") == null ? "0" : r.str("type");
        String content = r.require("content", "请输入关键词").trim();
        store.delete("map_search_history", h -> same(h.get("m_id"), member) && same(h.get("type"), type) && content.equals(h.getString("content")));
        JSONObject row = new JSONObject();
        row.put("m_id", member);
        row.put("type", type);
        row.put("content", content);
        row.put("create_time", now());
        return store.insert("map_search_history", row);
    }

    // ---- outside services ----

    /** Tianditu's reverse geocoder: postStr={'lon':x,'lat':y,'ver':1}, answered from the nearest city. */
    private static Object geocode(Request r) {
        JSONObject post = JSON.parseObject(r.str("postStr") == null ? "{}" : r.str("postStr").replace('\'', '"'));
        JSONObject root = new JSONObject();
        if (post == null || !post.containsKey("lon") || !post.containsKey("lat")) {
            root.put("status", "1");
            root.put("msg", "postStr is missing lon or lat");
            return StandInServer.Reply.json(root);
        }
        double lat = post.getDoubleValue("lat");
        double lon = post.getDoubleValue("lon");
        JSONObject place = TradingEndpoints.place(lat, lon);
        String province = place.getString("province");
        String city = place.getString("city");
        String district = place.getString("district");
        JSONObject component = new JSONObject();
        component.put("province", province);
        component.put("city", city);
        component.put("county", district);
        component.put("district", district);
        component.put("address", district);
        JSONObject result = new JSONObject();
        result.put("formatted_address", (province.equals(city) ? "" : province) + city + district);
        result.put("addressComponent", component);
        result.put("location", post);
        root.put("status", "0");
        root.put("msg", "ok");
        root.put("result", result);
        return StandInServer.Reply.json(root);
    }

    /** One plain 256-pixel tile, pale green with a light border, made once. */
    private static synchronized byte[] tile() throws IOException {
        if (tile == null) {
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xEEF3EA));
            g.fillRect(0, 0, 256, 256);
            g.setColor(new Color(0xD5DDD0));
            g.drawRect(0, 0, 255, 255);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            tile = out.toByteArray();
        }
        return tile;
    }

    /** The T.* classes the map page calls, on a plain grid of /DataServer tiles (Web Mercator). */
    private static final String[] T_API = {
            "(function(){",
            "var T=window.T={};",
            "function px(lng,lat,z){var s=256*Math.pow(2,z),r=Math.PI/180,y=Math.log(Math.tan(Math.PI/4+lat*r/2));return {x:(lng+180)/360*s,y:(1-y/Math.PI)/2*s};}",
            "function ll(x,y,z){var s=256*Math.pow(2,z),n=Math.PI-2*Math.PI*y/s;return new T.LngLat(x/s*360-180,180/Math.PI*Math.atan(Math.sinh(n)));}",
            "T.LngLat=function(lng,lat){this.lng=lng;this.lat=lat;};",
            "T.Point=function(x,y){this.x=x;this.y=y;};",
            "T.Icon=function(o){this.o=o||{};};",
            "T.Marker=function(p,o){o=o||{};this.p=p;this.h={};this.el=document.createElement('img');this.el.style.position='absolute';",
            " var m=this;this.el.onclick=function(e){e.stopPropagation();(m.h.click||[]).forEach(function(f){f();});};this.setIcon(o.icon||new T.Icon({}));this.setZIndexOffset(o.zIndexOffset||0);};",
            "T.Marker.prototype.setIcon=function(i){this.i=i.o;this.el.src=i.o.iconUrl||'';if(this.map){this.map.place(this);}};",
            "T.Marker.prototype.setZIndexOffset=function(z){this.el.style.zIndex=String(1000+(z||0));};",
            "T.Marker.prototype.addEventListener=function(n,f){(this.h[n]=this.h[n]||[]).push(f);};",
            "T.Map=function(id){var m=this;this.div=document.getElementById(id);this.div.style.position='relative';this.div.style.overflow='hidden';",
            " this.tiles=document.createElement('div');this.div.appendChild(this.tiles);this.c=new T.LngLat(116.397,39.909);this.z=12;this.h={};this.marks=[];",
            " var s=null;function down(x,y){s={x:x,y:y,c:px(m.c.lng,m.c.lat,m.z)};m.fire('dragstart');}",
            " function move(x,y){if(s){m.c=ll(s.c.x-(x-s.x),s.c.y-(y-s.y),m.z);m.draw();}}function up(){if(s){s=null;m.fire('moveend');}}",
            " this.div.addEventListener('mousedown',function(e){down(e.clientX,e.clientY);});this.div.addEventListener('mousemove',function(e){move(e.clientX,e.clientY);});",
            " this.div.addEventListener('mouseup',up);this.div.addEventListener('touchstart',function(e){down(e.touches[0].clientX,e.touches[0].clientY);});",
            " this.div.addEventListener('touchmove',function(e){e.preventDefault();move(e.touches[0].clientX,e.touches[0].clientY);});this.div.addEventListener('touchend',up);};",
            "var P=T.Map.prototype;",
            "P.fire=function(n){(this.h[n]||[]).forEach(function(f){f();});};",
            "P.addEventListener=function(n,f){(this.h[n]=this.h[n]||[]).push(f);};",
            "P.enableScrollWheelZoom=function(){};P.checkResize=function(){this.draw();};",
            "P.centerAndZoom=function(c,z){this.c=c;this.z=Math.max(3,Math.min(18,Math.round(z)));this.draw();this.fire('zoomend');this.fire('moveend');};",
            "P.getCenter=function(){return this.c;};P.getZoom=function(){return this.z;};",
            "P.zoomIn=function(){this.centerAndZoom(this.c,this.z+1);};P.zoomOut=function(){this.centerAndZoom(this.c,this.z-1);};",
            "P.lngLatToContainerPoint=function(p){var a=px(p.lng,p.lat,this.z),o=px(this.c.lng,this.c.lat,this.z);return new T.Point(a.x-o.x+this.div.clientWidth/2,a.y-o.y+this.div.clientHeight/2);};",
            "P.getBounds=function(){var w=this.div.clientWidth,h=this.div.clientHeight,o=px(this.c.lng,this.c.lat,this.z),z=this.z;",
            " return {getNorthEast:function(){return ll(o.x+w/2,o.y-h/2,z);},getSouthWest:function(){return ll(o.x-w/2,o.y+h/2,z);}};};",
            "P.addOverLay=function(k){k.map=this;this.marks.push(k);this.div.appendChild(k.el);this.place(k);};",
            "P.removeOverLay=function(k){var i=this.marks.indexOf(k);if(i>=0){this.marks.splice(i,1);}if(k.el.parentNode){k.el.parentNode.removeChild(k.el);}k.map=null;};",
            "P.place=function(k){var q=this.lngLatToContainerPoint(k.p),s=k.i.iconSize||new T.Point(16,16),a=k.i.iconAnchor||new T.Point(s.x/2,s.y/2);",
            " k.el.style.width=s.x+'px';k.el.style.height=s.y+'px';k.el.style.left=(q.x-a.x)+'px';k.el.style.top=(q.y-a.y)+'px';};",
            "P.draw=function(){var w=this.div.clientWidth,h=this.div.clientHeight,o=px(this.c.lng,this.c.lat,this.z),n=Math.pow(2,this.z),html='';",
            " for(var tx=Math.floor((o.x-w/2)/256);tx<=Math.floor((o.x+w/2)/256);tx++){for(var ty=Math.floor((o.y-h/2)/256);ty<=Math.floor((o.y+h/2)/256);ty++){",
            "  if(ty<0||ty>=n){continue;}html+=\"<img style='position:absolute;width:256px;height:256px;left:\"+(tx*256-o.x+w/2)+\"px;top:\"+(ty*256-o.y+h/2)+\"px' src='\"+(this.z>15?TILE_BASE:'https://t'+(((tx%8)+8)%8)+'.tianditu.gov.cn')+\"/DataServer?T=vec_w&x=\"+(((tx%n)+n)%n)+\"&y=\"+ty+\"&l=\"+this.z+\"'>\";}}",
            " this.tiles.innerHTML=html;for(var i=0;i<this.marks.length;i++){this.place(this.marks[i]);}};",
            "})();",
    };

    // ---- helpers ----

    private static JSONObject merchant(Store store, String merchantId) {
        JSONObject row = merchantId == null ? null : store.find(MERCHANTS, merchantId);
        if (row == null || !empty(row.getString("delete_time"))) {
            throw new StandInServer.ApiException("商户不存在");
        }
        return row;
    }

    /** Deleted, unapproved or probably closed (business status 3) merchants leave the public map. */
    private static boolean hidden(JSONObject m) {
        return !empty(m.getString("delete_time")) || !"approved".equals(m.getString("point_status")) || m.getIntValue("business_status") == 3;
    }

    private static boolean matches(String keyword, String... fields) {
        if (blank(keyword)) {
            return true;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray list(String csv) {
        JSONArray items = new JSONArray();
        if (csv != null) {
            for (String part : csv.split("[,，;；]")) {
                if (!part.trim().isEmpty()) {
                    items.add(part.trim());
                }
            }
        }
        return items;
    }

    private static String firstImage(String csv) {
        JSONArray images = list(csv);
        return images.isEmpty() ? "" : images.getString(0);
    }

    private static Object first(JSONObject row, String a, String b) {
        return row.get(a) != null ? row.get(a) : row.get(b);
    }

    private static double[] corner(String lngLat) {
        if (empty(lngLat) || !lngLat.contains(",")) {
            return null;
        }
        String[] parts = lngLat.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
