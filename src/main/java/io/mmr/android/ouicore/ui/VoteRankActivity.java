/*
 * Shows a ranked list of vote entries from VoteRankVM, with a cover image, vote totals, keyword
 * search, four sort buttons and a share header. onCreate binds the view model and the view binding
 * before initView and initListener, because both of them read `vm` and `view`. initView installs
 * the adapter and the observers and then starts vm.loadVoteInfo. Each new list also rebuilds the
 * header's share item from its top entries. initListener wires paging when scrolling stops, the
 * search box, the sort buttons, and the two buttons that open web pages through openVoteWebPage.
 */
package io.mmr.android.ouicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityVoteRankBinding;
import io.mmr.android.ouicore.entity.VoteRankItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.VoteRankVM;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.SharePopupView;

public class VoteRankActivity extends BaseActivity<VoteRankVM, ActivityVoteRankBinding> {
    /**
     * Created in initView; its items are replaced in full each time vm.voteRankItems emits.
     */
    private RecyclerViewAdapter<VoteRankItem, RecyclerView.ViewHolder> voteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two binds must come before initView and initListener, which dereference vm and
        // view.
        bindVM(VoteRankVM.class);
        bindViewDataBinding(ActivityVoteRankBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
    }

    private void initView() {
        view.voteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.voteRecyclerView.setNestedScrollingEnabled(false);
        voteAdapter = new RecyclerViewAdapter<VoteRankItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ListItemVoteRankViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, VoteRankItem model, int position) {
                ViewHol.ListItemVoteRankViewHo itemViewHolder = (ViewHol.ListItemVoteRankViewHo) holder;
                itemViewHolder.bindVoteRankItem(model);
                // Each bind installs a new vote listener that captures this row's model, so a
                // recycled holder votes for the item it now shows.
                itemViewHolder.setOnVoteClickListener(v -> vm.vote(model));
            }
        };
        view.voteRecyclerView.setAdapter(voteAdapter);
        // Only highlights the vote-count descending button at start; vm.sortList is not called
        // here.
        updateSortSelection("vote_number desc");
        // The share item is rebuilt on every list because its summary comes from the first three
        // entries.
        vm.voteRankItems.observe(this, voteRankItems -> {
            voteAdapter.setItems(voteRankItems);
            voteAdapter.notifyDataSetChanged();
            SharePopupView.ShareItem shareItem = getShareItem();
            view.headerView.setShareItem(shareItem);
        });
        vm.voteInfo.observe(this, v -> {
            // The counts come from fields on vm, not from the emitted value v, so the text shows
            // whatever those fields hold when voteInfo emits.
            view.voteCountInfo.setText(String.format("总票数:%d 选手数:%d", vm.totalVotesCount, vm.totalVoteUsersCount));
            // A null or empty cover leaves voteCover showing its previous image.
            if (v.getCover() != null && !v.getCover().isEmpty())
                Glide.with(this).load(v.getCover()).into(view.voteCover);
        });
        // Called after both observers are registered.
        vm.loadVoteInfo();
    }

    private void initListener() {
        view.voteRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // Example: with 20 items and last visible position 19, 20 <= 20 loads the next
                    // page. An empty list gives NO_POSITION (-1), so 0 <= 0 also loads.
                    if (itemCount <= (lastItemPosition + 1)) {
                        vm.loadVoteRankList(true);
                    }
                }
            }
        });
        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the full current text, including an empty string after
                // clearing, with no delay between calls.
                String keyword = s.toString();
                vm.searchByKeyword(keyword);
            }
        });

        // Each sort button passes the same key string to both calls; a key that is not one of the
        // four literals in updateSortSelection leaves no button highlighted.
        view.sortPriceDesc.setOnClickListener(v -> {
            updateSortSelection("price desc");
            vm.sortList("price desc");
        });
        view.sortPriceAsc.setOnClickListener(v -> {
            updateSortSelection("price asc");
            vm.sortList("price asc");
        });
        view.sortVoteDesc.setOnClickListener(v -> {
            updateSortSelection("vote_number desc");
            vm.sortList("vote_number desc");
        });
        view.sortVoteAsc.setOnClickListener(v -> {
            updateSortSelection("vote_number asc");
            vm.sortList("vote_number asc");
        });

        view.voteRules.setOnClickListener(v -> {
            openVoteWebPage("/pages/ranking/ranking_rules?type=" + vm.getType());
        });
        view.fabJoin.setOnClickListener(v -> {
            // A vote id of zero or less means the activity info has not arrived, so only a toast
            // is shown and no page opens.
            if (vm.getVoteId() <= 0) {
                toast("活动信息加载中");
                return;
            } else {
                openVoteWebPage("/pages/ranking/publish_member_vote?voteId=" + vm.getVoteId() + "&type=" + vm.getType());
            }
        });
    }

    /**
     * A matching key highlights exactly one of the four buttons and clears the other three.
     */
    private void updateSortSelection(String selectedKey) {
        updateSortItem(view.sortPriceDesc, "price desc".equals(selectedKey));
        updateSortItem(view.sortPriceAsc, "price asc".equals(selectedKey));
        updateSortItem(view.sortVoteDesc, "vote_number desc".equals(selectedKey));
        updateSortItem(view.sortVoteAsc, "vote_number asc".equals(selectedKey));
    }

    /**
     * The selected state and the text colour change together: theme colour when selected, black
     * otherwise.
     */
    private void updateSortItem(TextView textView, boolean selected) {
        textView.setSelected(selected);
        int color = ContextCompat.getColor(this, selected ? R.color.theme : R.color.black);
        textView.setTextColor(color);
    }

    /**
     * The given path is appended after the '#' of a fixed H5 page, so it acts as the page's in-app
     * route. The result is passed to MmrWebViewActivity under the "mmr_web_view_url" extra.
     */
    private void openVoteWebPage(String encodedActUrl) {
        String finalUrl = "https://www.nursery-market.example/wechatofficeacount/h5/index.html#" + encodedActUrl;
        Intent intent = new Intent(this, MmrWebViewActivity.class)
                .putExtra("mmr_web_view_url", finalUrl);
        startActivity(intent);
    }

    /**
     * Builds the share payload. Both the web link and the mini-program path end with vm.getType(),
     * and the summary holds one "name votes" line for each of the top entries.
     */
    private SharePopupView.ShareItem getShareItem() {

        String mUrl = "https://www.nursery-market.example/wechatofficeacount/h5/index.html#/pages/ranking/sale_ranking?type=";
        String xcxUrl = "/packageA/pages/ranking/sale_ranking?type=";
        if (vm.getType() != 1) {
            vm.getType();
        }
        String title = "热榜";
        String summary = "";
        // Math.min caps the summary at three lines. Example: 5 items give 3 lines, 2 items give 2,
        // and an empty list gives an empty summary.
        for (int i = 0; i < Math.min(3, vm.voteRankItems.getValue().size()); i++) {
            summary += vm.voteRankItems.getValue().get(i).getName() + " " + vm.voteRankItems.getValue().get(i).getVoteNumber() + "票" + "\n";
        }
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.imageUrl = "https://www.nursery-market.example/wechatofficeacount/imgs/dzphb.jpg";
        shareItem.title = title;
        shareItem.summary = summary;
        shareItem.href = mUrl + vm.getType();
        shareItem.mpHref = xcxUrl + vm.getType();
        shareItem.shareType = ShareType.VoteRank;
        return shareItem;
    }
}
