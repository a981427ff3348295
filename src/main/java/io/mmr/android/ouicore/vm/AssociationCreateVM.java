/*
 * Submits a new association. create copies the form fields plus the logged-in user's id and token
 * into one request and reports success by setting createResult to true. A wait dialog covers the
 * request and is dismissed on success and on error. On error createResult is left unchanged and
 * only the base observer's error handling runs. setLogo stores a trimmed logo for the screen to
 * read back, while create takes the logo from the form.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.AssociationCreateForm;
import io.mmr.android.ouicore.entity.AssociationLocation;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.WaitDialog;

public class AssociationCreateVM extends BaseViewModel {

    public final MutableLiveData<AssociationLocation> location = new MutableLiveData<>();

    public final MutableLiveData<Boolean> createResult = new MutableLiveData<>();

    private String logo = "";

    public void setLogo(String logo) {
        // Null becomes an empty string and surrounding whitespace is removed, so getLogo never
        // returns null.
        this.logo = logo == null ? "" : logo.trim();
    }

    public String getLogo() {
        return logo;
    }

    public void create(AssociationCreateForm form) {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        // User id and token come from the current login certificate, so create expects a logged-in
        // user. The form's location value is sent as both location and locationDisplayName, and
        // longitude and latitude go out as ms_map_x and ms_map_y.
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("userToken", BaseApp.inst().loginMmrCertificate.userToken)
                .add("logo", form.getLogo())
                .add("name", form.getName())
                .add("role", form.getRole())
                .add("province", form.getProvince())
                .add("city", form.getCity())
                .add("district", form.getDistrict())
                .add("location", form.getLocation())
                .add("address", form.getGeographicAddress())
                .add("locationDisplayName", form.getLocation())
                .add("locationType", form.getLocationType())
                .add("locationMerchantId", form.getLocationMerchantId())
                .add("ms_map_x", form.getLongitude())
                .add("ms_map_y", form.getLatitude());
        N.API(MmrService.class)
                .associationCreate(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        waitDialog.dismiss();
                        // setValue has to run on the main thread, so this callback relies on the
                        // N.IOMain() step in the chain above.
                        createResult.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        super.onError(e);
                    }
                });
    }
}
