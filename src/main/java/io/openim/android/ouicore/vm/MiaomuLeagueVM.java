/*
 * Fetches league entries near a location for a keyword, puts entries updated today first, and
 * publishes the list through leagueList. prepareShare then builds a share popup whose summary
 * comes from that published list. prepareShare reads only leagueList's current value, so its
 * summary is empty until getMiaomuLeagueList has delivered data.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.LeagueItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.SharePopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MiaomuLeagueVM extends BaseViewModel {
    public String keyword = "";
    /**
     * Starts as an empty list so that prepareShare can read the size before any load without
     * hitting null.
     */
    public State<List<LeagueItem>> leagueList = new State<>(new ArrayList<>());

    // 获取苗木联盟列表
    public void getMiaomuLeagueList(double lat, double lon, String keyword) {
        Parameter parameter = new Parameter();
        parameter.add("lat", lat);
        parameter.add("lon", lon);
        parameter.add("keyword", keyword);
        N.API(MmrService.class).leagueList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class)).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The mapped response is cast to a fastjson JSONArray, so the list
                        // endpoint is expected to return an array of league entries.
                        List<LeagueItem> leagueItems = Common.jsonArrayToList((JSONArray) o, LeagueItem.class);
                        // The sort runs before setValue, so observers only ever see the reordered
                        // list.
                        sortByToday(leagueItems);
                        leagueList.setValue(leagueItems);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Reorders the list in place and sets each item's today flag. Today's date, formatted as
     * yyyy-MM-dd in the default locale, is matched as a prefix of update_time. Items in each group
     * keep their relative order.
     */
    private void sortByToday(List<LeagueItem> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());
        List<LeagueItem> todayItems = new ArrayList<>();
        List<LeagueItem> otherItems = new ArrayList<>();
        for (LeagueItem item : list) {
            if (item.getUpdate_time().startsWith(today)) {
                item.setToday(true);
                todayItems.add(item);
            } else {
                item.setToday(false);
                otherItems.add(item);
            }
        }
        // Refilling the same list keeps the caller's reference to it valid.
        list.clear();
        list.addAll(todayItems);
        list.addAll(otherItems);
    }

    // 下面是分享功能
    public void prepareShare() {
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.title = "苗圃联盟";
        // Duplicate names are dropped, and the names follow the set's iteration order, not the
        // list order.
        Set<String> set = new HashSet<>();// 去掉重复的
        // A list of 5 reads 5 names; a list of 50 reads only the first 20.
        int size = Math.min(20, leagueList.getValue().size()); // 取前20个
        for (int i = 0; i < size; i++) {
            set.add(leagueList.getValue().get(i).getName());
        }
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        // isFirst puts a comma only between names, so {"A","B"} becomes "A,B".
        for (String s : set) {
            if (isFirst) {
                isFirst = false;
                sb.append(s);
            } else {
                sb.append(",").append(s);
            }
        }
        if (sb.length() < 40) {
            sb.append("...");
        }
        shareItem.summary = sb.toString();

        // The link is a fixed in-app page path and does not depend on the list contents.
        shareItem.href = "pages/index/newshop";

        SharePopupView sharePopupView = new SharePopupView(getContext());
        sharePopupView.setShareItem(shareItem);
        sharePopupView.show();
    }
}
