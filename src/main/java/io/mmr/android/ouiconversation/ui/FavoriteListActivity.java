/*
 * Shows the current user's favorites, filtered by a tab row, and lets the user share or remove
 * them. Each load posts userId and, for filters that have one, a type. It parses the loosely
 * shaped response into FavoriteItem objects and switches between the progress, list, empty and
 * error views. A tap asks for confirmation, sends the item as a chat message through the cached
 * ChatVM, and closes the screen. A long press asks for confirmation, then cancels through either
 * the chat-favorite endpoint or the supply endpoint, depending on the item's type, and reloads.
 */
package io.mmr.android.ouiconversation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.material.tabs.TabLayout;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.adapter.FavoriteAdapter;
import io.mmr.android.ouiconversation.databinding.ActivityFavoriteListBinding;
import io.mmr.android.ouiconversation.task.ChatMessageFavoriteMapper;
import io.mmr.android.ouiconversation.task.FavoriteFilter;
import io.mmr.android.ouiconversation.task.FavoriteShareMessageFactory;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.FavoriteItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteListActivity extends BaseActivity<BaseViewModel, ActivityFavoriteListBinding> implements FavoriteAdapter.OnFavoriteClickListener {
    private static final String TAG = "FavoriteListActivity";

    private FavoriteAdapter adapter;
    /**
     * Written by tab selection and read by loadFavorites to decide whether a type parameter is
     * sent.
     */
    private FavoriteFilter selectedFilter = FavoriteFilter.ALL;
    private ChatVM chatVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityFavoriteListBinding.inflate(getLayoutInflater()));
        sink();
        // Taken from the application VM cache and can be null, which onFavoriteClick checks before
        // sending.
        chatVM = BaseApp.inst().getVMByCache(ChatVM.class);
        adapter = new FavoriteAdapter(this);
        initTabs();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        loadFavorites();
    }

    private void initTabs() {
        // One tab is created per FavoriteFilter constant, in declaration order, and
        // FavoriteFilter.fromPosition maps a tab index back to its constant.
        for (FavoriteFilter filter : FavoriteFilter.values()) {
            view.tabLayout.addTab(view.tabLayout.newTab().setText(filter.title()));
        }
        // The tabs are added before this listener is attached, so TabLayout's automatic selection
        // of the first tab fires no callback. The explicit loadFavorites call at the end of
        // onCreate does the first load.
        view.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedFilter = FavoriteFilter.fromPosition(tab.getPosition());
                loadFavorites();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    private void loadFavorites() {
        // Hides every content view and shows the spinner before the request, so stale results are
        // never shown beside a new filter's load.
        showLoading();
        Parameter parameter = new Parameter().add("userId", CurrentUser.idInt());
        if (selectedFilter.hasRequestType()) {
            parameter.add("type", selectedFilter.requestType());
        }
        N.API(MmrService.class)
                .favoriteList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        List<FavoriteItem> items = parseFavorites(data);
                        // The parsed list replaces the adapter's items rather than appending to
                        // them.
                        adapter.setItems(items);
                        boolean empty = items.isEmpty();
                        view.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        view.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        view.errorView.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.recyclerView.setVisibility(View.GONE);
                        view.emptyView.setVisibility(View.GONE);
                        view.errorView.setVisibility(View.VISIBLE);
                        // Shows the server's error message when it has one, otherwise the generic
                        // load-failed string.
                        toast(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.favorites_load_failed) : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        view.progress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Accepts either a bare array or an object holding the array under "list", "collect" or
     * "data", checked in that order. The first non-null key wins even when it is not an array. For
     * example, {"list":{},"data":[...]} yields an empty result. Null or any other type also yields
     * an empty list.
     */
    static List<FavoriteItem> parseFavorites(Object data) {
        JSONArray array = null;
        if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            var value = object.get("list");
            if (value == null) {
                value = object.get("collect");
            }
            if (value == null) {
                value = object.get("data");
            }
            if (value instanceof JSONArray) {
                array = (JSONArray) value;
            }
        }
        if (array == null) {
            // Returns an immutable empty list, which callers only read.
            return Collections.emptyList();
        }
        List<FavoriteItem> items = new ArrayList<>();
        // Each element is round-tripped through JSON into a FavoriteItem. Items with a null or
        // empty id are dropped. A malformed element is logged and skipped, so one bad entry does
        // not fail the whole list.
        for (Object itemObject : array) {
            try {
                String json = GsonHel.toJson(itemObject);
                FavoriteItem item = GsonHel.fromJson(json, FavoriteItem.class);
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    items.add(item);
                }
            } catch (Exception e) {
                Log.w(TAG, "skip malformed favorite", e);
            }
        }
        return items;
    }

    private void showLoading() {
        view.progress.setVisibility(View.VISIBLE);
        view.recyclerView.setVisibility(View.GONE);
        view.emptyView.setVisibility(View.GONE);
        view.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onFavoriteClick(FavoriteItem item) {
        CommonDialog dialog = new CommonDialog(this);
        // Chat favorites are labelled with the favorites string. For other types, "buy" (ignoring
        // case) gets one fixed label and every remaining type gets the other.
        String kindText = ChatMessageFavoriteMapper.isChatFavorite(item.getType())
                ? getString(R.string.favorites)
                : ("buy".equalsIgnoreCase(item.getType()) ? "求购" : "供应");
        // Chat favorites are summarized by title, or by text when the title is null or empty.
        // Other favorites are summarized by breed. value() turns null into "" so the message never
        // shows "null".
        String contentSummary = ChatMessageFavoriteMapper.isChatFavorite(item.getType())
                ? value(item.getTitle()).isEmpty() ? value(item.getText()) : value(item.getTitle())
                : value(item.getBreed());
        dialog.getMainView().tips.setText(getString(R.string.favorite_send_confirm) + "\n" + kindText + ": " + contentSummary);
        dialog.getMainView().cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(view -> {
            dialog.dismiss();
            // Guards against a cache miss for ChatVM. The user gets a failure toast and the screen
            // stays open.
            if (chatVM == null) {
                toast(getString(R.string.favorite_send_failed));
                return;
            }
            chatVM.sendMsg(FavoriteShareMessageFactory.create(item));
            toast(getString(R.string.favorite_send_success));
            // The screen closes only after a send has been issued.
            finish();
        });
        dialog.show();
    }

    @Override
    public boolean onFavoriteLongClick(FavoriteItem item) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.getMainView().tips.setText(getString(R.string.favorite_cancel_confirm));
        dialog.getMainView().cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(view -> {
            dialog.dismiss();
            cancelFavorite(item);
        });
        dialog.show();
        return true;
    }

    private void cancelFavorite(FavoriteItem item) {
        // Chat favorites and supply/buy favorites are removed through different endpoints with
        // different bodies.
        if (ChatMessageFavoriteMapper.isChatFavorite(item.getType())) {
            cancelChatFavorite(item);
            return;
        }
        cancelSupplyFavorite(item);
    }

    private void cancelChatFavorite(FavoriteItem item) {
        Parameter parameter = new Parameter()
                .add("userId", CurrentUser.idInt())
                .add("id", item.getId());
        N.API(MmrService.class)
                .deleteChatFavorite(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        toast(getString(R.string.favorite_cancel_success));
                        // Reloads with the current filter so the removed item disappears.
                        loadFavorites();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        toast(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.favorite_cancel_failed) : e.getMessage());
                    }
                });
    }

    private void cancelSupplyFavorite(FavoriteItem item) {
        Parameter parameter = new Parameter()
                .add("userId", CurrentUser.idInt())
                .add("id", item.getId())
                .add("collect_type", item.getType());
        N.API(MmrService.class)
                .supplyCollect(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        toast(getString(R.string.favorite_cancel_success));
                        loadFavorites();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        toast(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.favorite_cancel_failed) : e.getMessage());
                    }
                });
    }

    private static String value(String text) {
        // Maps null to an empty string and passes other text through unchanged.
        return text == null ? "" : text;
    }
}
