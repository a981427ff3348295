/*
 * Provides a filter panel that lets the user pick a breed, a spec value or a quantity value, and
 * reports each pick to an OnItemClickListener together with the current filter type. The
 * constructors inflate the layout and wire three lists: a history grid, a common-options grid and
 * a breed search-result list. setFilterType stores the type and loads data into the matching lists
 * through asynchronous requests. Typing in the search box requests breed matches for the current
 * text on every change, and the search button reports the keyword and may add it as a new breed.
 * headerFilterType and addType are shared by every request and click handler, so setFilterType
 * should be called, after any setAddType, before the panel is used.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.BreedItem;
import io.mmr.android.ouicore.entity.MiaomuSpecifiNum;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询面板组件
 */
public class FilterPanelView extends LinearLayout {

    // UI组件
    private EditText searchInput;
    private RecyclerView historyList;
    private RecyclerView commonList;
    private RecyclerView searchResultList;
    private TextView searchButton;
    /**
     * Wraps the history grid; setFilterType shows it for the two breed types and hides it for spec
     * and quantity.
     */
    private LinearLayout historyListContainer;
    
    // 数据适配器
    private RecyclerViewAdapter<BreedItem, RecyclerView.ViewHolder> historyAdapter;
    /**
     * Typed as Object because the same grid shows BreedItem rows for the breed types and
     * MiaomuSpecifiNum rows for spec and quantity.
     */
    private RecyclerViewAdapter<Object, RecyclerView.ViewHolder> commonAdapter;
    /**
     * addBreed reads this adapter's current items to decide whether a typed keyword already exists
     * as a breed.
     */
    private RecyclerViewAdapter<BreedItem, RecyclerView.ViewHolder> searchResultAdapter;
    
    private OnItemClickListener onItemClickListener;
    private OnSearchListener onSearchListener;
    private OnCloseListener onCloseListener;
    
    /**
     * Stays null until setFilterType runs. The click handlers read it when a click happens, not
     * when an item is bound, so they always report the latest type.
     */
    private FilterHeaderView.HeaderFilterType headerFilterType;
    /**
     * Sent as "type" in the history load and history add requests. It defaults to 1 and can be
     * changed by the XML attribute or by setAddType.
     */
    private int  addType = 1;

    /**
     * When the view is created from code, no attributes are read, so addType keeps its default
     * until setAddType is called.
     */
    public FilterPanelView(Context context) {
        super(context);
        init();
    }

    public FilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes before the layout is inflated. init itself never reads addType, so
        // the value only takes effect in later requests.
        initAttributes(context, attrs);
        init();
    }

    public FilterPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        init();
    }

    /**
     * 初始化自定义属性
     * @param context 上下文
     * @param attrs 属性集
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reading R.styleable.FilterPanelView lets the layout XML set addType on the tag.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterPanelView);

            try {
                // 获取addType属性，默认为1
                addType = typedArray.getInteger(R.styleable.FilterPanelView_addType, 1);
            } finally {
                // Recycling in finally returns the TypedArray even if reading the integer throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * 初始化组件
     */
    private void init() {
        // Inflates the panel layout and attaches it to this LinearLayout. This must run first,
        // because initViews looks the child views up with findViewById.
        inflate(getContext(), R.layout.view_filter_panel, this);
        // The order matters: views are found first, adapters are then attached to those lists, and
        // listeners are wired last.
        initViews();
        initAdapters();
        initListeners();
    }

    /**
     * 初始化UI组件
     */
    private void initViews() {
        searchInput = findViewById(R.id.search_input);
        historyList = findViewById(R.id.history_list);
        commonList = findViewById(R.id.common_list);
        searchResultList = findViewById(R.id.search_result_list);
        searchButton = findViewById(R.id.search_button);
        historyListContainer = findViewById(R.id.history_list_container);
        
        // 设置布局管理器
        historyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        commonList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // 历史记录适配器
        historyAdapter = new RecyclerViewAdapter<BreedItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the item view itself.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_filter_tag, parent, false);
                return new TagViewHolder(itemView);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, BreedItem item, int position) {
                TagViewHolder tagHolder = (TagViewHolder) holder;
                tagHolder.tagText.setText(item.getBreed());
                
                // A history tag only reports the click and records no new history entry, unlike
                // clicks in the common list or the result list.
                tagHolder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(headerFilterType, item);
                    }
                });
            }
        };
        historyList.setAdapter(historyAdapter);
        
        // 常用选项适配器
        commonAdapter = new RecyclerViewAdapter<Object, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_filter_tag, parent, false);
                return new TagViewHolder(itemView);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, Object item, int position) {
                TagViewHolder tagHolder = (TagViewHolder) holder;
                if (item instanceof BreedItem) {
                    BreedItem breedItem = (BreedItem) item;
                    tagHolder.tagText.setText(breedItem.getBreed());
                } else if (item instanceof MiaomuSpecifiNum) {
                    MiaomuSpecifiNum commonItem = (MiaomuSpecifiNum) item;
                    tagHolder.tagText.setText(String.valueOf(commonItem.getNumber()));
                }
                
                // The listener captures this bound item, so each click reports the item shown when
                // the row was last bound.
                tagHolder.itemView.setOnClickListener(v -> {
                    // The common list may still hold items of an earlier type, and the listeners
                    // cast the item by the current type, so such a stale item is ignored.
                    boolean breedType = headerFilterType == FilterHeaderView.HeaderFilterType.PIN_ZHONG
                            || headerFilterType == FilterHeaderView.HeaderFilterType.ADD_PIN_ZHONG;
                    if (breedType != (item instanceof BreedItem)) {
                        return;
                    }
                    // Only PIN_ZHONG records a search history entry; ADD_PIN_ZHONG just reports
                    // the click.
                    if (headerFilterType == FilterHeaderView.HeaderFilterType.PIN_ZHONG) {
                        addBreedSearchHistory((BreedItem) item);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(headerFilterType, item);
                    }
                });
            }
        };
        commonList.setAdapter(commonAdapter);
        
        // 搜索结果适配器
        searchResultAdapter = new RecyclerViewAdapter<BreedItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_breed_history_tag, parent, false);
                return new BreedHistoryViewHolder(itemView);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, BreedItem item, int position) {
                BreedHistoryViewHolder historyHolder = (BreedHistoryViewHolder) holder;
                historyHolder.tagText.setText(item.getBreed());
                
                // Results come from breedSearch. In PIN_ZHONG mode a click both records history
                // and notifies the listener.
                historyHolder.itemView.setOnClickListener(v -> {
                    if (headerFilterType == FilterHeaderView.HeaderFilterType.PIN_ZHONG) {
                        addBreedSearchHistory(item);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(headerFilterType, item);
                    }
                });
            }
        };
        searchResultList.setAdapter(searchResultAdapter);
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // 搜索按钮点击事件
        searchButton.setOnClickListener(v -> {
            // The raw text is passed on without trimming, so a space-only keyword reaches both
            // onSearch and addBreed.
            String keyword = searchInput.getText().toString();
            if (onSearchListener != null) {
                onSearchListener.onSearch(keyword);
            }
            // Runs after onSearch. addBreed checks the result list as it is at this moment, which
            // holds the last search response that arrived.
            addBreed(keyword);
        });
        
        // 搜索输入框文本变化监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当文本变化时触发搜索
                breedSearch(s.toString());
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 设置过滤类型
     * @param type 过滤类型
     */
    public void setFilterType(FilterHeaderView.HeaderFilterType type) {
        // Stored before any request starts, so clicks made while data loads already report the new
        // type.
        this.headerFilterType = type;
        
        // 根据不同类型初始化数据
        switch (type) {
            case PIN_ZHONG:
            case ADD_PIN_ZHONG:
                historyListContainer.setVisibility(VISIBLE);
                // Two independent requests: one fills historyAdapter and the other fills
                // commonAdapter, in whichever order their responses arrive.
                initBreedSearch();
                initBreedList();
                break;
            case GUI_GE:
                // Hiding the history container does not clear commonAdapter. If the spec request
                // fails or returns empty, the grid keeps the previous type's items, which the
                // common-list click guard ignores.
                historyListContainer.setVisibility(GONE);
                iniSpecifiNum();
                break;
            case SHU_LIANG:
                historyListContainer.setVisibility(GONE);
                iniUnitNum();
                break;
        }
    }
    
    /**
     * 初始化品种搜索历史
     */
    private void initBreedSearch() {
        Parameter parameter = new Parameter();
        // Only the first page of history is requested.
        parameter.add("page", 1);
        parameter.add("type", addType);
        // Reads the logged-in user's id from the app singleton, so a login certificate must
        // already be set.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class)
                .breedSearchHistory(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object object) {
                        // The response is cast directly to JSONArray; any other payload type
                        // throws ClassCastException here.
                        JSONArray jsonArray = (JSONArray) object;
                        List<BreedItem> historyList = Common.jsonArrayToList(jsonArray, BreedItem.class);
                        for (BreedItem item : historyList) {
                            // Copies a purely numeric breedId string into the int id. For example,
                            // "42" becomes 42, while "" or "A7" leaves id unchanged.
                            // addBreedSearchHistory sends that id as breed_id.
                            if (!TextUtils.isEmpty(item.getBreedId()) && item.getBreedId().matches("\\d+")) {
                                item.setId(Integer.parseInt(item.getBreedId()));
                            }
                        }
                        // History always replaces the previous list, even when it is empty, unlike
                        // the common-list loaders.
                        historyAdapter.setItems(historyList);
                        historyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Failures are ignored, so the history grid keeps whatever it showed before.
                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 初始化品种列表
     */

    private void initBreedList() {
        // The request is sent with no parameters added.
        Parameter parameter = new Parameter();
        N.API(MmrService.class)
                .breedList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object object) {
                        JSONArray jsonArray = (JSONArray) object;
                        List<BreedItem> data = Common.jsonArrayToList(jsonArray, BreedItem.class);
                        // An empty response leaves the previous common items in place rather than
                        // clearing them.
                        if (!data.isEmpty()) {
                            List<Object> allData = new ArrayList<>();
                            allData.addAll(data);
                            commonAdapter.setItems(allData);
                            // Full refresh, because the whole list is replaced.
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 初始化规格选项
     */
    private void iniSpecifiNum() {
        // Uses the same flow as the breed list: an empty request, then a non-empty result replaces
        // the common grid contents.
        Parameter parameter = new Parameter();
        N.API(MmrService.class)
                .miaoMuSpecifiNum(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object object) {
                        JSONArray jsonArray = (JSONArray) object;
                        // Spec entries are shown by their number in the common grid's bind code.
                        List<MiaomuSpecifiNum> data = Common.jsonArrayToList(jsonArray, MiaomuSpecifiNum.class);
                        if (!data.isEmpty()) {
                            List<Object> allData = new ArrayList<>();
                            allData.addAll(data);
                            commonAdapter.setItems(allData);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * 初始化数量选项
     */
    private void iniUnitNum() {
        // Fills the common grid with quantity entries. These are parsed into the same
        // MiaomuSpecifiNum type as specs, so the bind code shows their number too.
        Parameter parameter = new Parameter();
        N.API(MmrService.class)
                .miaoMuUnitNum(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object object) {
                        GsonHel.toJson(object);
                        JSONArray jsonArray = (JSONArray) object;
                        List<MiaomuSpecifiNum> data = Common.jsonArrayToList(jsonArray, MiaomuSpecifiNum.class);
                        if (!data.isEmpty()) {
                            List<Object> allData = new ArrayList<>();
                            allData.addAll(data);
                            commonAdapter.setItems(allData);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 品种搜索
     * @param keyword 搜索关键词
     */
    private void breedSearch(String keyword) {
        // Called from the text watcher on each keystroke and again after a new breed has been
        // added.
        Parameter parameter = new Parameter();
        parameter.add("keyword", keyword);
        N.API(MmrService.class)
                .breedSearch(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object object) {
                        JSONArray jsonArray = (JSONArray) object;
                        List<BreedItem> searchResults = Common.jsonArrayToList(jsonArray, BreedItem.class);
                        // An empty result list leaves the previous results on screen. A keyword
                        // with no matches therefore still shows the last non-empty matches, and
                        // addBreed's duplicate check compares against those.
                        if (!searchResults.isEmpty()) {
                            searchResultAdapter.setItems(searchResults);
                            searchResultAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
    }
    
    /**
     * 添加搜索历史
     * @param item 品种项
     */
    private void addBreedSearchHistory(BreedItem item) {
        // Records one history entry for the clicked breed using the shared addType. The response
        // is ignored and no list is refreshed here.
        Parameter parameter = new Parameter();
        parameter.add("breed", item.getBreed());
        // getId is the int id, which initBreedSearch derives from a numeric breedId for history
        // items. Items from other lists carry whatever id they were parsed with.
        parameter.add("breed_id", item.getId());
        parameter.add("type", addType);
        parameter.add("user_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class)
                .addBreedSearchHistory(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object object) {}
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                    @Override
                    protected void onFailure(Throwable e) {}
                });
    }
    
    /**
     * 添加品种
     * @param keyword 品种名称
     */
    public void addBreed(String keyword) {
        // Null or empty keywords send nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Exact, case-sensitive comparison with the displayed results. For example, with "Rose"
        // listed, "Rose" returns early, while "rose" or "Rose " still sends the add request.
        List<BreedItem> items = searchResultAdapter.getItems();
        if (items.size() > 0) {
            for (BreedItem item : items) {
                if (item.getBreed().equals(keyword)) {
                    return;
                }
            }
        }
        Parameter parameter = new Parameter();
        // Sends the logged-in user id with the new breed name.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("breed", keyword);
        N.API(MmrService.class)
                .addBreed(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object object) {
                        // Re-runs the search for the same keyword so the newly added breed shows
                        // up in the result list.
                        breedSearch(keyword);
                    }
                    @Override
                    protected void onFailure(Throwable e) {}
                });
    }

    /**
     * 设置条目点击监听器
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Kept in a field and read at click time, so it can be set before or after setFilterType.
        this.onItemClickListener = listener;
    }

    /**
     * 设置搜索监听器
     * @param listener 监听器
     */
    public void setOnSearchListener(OnSearchListener listener) {
        // Called from the search button handler before addBreed runs.
        this.onSearchListener = listener;
    }

    /**
     * 设置关闭监听器
     * @param listener 监听器
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * 设置添加类型
     * @param addType 添加类型
     */
    public void setAddType(int addType) {
        // Only affects requests made later. Changing it after setFilterType does not reload
        // history already fetched with the old value.
        this.addType = addType;
    }

    /**
     * 自定义ViewHolder
     */
    private static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);
            // The layouts used by the history and common adapters must contain a view with id
            // tag_text.
            tagText = itemView.findViewById(R.id.tag_text);
        }
    }
    
    /**
     * 品种搜索历史ViewHolder
     */
    private static class BreedHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        BreedHistoryViewHolder(View itemView) {
            super(itemView);
            // The result-list item layout uses its own text id, breed_search_tag_text, rather than
            // tag_text.
            tagText = itemView.findViewById(R.id.breed_search_tag_text);
        }
    }

    /**
     * 条目点击监听器接口
     */
    public interface OnItemClickListener {
        /**
         * 条目点击事件
         * @param filterType 过滤类型
         * @param item 选中的条目
         */
        void onItemClick(FilterHeaderView.HeaderFilterType filterType, Object item);
    }

    /**
     * 搜索监听器接口
     */
    public interface OnSearchListener {
        /**
         * 搜索事件
         * @param keyword 搜索关键词
         */
        void onSearch(String keyword);
    }

    /**
     * 关闭监听器接口
     */
    public interface OnCloseListener {
        /**
         * 关闭事件
         */
        void onClose();
    }
}
