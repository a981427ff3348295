package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.util.Log;

import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MapAddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the address candidates and tracks which one is selected.
 */
public class LocationChooseVM extends BaseViewModel {
    private static final String TAG = "LocationChooseVM";
    
    // 地址列表
    public State<List<MapAddressItem>> addressList = new State<>(new ArrayList<>());
    
    // 引用，用于保存Activity上下文
    private Context context;
    
    // 地图搜索相关
    public double searchLatitude = 0.0;
    public double searchLongitude = 0.0;
    
    // 设置上下文的方法
    public void bindContext(Context context) {
        this.context = context;
    }
    
    // 执行搜索（目前只记录日志）
    public void doSearchQuery(String keyword) {
        Log.d(TAG, "Performing search with keyword: " + keyword);
    }
    
    // 选择地址项
    public void selectAddressWithPosition(int position) {
        List<MapAddressItem> items = addressList.getValue();
        
        // 清除所有选中状态
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        
        // 设置选中状态
        if (items.size() > position) {
            items.get(position).setSelected(true);
        }
        
        // 更新列表
        addressList.setValue(items);
    }
    
    // 获取选中的地址项
    public MapAddressItem getMapAddressItem() {
        List<MapAddressItem> items = addressList.getValue();
        // Returns the first selected item, or null when none is selected.
        for (MapAddressItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
