/*
 * Displays video search results in a two-column grid, with a search box that searches as the user
 * types, a search button and paged loading on scroll. A text change is held for 300 ms, then
 * clears the list, resets paging and calls onSearch. Scrolling near the end of the list increments
 * page and calls onSearch again with the stored keyword. searchKeyword, page, hasMore and
 * isLoading are shared across these paths, and each successful response appends its items to the
 * adapter. Item clicks and back clicks are passed to the listeners the caller registers.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.RecyclerViewAdapter;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchPanelView extends RelativeLayout {
    private TextView backIcon;
    private EditText searchInput;
    private TextView searchButton;
    private RecyclerView detailRecyclerView;

    private RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> detailAdapter;
    private OnItemClickListener onItemClickListener;
    private OnCloseClickListener onCloseClickListener;

    /**
     * The no-argument Handler is tied to the looper of the thread that builds the view; it is used
     * only to post and cancel the delayed search runnable.
     */
    private Handler handler = new Handler();
    /**
     * Keeps the last scheduled search, so the next keystroke can remove it before posting a new
     * one.
     */
    private Runnable searchRunnable;
    /**
     * Updated on every keystroke before the delay runs out, so the search button and load-more
     * always use the current text.
     */
    private String searchKeyword = "";

    /**
     * Page number sent to the server; each new search resets it to 1, and load-more increments it
     * before sending the request.
     */
    private Integer page = 1;
    /**
     * Becomes false when a response has no items or fewer than 5 items, which stops further
     * load-more requests.
     */
    private Boolean hasMore = true;
    /**
     * Set while a search request is in flight, so load-more does not send another one.
     */
    private boolean isLoading = false;

    /**
     * Skips initAttributes; every constructor ends in initView, which needs the inflated layout.
     */
    public VideoSearchPanelView(Context context) {
        super(context);
        initView();
    }

    public VideoSearchPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }

    public VideoSearchPanelView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context ctx, AttributeSet attrs) {
        // The styled attributes are obtained and recycled straight away, without reading any
        // value.
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.customize);
        typedArray.recycle();
    }

    private void initView() {
        // Inflates into this view, so the findViewById calls below must come after this line.
        inflate(getContext(), R.layout.layout_video_search_panel_view, this);

        backIcon = findViewById(R.id.video_search_panel_ic_back);
        searchInput = findViewById(R.id.video_search_panel_search_input);
        searchButton = findViewById(R.id.video_search_panel_search_button);
        detailRecyclerView = findViewById(R.id.video_search_detail_data_list_recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        detailRecyclerView.setLayoutManager(gridLayoutManager);
        // With span 2, spacing 10 and edges on, column 0 gets left 10 and right 5, and column 1
        // gets left 5 and right 10.
        detailRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));

        detailAdapter = new RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every cell uses the same holder type; viewType is ignored.
                return new ViewHol.ItemVideoDetailViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, VideoItem objects, int position) {
                ViewHol.ItemVideoDetailViewHo hol = (ViewHol.ItemVideoDetailViewHo) holder;
                hol.bindItem(objects);
                // A new click listener is set on every bind, so a recycled holder reports the item
                // it currently shows; clicks with a null item or no registered listener are
                // dropped.
                hol.setOnItemClickedListener(new ViewHol.ItemVideoDetailViewHo.OnItemClickedListener() {
                    @Override
                    public void onClicked(VideoItem item) {
                        if ((onItemClickListener != null) && (item != null)) {
                            onItemClickListener.onItemClick(item);
                        }
                    }
                });
            }
        };

        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The grid manager set in initView extends LinearLayoutManager, so this cast works
                // with that layout.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: first and last visible positions both 3 give a count of 1.
                int visibleItemCount = lastVisiblePosition - firstVisiblePosition + 1;
                int totalItemCount = layoutManager.getItemCount();
                // When only one cell is visible and the list holds more than one, the list
                // smooth-scrolls to that cell.
                if (visibleItemCount == 1 && totalItemCount > 1) {
                    recyclerView.smoothScrollToPosition(firstVisiblePosition);
                }

                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int recyclerViewHeight = recyclerView.getHeight();
                    View lastVisibleItemView = linearLayoutManager.findViewByPosition(lastVisibleItemPosition);
                    if (lastVisibleItemView != null) {
                        int lastVisibleItemBottom = lastVisibleItemView.getBottom();
                        // 100 dp in pixels; at density 2.0 this is 200 px.
                        int threshold = (int) (100 * recyclerView.getResources().getDisplayMetrics().density);
                        // This is the gap between the bottom of the last visible child and the
                        // list's height; it is checked on every scroll event, so the hasMore and
                        // isLoading checks below are what limit the requests.
                        if (recyclerViewHeight - lastVisibleItemBottom <= threshold) {
                            // hasMore and isLoading are checked when the runnable runs. onSearch
                            // sets isLoading at once, so later runnables posted in the same scroll
                            // burst send nothing until the response arrives.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("TAG", "Loading more conversations...");
                                    if (hasMore && !isLoading) {
                                        page++;
                                        onSearch(searchKeyword);
                                    }
                                }
                            });
                            // User is near the last item, load more conversations
                        }
                    }
                }
            }
        });

        detailRecyclerView.setAdapter(this.detailAdapter);

        initListener();
    }

    private void initListener() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stored at once, not after the delay.
                searchKeyword = charSequence.toString();
                // Cancels the pending search, so only the last change in a 300 ms quiet period
                // runs. Example: typing "a" then "b" quickly removes the search for "a" and runs
                // one search for "ab" 300 ms after "b".
                handler.removeCallbacks(searchRunnable);
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Uses the text captured for this keystroke; empty text clears the list
                        // without sending a request.
                        if (!TextUtils.isEmpty(charSequence)) {
                            // The list is emptied and paging reset before the request, because
                            // onSearch appends results to the adapter's current items.
                            detailAdapter.setItems(new ArrayList<>());
                            detailAdapter.notifyDataSetChanged();
                            page = 1;
                            hasMore = true;
                            onSearch(charSequence.toString());
                        } else {
                            detailAdapter.setItems(new ArrayList<>());
                            detailAdapter.notifyDataSetChanged();
                        }

                    }
                };
                handler.postDelayed(searchRunnable, 300);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets paging and searches right away. Unlike the text watcher, this path does
                // not check for empty text.
                detailAdapter.setItems(new ArrayList<>());
                detailAdapter.notifyDataSetChanged();
                page = 1;
                hasMore = true;
                onSearch(searchKeyword);
            }
        });

        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Sends the logged-in user's id, the keyword and the current page as a JSON body. isLoading is
     * set before the request and cleared in both onFailure and onSuccess.
     */
    private void onSearch(String keyword) {
        Parameter param = new Parameter();
        param.add("userId", BaseApp.inst().loginMmrCertificate.id);
        param.add("keyword", keyword);
        param.add("page", page);
        isLoading = true;

        N.API(MmrService.class)
                .videoSearch(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(
                        new NetObserver<Object>(BaseApp.inst()) {
                            @Override
                            protected void onFailure(Throwable throwable) {
                                isLoading = false;
                            }

                            @Override
                            public void onSuccess(Object o) {
                                isLoading = false;
                                // Only a JSONArray result is handled; any other shape leaves the
                                // list and hasMore unchanged.
                                if (o instanceof JSONArray) {
                                    List<VideoItem> array = Common.jsonArrayToList((JSONArray) o, VideoItem.class);
                                    if (!array.isEmpty()) {
                                        // New items are added to the adapter's current list and
                                        // the whole list is refreshed.
                                        List<VideoItem> items = detailAdapter.getItems();
                                        items.addAll(array);
                                        detailAdapter.setItems(items);
                                        detailAdapter.notifyDataSetChanged();
                                        // A full page of 5 means more may follow; for example, 3
                                        // items set hasMore to false.
                                        hasMore = (array.size() == 5);
                                    } else {
                                        hasMore = false;
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        }
                );
    }

    /**
     * If no listener is set, item clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoItem item);
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Sets each grid cell's outer offsets from its adapter position, so every column keeps the
     * same width between gaps.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column is taken from the adapter position, which assumes every item spans
            // exactly one column.
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top spacing, and every row gets bottom spacing, so the
                // gap between rows equals spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get 0, and inner gaps are split between
                // neighbours; with span 2 and spacing 10, column 0 gets right 5 and column 1 gets
                // left 5. Rows after the first get top spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
