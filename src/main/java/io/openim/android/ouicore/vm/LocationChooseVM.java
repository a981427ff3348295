/*
 * Runs an asynchronous AMap point-of-interest keyword search around a chosen coordinate and keeps
 * the results as a selectable address list. bindContext must be called and searchLatlonPoint set
 * before doSearchQuery, which stores its query and registers this object as the search listener.
 * onPoiSearched accepts only the result of the latest query, turns each hit into an address item,
 * and marks the first one selected. selectAddressWithPosition and getMapAddressItem then move and
 * read that single selection.
 */
package io.openim.android.ouicore.vm;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.MapAddressItem;

import java.util.ArrayList;
import java.util.List;

public class LocationChooseVM extends BaseViewModel implements PoiSearch.OnPoiSearchListener {
    private boolean isLoading;
    private PoiSearch poiSearch;
    /**
     * The last query sent; results whose query differs come from an earlier search and are
     * ignored.
     */
    private PoiSearch.Query query;
    public State<List<MapAddressItem>> addressList = new State<>(new ArrayList<MapAddressItem>());
    public LatLonPoint searchLatlonPoint;

    public LocationChooseVM() {
        isLoading = false;
    }

    private Context context;

    public void bindContext(Context context) {
        this.context = context;
    }

    private int currentPage = 0;

    public void doSearchQuery(String searchContent) {
        currentPage = 0;
        query = new PoiSearch.Query(searchContent, "", "");
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(currentPage);

        // Without a centre point no search is made and the list stays as it was.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(context, query);
            } catch (AMapException e) {
                // A constructor failure is rethrown unchecked and reaches the caller of
                // doSearchQuery.
                throw new RuntimeException(e);
            }
            poiSearch.setOnPoiSearchListener(this);
            // Limits hits to a 1000-metre radius around searchLatlonPoint.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A non-success code is dropped silently, with no toast and no change to the list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(query)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        addressList.getValue().clear();
                        List<MapAddressItem> _list = new ArrayList<>();
                        for (PoiItem poi : poiItems) {
                            String name = poi.getTitle();
                            String province = poi.getProvinceName();
                            String city = poi.getCityName();
                            String area = poi.getAdName();
                            double lat = poi.getLatLonPoint().getLatitude();
                            double lon = poi.getLatLonPoint().getLongitude();
                            // The address line joins the province, city and district names with no
                            // separator.
                            String address = province+city+area;
                            _list.add(new MapAddressItem(name, address,lat,lon));
                        }
                        if (_list.size() > 0) {
                            // Preselecting the first hit means getMapAddressItem returns a value
                            // even if the user taps nothing.
                            _list.get(0).setSelected(true);
                        }
                        addressList.setValue(_list);

                    } else {
                        // An empty hit list clears the current items in place and shows a toast.
                        addressList.val().clear();
                        Toast.makeText(BaseApp.inst(), "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(BaseApp.inst(), "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    public void selectAddressWithPosition(int position) {
        List<MapAddressItem> mapAddressItemList = addressList.getValue();
        for(int i = 0;i<mapAddressItemList.size();i++){
            mapAddressItemList.get(i).setSelected(false);
        }
        // An out-of-range position leaves every item unselected, so getMapAddressItem then returns
        // null.
        if(mapAddressItemList.size() > position){
            mapAddressItemList.get(position).setSelected(true);
        }
        addressList.setValue(mapAddressItemList);
    }

    public MapAddressItem getMapAddressItem() {
        for (MapAddressItem item : addressList.getValue()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
