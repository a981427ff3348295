/*
 * Renders one home navigation entry (an icon, a label and a count badge) inflated from a fixed
 * layout. setItem copies the icon and name from a HomeNavItem, and setBadge shows the count or
 * hides its container. Clicks on the item container are forwarded to the listener given to
 * setOnItemClickListener.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;

public class HomeNavItemView extends RelativeLayout {
    private ImageView itemIcon;
    private TextView itemText;
    private TextView itemCount;
    private LinearLayout itemCountContainer;

    private LinearLayout itemContainer;

    public HomeNavItemView(Context context) {
        super(context);
        initView();
    }

    public HomeNavItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }

    public HomeNavItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customize);
        typedArray.recycle();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_nav_item_view, this);
        itemIcon = findViewById(R.id.item_icon);
        itemText = findViewById(R.id.item_text);
        itemContainer = findViewById(R.id.item_container);
        itemCountContainer = findViewById(R.id.item_count_container);
        itemCount = findViewById(R.id.item_count);
        initListener();

    }

    /**
     * A null listener is ignored, so the current click listener stays in place; initially that is
     * the empty one from initListener. A non-null listener replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            itemContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view);
                }
            });
        }
    }

    private void initListener() {
        // Placeholder listener so the container consumes clicks until one is set
        itemContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Only the icon and name are applied; the item's badge field is not read here, so the badge
     * must be set separately through setBadge.
     */
    public void setItem(HomeNavItem item) {
        if (item != null) {
            itemIcon.setImageResource(item.getIcon());
            itemText.setText(item.getName());
        }
    }

    /**
     * The count must be non-null because it is unboxed for the comparison. Zero or a negative
     * count hides the badge; a count of 3 shows the container with the text 3.
     */
    public void setBadge(Integer integer) {
        if (integer > 0) {
            itemCountContainer.setVisibility(VISIBLE);
            itemCount.setText(String.valueOf(integer));
        } else {
            itemCountContainer.setVisibility(GONE);
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view);
    }

    /**
     * Holds display data for one entry. The icon is a drawable resource id passed to
     * setImageResource, so it must be non-null when setItem uses it.
     */
    public static class HomeNavItem {
        private Integer icon;
        private String name;
        private Integer badge;

        public HomeNavItem(Integer icon, String name) {
            this.icon = icon;
            this.name = name;
        }

        public Integer getIcon() {
            return icon;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getBadge() {
            return badge;
        }

        public void setBadge(Integer badge) {
            this.badge = badge;
        }
    }
}
