/*
 * Lets the user build a set of text labels, typed in or tapped from predefined categories, and
 * saves them as identity labels when opened with from set to "setme". selectedLabels is the shared
 * state. Every add, remove or load from the view model rewrites it and then calls
 * updateSelectedLabels and updateAvailableLabels, which redraw the selected chips and the selected
 * marks in each category list from it. initData must run before initView, because it fills
 * labelSections, which initView turns into one title and flow list per category. For any other
 * source, saving just closes the screen.
 */
package io.mmr.android.ouicore.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.mmr.android.ouicore.adapter.LabelAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.databinding.ActivitySetLabelBinding;
import io.mmr.android.ouicore.entity.LabelInfo;
import io.mmr.android.ouicore.utils.PointUtils;
import io.mmr.android.ouicore.vm.SetLabelVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetLabelActivity extends BaseActivity<SetLabelVM, ActivitySetLabelBinding> {
    /**
     * Keeps insertion order, which becomes the order of the saved comma-joined string;
     * addLabelToSelected keeps duplicates out.
     */
    private List<String> selectedLabels = new ArrayList<>(); // 已选择的标签
    /**
     * Filled from SetLabelCatalog in initPredefinedLabels; each section owns its own adapter.
     */
    private final List<LabelSection> labelSections = new ArrayList<>(); // 按分类组织的标签
    /**
     * Source extra from the launching intent; it picks the title and decides whether saving calls
     * the view model.
     */
    private String from;

    private LabelAdapter selectedLabelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before super.onCreate and the binding after setupStatusBar;
        // initData then needs both vm and view.
        bindVM(SetLabelVM.class);
        super.onCreate(savedInstanceState);
        setupStatusBar();
        bindViewDataBinding(ActivitySetLabelBinding.inflate(getLayoutInflater()));
        // Registers this screen's view model with the application instance.
        BaseApp.inst().putVM(vm);
        
        initData();
        initView();
    }
    
    private void setupStatusBar() {
        Window window = getWindow();
        // 清除状态栏半透明标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加系统栏绘制背景标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色为白色
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        
        // 设置状态栏图标为深色（API23+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from"); // 来源
        }
        
        // 根据来源设置标题
        if ("setme".equals(from)) {
            view.titleText.setText("设置我的身份标签");
        } else if ("estab".equals(from)) {
            view.titleText.setText("设置主营品种");
        } else {
            view.titleText.setText("设置备注和标签");
        }
        
        // Builds the sections here; initView later adds their views and registers the observers
        // that receive what loadUserLabels produces.
        initPredefinedLabels();
        vm.loadUserLabels();
    }

    private void initPredefinedLabels() {
        // Clearing first keeps a repeat call from doubling the sections.
        labelSections.clear();
        for (SetLabelCatalog.Category category : SetLabelCatalog.getCategories()) {
            labelSections.add(new LabelSection(category.getTitle(), category.getLabels()));
        }
    }

    private void initView() {
        // 设置点击监听
        view.backBtn.setOnClickListener(v -> finish());
        view.saveBtn.setOnClickListener(v -> saveLabels());
        view.addBtn.setOnClickListener(v -> addLabel());

        view.labelInput.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the keyboard Done action or a hardware Enter key event; returning
            // true consumes it so the default editor action does not also run.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                addLabel();
                return true;
            }
            return false;
        });

        // true marks this as the selected list; tapping a chip here removes that label.
        selectedLabelAdapter = new LabelAdapter(true);
        selectedLabelAdapter.setOnLabelClickListener(info -> removeLabelFromSelected(info));
        FlowLayoutManager selectedLayoutManager = new FlowLayoutManager();
        // Allows at most four chips per row, left aligned, with auto-measure on so the list can
        // size itself to its content.
        selectedLayoutManager.maxItemsPerLine(4);
        selectedLayoutManager.setAutoMeasureEnabled(true);
        selectedLayoutManager.setAlignment(Alignment.LEFT);
        view.selectedLabelsRecyclerView.setLayoutManager(selectedLayoutManager);
        view.selectedLabelsRecyclerView.setAdapter(selectedLabelAdapter);
        // Clears any previous category views before adding one title and list per section.
        view.labelCategoriesContainer.removeAllViews();
        for (LabelSection section : labelSections) {
            addLabelSection(section);
        }

        // 观察用户标签
        vm.userLabels.observe(this, labels -> {
            // The loaded value is a comma-separated string, e.g. "a,b" becomes ["a", "b"] and
            // replaces the current selection; a null or empty string leaves the selection
            // untouched.
            if (labels != null && !labels.isEmpty()) {
                selectedLabels.clear();
                selectedLabels.addAll(Arrays.asList(labels.split(",")));
                updateSelectedLabels();
                updateAvailableLabels();
            }
        });

        vm.suggestLabels.observe(this, suggestLabels -> {
            if (suggestLabels != null) {
                // The suggestion value itself is not read; its arrival only triggers a redraw of
                // the category lists.
                updateAvailableLabels();
            }
        });

        // First draw of the category lists, with nothing marked until user labels load.
        updateAvailableLabels();
    }

    private void addLabel() {
        String labelText = view.labelInput.getText().toString().trim();
        // Input is trimmed, so blank or spaces-only text shows a prompt and adds nothing.
        if (TextUtils.isEmpty(labelText)) {
            Toast.makeText(this, "请输入标签", Toast.LENGTH_SHORT).show();
            return;
        }

        addLabelToSelected(labelText);
        // After any non-empty entry the input is cleared and the keyboard hidden, even when
        // addLabelToSelected rejected it as a duplicate.
        view.labelInput.setText("");
        hideKeyboard();
    }

    private void addLabelToSelected(String label) {
        // Exact, case-sensitive match against the selection; a duplicate shows a toast and changes
        // nothing. Typed labels and taps on predefined labels both come through here.
        if (selectedLabels.contains(label)) {
            Toast.makeText(this, "已有该标签", Toast.LENGTH_SHORT).show();
            return;
        }

        selectedLabels.add(label);
        updateSelectedLabels();
        updateAvailableLabels();
    }

    private void removeLabelFromSelected(LabelInfo labelInfo) {
        // Removes the first matching name; since the list holds no duplicates, this drops the
        // label entirely.
        selectedLabels.remove(labelInfo.getName());
        updateSelectedLabels();
        updateAvailableLabels();
    }

    private void updateSelectedLabels() {
        // Rebuilt from scratch each time, with every chip flagged selected.
        List<LabelInfo> labelInfos = new ArrayList<>();
        for (String label : selectedLabels) {
            labelInfos.add(new LabelInfo(label, true));
        }
        selectedLabelAdapter.setData(labelInfos);
    }

    /**
     * Each section re-marks its labels against the current selection.
     */
    private void updateAvailableLabels() {
        for (LabelSection section : labelSections) {
            section.refresh(selectedLabels);
        }
    }

    private void addLabelSection(LabelSection section) {
        // 添加分类标题
        TextView categoryTitle = new TextView(this);
        categoryTitle.setText(section.title);
        categoryTitle.setTextColor(getResources().getColor(android.R.color.black));
        // setTextSize(float) uses sp units, while setPadding below takes raw pixels.
        categoryTitle.setTextSize(16);
        categoryTitle.setTypeface(Typeface.DEFAULT_BOLD);
        categoryTitle.setPadding(0, 12, 0, 8);

        // 创建该分类的RecyclerView
        RecyclerView categoryRecyclerView = new RecyclerView(this);
        FlowLayoutManager categoryLayoutManager = new FlowLayoutManager();
        categoryLayoutManager.maxItemsPerLine(4);
        categoryLayoutManager.setAutoMeasureEnabled(true);
        categoryLayoutManager.setAlignment(Alignment.LEFT);

        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        // Uses the section's own adapter, so later refresh calls update this list.
        categoryRecyclerView.setAdapter(section.adapter);

        // 设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        categoryRecyclerView.setLayoutParams(layoutParams);

        // 添加到主容器
        view.labelCategoriesContainer.addView(categoryTitle);
        // The title goes in before its list, and sections are added in catalog order.
        view.labelCategoriesContainer.addView(categoryRecyclerView);
    }

    private void saveLabels() {
        // Only the "setme" source saves; from any other source the selections are dropped when the
        // screen closes.
        if ("setme".equals(from)) {
            // 设置身份标签
            if (selectedLabels.isEmpty()) {
                Toast.makeText(this, "您还没有添加标签", Toast.LENGTH_SHORT).show();
                return;
            }

            // Joins with commas, the same separator the userLabels observer splits on when labels
            // load back.
            String labelsString = TextUtils.join(",", selectedLabels);
            vm.saveUserLabels(labelsString, success -> {
                if (success) {
                    Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                    // On success, records a point for the logged-in user, whose id string is
                    // parsed with Integer.valueOf, then closes; on failure the screen stays open.
                    PointUtils.getInstance().addPoint(new PointUtils.PointItem(Integer.valueOf(BaseApp.inst().loginMmrCertificate.id), 0, "设置标签"), PointUtils.PointConfigKey.SET_USER_LABEL.getKey());
                    finish();
                } else {
                    Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 其他来源直接关闭
            finish();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, since the window token comes from the focused view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * A non-static inner class, so taps on a predefined label can call addLabelToSelected on the
     * activity.
     */
    private final class LabelSection {
        private final String title;
        private final List<String> labels;
        private final LabelAdapter adapter;

        private LabelSection(String title, List<String> labels) {
            this.title = title;
            this.labels = labels;
            // false marks this as a pick list rather than the selected list.
            this.adapter = new LabelAdapter(false);
            this.adapter.setOnLabelClickListener(info -> addLabelToSelected(info.getName()));
        }

        /**
         * Builds one entry per predefined label, flagged selected when it appears in the given
         * selection, then replaces the adapter data.
         */
        private void refresh(List<String> selected) {
            List<LabelInfo> availableInfos = new ArrayList<>();
            for (String label : labels) {
                availableInfos.add(new LabelInfo(label, selected.contains(label)));
            }
            adapter.setData(availableInfos);
        }
    }
}
