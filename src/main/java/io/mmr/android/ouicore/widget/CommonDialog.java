/*
 * Centered dialog built on a view-binding layout, sized to wrap its content over a transparent
 * window background. Callers either fill the binding's views through getMainView or use
 * setCustomCentral to swap the tips view for their own view. They then show it with atShow, which
 * returns the dialog so calls can be chained.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.base.BaseDialog;
import io.mmr.android.ouicore.databinding.LayoutCommonDialogBinding;

public class CommonDialog extends BaseDialog {

    private LayoutCommonDialogBinding mainView;

    public CommonDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mainView = LayoutCommonDialogBinding.inflate(getLayoutInflater());
        setContentView(mainView.getRoot());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height =WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    public LayoutCommonDialogBinding getMainView() {
        return mainView;
    }

    /**
     * Each call adds another child to the content container; views added earlier are not removed.
     */
    public void setCustomCentral(View view) {
        mainView.tips.setVisibility(View.GONE);
        mainView.content.setVisibility(View.VISIBLE);
        mainView.content.addView(view);
    }

    public CommonDialog atShow() {
        show();
        return this;
    }

}
