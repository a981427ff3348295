/*
 * Screen for submitting an application whose type comes from the "apply_id" intent extra. The ID
 * picks a fixed title and is handed to ApplyVM, which loads the page content. The view model's
 * title, HTML content and result LiveData then update the screen. The apply button asks for
 * confirmation before submitting.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityApplyBinding;
import io.mmr.android.ouicore.vm.ApplyVM;

public class ApplyActivity extends BaseActivity<ApplyVM, ActivityApplyBinding> {

    private int applyId; // 申请类型ID（29=服务站，32=地区会长，37=苗圃联盟）
    private String applyTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindVM(ApplyVM.class);
        bindViewDataBinding(ActivityApplyBinding.inflate(getLayoutInflater()));

        // 从Intent获取申请类型ID
        applyId = getIntent().getIntExtra("apply_id", 0);

        // Both methods branch on applyId, so it must be read before they run.
        initView();
        initListener();
    }

    private void initView() {
        // 根据applyId设置标题
        if (applyId == 29) {
            applyTitle = "申请服务站";
            view.headerView.setTitle("申请服务站");
        } else if (applyId == 32) {
            applyTitle = "申请地区会长";
            view.headerView.setTitle("申请地区会长");
        } else if (applyId == 37) {
            applyTitle = "申请苗圃联盟";
            view.headerView.setTitle("申请苗圃联盟");
        } else {
            applyTitle = "申请";
            view.headerView.setTitle("申请");
        }

        // The ID must be set before loading, because the view model loads content for that ID.
        vm.applyId = applyId;
        vm.loadApplyContent();

        // A loaded title replaces the fixed one only when it is non-empty.
        vm.title.observe(this, value -> {
            if (value != null && !value.isEmpty()) {
                view.headerView.setTitle(value);
            }
        });

        vm.content.observe(this, value -> {
            if (value != null && !value.isEmpty()) {
                // Content is rendered as HTML markup, not shown as plain text.
                view.tvContent.setText(Html.fromHtml(value));
            }
        });

        // A null result is ignored. Success shows a toast and closes the screen; failure shows a
        // toast and keeps the screen open so the user can submit again.
        vm.applyResult.observe(this, result -> {
            if (result != null) {
                if (result) {
                    Toast.makeText(this, "申请成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "申请失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initListener() {
        // The confirmation text follows the same IDs as the title. submitApplication runs only
        // from the positive button.
        view.btnApply.setOnClickListener(v -> {
            String msg;
            if (applyId == 29) {
                msg = "确认申请成为服务站";
            } else if (applyId == 32) {
                msg = "确认申请成为苗木人会长";
            } else if (applyId == 37) {
                msg = "确认申请加入苗圃联盟";
            } else {
                msg = "确认申请";
            }
            
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确认", (dialog, which) -> {
                        vm.submitApplication();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
    }
}
