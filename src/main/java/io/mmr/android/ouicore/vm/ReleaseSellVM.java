/*
 * ViewModel for the supply-publishing screen. It loads the specification option and the user's
 * usual addresses into State holders, and re-fetches the address list after each successful add or
 * delete. It forwards uploaded media paths to a listener and submits the publish request built
 * from PublishParams plus this object's miaomuId, contentType and locationState. For editing,
 * getSupplyDetail fetches the record for miaomuId and keeps it in supplyDetail. Every request goes
 * through N.API, is mapped by MmrService.turn and scheduled by N.IOMain, and its result arrives in
 * NetObserver callbacks.
 */
package io.mmr.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.LocationEntity;
import io.mmr.android.ouicore.entity.PublishParams;
import io.mmr.android.ouicore.entity.SpecifiItem;
import io.mmr.android.ouicore.entity.SpecifiOption;
import io.mmr.android.ouicore.entity.SupplyDetailEntity;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.PublishLocationRequestParameters;
import io.mmr.android.ouicore.ui.PublishLocationState;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReleaseSellVM extends BaseViewModel {

    public State<List<SpecifiOption>> specifiOptions = new State<>();
    /**
     * Filled by loadSpecifiOptions with the server's specification data, converted to a
     * SpecifiOption.
     */
    public State<SpecifiOption> miaomuOption = new State<>();
    /**
     * Holds an empty list when no user is logged in; otherwise it holds the server's list,
     * refreshed after each successful add or delete.
     */
    public State<List<LocationEntity>> usualAddresses = new State<>();
    public List<SpecifiItem> specifiList = new ArrayList<>();
    /**
     * When above zero it is sent as "id" in publish requests, and it is always sent by
     * getSupplyDetail.
     */
    public int miaomuId;
    /**
     * Only the value 1 maps to request type 1; any other value, such as 0 or 2, sends type 2.
     */
    public int contentType;
    public String seedId;
    public String plantId;
    public String traitId;
    public String treeId;
    // The location entity's mapy goes to ms_map_x and its mapx to ms_map_y
    public double ms_map_x = BaseApp.inst().locationEntity.getMapy();
    public double ms_map_y = BaseApp.inst().locationEntity.getMapx();
    /**
     * Starts with an empty address and the swapped default coordinates; buildPublishParameter
     * reads whatever state this field holds at publish time.
     */
    public PublishLocationState locationState = PublishLocationState.fromDefault(
            "",
            ms_map_x,
            ms_map_y
        );
    public int pushStatus = 0;
    public int saleStatus = 0;
    public String buyEndDate = "";
    public String selectedAddress;

    /**
     * Two labels in a fixed order, index 0 then index 1, built with an anonymous subclass
     * initializer.
     */
    public List<String> pushStatusList = new ArrayList<String>() {
        {
            add("不置顶");
            add("置顶");
        }
    };

    public List<String> saleStatusList = new ArrayList<String>() {
        {
            add("否");
            add("是");
        }
    };

    private SupplyDetailEntity supplyDetail;

    /**
     * Runs the request setup on a one-off single-thread executor; the response is read as a plain
     * Object and reshaped into a SpecifiOption before it is posted.
     */
    public void loadSpecifiOptions() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Parameter parameter = new Parameter();
            N.API(MmrService.class)
                       .supplyFilterSpecifi(parameter.buildJsonBody())
                       .map(MmrService.turn(Object.class))
                       .compose(N.IOMain())
                       .subscribe(new NetObserver<Object>(getContext()) {
                           @Override
                           public void onSuccess(Object data) {
                               // The response is mapped as Object, so it is serialized to JSON and
                               // parsed again to get a typed SpecifiOption.
                               SpecifiOption specifiOption = GsonHel.fromJson(
                                   GsonHel.toJson(data),
                                   SpecifiOption.class
                               );
                               miaomuOption.postValue(specifiOption);
                           }

                           @Override
                           protected void onFailure(Throwable e) {
                               getIView().toast(e.getMessage());
                           }
                       });
        });

        // Shutting down still lets the task already submitted run, and then the executor's thread
        // can end.
        executor.shutdown();
    }

    public void loadUsualAddress() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // A logged-out user gets an empty list, so observers still receive a value.
            if (BaseApp.inst().loginMmrCertificate == null) {
                usualAddresses.postValue(new ArrayList<>());
                return;
            }

            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            N.API(MmrService.class)
                .usualAddressList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast expects the response body to be a fastjson JSONArray of address
                        // objects.
                        List<LocationEntity> locationEntities = Common.jsonArrayToList(
                            (JSONArray) data,
                            LocationEntity.class
                        );
                        usualAddresses.postValue(locationEntities);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
        });
    }

    /**
     * Returns without a request when no user is logged in or the address is null or empty; mapx
     * and mapy are sent as given.
     */
    public void addUsualAddress(String address, String mapx, String mapy) {
        if (
            BaseApp.inst().loginMmrCertificate == null || TextUtils.isEmpty(address)
        ) {
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("address", address);
        parameter.add("mapx", mapx);
        parameter.add("mapy", mapy);
        N.API(MmrService.class)
            .addUsualAddress(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    // Re-fetching keeps usualAddresses in step with the server rather than
                    // patching the list locally.
                    loadUsualAddress();
                }

                // A failed add shows no message and leaves the list unchanged.
                @Override
                protected void onFailure(Throwable e) {}
            });
    }

    public void deleteUsualAddress(int id) {
        // Ids of zero or below are rejected before any request is made.
        if (BaseApp.inst().loginMmrCertificate == null || id <= 0) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", id);
        N.API(MmrService.class)
            .deleteUsualAddress(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    loadUsualAddress();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().toast(e.getMessage());
                }
            });
    }

    /**
     * Only the success path is forwarded; a null listener means the uploaded path is dropped.
     */
    public void uploadImage(
        String file,
        ReleaseSellActivity.OnUploadListener onUploadListener
    ) {
        Uploader.uploadImage(
            file,
            new Uploader.OnFileUploadSuccessListener() {
                @Override
                public void onSuccess(String path) {
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(path);
                    }
                }
            }
        );
    }

    /**
     * Same as uploadImage but for video files; the listener may be null.
     */
    public void uploadVideo(
        String file,
        ReleaseSellActivity.OnUploadListener onUploadListener
    ) {
        Uploader.uploadVideo(
            file,
            new Uploader.OnFileUploadSuccessListener() {
                @Override
                public void onSuccess(String path) {
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(path);
                    }
                }
            }
        );
    }

    /**
     * Publishes with status 0.
     */
    public void publishSupply(PublishParams publishParams, OnPublishListener listener) {
        publishSupply(publishParams, listener, 0);
    }

    /**
     * The listener must not be null, because onSuccess and onError are called without a check.
     */
    public void publishSupply(
        PublishParams publishParams,
        OnPublishListener listener,
        int status
    ) {
        // The dialog is dismissed in onComplete or onFailure.
        WaitDialog waitDialog = showWait();
        // Parameters are built before the request, so they reflect the current miaomuId,
        // contentType and locationState.
        Parameter parameter = buildPublishParameter(publishParams, status);
        N.API(MmrService.class)
            .addOrUpdateSupply(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    listener.onSuccess();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    waitDialog.dismiss();
                }

                @Override
                protected void onFailure(Throwable e) {
                    waitDialog.dismiss();
                    listener.onError(e.getMessage());
                }
            });
    }

    private Parameter buildPublishParameter(PublishParams publishParams) {
        return buildPublishParameter(publishParams, 0);
    }

    /**
     * Keys are added in a fixed order: the optional id and userId first, then the PublishParams
     * fields, then the entries from locationState, and last status, type and time.
     */
    private Parameter buildPublishParameter(PublishParams publishParams, int status) {
        Parameter parameter = new Parameter();

        // An id of zero or below leaves the key out, so the request carries no existing record id.
        if (miaomuId > 0) {
            parameter.add("id", miaomuId);
        }

        // A logged-out user sends no userId key at all.
        if (BaseApp.inst().loginMmrCertificate != null) {
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        }

        parameter.add("breed_id", publishParams.getBreedId());
        parameter.add("specifi", publishParams.getSpecifi());
        parameter.add("specifi_id", publishParams.getSpecifi_id());
        parameter.add("unit_id", publishParams.getUnit_id());
        parameter.add("quote_id", publishParams.getQuote_id());
        parameter.add("num", publishParams.getNum());
        parameter.add("quote", publishParams.getQuote());
        parameter.add("address", publishParams.getAddress());
        // Image paths are comma-joined, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg" and an empty
        // list becomes ""; the list itself must not be null.
        parameter.add("image", TextUtils.join(",", publishParams.getImages()));
        parameter.add("view", publishParams.getVideo());
        parameter.add("bifurcation", publishParams.getBifurcation());
        parameter.add("height", publishParams.getHeight());
        parameter.add("crown", publishParams.getCrown());
        parameter.add("space_one", publishParams.getSpaceOne());
        parameter.add("space_two", publishParams.getSpaceTwo());
        parameter.add("trait_id", publishParams.getTraitId());
        parameter.add("tree_id", publishParams.getTreeId());
        parameter.add("seed_id", publishParams.getSeedId());
        parameter.add("plant_id", publishParams.getPlantId());
        parameter.add("diameter", publishParams.getDiameter());
        parameter.add("thickness", publishParams.getThickness());
        parameter.add("remarks", publishParams.getRemarks());
        parameter.add("push_status", publishParams.getPushStatus());
        parameter.add("for_sale", publishParams.getForSale());
        parameter.add("for_sale_end_date", publishParams.getForSaleEndDate());
        parameter.add("ms_map_x", publishParams.getMapX());
        parameter.add("ms_map_y", publishParams.getMapY());

        // Reads the field at call time, so location changes made before publishing are included.
        PublishLocationState locationState = this.locationState;

        Map<String, Object> locationRequestParams = PublishLocationRequestParameters.build(
            locationState,
            true
        );
        // Each entry of the location map is copied into the request after the ms_map_x and
        // ms_map_y values from publishParams.
        for (Map.Entry<String, Object> entry : locationRequestParams.entrySet()) {
            parameter.add(entry.getKey(), entry.getValue());
        }

        parameter.add("status", status);
        parameter.add("type", contentType == 1 ? 1 : 2);
        parameter.add("time", publishParams.getTime());

        return parameter;
    }

    /**
     * Shows the dialog at once and hands it back; the caller owns it and must dismiss it, as both
     * request methods here do in their callbacks.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();

        return waitDialog;
    }

    public void setSupplyDetail(SupplyDetailEntity supplyDetail) {
        this.supplyDetail = supplyDetail;
    }

    /**
     * Sends only miaomuId, so it must be set first. On success the result is cached in
     * supplyDetail before the listener is told.
     */
    public void getSupplyDetail(OnSupplyDetailListener listener) {
        WaitDialog waitDialog = showWait();
        Parameter parameter = new Parameter();
        parameter.add("id", miaomuId);
        N.API(MmrService.class)
            .supplyDetail(parameter.buildJsonBody())
            .map(MmrService.turn(SupplyDetailEntity.class))
            .compose(N.IOMain())
            .subscribe(
                new NetObserver<SupplyDetailEntity>(getContext()) {
                    @Override
                    public void onSuccess(SupplyDetailEntity supplyDetailEntity) {
                        supplyDetail = supplyDetailEntity;
                        // Dismissing here and again in onComplete can run twice on success; the
                        // dialog is dismissed before the listener runs.
                        waitDialog.dismiss();
                        listener.onSuccess(supplyDetailEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        waitDialog.dismiss();
                        listener.onError(e.getMessage());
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
     * Callback for publishSupply; onError receives the failure's message.
     */
    public interface OnPublishListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * Callback for getSupplyDetail, given the fetched entity or the failure's message.
     */
    public interface OnSupplyDetailListener {
        void onSuccess(SupplyDetailEntity supplyEntity);

        void onError(String msg);
    }
}
