/*
 * Reads the destination from the launching intent, shows its address, and on a button tap picks
 * one of two map packages and asks NavigationVM to start driving navigation there. The map package
 * is chosen when the button is tapped, not when the screen opens, so a map app installed or
 * removed while the screen is open is taken into account.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityNavigationBinding;
import io.mmr.android.ouicore.vm.NavigationVM;

/**
 * Navigation to a place: shows the destination (extras latitude, longitude in WGS84 and address)
 * and hands the driving route to a map app through NavigationVM.
 */
public class NavigationActivity extends BaseActivity<NavigationVM, ActivityNavigationBinding> {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(NavigationVM.class);
        bindViewDataBinding(ActivityNavigationBinding.inflate(getLayoutInflater()));

        // A missing coordinate extra reads as 0. Both values are captured by the click lambda
        // below.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        view.addressText.setText(getIntent().getStringExtra("address"));

        view.btnNavigate.setOnClickListener(v -> {
            // AMap is the default; Baidu Map is used when it is the only one installed.
            NavigationVM.MapApp mapApp = !vm.isAppInstalled(this, AMAP_PACKAGE) && vm.isAppInstalled(this, BAIDU_PACKAGE)
                    ? NavigationVM.MapApp.BAIDU : NavigationVM.MapApp.AMAP;
            vm.startNavigation(this, latitude, longitude, mapApp);
        });
    }
}
