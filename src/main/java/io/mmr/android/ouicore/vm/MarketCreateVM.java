/*
 * Sends a new market to the marketCreate endpoint and reports success through createResult. create
 * shows a wait dialog and builds the request from the logged-in user's id and token plus the
 * fields of the given form. The dialog is dismissed on success or on error. The logo field is a
 * separate trimmed value kept for callers; create sends the form's own logo.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MarketCreateForm;
import io.mmr.android.ouicore.entity.MarketLocation;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.widget.WaitDialog;

public class MarketCreateVM extends BaseViewModel {
    /**
     * Nothing in this class writes it; callers set and observe it.
     */
    public final MutableLiveData<MarketLocation> location = new MutableLiveData<>();
    public final MutableLiveData<Boolean> createResult = new MutableLiveData<>();
    private String logo = "";

    public void setLogo(String logo) {
        // Null becomes "" and surrounding spaces are cut, so getLogo never returns null.
        this.logo = logo == null ? "" : logo.trim();
    }

    public String getLogo() {
        return logo;
    }

    public void create(MarketCreateForm form) {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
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
        N.API(MmrService.class).marketCreate(parameter.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        dialog.dismiss();
                        // Only true is ever set; a failure leaves createResult unchanged.
                        createResult.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // The dialog is closed before the base error handling runs.
                        super.onError(e);
                    }
                });
    }
}
