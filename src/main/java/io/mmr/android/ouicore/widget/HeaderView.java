/*
 * Builds a title bar from a fixed layout with back, search and share icons, a title, two optional
 * text action buttons and a slot for a caller-supplied view. XML attributes are read into
 * titleText, showSearch and showShare before initView runs. initView inflates the layout, applies
 * those fields and wires the click handlers, so the fields must be filled first. The click
 * handlers read the listener fields at click time, so listeners set through the public setters
 * after construction still take effect.
 */
package io.mmr.android.ouicore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class HeaderView extends RelativeLayout {

    private String titleText;
    private RelativeLayout container;

    /**
     * Both flags default to true, so the search and share icons stay visible unless an attribute
     * or setter turns them off.
     */
    private boolean showSearch = true;
    private boolean showShare = true;
    private ImageView searchView;
    private ImageView backIcon;
    private View customView;

    private FrameLayout customViewContainer;

    private ImageView btnShare;
    private TextView title;


    private TextView actionButton;
    private TextView secondaryActionButton;

    private OnShareButtonClickListener onShareButtonClickListener;
    private OnBackButtonClickListener onBackButtonClickListener;
    private OnSearchButtonClickListener onSearchButtonClickListener;

    /**
     * Handed to each new share popup when the share icon is clicked; it stays null if setShareItem
     * was never called.
     */
    private SharePopupView.ShareItem shareItem;

    public HeaderView(Context context) {
        super(context);
        initView();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        try {
            // getString returns null when the attribute is absent, which leaves the layout's own
            // title text in place.
            titleText = typedArray.getString(R.styleable.HeaderView_headerTitle);

            showSearch = typedArray.getBoolean(R.styleable.HeaderView_showSearch,true);

            showShare = typedArray.getBoolean(R.styleable.HeaderView_showShare,true);

        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {

        inflate(getContext(), R.layout.view_header, this);
        container = findViewById(R.id.header_view_container);
        backIcon = findViewById(R.id.header_view_back);
        title = findViewById(R.id.header_view_title);
        searchView = findViewById(R.id.header_search_icon);
        btnShare = findViewById(R.id.header_view_share);


        actionButton = findViewById(R.id.header_action_button);
        secondaryActionButton = findViewById(R.id.header_secondary_action_button);

        customViewContainer = findViewById(R.id.header_custom_view_container);

        // Only an explicit headerTitle overrides the inflated title; with the one-argument
        // constructor titleText is always null.
        if (titleText != null) {
            title.setText(titleText);
        }

        if (!showSearch){
            searchView.setVisibility(GONE);
        }


        if (!showShare){
            btnShare.setVisibility(GONE);
        }

        initListener();
    }




    private void initListener() {

        // A registered back listener replaces the default behaviour entirely. Without one, the
        // host is finished only when the view's context is itself an Activity, so with a wrapped
        // context the icon does nothing.
        backIcon.setOnClickListener(view->{
            if(onBackButtonClickListener != null){
                onBackButtonClickListener.onClicked();
            } else if(getContext() instanceof  Activity){
                ((Activity) getContext()).finish();
            }
        });

        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share listener is only notified here; the popup below is built and shown
                // whether or not a listener is set.
                if (onShareButtonClickListener != null){
                    onShareButtonClickListener.onClicked();
                }
                // A fresh popup is created on each click, carrying the current shareItem.
                SharePopupView sharePopupView = new SharePopupView(getContext());
                sharePopupView.setOnItemClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                sharePopupView.setShareItem(shareItem);
                sharePopupView.show();
            }
        });

        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSearchButtonClickListener != null){
                    onSearchButtonClickListener.onClicked();
                }
            }
        });

        // The click handler for each action button is stored in the button's tag
        if (actionButton != null) {
            // Because the tag is read at click time, showActionButton and hideActionButton can
            // change the handler without re-registering anything. A null tag, as set by hide,
            // makes the click a no-op.
            actionButton.setOnClickListener(view -> {
                Object tag = actionButton.getTag();
                if (tag instanceof View.OnClickListener) {
                    ((View.OnClickListener) tag).onClick(view);
                }
            });
        }
        if (secondaryActionButton != null) {
            secondaryActionButton.setOnClickListener(view -> {
                Object tag = secondaryActionButton.getTag();
                if (tag instanceof View.OnClickListener) {
                    ((View.OnClickListener) tag).onClick(view);
                }
            });
        }
    }

    public void setTitle(String t){
        title.setText(t);
    }

    public void setShareItem(SharePopupView.ShareItem item){
        this.shareItem = item;
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        this.onBackButtonClickListener = listener;
    }
    public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
        this.onShareButtonClickListener = listener;
    }

    public void setOnSearchButtonClickListener(OnSearchButtonClickListener listener) {
        this.onSearchButtonClickListener = listener;
    }

    /**
     * Any previous custom view is removed first, so the container holds at most one child; passing
     * null clears it and hides the container. If the layout lacks the container, nothing happens
     * and getCustomView keeps its old value.
     */
    public void setCustomView(View customView){
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            if (customView != null) {
                customViewContainer.addView(customView);
                customViewContainer.setVisibility(VISIBLE);
            } else {
                customViewContainer.setVisibility(GONE);
            }
            this.customView = customView;
        }
    }

    public View getCustomView() {
        return customView;
    }

    /**
     * A null or empty text falls back to a fixed default label. The listener is stored as the tag
     * that the click handler from initListener reads.
     */
    public void showActionButton(String text, OnClickListener listener) {
        if (actionButton == null) {
            return;
        }
        actionButton.setText(TextUtils.isEmpty(text) ? "操作" : text);
        actionButton.setVisibility(VISIBLE);
        actionButton.setTag(listener);
    }

    public void hideActionButton() {
        if (actionButton == null) {
            return;
        }
        actionButton.setVisibility(GONE);
        actionButton.setTag(null);
    }


    /**
     * Works like showActionButton but for the second button, which has its own tag and the same
     * default label.
     */
    public void showSecondaryActionButton(String text, OnClickListener listener) {
        if (secondaryActionButton == null) {
            return;
        }
        secondaryActionButton.setText(TextUtils.isEmpty(text) ? "操作" : text);
        secondaryActionButton.setVisibility(VISIBLE);
        secondaryActionButton.setTag(listener);
    }

    public void hideSecondaryActionButton() {
        if (secondaryActionButton == null) {
            return;
        }
        secondaryActionButton.setVisibility(GONE);
        secondaryActionButton.setTag(null);
    }

    /**
     * Hides the search icon without updating showSearch, unlike setShowSearch.
     */
    public void hiddenSearch(){
        searchView.setVisibility(GONE);
    }

    public void setShowSearch(boolean show){
        showSearch = show;
        searchView.setVisibility(show ? VISIBLE : GONE);
    }


    public void setShowShare(boolean show){
        showShare = show;
        btnShare.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnBackButtonClickListener {
        void onClicked();
    }

    public interface OnShareButtonClickListener {
        void onClicked();
    }

    public interface OnSearchButtonClickListener {
        void onClicked();
    }
}
