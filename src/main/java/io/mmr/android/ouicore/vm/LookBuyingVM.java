/*
 * Shows a user's purchase posts. getCurrentLocation can read the device's last GPS fix into
 * latitude and longitude, and loadBuyList then sends userId, type and those coordinates to
 * userLookSupply and posts the items to buyList. When userId is the logged-in user, each item is
 * marked as the owner's and a separate request fetches its offer messages, posting buyList again
 * as each one arrives. Callers set userId first, and 0.0 is sent for any coordinate that has not
 * been read.
 */
package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.L;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LookBuyingVM extends BaseViewModel {

    public String userId;
    /**
     * Stays 0.0 until getCurrentLocation finds a cached GPS fix.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public MutableLiveData<List<MiaoMuItem>> buyList = new MutableLiveData<>();

    public void getCurrentLocation() {
        Context context = getContext();
        // Nothing about location is read until the privacy policy has been agreed.
        if (!SharedPreferencesUtil.isPrivacyAgreed(context)) {
            L.e("Privacy policy not agreed");
            return;
        }
        
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        
        // Only fine location permission is checked; without it the method returns and the
        // coordinates keep their earlier values.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            L.e("Location permission not granted");
            return;
        }
        
        try {
            // Uses the cached last fix from the GPS provider without asking for a new one; a null
            // fix leaves the coordinates unchanged.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                L.d("Location: " + latitude + ", " + longitude);
            }
        } catch (Exception e) {
            L.e("Error getting location: " + e.getMessage());
        }
    }

    public void loadBuyList(int type) {
        Parameter parameter = new Parameter()
                .add("m_id", userId)
                .add("type", type)
                .add("lat", latitude)
                .add("lon", longitude);

        N.API(MmrService.class).userLookSupply(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object jo) {
                        List<MiaoMuItem> items = Common.jsonArrayToList((JSONArray) jo, MiaoMuItem.class);
                        // Ownership is worked out once per response and applied to every item in
                        // it.
                        boolean isOwner = isOwnBuyList();
                        for (MiaoMuItem item : items) {
                            item.setSelf(isOwner);
                            if (isOwner) {
                                // Each owned item gets its own request; these finish independently
                                // and in any order.
                                loadOfferMessagesForItem(item);
                            }
                        }
                        buyList.postValue(items);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    private void loadOfferMessagesForItem(MiaoMuItem item) {
        Parameter parameter = new Parameter();
        parameter.add("id", String.valueOf(item.getId()));
        
        N.API(MmrService.class).userOfferMessage(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object jo) {
                        List<OfferMessage> messages = Common.jsonArrayToList((JSONArray) jo, OfferMessage.class);
                        // The item is the same object held in buyList's list, so it is updated in
                        // place.
                        item.setOfferMessages(messages);
                        
                        // 通知UI更新
                        List<MiaoMuItem> currentList = buyList.getValue();
                        if (currentList != null) {
                            // Posts a new list holding the same item objects, so observers are
                            // told again after the messages are attached.
                            buyList.postValue(new ArrayList<>(currentList));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 留言加载失败时不影响主流程
                    }
                });
    }

    private boolean isOwnBuyList() {
        // The login id is turned into a string before it is compared, so "42" matches id 42; a
        // null userId never matches.
        return String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(userId);
    }
}
