/*
 * Loads, pages and displays the users who recently browsed one merchant, taking the merchant id
 * and name from the launching intent. `loadBrowseRecords` posts the merchant id, page and page
 * size of 20, plus the current user id when logged in. The reply is parsed into `BrowseUser` rows
 * that are appended to `items` and pushed to the adapter. The `loading`, `page` and `noMore`
 * fields are shared by the initial load and the scroll listener, so that only one request runs at
 * a time and paging stops after the first empty page. Row clicks open a profile or a chat, and the
 * chat is refused for the current user or rows without a usable id.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.BrowseUserAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.BrowseUser;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家主页“最近浏览记录”独立页面。
 */
public class MerchantBrowseRecordActivity extends BaseActivity<BaseViewModel, ViewDataBinding> {

    /**
     * Extras the caller must set; a missing id defaults to 0, and loadBrowseRecords then never
     * sends a request.
     */
    public static final String EXTRA_MERCHANT_ID = "merchant_browse_merchant_id";
    public static final String EXTRA_MERCHANT_NAME = "merchant_browse_merchant_name";

    private HeaderView headerView;
    private RecyclerView recyclerView;
    private View tvEmpty;
    private TextView tvSummary;
    private BrowseUserAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared only when a reset load answers, so the
     * old rows stay visible until then.
     */
    private final List<BrowseUser> items = new ArrayList<>();

    private int merchantId;
    private String merchantName;
    /**
     * Next page to request; starts at 1 and advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Set while a request is in flight so the scroll listener and reset loads cannot overlap.
     */
    private boolean loading = false;
    /**
     * Set after an empty page and cleared again by a reset load.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(BaseViewModel.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_browse_record);

        Intent intent = getIntent();
        merchantId = intent.getIntExtra(EXTRA_MERCHANT_ID, 0);
        merchantName = intent.getStringExtra(EXTRA_MERCHANT_NAME);

        bindViews();
        initRecycler();
        loadBrowseRecords(true);
    }

    private void bindViews() {
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvSummary = findViewById(R.id.tvSummary);
        if (headerView != null) {
            // Falls back to a generic title when no merchant name was passed.
            headerView.setTitle(TextUtils.isEmpty(merchantName) ? "浏览记录" : (merchantName + "的浏览记录"));
            headerView.setShowSearch(false);
            headerView.setShowShare(false);
            headerView.hideActionButton();
        }
    }

    private void initRecycler() {
        adapter = new BrowseUserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BrowseUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BrowseUser info) {
                if (info == null || TextUtils.isEmpty(info.getId())) {
                    return;
                }
                startActivity(new Intent(MerchantBrowseRecordActivity.this, UserProfileActivity.class)
                        .putExtra("user_id", info.getId()));
            }

            @Override
            public void onChatClick(BrowseUser info) {
                // Id "0" is what parseBrowseUsers produces when user_id is missing, so such rows
                // cannot start a chat.
                if (info == null || info.isMe() || TextUtils.isEmpty(info.getId()) || "0".equals(info.getId())) {
                    toast("暂时无法联系");
                    return;
                }
                ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", info.getId())
                        .withString("name", info.getTitle())
                        .navigation();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls load more, and only when no request is running and more
                // pages may exist.
                if (dy <= 0 || loading || noMore) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    return;
                }
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Prefetches when within the last three rows: with 20 rows, lastVisible 17 or more
                // triggers; max(0, …) keeps the threshold at 0 when fewer than three rows exist.
                if (lastVisible >= Math.max(0, adapter.getItemCount() - 3)) {
                    loadBrowseRecords(false);
                }
            }
        });
    }

    private void loadBrowseRecords(boolean reset) {
        // A missing merchant id or an in-flight request makes the call a no-op, so a reset can be
        // dropped while another page is loading.
        if (merchantId <= 0 || loading) {
            return;
        }
        loading = true;
        if (reset) {
            page = 1;
            noMore = false;
        }

        Parameter parameter = new Parameter();
        parameter.add("merchantId", merchantId);
        parameter.add("page", page);
        parameter.add("pageSize", 20);
        // Sent only when logged in, presumably so the server can relate rows to the viewer;
        // getCurrentUserId returns empty otherwise.
        String currentUserId = getCurrentUserId();
        if (!TextUtils.isEmpty(currentUserId)) {
            parameter.add("userId", currentUserId);
        }

        N.API(MmrService.class)
                .merchantMapBrowseList(parameter.buildJsonBody())
                .map(MmrService.turn(JSONArray.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONArray>(this) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        loading = false;
                        if (reset) {
                            items.clear();
                        }
                        List<BrowseUser> newItems = parseBrowseUsers(data);
                        // An empty page ends paging; a full or partial page advances `page`, and
                        // only an empty page stops it.
                        if (newItems.isEmpty()) {
                            noMore = true;
                        } else {
                            items.addAll(newItems);
                            page++;
                        }
                        adapter.setBrowseUserList(items);
                        updateEmptyState();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        loading = false;
                        // On failure a reset load empties the list, while a failed next page
                        // leaves the loaded rows and `page` unchanged so scrolling can retry.
                        if (reset) {
                            items.clear();
                            adapter.setBrowseUserList(items);
                            updateEmptyState();
                        }
                        toast(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                                ? throwable.getMessage()
                                : "加载失败");
                    }
                });
    }

    /**
     * Returns an empty list for null or empty input, which the caller treats as the end of paging;
     * null entries are skipped.
     */
    private List<BrowseUser> parseBrowseUsers(JSONArray data) {
        List<BrowseUser> result = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        String currentUserId = getCurrentUserId();
        for (int i = 0; i < data.size(); i++) {
            JSONObject item = data.getJSONObject(i);
            if (item == null) {
                continue;
            }
            BrowseUser browseUser = new BrowseUser();
            // getIntValue yields 0 when user_id is absent, so such rows get the id "0".
            String itemUserId = String.valueOf(item.getIntValue("user_id"));
            browseUser.setId(itemUserId);
            browseUser.setTitle(item.getString("title"));
            browseUser.setAvatar(item.getString("avatar"));
            browseUser.setPhone(item.getString("phone"));
            browseUser.setBreed(item.getString("breed"));
            browseUser.setBrowseTime(item.getString("browse_time"));
            // Marks the viewer's own row; never true when logged out because the current id is
            // then empty.
            browseUser.setMe(!TextUtils.isEmpty(currentUserId)
                    && currentUserId.equals(itemUserId));
            result.add(browseUser);
        }
        return result;
    }

    /**
     * Toggles the empty view against the list and shows the loaded count, e.g. 40 rows after two
     * full pages gives a count of 40.
     */
    private void updateEmptyState() {
        boolean empty = items.isEmpty();
        if (tvEmpty != null) {
            tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (tvSummary != null) {
            tvSummary.setText(empty ? "最近浏览记录" : ("共 " + items.size() + " 条已加载浏览记录"));
        }
    }

    private String getCurrentUserId() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        // Returns an empty string when there is no certificate or the id is not positive.
        return certificate != null && certificate.id > 0 ? String.valueOf(certificate.id) : "";
    }
}
