/*
 * Runs AMap place searches by keyword within a circle around searchLatitude and searchLongitude,
 * and keeps the results in addressList as a list with one selected entry. bindContext must come
 * first, because doSearchQuery builds the PoiSearch from the stored context. Results arrive later
 * in onPoiSearched, which is registered as the listener. selectAddressWithPosition moves the
 * selection flag, and getMapAddressItem reads it back.
 */
package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MapAddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches AMap's places around the search point and tracks which one is selected.
 */
public class LocationChooseVM extends BaseViewModel implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "LocationChooseVM";
    
    // 地址列表
    public State<List<MapAddressItem>> addressList = new State<>(new ArrayList<>());
    
    // 引用，用于保存Activity上下文
    private Context context;
    
    // 地图搜索相关
    public double searchLatitude = 0.0;
    /**
     * Both default to 0.0; set them before doSearchQuery, or the search circle is centred on 0,0.
     */
    public double searchLongitude = 0.0;
    
    // 设置上下文的方法
    public void bindContext(Context context) {
        this.context = context;
    }
    
    /**
     * Holds the latest query; onPoiSearched compares each result's query with it to drop answers
     * to earlier searches.
     */
    private PoiSearch.Query query;

    // 执行搜索：搜索点周围1000米内的地点，按距离排序，每页20条
    public void doSearchQuery(String keyword) {
        Log.d(TAG, "Performing search with keyword: " + keyword);
        // Type and city are left empty; the circular bound set below is what limits the area.
        query = new PoiSearch.Query(keyword, "", "");
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(searchLatitude, searchLongitude), 1000, true));
        poiSearch.searchPOIAsyn();
    }

    // Only the answer to the latest query fills the list, and its first place is selected.
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failure code, a null result or an outdated query all return early and leave the
        // current list as it was.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null || !query.equals(poiResult.getQuery())) {
            return;
        }
        List<PoiItem> pois = poiResult.getPois();
        if (pois == null || pois.isEmpty()) {
            Toast.makeText(BaseApp.inst(), "无搜索结果", Toast.LENGTH_SHORT).show();
            return;
        }
        List<MapAddressItem> items = new ArrayList<>();
        for (PoiItem poi : pois) {
            // The address line joins the province, city and district names with no separator.
            items.add(new MapAddressItem(poi.getTitle(), poi.getProvinceName() + poi.getCityName() + poi.getAdName(),
                    poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()));
        }
        // Selecting the first result means getMapAddressItem returns an item right after a search.
        items.get(0).setSelected(true);
        addressList.setValue(items);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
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
        for (MapAddressItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        // Returned when no item is selected, which includes an empty list.
        return null;
    }
}
