/*
 * Shows the signed-in user's uploaded merchant entries as a paged list. onCreate wires the views
 * and a scroll listener, then loads page 1. Every request goes through loadMyUploads, whose
 * success callback stores the page number, the total and the hasMore flag before applyItems
 * replaces or appends rows and refreshes the empty view and the footer text. The fields isLoading,
 * hasMore and currentPage are shared between the scroll listener and the network callbacks, and
 * isLoading keeps at most one request in flight.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

import java.util.ArrayList;
import java.util.List;

public class MerchantMyUploadsActivity extends BaseActivity<BaseViewModel, ViewDataBinding> {

    private HeaderView headerView;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvLoadMoreState;

    /**
     * Backing list for the adapter; rows are only added in applyItems, which clears it first when
     * the request is not a loadMore.
     */
    private final List<JSONObject> items = new ArrayList<>();
    private MerchantUploadAdapter adapter;
    private static final int PAGE_SIZE = 20;
    /**
     * How many rows from the end trigger the next page: with 20 rows loaded, the load fires once
     * visible position 16 is reached.
     */
    private static final int LOAD_MORE_THRESHOLD = 4;
    /**
     * Last page that loaded successfully; a failed request leaves it unchanged, so the next
     * loadMore asks for the same page again.
     */
    private int currentPage = 0;
    private int totalCount = 0;
    private boolean isLoading = false;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(BaseViewModel.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_my_uploads);

        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvLoadMoreState = findViewById(R.id.tvLoadMoreState);

        headerView.setTitle("我的上传");
        headerView.setShowSearch(false);
        headerView.setShowShare(false);
        // Shows a zero count in the header until the first response arrives.
        updateTotalCount(0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MerchantUploadAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls check for more, and not while a request is running or
                // after the last page.
                if (dy <= 0 || isLoading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (lastVisible >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadMyUploads(true);
                }
            }
        });
        loadMyUploads(false);
    }

    private void loadMyUploads(boolean loadMore) {
        LoginMmrCertificate cert = BaseApp.inst().loginMmrCertificate;
        // Without a logged-in user id there is nothing to query, so the screen closes instead of
        // sending a request.
        if (cert == null || cert.id <= 0) {
            toast("请先登录");
            finish();
            return;
        }
        // Guards against overlapping requests; a refresh (loadMore false) still runs when hasMore
        // is false.
        if (isLoading || (loadMore && !hasMore)) {
            return;
        }

        // A refresh always restarts at page 1; loadMore asks for the page after the last one that
        // succeeded.
        final int requestPage = loadMore ? currentPage + 1 : 1;
        isLoading = true;
        if (!loadMore) {
            // A refresh re-opens paging, and the response then decides hasMore again.
            hasMore = true;
        }
        // Switches the footer to the loading text while the request runs, if rows are already
        // shown.
        updateLoadMoreState();

        Parameter param = new Parameter();
        param.add("userId", cert.id);
        param.add("page", requestPage);
        param.add("pageSize", PAGE_SIZE);

        N.API(MmrService.class)
                .merchantMapMyUploads(param.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONArray list = data.getJSONArray("list");
                        // isLoading is cleared before applyItems so that the footer it updates
                        // shows the final text rather than the loading text.
                        isLoading = false;
                        currentPage = requestPage;
                        // Negative totals become 0; when the server gives no positive total, the
                        // size of this page is used, e.g. a missing total with 12 rows shows 12.
                        totalCount = Math.max(0, data.getIntValue("total"));
                        if (totalCount <= 0 && list != null) {
                            totalCount = list.size();
                        }
                        updateTotalCount(totalCount);
                        // A full page means more may follow: with 45 entries, pages 1 and 2 return
                        // 20 each and page 3 returns 5, which ends paging. If the total is an
                        // exact multiple of 20, one more empty page is requested before paging
                        // stops.
                        hasMore = list != null && list.size() >= PAGE_SIZE;
                        applyItems(list, loadMore);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // currentPage and hasMore stay as they were, so the next qualifying scroll
                        // retries the same page.
                        isLoading = false;
                        updateLoadMoreState();
                        toast(throwable != null && !TextUtils.isEmpty(throwable.getMessage())
                                ? throwable.getMessage()
                                : "加载失败");
                    }
                });
    }

    private void updateTotalCount(int total) {
        // Stores the clamped value, so a negative argument still shows and keeps 0.
        totalCount = Math.max(0, total);
        if (headerView != null) {
            headerView.showActionButton("总数 " + totalCount, null);
        }
    }

    /**
     * Replaces the rows on a refresh or appends them on loadMore, dropping null entries; a null
     * list clears the rows on a refresh and adds nothing on loadMore.
     */
    private void applyItems(JSONArray list, boolean loadMore) {
        if (!loadMore) {
            items.clear();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // The whole list is rebound because appended and replaced rows go through the same path.
        adapter.notifyDataSetChanged();
        updateEmptyState();
        updateLoadMoreState();
    }

    private void updateEmptyState() {
        boolean empty = items.isEmpty();
        // With no rows, the list is hidden and the empty text is shown in its place.
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void updateLoadMoreState() {
        if (tvLoadMoreState == null) {
            return;
        }
        // The footer stays hidden while the list is empty, so only the empty text is visible.
        if (items.isEmpty()) {
            tvLoadMoreState.setVisibility(View.GONE);
            return;
        }
        tvLoadMoreState.setVisibility(View.VISIBLE);
        if (isLoading) {
            tvLoadMoreState.setText("正在加载更多...");
            return;
        }
        if (hasMore) {
            tvLoadMoreState.setText("上滑加载更多");
            return;
        }
        tvLoadMoreState.setText("已经到底了");
    }

    /**
     * Maps the server's claim_status to a label; null, empty or any unknown value falls back to
     * the unclaimed label.
     */
    private String resolveClaimStatusText(String claimStatus) {
        if ("claimed".equals(claimStatus)) {
            return "已认领";
        }
        if ("pending".equals(claimStatus)) {
            return "认领审核中";
        }
        if ("rejected".equals(claimStatus)) {
            return "认领未通过";
        }
        return "待认领";
    }

    /**
     * Reads rows directly from the activity's items list, so it has to be notified after every
     * change there.
     */
    private final class MerchantUploadAdapter extends RecyclerView.Adapter<MerchantUploadAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_merchant_my_upload, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class VH extends RecyclerView.ViewHolder {

            private final RoundedAvatarView ivCover;
            private final TextView tvName;
            private final TextView tvAddress;
            private final TextView tvStatus;

            VH(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.ivCover);
                tvName = itemView.findViewById(R.id.tvName);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvStatus = itemView.findViewById(R.id.tvStatus);
            }

            void bind(JSONObject item) {
                // A null row gives empty strings and id 0; a missing key gives a null string,
                // which the isEmpty checks below treat as empty, and a merchant_id of 0.
                String firm = item == null ? "" : item.getString("firm");
                String address = item == null ? "" : item.getString("address");
                String claimStatus = item == null ? "" : item.getString("claim_status");
                String coverImage = item == null ? "" : item.getString("cover_image");
                int merchantMapId = item == null ? 0 : item.getIntValue("merchant_id");

                tvName.setText(TextUtils.isEmpty(firm) ? "未命名商家" : firm);
                tvAddress.setText(TextUtils.isEmpty(address) ? "地址：暂无" : "地址：" + address);
                tvStatus.setText(resolveClaimStatusText(claimStatus));
                ivCover.setImageUrl(coverImage, R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
                // The listener is set again on every bind because holders are recycled across
                // rows; a row without a positive merchant_id does nothing on tap.
                itemView.setOnClickListener(v -> {
                    if (merchantMapId <= 0) {
                        return;
                    }
                    startActivity(new Intent(MerchantMyUploadsActivity.this, MerchantMapProfileActivity.class)
                            .putExtra("merchant_map_id", merchantMapId));
                });
            }
        }
    }
}
