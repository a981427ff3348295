/*
 * Displays one icon-and-label item from a fixed layout, following the same pattern as
 * HomeNavItemView but without a badge. setItem copies the icon and name from this class's own
 * nested HomeNavItem. Clicks on the item container go to the listener passed to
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

public class ItemVideoViewPager extends RelativeLayout {

    private ImageView itemIcon;
    private TextView itemText;
    private LinearLayout itemContainer;
    public ItemVideoViewPager(Context context) {
        super(context);
        initView();
    }

    public ItemVideoViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }

    public ItemVideoViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customize);
        typedArray.recycle();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_video_view_pager, this);
        itemIcon = findViewById(R.id.item_icon);
        itemText = findViewById(R.id.item_text);
        itemContainer = findViewById(R.id.item_container);
        initListener();
    }

    /**
     * A null listener is ignored, leaving the current one in place (initially the empty
     * placeholder); a non-null listener replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        if(listener!= null){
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
     * Does nothing for a null item. Otherwise the icon must be a non-null drawable resource id,
     * since it is unboxed for setImageResource.
     */
    public void setItem(HomeNavItem item){
        if(item!= null){
            itemIcon.setImageResource(item.getIcon());
            itemText.setText(item.getName());
        }
    }


    public interface OnItemClickListener{
        public void onItemClick(View view);
    }
    /**
     * This nested HomeNavItem is a separate type from HomeNavItemView.HomeNavItem and holds only
     * an icon resource id and a name, so an instance of one cannot be passed where the other is
     * expected.
     */
    public static class HomeNavItem{
        private Integer icon;
        private String name;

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
    }
}
