/*
 * Lets the user pick a place on a map and hands it back to the calling screen as JSON. onCreate
 * binds the view model, sets the location privacy flags and prepares the map; setUpMap registers
 * this activity as the map's location source, and activate then starts a single high-accuracy fix.
 * onLocationChanged moves the camera and stores the point in vm.searchLatlonPoint, and the first
 * fix starts a nearby query. The view model publishes addressList, which MappAdapter shows, and a
 * tapped row is passed back through vm.selectAddressWithPosition. Typing in keyWord also runs a
 * query, and the confirm button returns vm.getMapAddressItem().
 */
package io.openim.android.ouicore.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityLocationChooseBinding;
import io.openim.android.ouicore.entity.MapAddressItem;
import io.openim.android.ouicore.vm.LocationChooseVM;

import java.util.ArrayList;
import java.util.List;

public class LocationChooseActivity extends BaseActivity<LocationChooseVM, ActivityLocationChooseBinding>
        implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the location
     * permission prompt.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Holds a PoiItem built either from a reverse-geocode result in onRegeocodeSearched or from a
     * picked tip in searchPoi, each time with vm.searchLatlonPoint as its point.
     */
    private PoiItem firstItem;
    private MappAdapter adapter;

    /**
     * Called from onCreate after init() has already fetched the map, and receives the same
     * savedInstanceState so the map view can restore its state.
     */
    private void initView(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        view.map.onCreate(savedInstanceState);

        view.keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 获取输入框内容
                String newText = charSequence.toString().trim();
                // Text that is empty or only spaces starts no query, so clearing the box,
                // including the setText("") in onLocationChanged, does not search.
                if (newText.length() > 0) {
                    vm.doSearchQuery(newText);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 设置输入框的item监听
        view.keyWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // autoTips is filled only by inputtipsListener, so this check keeps a click from
                // failing when no tips have arrived yet or the list is shorter than the clicked
                // index.
                if (autoTips != null && autoTips.size() > i) {
                    Tip tip = autoTips.get(i);
                    searchPoi(tip);
                }
            }
        });
        view.addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MappAdapter(onMapItemClickListener);
        view.addressList.setAdapter(adapter);

        // A null or empty list is ignored, so the rows already shown stay on screen rather than
        // being cleared.
        vm.addressList.observe(this, it->{
            if (it==null || it.size()==0){
                return;
            }
            adapter.setItemList(it);
            adapter.notifyDataSetChanged();
        });
        view.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapAddressItem addressItem = vm.getMapAddressItem();
                // Marker string sent back under "resultKey" when the view model has no selected
                // address; otherwise the Gson JSON of the MapAddressItem replaces it.
                String json ="NOT_SELECTED";
                Intent intent = new Intent();
                if (addressItem != null){
                    json = new Gson().toJson(addressItem);
                }
                intent.putExtra("resultKey",json);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Receives the adapter position from MappAdapter's row click and leaves the selection logic to
     * the view model.
     */
    private final OnItemClickListener onMapItemClickListener = (v, index) -> vm.selectAddressWithPosition(index);


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(LocationChooseVM.class);

        bindViewDataBinding(ActivityLocationChooseBinding.inflate(getLayoutInflater()));
        vm.bindContext(this);
        // Created before any tip can be picked, because searchPoi clears this list.
        resultData = new ArrayList<>();
        setLightStatus();
        // Placed before init(), so the privacy flags are already set when the map may call
        // activate and construct the AMapLocationClient.
        setPrivacyCompliance();
        init();

        initView(savedInstanceState);
        // 检查并请求定位权限
        checkAndRequestLocationPermissions();

        //软键盘监听
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        final Rect rect = new Rect();
                        view.getRoot().getWindowVisibleDisplayFrame(rect);
                        final int screenHeight = view.getRoot().getHeight();
                        // The keyboard height is the part of the root view that lies below the
                        // visible window frame; for example, a root height of 2000 and a frame
                        // bottom of 1200 give 800, which is above 15% (300), so the keyboard
                        // counts as shown.
                        final int keypadHeight = screenHeight - rect.bottom;
                        //确定键盘高度大于根视图高度的15%
                        boolean isVisible = keypadHeight > screenHeight * 0.15;

                        // The map's height is a percentage of its constraint parent: 30% while the
                        // keyboard is shown, so the list stays visible, and 60% otherwise.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.map.getLayoutParams();
                        if (isVisible){
                            //键盘显示的时候改变地图高度
                            layoutParams.matchConstraintPercentHeight = 0.3f;
                        }else {
                            layoutParams.matchConstraintPercentHeight = 0.6f;
                        }
                        view.map.setLayoutParams(layoutParams);
                    }
                };
        // Runs on every layout pass of the root view and is never removed, so the map height
        // follows the keyboard for the whole life of the activity.
        view.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check means the map is fetched and configured only once, however often init()
        // runs.
        if (aMap == null) {
            aMap = view.map.getMap();
            setUpMap();

        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置缩放按钮是否可用
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置定位的类型为定位模式
        aMap.setMyLocationEnabled(true);
        // Locate mode places the location marker at each fix that is passed to mListener.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // These later calls override the earlier setZoomControlsEnabled(false), so zoom controls
        // end up shown.
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(true); // 显示缩放按钮
        settings.setZoomPosition(1); // 缩放按钮位置
    }

    /**
     * Called by the map once it is the location source with my-location enabled. It keeps the
     * listener that draws the blue dot and builds the client only on the first call, so later
     * activations do not start another fix. A failing constructor is rethrown unchecked and ends
     * the activity.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //单次定位，高精度定位模式
            mLocationOption.setOnceLocation(true);
            // With setOnceLocation(true) the client delivers one result to onLocationChanged and
            // then stops; a new fix needs another startLocation call.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has its own lifecycle, so each activity callback is passed on to it.
        view.map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.map.onPause();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        view.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.map.onDestroy();
        // The client is null when activate never ran, for example if the map never asked for
        // location.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Makes sure that only the first successful fix loads the nearby list; later fixes move the
     * camera without querying again.
     */
    private boolean firstLoaded = true;

    @Override
    public void deactivate() {


    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Nothing happens until activate has supplied mListener; an error code of 0 means the fix
        // succeeded.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng lpTethys = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // This point becomes the search centre the view model uses for the nearby query.
                vm.searchLatlonPoint = new LatLonPoint(lpTethys.latitude,lpTethys.longitude);//转换一下

                view.keyWord.setText("");

                //地图移动
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Zoom level 15 centres the camera on the fix.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));

                if (firstLoaded) {
                    //拿列表数据
                    firstLoaded = false;
                    vm.doSearchQuery("");
                }

            } else {
                // A failed fix only writes the error code and the SDK's message to the log; the
                // user sees nothing.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private Marker locationMarker;

    /**
     * 在地图上添加一个点标记
     */

    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions());
        locationMarker.setZIndex(15);
    }


    private List<PoiItem> resultData;

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the search SDK's success code; any other code is shown to the user in a toast.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The address text joins province, city, district and township with no separators
                // between them.
                String addressName = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity() +
                        regeocodeResult.getRegeocodeAddress().getDistrict() + regeocodeResult.getRegeocodeAddress().getTownship();

                // Records the reverse-geocoded place at the current search point, then refreshes
                // the list with an empty keyword.
                firstItem = new PoiItem("regeo", vm.searchLatlonPoint, addressName, addressName);
                vm.doSearchQuery("");
            }

        } else {
            Toast.makeText(LocationChooseActivity.this, "error code is " + i, Toast.LENGTH_SHORT).show();
        }
    }

    private void setPrivacyCompliance() {
        //设置隐私政策是否包含高德隐私政策、是否已弹窗展示给用户
        AMapLocationClient.updatePrivacyShow(this, true, true);
        //设置用户是否同意隐私政策
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    private void checkAndRequestLocationPermissions() {

        // Only fine location is checked. If it is missing, both fine and coarse are requested; if
        // it is granted, only a toast is shown.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // 权限未授予，请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    }, REQUEST_LOCATION_PERMISSION);
        } else {
            // 权限已授予
            startLocationService();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the prompt is cancelled; index 0 is fine location, the first
        // permission in the request array.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // 检查权限请求结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予
                startLocationService();
                // The client exists only if activate already ran. Because it is a one-shot client,
                // its earlier fix may have failed without permission, so starting it again gets a
                // fresh fix now that permission is granted.
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            } else {
                // 权限被拒绝，显示提示信息并引导用户打开设置中的定位权限
                showPermissionDeniedMessage();
            }
        }
    }

    private String inputSearchKey;
    // 自动补全
    private List<Tip> autoTips;
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // A successful answer saves the tips so that the keyWord item click can look up a tip
            // by its position.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                autoTips = tipList;
                List<String> listString = new ArrayList<>();
                for (int i = 0; i < tipList.size(); i++) {
                    listString.add(tipList.get(i).getName());
                }
            } else {
                Toast.makeText(LocationChooseActivity.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Makes the tip's point the new search centre, records it as firstItem, zooms to it at level
     * 16 and reloads nearby addresses with an empty keyword.
     */
    private void searchPoi(Tip tip) {
        inputSearchKey = tip.getName();
        vm.searchLatlonPoint = tip.getPoint();
        firstItem = new PoiItem("tip", vm.searchLatlonPoint, inputSearchKey, tip.getAddress());
        firstItem.setCityName(tip.getDistrict());
        firstItem.setAdName("");
        resultData.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(vm.searchLatlonPoint.getLatitude(),
                        vm.searchLatlonPoint.getLongitude()), 16.0f));

        vm.doSearchQuery("");
    }

    /**
     * This only shows a toast. Location fixes are started from activate and after a permission grant.
     */
    private void startLocationService() {
        Toast.makeText(this, "定位权限已授予，开始定位", Toast.LENGTH_SHORT).show();
    }

    private void showPermissionDeniedMessage() {
        // 显示提示信息并引导用户打开设置中的定位权限
        Toast.makeText(this, "定位权限被拒绝，请在设置中授予定位权限", Toast.LENGTH_LONG).show();
        // Opens this app's system details page, where the user can grant the denied location
        // permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Shows the view model's address rows. setItemList replaces the whole list, so the caller must
     * call notifyDataSetChanged afterwards, as the addressList observer does.
     */
    static class  MappAdapter extends RecyclerView.Adapter<ViewHol.MapAddressHolder> {

        private List<MapAddressItem> itemList;
        private OnItemClickListener itemClickListener;

        public MappAdapter(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setItemList(List<MapAddressItem> itemList) {
            this.itemList = itemList;
        }

        @Override
        public ViewHol.MapAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHol.MapAddressHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHol.MapAddressHolder holder, int position) {
            MapAddressItem item = itemList.get(position);
            holder.viewBinding.addressName.setText(item.getAddressName());
            holder.viewBinding.addressDetail.setText(item.getAddressDetail());

            // The check mark follows each item's selected flag, so a new selection shows only
            // after the list is set and rebound.
            holder.viewBinding.checkMark.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            holder.viewBinding.getRoot().setOnClickListener((v)->{
                if (itemClickListener!=null){
                    // The position is captured when the row is bound and is passed to the listener
                    // that onCreate supplied.
                    itemClickListener.onItemClick(v, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first non-empty list arrives, so binding never reads a
            // null list.
            return itemList == null ? 0 : itemList.size();
        }
    }

}
