/*
 * Shows a list of quick messages from QuickMessageVM, filtered by a typed keyword, a buy/sell tab
 * and a province/city region, and pages in more items when the scroll nears the bottom. Typing is
 * debounced through searchHandler before vm.keyword is set; tab clicks, region picks and
 * saved-keyword picks each write filter fields on the view model and then call
 * loadMessageList(false), while scrolling calls loadMessageList(true). LiveData observers push the
 * list, the counts and the region label back into the views. A keyword dialog adds, deletes and
 * applies saved keywords, and keeps its own picked province in keywordProvince for
 * getRegionFromText.
 */
package io.openim.android.ouicore.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.KeywordAdapter;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityQuickMessageBinding;
import io.openim.android.ouicore.entity.KeywordItem;
import io.openim.android.ouicore.entity.QuickMessageItem;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.vm.QuickMessageVM;
import io.openim.android.ouicore.widget.HeaderView;
import io.openim.android.ouicore.widget.SharePopupView;
import io.openim.android.ouicore.widget.regionpickerdialog.RegionPickerView;

import java.util.ArrayList;

public class QuickMessageActivity extends BaseActivity<QuickMessageVM, ActivityQuickMessageBinding> {
    private RecyclerViewAdapter<QuickMessageItem, RecyclerView.ViewHolder> messageAdapter;
    /**
     * Bound to the main looper so the debounced search runs on the UI thread; onDestroy clears its
     * queue and nulls it.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that each new keystroke can cancel the search still waiting from the previous one.
     */
    private Runnable searchRunnable;
    private static final long SEARCH_DELAY = 500; // 延迟时间，单位：毫秒
    private AlertDialog keywordDialog; // Declare at class level to access across methods
    private KeywordAdapter keywordAdapter; // Declare at class level
    /**
     * Cleaned of the province suffixes before it is stored, and left empty until the keyword
     * dialog's picker is confirmed at least once.
     */
    private String keywordProvince = ""; // Province last picked in the keyword dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and the binding must both exist before initView, which reads vm and view
        // straight away.
        bindVM(QuickMessageVM.class);
        bindViewDataBinding(ActivityQuickMessageBinding.inflate(getLayoutInflater()));
        initView();
        initListener();
    }

    private void initView() {
        // 初始化消息列表
        view.messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.messageRecyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动，让NestedScrollView处理滚动

        // Colors the buy tab as selected before any click; the tab listeners below keep the colors
        // and vm.messageType in step after that.
        updateTabState(true);

        messageAdapter = new RecyclerViewAdapter<QuickMessageItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.QuickMessageViewHolder(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, QuickMessageItem data, int position) {
                ViewHol.QuickMessageViewHolder messageHolder = (ViewHol.QuickMessageViewHolder) holder;
                // Passes the current search keyword along with the item, so rebinding after a new
                // search uses the new keyword.
                messageHolder.bindData(data, vm.keyword);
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
                // Debounce: each change cancels the pending search and schedules a new one 500 ms
                // later, so typing "abc" quickly gives one load with "abc" rather than three
                // loads.
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }
                searchRunnable = () -> {
                    // s is read when the runnable runs, not when it was scheduled, so it holds the
                    // latest text.
                    vm.keyword = s.toString();
                    vm.loadMessageList(false);
                };
                searchHandler.postDelayed(searchRunnable, SEARCH_DELAY);
            }
        });

        // 观察数据变化
        vm.messageList.observe(this, items -> {
            // Every emission, paging loads included, replaces the whole adapter list and redraws
            // all rows.
            messageAdapter.setItems(items);
            messageAdapter.notifyDataSetChanged();
        });

        vm.userCount.observe(this, count -> view.headerView.setTitle("快速消息(" + count + "人)"));
        vm.buyCount.observe(this, count -> view.tabBuy.setText("求购(" + count + ")"));
        vm.supplyCount.observe(this, count -> view.tabSupply.setText("出售(" + count + ")"));
        vm.cityLabel.observe(this, label -> view.chanDiLabel.setText(label));

        // Runs once when the screen is created.
        vm.getAddressInfo();
        vm.loadUserCount();
    }

    private void initListener() {
        // 切换求购/出售
        view.tabBuy.setOnClickListener(v -> {
            // tabBuy maps to messageType 2 and tabSupply to 1; clicking the tab that is already
            // selected does nothing, so it triggers no reload.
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
        // 200 dp in pixels, e.g. 600 px at density 3.
        float threshold = 200 * getResources().getDisplayMetrics().density;
        view.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                int scrollViewHeight = v.getMeasuredHeight();
                int contentHeight = contentView.getMeasuredHeight();
                // Pixels of content still below the visible bottom, e.g. content 3000, viewport
                // 1800, scrollY 700 gives 500, which is within 600, so more data is requested.
                int dy = contentHeight - (scrollViewHeight + scrollY);
                if (dy <= threshold) {
                    // Fires on every scroll event inside the threshold; this listener does not
                    // stop repeated calls on its own.
                    vm.loadMessageList(true); // 参数 true 表示加载更多数据
                }
            }
        });

        // 发送消息
        view.sendButton.setOnClickListener(v -> {
            String content = view.messageInput.getText().toString();
            // Empty input sends nothing, and the field is cleared only after a send.
            if (!TextUtils.isEmpty(content)) {
                vm.sendMessage(content);
                view.messageInput.setText("");
            }
        });

        // 添加分享按钮监听器
        view.headerView.setOnShareButtonClickListener(new HeaderView.OnShareButtonClickListener() {
            @Override
            public void onClicked() {
                // Rebuilt on each click, so the share reflects the list and filters shown at that
                // moment.
                SharePopupView.ShareItem shareItem = getShareItem();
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
            if (updated) {
                // 重新加载消息列表
                vm.loadMessageList(false);
                vm.keywordUpdated.setValue(false); // 重置状态
            }
        });
    }

    private void showRegionPickerDialog() {
        RegionPickerView regionPickerView = new RegionPickerView(this, null);

        AlertDialog regionDialog = new AlertDialog.Builder(this)
                .setView(regionPickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // 获取选中的地区
                    String[] selectedRegion = regionPickerView.getSelectedRegion();
                    // Index 0 is the province and index 1 the city, as returned by the picker.
                    String province = selectedRegion[0];
                    String city = selectedRegion[1];
                    // 检查是否选择的是全省，如果是则不传递城市
                    if (city.equals("全省")) {
                        vm.cityLabel.setValue(province);
                        city = "";
                    } else {
                        // replace removes every occurrence of these characters, not just a suffix;
                        // e.g. "杭州市" becomes "杭州".
                        vm.cityLabel.setValue(city.replace("市", "").replace("城区", ""));
                    }
                    // With both parts empty the label falls back to "全国", overriding the value set
                    // just above.
                    if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                        vm.cityLabel.setValue("全国");
                    }
                    // 更新VM中的地区信息
                    vm.province = province.replace("省", "").replace("市", "").replace("壮族自治区", "").replace("回族自治区", "").replace("维吾尔自治区", "").replace("自治区", "");
                    // The city filter is cleaned the same way as the label; in the whole-province
                    // case it is already empty.
                    vm.city.setValue(city.replace("市", "").replace("城区", ""));
                    vm.loadMessageList(false);
                })
                .setNegativeButton("取消", null)
                .create();
        // On key release, Back goes to the picker first, and its return value decides whether the
        // dialog consumes the key.
        regionDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // 处理返回键事件
                return regionPickerView.onBackPressed();
            }
            return false; // 不拦截其他事件
        });
        regionDialog.show();
    }

    private void setItemClickListener(ViewHol.QuickMessageViewHolder messageHolder, QuickMessageItem data) {
        messageHolder.avatar.setOnClickListener(v -> {

        });
    }

    private SharePopupView.ShareItem getShareItem() {
        String content = "";
        // The summary is the item contents joined with a trailing comma each, e.g. "a" and "b"
        // give "a,b,", cut to 40 characters plus "..." when longer; an empty list leaves it empty.
        if (vm.messageList.getValue().size() > 0) {
            for (QuickMessageItem item : vm.messageList.getValue()) {
                content += item.getContent() + ",";
            }
            if (content.length() > 40) {
                content = content.substring(0, 40) + "...";
            }
        }
        SharePopupView.ShareItem shareItemInit = new SharePopupView.ShareItem();
        shareItemInit.imageUrl = "https://images.example/default/20241128/c00ea4e7b9a8e990d499eb4d4b288b19.jpg";
        shareItemInit.title = "示例平台-快速消息";
        shareItemInit.summary = content;
        // Adds the current keyword, city and province filters as query values so the shared page
        // opens with the same filters; mpHref carries only the keyword.
        shareItemInit.href = "https://h5.example/wechatofficeacount/h5/index.html#/pages/chatnew/quickMsgList?keyword=" + vm.keyword + "&city=" + vm.city.getValue() + "&province=" + vm.province;
        shareItemInit.mpHref = "/packageB/pages/chatnew/quickMsgList?keyword=" + vm.keyword;
        shareItemInit.shareType = ShareType.QuickMessage;
        return shareItemInit;
    }

    private void updateTabState(boolean isBuy) {
        // The two tabs always take opposite colors, so exactly one looks selected.
        view.tabBuy.setTextColor(getResources().getColor(isBuy ? R.color.mmr_main_color : R.color.text_gray));
        view.tabSupply.setTextColor(getResources().getColor(isBuy ? R.color.text_gray : R.color.mmr_main_color));
    }

    private void showKeywordManagementDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_keyword_management, null);
        RecyclerView keywordRecyclerView = dialogView.findViewById(R.id.keyword_recycler_view);
        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A fresh, empty adapter is made on each opening; the keywordList observer below fills it.
        keywordAdapter = new KeywordAdapter(this, new ArrayList<>()); // Initialize adapter
        keywordRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(new KeywordAdapter.OnItemClickListener() {
            @Override
            public void onKeywordClick(int position, KeywordItem keywordItem) {
                vm.keyword = keywordItem.getKeyword();
                // Setting the text also fires the search TextWatcher, so a second, debounced load
                // follows 500 ms after the direct load below.
                view.searchInput.setText(keywordItem.getKeyword());
                vm.province = keywordItem.getProvince();
                vm.city.setValue(keywordItem.getCity());
                // With no city saved on the keyword, the label shows its province instead.
                vm.cityLabel.setValue(TextUtils.isEmpty(keywordItem.getCity()) ? keywordItem.getProvince() : keywordItem.getCity());
                keywordDialog.dismiss();
                vm.loadMessageList(false);
            }

            @Override
            public void onDeleteClick(int position, KeywordItem keywordItem) {
                // The adapter is not changed here; its rows change only when keywordList emits
                // again.
                vm.deleteKeyword(keywordItem.getId());
            }
        });

        View regionSelector = dialogView.findViewById(R.id.region_selector);
        TextView regionText = dialogView.findViewById(R.id.region_text);

        // Setup region selector
        // Opening the dialog resets this dialog's region text to nationwide; the main screen's
        // label is left as it is.
        regionText.setText("全国");
        // Updates only this dialog's region text and keywordProvince; the main screen's filters
        // are untouched until a keyword is applied.
        regionSelector.setOnClickListener(v -> {
            // Show region picker dialog
            RegionPickerView regionPickerView = new RegionPickerView(this, null);
            AlertDialog regionDialog = new AlertDialog.Builder(this)
                    .setView(regionPickerView)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String[] selectedRegion = regionPickerView.getSelectedRegion();
                        String province = selectedRegion[0];
                        String city = selectedRegion[1];

                        // Clean up province and city names
                        province = province.replace("省", "")
                                .replace("市", "")
                                .replace("壮族自治区", "")
                                .replace("回族自治区", "")
                                .replace("维吾尔自治区", "")
                                .replace("自治区", "");
                        city = city.replace("市", "").replace("城区", "");
                        // Stored even when the picker returns empty parts, in which case it
                        // becomes empty.
                        keywordProvince = province;

                        // The city is cleaned before this check, but "全省" contains neither "市" nor
                        // "城区", so it still matches.
                        if (city.equals("全省")) {
                            regionText.setText(province);
                        } else {
                            // The raw picker values are tested here, not the cleaned ones.
                            if (TextUtils.isEmpty(selectedRegion[0]) && TextUtils.isEmpty(selectedRegion[1])) {
                                regionText.setText("全国");
                            } else {
                                regionText.setText(city);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            regionDialog.show();
        });

        dialogView.findViewById(R.id.add_keyword_btn).setOnClickListener(v -> {
            TextView inputField = dialogView.findViewById(R.id.keyword_input);
            String keyword = inputField.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                // The region saved with the keyword comes from the displayed text, not from the
                // view model's filters.
                String[] regionInfo = getRegionFromText(regionText.getText().toString());
                vm.addKeyword(keyword, regionInfo[0], regionInfo[1]);
                inputField.setText("");
            }
        });

        dialogView.findViewById(R.id.close_dialog_btn).setOnClickListener(v -> keywordDialog.dismiss());

        keywordDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        // Each opening registers another observer on keywordList owned by this activity; all of
        // them write into the keywordAdapter field, which points at the adapter of the most
        // recently opened dialog.
        vm.loadKeywords(); // Make sure we load keywords when dialog opens
        vm.keywordList.observe(this, keywords -> {
            if (keywordAdapter != null) {
                keywordAdapter.updateData(keywords); // Update adapter data
            }
        });

        keywordDialog.show();
    }

    /**
     * Maps a region label to {province, city}. "全国" gives {"", "全国"}. Empty text gives the current
     * view model pair. A label equal to the province last picked in the keyword dialog gives
     * {province, ""}. Any other label becomes the city under that picked province, e.g. "杭州" with
     * province "浙江" gives {"浙江", "杭州"}.
     */
    private String[] getRegionFromText(String regionText) {
        String province = vm.province;
        String city = vm.city.getValue();
        // Empty text keeps the view model's current province and city.
        if (TextUtils.isEmpty(regionText) || regionText.equals("全国")) {
            if ("全国".equals(regionText)) {
                province = "";
                city = "全国";
            } else {
                city = vm.city.getValue();
            }
        } else {
            // Any other text is taken as a region under the province picked in this dialog.
            province = keywordProvince;
            if (regionText.equals(keywordProvince)) {
                city = "";
            } else {
                city = regionText;
            }
        }
        return new String[]{province, city};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理 Handler 和 Runnable
        if (searchHandler != null) {
            // Drops any pending debounced search so it cannot call the view model after the screen
            // is gone.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
    }
}
