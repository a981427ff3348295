/*
 * Builds a static table of ARouter routes and registers one group object per path group. register
 * walks the table and makes an AppRouteGroup the first time it meets each group. ARouter then
 * fills its route map through loadInto, which copies every route of that group.
 */
package io.mmr.android.demo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;
import java.util.Map;

import io.mmr.android.demo.ui.login.LoginActivity;
import io.mmr.android.ouicalling.service.CallingServiceImp;
import io.mmr.android.ouicontact.ui.NewFriendsSuggestActivity;
import io.mmr.android.ouicontact.ui.SendGroupMsgBatchActivity;
import io.mmr.android.ouicontact.ui.SendMsgBatchActivity;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouicore.ui.BuyHallActivity;
import io.mmr.android.ouicore.ui.SupplyHallActivity;

/**
 * The app's route table: each path that the code navigates to through ARouter, with the class that
 * carries its @Route. ARouter's annotation processor, which would write one such group per path
 * group, does not run in this build, so DemoApplication registers them at start.
 */
public class AppRouteGroup implements IRouteGroup {
    /**
     * Insertion order matters because firstPathOf returns the earliest path of a group. The field
     * is declared before the static block so the map exists when the block fills it.
     */
    private static final Map<String, RouteMeta> ROUTES = new LinkedHashMap<>();

    static {
        activity("/main/LoginActivity", LoginActivity.class);
        activity("/conversation/ChatActivity", ChatActivity.class);
        activity("/contact/NewFriendsSuggestActivity", NewFriendsSuggestActivity.class);
        activity("/contact/SendMsgBatchActivity", SendMsgBatchActivity.class);
        activity("/contact/SendGroupMsgBatchActivity", SendGroupMsgBatchActivity.class);
        activity("/supply/hall", SupplyHallActivity.class);
        activity("/buy/hall", BuyHallActivity.class);
        add(RouteType.PROVIDER, "/CallingService/CallingServiceImp", CallingServiceImp.class);
    }

    private final String group;

    /**
     * Private, so instances come only from register, one per group.
     */
    private AppRouteGroup(String group) {
        this.group = group;
    }

    /** Adds each group of the table to ARouter (it takes one group at a time). */
    public static void register() {
        for (RouteMeta meta : ROUTES.values()) {
            // A group is added only at its first route. The three /contact paths share the group
            // contact, and only /contact/NewFriendsSuggestActivity passes, so that group is added
            // once.
            if (meta.getPath().equals(firstPathOf(meta.getGroup()))) {
                ARouter.getInstance().addRouteGroup(new AppRouteGroup(meta.getGroup()));
            }
        }
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        for (RouteMeta meta : ROUTES.values()) {
            if (meta.getGroup().equals(group)) {
                atlas.put(meta.getPath(), meta);
            }
        }
    }

    private static String firstPathOf(String group) {
        for (RouteMeta meta : ROUTES.values()) {
            if (meta.getGroup().equals(group)) {
                return meta.getPath();
            }
        }
        // Not reached from register, since the route being checked is itself in the group.
        return null;
    }

    private static void activity(String path, Class<?> cls) {
        add(RouteType.ACTIVITY, path, cls);
    }

    private static void add(RouteType type, String path, Class<?> cls) {
        // The group is the first path segment: /supply/hall gives supply. A path needs a second
        // slash; otherwise indexOf returns -1 and substring throws.
        String group = path.substring(1, path.indexOf('/', 1));
        ROUTES.put(path, RouteMeta.build(type, cls, path, group, null, -1, Integer.MIN_VALUE));
    }
}
