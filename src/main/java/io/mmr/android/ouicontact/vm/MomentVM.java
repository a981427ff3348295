/*
 * Holds the state of the video publish screen: the video's title and source, plus a
 * PublishLocationState that starts empty. The location is filled from BaseApp's current location
 * only the first time initializeLocationToDefault runs, and only if restoreLocation,
 * selectLocation or resetLocationToDefault has not already marked it initialized. addVideo merges
 * userId with the fields from VideoPublishRequestBuilder and shows a wait dialog while
 * videoPublish runs. On success it sets uploadSuccess, awards points and notifies the listener.
 */
package io.mmr.android.ouicontact.vm;

import android.util.Log;

import com.alibaba.fastjson2.JSONException;

import io.mmr.android.ouicontact.ui.fragment.ContactFragment;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.PublishLocationState;
import io.mmr.android.ouicore.utils.PointUtils;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.Map;

public class MomentVM extends BaseViewModel {
    public State<Boolean> uploadSuccess = new State<>(false);
    /**
     * Placeholder until a default is applied: an empty address and coordinates 0.0, 0.0.
     */
    public PublishLocationState locationState = PublishLocationState.fromDefault("", 0.0, 0.0);
    /**
     * Guards initializeLocationToDefault, so a restored or user-picked location is not overwritten
     * by the device location.
     */
    private boolean locationInitialized;
    public String videoSrc;
    public String videoTitle;

    public void resetLocationToDefault() {
        // Falls back to the city when the address is null or empty.
        String address = BaseApp.inst().locationEntity.getAddress();
        if (address == null || address.isEmpty()) {
            address = BaseApp.inst().locationEntity.getCity();
        }
        // getMapy is passed before getMapx, the same mapy, mapx order that restoreLocation takes.
        locationState = PublishLocationState.fromDefault(
                address,
                BaseApp.inst().locationEntity.getMapy(),
                BaseApp.inst().locationEntity.getMapx()
        );
        locationInitialized = true;
    }

    public void initializeLocationToDefault() {
        if (!locationInitialized) {
            resetLocationToDefault();
        }
    }
    public void restoreLocation(boolean publishToNearby, String address, double mapy, double mapx) {
        locationState = PublishLocationState.restore(publishToNearby, address, mapy, mapx);
        locationInitialized = true;
    }

    /**
     * Clears the state in place and leaves locationInitialized unchanged, so a later
     * initializeLocationToDefault does not refill a location that was cleared after
     * initialization.
     */
    public void clearLocation() {
        locationState.clear();
    }
    public void selectLocation(MapLocationSelectionResult result) {
        locationState.select(result);
        locationInitialized = true;
    }

    public void addVideo(ContactFragment.OnVideoPublishedListener onVideoPublishedListener) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        // Copies each builder field into the request after userId.
        for (Map.Entry<String, Object> item : VideoPublishRequestBuilder.build(
                videoTitle,
                videoSrc,
                locationState
        ).entrySet()) {
            parameter.add(item.getKey(), item.getValue());
        }
        // Shown before the request starts and dismissed in onComplete.
        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).videoPublish(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                               @Override
                               public void onSuccess(Object o) {
                                   try {
                                       // Observers of uploadSuccess are told first; then points
                                       // are added, and then the listener is called if one was
                                       // given.
                                       uploadSuccess.setValue(true);
                                       PointUtils pointUtils = PointUtils.getInstance();
                                       // 增加积分
                                       PointUtils.PointItem item = new PointUtils.PointItem(BaseApp.inst().loginMmrCertificate.id, 0, "发布视频");
                                       pointUtils.addPoint(item, PointUtils.PointConfigKey.PUBLISH_VIEW.getKey());
                                       if (null != onVideoPublishedListener) {
                                           onVideoPublishedListener.onPublished();
                                       }
                                       Log.d("syncMmrUserToOpenI", "");
                                   }catch (JSONException e){
                                       e.printStackTrace();
                                   }
                               }

                               @Override
                               protected void onFailure(Throwable e) {
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   waitDialog.dismiss();
                               }
                           }
                );
    }



    /**
     * Creates, shows and returns a dialog marked with setNotDismiss; the caller keeps the
     * reference in order to dismiss it.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext(), "发布中");
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }
}
