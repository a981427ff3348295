/*
 * Runs a quick-message feed screen. The list, header counts and region label are LiveData in
 * QuickMessageVM that this activity observes. The filters (messageType, keyword, province, city)
 * are VM fields it writes before calling loadMessageList, where true asks for more data and false
 * asks for a fresh list. Search text is debounced through a main-thread Handler, tab taps switch
 * the type, and scrolling near the bottom asks for more. A dialog manages saved keywords, each of
 * which carries a region. The share payload is built when the share button is clicked, from the
 * current list and filters.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.KeywordAdapter;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityQuickMessageBinding;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.QuickMessageItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.vm.QuickMessageVM;
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.ArrayList;

/**
 * Screen for quick messages filtered by buy/supply tab, search keyword and region, with paging,
 * sending, reporting, sharing and saved keyword management. The region is picked with
 * CityPickerBottomSheet; a region picked by hand stops the automatic region updates.
 */
public class QuickMessageActivity extends BaseActivity<QuickMessageVM, ActivityQuickMessageBinding> {
    /**
     * A generic adapter whose items are replaced wholesale each time vm.messageList changes.
     */
    private RecyclerViewAdapter<QuickMessageItem, RecyclerView.ViewHolder> messageAdapter;
    /**
     * A main-looper Handler used only for the search debounce; onDestroy sets it to null.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The one pending search, kept so the next edit can cancel it.
     */
    private Runnable searchRunnable;
    private static final long SEARCH_DELAY = 500; // 延迟时间，单位：毫秒
    private AlertDialog keywordDialog; // Declare at class level to access across methods
    private KeywordAdapter keywordAdapter; // Declare at class level
    /**
     * Labels shown in the report dialog. The tapped label itself is passed to the VM as the
     * reason.
     */
    private static final String[] REPORT_REASONS = {"虚假信息", "广告骚扰", "违法违规", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(QuickMessageVM.class);
        bindViewDataBinding(ActivityQuickMessageBinding.inflate(getLayoutInflater()));
        // Views and observers are set up first, then the click and scroll listeners.
        initView();
        initListener();
    }

    private void initView() {
        // 初始化消息列表
        view.messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a NestedScrollView, so paging is triggered by that view's scroll
        // listener rather than by the RecyclerView.
        view.messageRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动，让NestedScrollView处理滚动

        // Starts with the buy tab highlighted.
        updateTabState(true);

        messageAdapter = new RecyclerViewAdapter<QuickMessageItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses this one view type, so viewType is ignored.
                return new ViewHol.QuickMessageViewHolder(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, QuickMessageItem data, int position) {
                ViewHol.QuickMessageViewHolder messageHolder = (ViewHol.QuickMessageViewHolder) holder;
                // The keyword is read at bind time, so a full refresh after a keyword change
                // rebinds every row with the new keyword.
                messageHolder.bindData(data, vm.keyword, v -> showReportDialog(data));
                // Listeners are set again on every bind because holders are recycled across items.
                setItemClickListener(messageHolder, data);
            }
        };
        view.messageRecyclerView.setAdapter(messageAdapter);

        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search, so only one load runs once
                // typing has paused for SEARCH_DELAY ms.
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                searchRunnable = () -> {
                    // The Editable is read when the runnable runs, so the latest text is used.
                    vm.keyword = s.toString();
                    // A search asks for a fresh list (false) rather than the next page.
                    vm.loadMessageList(false);
                };
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY);
            }
        });

        // 观察数据变化
        vm.messageList.observe(this, items -> {
            // The whole list is replaced and redrawn on each update, so every row also picks up
            // the current keyword.
            messageAdapter.setItems(items);
            messageAdapter.notifyDataSetChanged();
        });

        // The count is formatted into the title; for example, 12 gives 快速消息(12人).
        vm.userCount.observe(this, count -> view.headerView.setTitle("快速消息(" + count + "人)"));
        vm.buyCount.observe(this, count -> view.tabBuy.setText("求购(" + count + ")"));
        vm.supplyCount.observe(this, count -> view.tabSupply.setText("出售(" + count + ")"));
        vm.cityLabel.observe(this, label -> view.chanDiLabel.setText(label));

        // Requested after the observers above are registered, so their results are shown as they
        // arrive.
        vm.getAddressInfo();
        vm.loadUserCount();
    }

    private void initListener() {
        // 切换求购/出售
        view.tabBuy.setOnClickListener(v -> {
            // Type 2 is the buy tab and type 1 the supply tab; tapping the tab that is already
            // selected does not reload.
            if (vm.messageType != 2) {
                vm.messageType = 2;
                updateTabState(true);
                vm.loadMessageList(false);
            }
        });

        view.tabSupply.setOnClickListener(v -> {
            if (vm.messageType != 1) {
                vm.messageType = 1;
                updateTabState(false);
                vm.loadMessageList(false);
            }
        });
        // 200dp converted to pixels, e.g. 600px at density 3.
        float threshold = 200 * getResources().getDisplayMetrics().density;
        view.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The NestedScrollView's single child holds all the content, so its measured
                // height is the full scrollable length.
                View contentView = v.getChildAt(0);
                int scrollViewHeight = v.getMeasuredHeight();
                int contentHeight = contentView.getMeasuredHeight();
                // Pixels left below the visible area. For example, content 3000, viewport 2000 and
                // scrollY 500 give dy 500, which is within a 600px threshold, so more is loaded.
                int dy = contentHeight - (scrollViewHeight + scrollY);
                // This fires on every scroll change inside the threshold zone, not once per page.
                if (dy <= threshold) {
                    vm.loadMessageList(true); // 参数 true 表示加载更多数据
                }
            }
        });

        // 发送消息
        view.sendButton.setOnClickListener(v -> {
            String content = view.messageInput.getText().toString();
            // Only a zero-length input is skipped; whitespace-only text is still sent.
            if (!TextUtils.isEmpty(content)) {
                vm.sendMessage(content);
                // Cleared as soon as the text has been handed to the VM, whatever the outcome of
                // the send.
                view.messageInput.setText("");
            }
        });

        // 添加分享按钮监听器
        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // Rebuilt on every click so the share reflects the current list and filters.
                SharePopupView.ShareItem shareItem = getShareItem();
                // The item is handed to the header for its share popup; nothing is shared directly
                // from this screen.
                view.headerView.setShareItem(shareItem);
            }
        });

        // 设置产地选择点击事件
        view.chanDi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPickerDialog();
            }
        });

        // 添加关键词管理按钮监听器
        view.keywordBtn.setOnClickListener(v -> showKeywordManagementDialog());

        // 观察关键词更新
        vm.keywordUpdated.observe(this, updated -> {
            // Resetting to false lets the next true trigger a reload again; the false value
            // re-enters this observer and does nothing.
            if (updated) {
                // 重新加载消息列表
                vm.loadMessageList(false);
                vm.keywordUpdated.setValue(false); // 重置状态
            }
        });
    }

    private void showRegionPickerDialog() {
        // Opens on the current province and city, so the picker starts from the region already in
        // use.
        new CityPickerBottomSheet(this, vm.province, vm.city.getValue(), selection -> {
            // Marked before the fields change, so an automatic region update cannot replace this
            // choice.
            vm.markManualRegionSelected();
            // The stored province and city drop their suffixes, e.g. "广西壮族自治区" becomes
            // "广西" and "杭州市" becomes "杭州"; a whole province leaves the city empty.
            vm.province = selection.getProvince();
            vm.city.setValue(selection.getCity());
            vm.cityLabel.setValue(selection.getDisplayLabel());
            vm.loadMessageList(false);
        }).show();
    }

    private void showReportDialog(QuickMessageItem item) {
        new AlertDialog.Builder(this)
                .setTitle("举报原因")
                .setItems(REPORT_REASONS, (dialog, which) -> vm.reportQuickMessage(item, REPORT_REASONS[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void setItemClickListener(ViewHol.QuickMessageViewHolder messageHolder, QuickMessageItem data) {
        messageHolder.avatar.setOnClickListener(v -> {

        });
    }

    private SharePopupView.ShareItem getShareItem() {
        String content = "";
        // Summary is every item's content followed by a comma, cut to 40 characters plus "..."
        // when longer, e.g. 50 characters become 40 + "...". An empty list gives an empty summary.
        if (vm.messageList.getValue().size() > 0) {
            for (QuickMessageItem item : vm.messageList.getValue()) {
                // Every item, including the last, gets a trailing comma; one item "abc" gives
                // "abc,".
                content += item.getContent() + ",";
            }
            if (content.length() > 40) {
                // substring keeps characters 0 to 39, so the summary is at most 43 characters
                // long.
                content = content.substring(0, 40) + "...";
            }
        }
        SharePopupView.ShareItem shareItemInit = new SharePopupView.ShareItem();
        shareItemInit.imageUrl = "https://images.example/default/20241128/c00ea4e7b9a8e990d499eb4d4b288b19.jpg";
        shareItemInit.title = "示例平台-快速消息";
        shareItemInit.summary = content;
        // The web link carries the keyword, city and province, so the shared page opens with the
        // same filters. The mini-program path below carries only the keyword.
        shareItemInit.href = "https://h5.example/wechatofficeacount/h5/index.html#/pages/chatnew/quickMsgList?keyword=" + vm.keyword + "&city=" + vm.city.getValue() + "&province=" + vm.province;
        shareItemInit.mpHref = "/packageB/pages/chatnew/quickMsgList?keyword=" + vm.keyword;
        shareItemInit.shareType = ShareType.QuickMessage;
        return shareItemInit;
    }

    private void updateTabState(boolean isBuy) {
        // The selected tab uses the main colour and the other tab turns gray; the two always swap
        // together.
        view.tabBuy.setTextColor(getResources().getColor(isBuy ? R.color.mmr_main_color : R.color.text_gray));
        view.tabSupply.setTextColor(getResources().getColor(isBuy ? R.color.text_gray : R.color.mmr_main_color));
    }

    private void showKeywordManagementDialog() {
        // Inflated with a null parent because the AlertDialog provides its own container.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_keyword_management, null);
        RecyclerView keywordRecyclerView = dialogView.findViewById(R.id.keyword_recycler_view);
        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A fresh adapter replaces the field each time the dialog opens, so the observer below
        // feeds only the current dialog.
        keywordAdapter = new KeywordAdapter(this, new ArrayList<>()); // Initialize adapter
        keywordRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new KeywordAdapter.OnItemClickListener() {
            @Override
            public void onKeywordClick(int position, KeywordItem keywordItem) {
                // Set directly so the immediate load below uses this keyword without waiting for
                // the debounce.
                vm.keyword = keywordItem.getKeyword();
                // Setting the search text also fires the TextWatcher, so a second debounced load
                // follows the immediate one below.
                view.searchInput.setText(keywordItem.getKeyword());
                vm.markManualRegionSelected();
                vm.province = keywordItem.getProvince();
                vm.city.setValue(keywordItem.getCity());
                // A keyword with no city shows its province as the label, as a whole-province
                // keyword does.
                vm.cityLabel.setValue(TextUtils.isEmpty(keywordItem.getCity()) ? keywordItem.getProvince() : keywordItem.getCity());
                // keywordDialog is assigned further down, before the dialog is shown, so it is
                // already set by the time a row can be clicked.
                keywordDialog.dismiss();
                vm.loadMessageList(false);
            }

            @Override
            public void onDeleteClick(int position, KeywordItem keywordItem) {
                // The row is not removed here; any change to the list arrives through the
                // keywordList observer below.
                vm.deleteKeyword(keywordItem.getId());
            }
        });

        View regionSelector = dialogView.findViewById(R.id.region_selector);
        TextView regionText = dialogView.findViewById(R.id.region_text);

        // The region of a new keyword starts nationwide.
        final CitySelection[] keywordRegion = {CitySelection.nationwide()};
        regionText.setText(keywordRegion[0].getDisplayLabel());
        // A one-element array lets the picker callback replace the region that the add button
        // later reads.
        regionSelector.setOnClickListener(v -> new CityPickerBottomSheet(this,
                keywordRegion[0].getRawProvince(), keywordRegion[0].getRawCity(), selection -> {
                    keywordRegion[0] = selection;
                    regionText.setText(selection.getDisplayLabel());
                }).show());

        dialogView.findViewById(R.id.add_keyword_btn).setOnClickListener(v -> {
            TextView inputField = dialogView.findViewById(R.id.keyword_input);
            String keyword = inputField.getText().toString();
            // Empty input is ignored. The region picked in this dialog is saved together with the
            // keyword.
            if (!TextUtils.isEmpty(keyword)) {
                // QuickMessageKeywordSavePolicy turns the raw text and the selected region into
                // the keyword, province and city passed to addKeyword.
                QuickMessageKeywordSavePolicy.SaveRequest request =
                        QuickMessageKeywordSavePolicy.createRequest(keyword, keywordRegion[0]);
                vm.addKeyword(request.keyword, request.province, request.city);
                inputField.setText("");
            }
        });

        dialogView.findViewById(R.id.close_dialog_btn).setOnClickListener(v -> keywordDialog.dismiss());

        // Built after all the listeners above, and before show, so keywordDialog is set before any
        // of them can call dismiss.
        keywordDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        vm.loadKeywords(); // Make sure we load keywords when dialog opens
        // The observer is tied to the activity's lifecycle, not the dialog's, so it stays after
        // the dialog closes and writes into whichever adapter the field then holds.
        vm.keywordList.observe(this, keywords -> {
            if (keywordAdapter != null) {
                keywordAdapter.updateData(keywords); // Update adapter data
            }
        });

        keywordDialog.show();
    }

    @Override
    protected void onDestroy() {
        // super is called first; the pending search is dropped right after.
        super.onDestroy();
        // 清理 Handler 和 Runnable
        if (searchHandler != null) {
            // Drops any pending debounced search so it cannot run after the screen is destroyed.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
    }
}
