/*
 * Fetches a league list for a position and name, moves the items updated today to the front, and
 * publishes the result through leagueList. prepareShare builds a share summary from the names of
 * the first 20 items in the current list and opens a share popup. It therefore reflects whatever
 * list the last successful fetch published.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.LeagueItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MiaomuLeagueVM extends BaseViewModel {
    public String keyword = "";
    public State<List<LeagueItem>> leagueList = new State<>(new ArrayList<>());

    /**
     * The name argument is sent as the keyword parameter of the request.
     */
    public void getMiaomuLeagueList(double lat, double lng,String name) {
        Parameter parameter = new Parameter();
        parameter.add("lat", lat);
        parameter.add("lon", lng);
        parameter.add("keyword", name);

        N.API(MmrService.class)
                .leagueList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        JSONArray jsonArray = (JSONArray) result;
                        List<LeagueItem> items = Common.jsonArrayToList(jsonArray, LeagueItem.class);
                        sortByToday(items);
                        leagueList.setValue(items);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                          // Failures are only shown as a toast, and leagueList keeps its previous
                          // value.
                          getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * A stable partition that keeps the original order inside each group and sets each item's
     * today flag. For example, A (yesterday), B (today) and C (today) become B, C, A. It matches
     * today's yyyy-MM-dd date as a prefix of update_time, so every item needs a non-null
     * update_time.
     */
    private void sortByToday(List<LeagueItem> items) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        List<LeagueItem> todayItems = new ArrayList<>();
        List<LeagueItem> otherItems = new ArrayList<>();
        for (LeagueItem item : items) {
            if (item.getUpdate_time().startsWith(today)) {
                item.setToday(true);
                todayItems.add(item);
            } else {
                item.setToday(false);
                otherItems.add(item);
            }
        }
        items.clear();
        items.addAll(todayItems);
        items.addAll(otherItems);
    }

    /**
     * Names are deduplicated through a HashSet, so their order in the summary need not follow the
     * list order. The "..." suffix is added only when the joined text is shorter than 40
     * characters; for example, "A,B" becomes "A,B...".
     */
    public void prepareShare() {
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.title = "苗圃联盟";
        Set<String> nameSet = new HashSet<>();
        for (int i = 0; i < Math.min(20, leagueList.getValue().size()); i++) {
            nameSet.add(leagueList.getValue().get(i).getName());
        }
        StringBuilder nameStringBuilder = new StringBuilder();
        boolean first = true;
        for (String name : nameSet) {
            if (first) {
                nameStringBuilder.append(name);
                first = false;
            } else {
                nameStringBuilder.append(",").append(name);
            }
        }
        if (nameStringBuilder.length() < 40) {
            nameStringBuilder.append("...");
        }
        shareItem.summary = nameStringBuilder.toString();
        shareItem.href = "pages/index/newshop";
        SharePopupView share = new SharePopupView(getContext());
        share.setShareItem(shareItem);

        share.show();
    }
}
