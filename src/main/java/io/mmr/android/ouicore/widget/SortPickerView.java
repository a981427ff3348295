/*
 * A non-cyclic wheel picker offering three fixed sort options. The constructor seeds dataSource,
 * then init inflates the layout, copies each item's name into sortList and hands that list to the
 * wheel's adapter. The wheel's selection listener records the chosen index, and getSelectedSort
 * maps that index back to the matching SortPickerItem, which works because sortList and dataSource
 * keep the same order.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import io.mmr.android.ouicore.R;

import java.util.ArrayList;
import java.util.List;

public class SortPickerView extends LinearLayout{

    private WheelView wheelView;
    // 排序名称列表（滚轮选择器使用）
    private List<String> sortList = new ArrayList<>();
    // 当前选中的排序索引
    private Integer selectedSortIndex = 0;
    /**
     * Holds the sort options; entry i here matches name i in sortList, which getSelectedSort
     * relies on.
     */
    private List<SortPickerItem> dataSource = new ArrayList<>();

    public class SortPickerItem {

        public Integer sortId;

        public String sortName;

        public SortPickerItem(Integer sortId, String sortName) {
            this.sortId = sortId;
            this.sortName = sortName;
        }

        public Integer getSortId() {
            return sortId;
        }

        public void setSortId(Integer sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }

    public SortPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items must be added before init runs, because loadData copies the names only once and
        // later additions would never reach the wheel.
        dataSource.add(new SortPickerItem(1, "价格升序"));
        dataSource.add(new SortPickerItem(2, "价格降序"));
        dataSource.add(new SortPickerItem(3, "最新发布"));
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sort_picker_view, this);
        wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        loadData(); // 加载排序数据
        setupWheels(); // 设置滚轮
    }

    /**
     * 加载排序数据
     */
    private void loadData() {
        for (SortPickerItem sort : dataSource) {
            sortList.add(sort.sortName);
        }
    }

    /**
     * 设置滚轮选择监听
     */
    private void setupWheels() {
        // 设置排序数据到滚轮
        wheelView.setAdapter(new ArrayWheelAdapter<>(sortList));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changes only when the listener fires; until then the index stays 0, so
                // getSelectedSort returns the first item, sort id 1.
                selectedSortIndex = index;
            }
        });
    }

    public SortPickerItem getSelectedSort() {
        // The index comes from a wheel built on sortList, which has one entry per dataSource item,
        // so it is within bounds.
        return dataSource.get(selectedSortIndex);
    }
}
