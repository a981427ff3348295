/*
 * Shows a list of image strings full screen in a swipeable pager with a position counter, opening
 * at a given index. The constructor only stores the list and the start index. onCreate makes the
 * window full screen, then initView builds the pager adapter, jumps to the start page and keeps
 * the counter in step with page changes.
 */
package io.mmr.android.ouicore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ImagePagerAdapter;

import java.util.List;

public class ImagePreviewDialog extends Dialog {
    private List<String> images;
    private int currentPosition;
    private ViewPager2 viewPager;
    private TextView indexText;
    private ImagePagerAdapter adapter;

    public ImagePreviewDialog(@NonNull Context context, List<String> images, int currentPosition) {
        super(context, R.style.FullScreenDialog);
        this.images = images;
        this.currentPosition = currentPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_preview);

        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        initView();
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        indexText = findViewById(R.id.index_text);

        adapter = new ImagePagerAdapter();
        adapter.setImages(images);
        viewPager.setAdapter(adapter);
        // The jump is made without animation. The counter is set directly because the page
        // callback is registered only afterwards and would not see this first selection.
        viewPager.setCurrentItem(currentPosition, false);
        updateIndexText(currentPosition);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndexText(position);
            }
        });

        findViewById(R.id.container).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.back_btn).setOnClickListener(view -> {
            dismiss();
        });
    }

    private void updateIndexText(int position) {
        // Shows a one-based position: page 0 of 5 images reads 1/5.
        indexText.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void show() {
        Context context = getContext();
        // Walks down the wrapper chain to find an Activity to own the dialog, stopping at the
        // first Activity or when the context is no longer a wrapper.
        while (getOwnerActivity() == null && context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                setOwnerActivity((Activity) context);
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        try {
            // Showing is skipped when no owning Activity was found or it is finishing. Any
            // exception from showing is printed rather than thrown.
            if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
