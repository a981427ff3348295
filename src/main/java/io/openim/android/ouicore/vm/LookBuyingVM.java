/*
 * Reads the device's last known GPS position and loads a list of postings for a given user and
 * type near that position. getCurrentLocation should run before loadBuyList, because the request
 * sends whatever latitude and longitude are stored, and these stay at 0.0 until a fix is read. The
 * result list is posted to buyList, and a failure is shown as a toast.
 */
package io.openim.android.ouicore.vm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.L;
import io.openim.android.ouicore.utils.SharedPreferencesUtil;

import java.util.List;

public class LookBuyingVM extends BaseViewModel {
    /**
     * Defaults to 0.0 and is overwritten only by a successful last-known GPS read.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String userId;
    public MutableLiveData<List<MiaoMuItem>> buyList = new MutableLiveData<>();

    public void getCurrentLocation() {
        Context context = getContext();

        // 检查隐私协议是否已同意
        if (!SharedPreferencesUtil.isPrivacyAgreed(context)) {
            // Without privacy consent the method returns before touching the location service,
            // leaving the coordinates unchanged.
            L.e("Privacy policy not agreed");
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        
        // 检查位置权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.e("Location permission not granted");
            return;
        }
        
        // 尝试获取GPS位置
        try {
            // Returns a cached fix without waiting for a new one, and null when the GPS provider
            // has none, in which case the stored coordinates are kept.
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                latitude = gpsLocation.getLatitude();
                longitude = gpsLocation.getLongitude();
                L.d("Location: " + latitude + ", " + longitude);
            }
        } catch (Exception e) {
            L.e("Error getting location: " + e.getMessage());
        }
    }

    /**
     * userId must be set by the caller first; it is sent as m_id.
     */
    public void loadBuyList(int type) {
        Parameter params = new Parameter()
                .add("m_id", userId)
                .add("type", type)
                .add("lat", latitude)
                .add("lon", longitude);

        N.API(MmrService.class).userLookSupply(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray array = (JSONArray) o;

                        List<MiaoMuItem> list = Common.jsonArrayToList(array, MiaoMuItem.class);
                        // postValue queues the update for the main thread, so observers may see it
                        // shortly after this callback returns.
                        buyList.postValue(list);
                    }


                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
}
