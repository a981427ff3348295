/*
 * Holds the form state for publishing or editing a supply listing. It loads spec options and the
 * user's usual addresses, uploads images and videos through Uploader, and for an edit fetches the
 * existing detail. publishSupply turns a PublishParams into one addOrUpdateSupply request.
 * miaomuId decides between create and edit, and contentType selects the listing type. Results
 * reach the UI through State values set with postValue, or through the listener interfaces at the
 * end of the class.
 */
package io.openim.android.ouicore.vm;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.LocationEntity;
import io.openim.android.ouicore.entity.PublishParams;
import io.openim.android.ouicore.entity.SpecifiItem;
import io.openim.android.ouicore.entity.SpecifiOption;
import io.openim.android.ouicore.entity.SupplyDetailEntity;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.Upload.Uploader;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.ui.ReleaseSellActivity;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 发布出售 ViewModel
 */
public class ReleaseSellVM extends BaseViewModel {

    /**
     * A value above 0 means edit mode: buildPublishParameter then sends it as id, and
     * getSupplyDetail uses it to fetch the listing.
     */
    public int miaomuId; // 供应苗木ID
    public String plantId, seedId, treeId, traitId; // 供应详情不同分类ID

    // 内容类型
    public int contentType;

    public State<List<SpecifiOption>> specifiOptions = new State<>(); // 规格选项
    public State<SpecifiOption> miaomuOption = new State<>(); // 苗木选项
    public State<List<LocationEntity>> usualAddresses = new State<>(); // 常用地址

    public List<SpecifiItem> specifiList = new ArrayList<>();

    // 地图坐标
    public double ms_map_y = 39.915; // 纬度
    public double ms_map_x = 116.404; // 经度

    // 置顶状态：0-不置顶，1-置顶
    public int pushStatus = 0;

    // 是否允许出售：0-否，1-是
    public int saleStatus = 0;

    // 出售截止日期
    public String buyEndDate = "";

    public String selectedAddress; // 选择的地址

    // 置顶选项
    public List<String> pushStatusList = new ArrayList<String>() {{
        add("不置顶");
        add("置顶");
    }};

    // 出售选项
    public List<String> saleStatusList = new ArrayList<String>() {{
        add("否");
        add("是");
    }};

    private SupplyDetailEntity supplyDetail; // 供应详情

    /**
     * 加载规格筛选
     */
    public void loadSpecifiOptions() {
        // The request is started from a new single-thread executor, and the result is delivered
        // with postValue instead of setValue.
        Executors.newSingleThreadExecutor().execute(() -> {
            Parameter parameter = new Parameter();
            N.API(MmrService.class).supplyFilterSpecifi(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            // The untyped response is written out as JSON with GsonHel and read
                            // back as SpecifiOption to get a typed object; the result goes to
                            // miaomuOption, not specifiOptions.
                            String jsonObject = GsonHel.toJson(o);
                            SpecifiOption specifiOption = GsonHel.fromJson(jsonObject, SpecifiOption.class);
                            miaomuOption.postValue(specifiOption);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            getIView().toast(e.getMessage());
                        }
                    });
        });
    }

    /**
     * 加载常用地址
     */
    public void loadUsualAddress() {
        Executors.newSingleThreadExecutor().execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            N.API(MmrService.class).usualAddressList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            // The response is expected to be a JSON array of addresses, converted
                            // to LocationEntity items.
                            List<LocationEntity> list = Common.jsonArrayToList((JSONArray) o, LocationEntity.class);
                            usualAddresses.postValue(list);
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            getIView().toast(e.getMessage());
                        }
                    });
        });
    }

    /**
     * 添加常用地址
     */
    public void addUsualAddress(String address, String mapx, String mapy) {
        Parameter parameter = new Parameter();
        parameter.add("address", address);
        parameter.add("mapx", mapx);
        parameter.add("mapy", mapy);
    }

    /**
     * 上传图片
     */
    public void uploadImage(String imagePath, ReleaseSellActivity.OnUploadListener listener) {
        // Only the success callback is forwarded, and a null listener is allowed, in which case
        // the uploaded URL is dropped.
        Uploader.uploadImage(imagePath, new Uploader.OnFileUploadSuccessListener() {
            @Override
            public void onSuccess(String url) {
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }
        });
    }

    /**
     * 上传视频
     */
    public void uploadVideo(String videoPath, ReleaseSellActivity.OnUploadListener listener) {
        // Same shape as uploadImage: only the success URL is passed on, and only when a listener
        // is given.
        Uploader.uploadVideo(videoPath, new Uploader.OnFileUploadSuccessListener() {
            @Override
            public void onSuccess(String url) {
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }
        });
    }

    /**
     * 发布供应
     */
    public void publishSupply(PublishParams params, OnPublishListener listener) {
        // The dialog is dismissed in onComplete or onFailure. listener must not be null, because both callbacks
        // call it without a check.
        WaitDialog waitDialog = showWait();

        // All fields are read from params and the current miaomuId and contentType when this runs,
        // so later changes to the view model don't affect this request.
        Parameter parameter = buildPublishParameter(params);

        N.API(MmrService.class).addOrUpdateSupply(parameter.buildJsonBody())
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

    /**
     * 构建发布参数
     */
    private Parameter buildPublishParameter(PublishParams params) {
        // Maps the form fields to the server's keys; every field of params is sent as given, and a
        // few values come from view-model state instead.
        Parameter parameter = new Parameter();

        // 如果是编辑模式，添加ID
        if (miaomuId > 0) {
            // Left out for a new listing (miaomuId of 0), so the same endpoint creates rather than
            // updates.
            parameter.add("id", miaomuId);
        }

        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("breed_id", params.getBreedId());
        parameter.add("specifi", params.getSpecifi());
        parameter.add("specifi_id", params.getSpecifi_id());
        parameter.add("unit_id", params.getUnit_id());
        parameter.add("quote_id", params.getQuote_id());
        parameter.add("num", params.getNum());
        parameter.add("quote", params.getQuote());
        parameter.add("address", params.getAddress());
        // Image URLs are joined with commas, for example a.jpg and b.jpg become a.jpg,b.jpg, so
        // params.getImages must not be null.
        parameter.add("image", TextUtils.join(",", params.getImages())); // 图片逗号分割
        // The video URL is sent under the key view.
        parameter.add("view", params.getVideo());
        parameter.add("bifurcation", params.getBifurcation());
        parameter.add("height", params.getHeight());
        parameter.add("crown", params.getCrown());
        parameter.add("space_one", params.getSpaceOne());
        parameter.add("space_two", params.getSpaceTwo());
        parameter.add("trait_id", params.getTraitId());
        parameter.add("tree_id", params.getTreeId());
        parameter.add("seed_id", params.getSeedId());
        parameter.add("plant_id", params.getPlantId());
        parameter.add("diameter", params.getDiameter());
        parameter.add("thickness", params.getThickness());
        parameter.add("remarks", params.getRemarks());
        parameter.add("push_status", params.getPushStatus());
        parameter.add("for_sale", params.getForSale());
        parameter.add("for_sale_end_date", params.getForSaleEndDate());
        parameter.add("ms_map_x", params.getMapX());
        parameter.add("ms_map_y", params.getMapY());
        // Status is always sent as 0 from this form.
        parameter.add("status", 0);
        // Only a contentType of 1 sends type 1; any other value, including the unset 0, sends 2.
        parameter.add("type", contentType == 1 ? 1 : 2);
        parameter.add("time", params.getTime());

        return parameter;
    }

    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Stores a detail handed in by the caller; getSupplyDetail overwrites the same field with the
     * server copy.
     */
    public void setSupplyDetail(io.openim.android.ouicore.entity.SupplyDetailEntity supplyDetail) {
        this.supplyDetail = supplyDetail;
    }

    /**
     * Needs miaomuId set first, since it is the only request field. The response is converted
     * straight to SupplyDetailEntity, cached in supplyDetail and passed to the listener, which
     * must not be null. The wait dialog is dismissed on success and failure and again in
     * onComplete.
     */
    public void getSupplyDetail(OnSupplyDetailListener listener) {
        WaitDialog waitDialog = showWait();
        Parameter parameter = new Parameter();
        parameter.add("id", miaomuId);
        
        N.API(MmrService.class).supplyDetail(parameter.buildJsonBody())
                .map(MmrService.turn(SupplyDetailEntity.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<SupplyDetailEntity>(getContext()) {
                    @Override
                    public void onSuccess(SupplyDetailEntity entity) {
                        supplyDetail = entity;
                        waitDialog.dismiss();
                        listener.onSuccess(entity);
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
                });
    }

    /**
     * Result callback for publishSupply: onSuccess after the server accepts the listing, onError
     * with the failure message.
     */
    public interface OnPublishListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Result callback for getSupplyDetail: onSuccess with the fetched detail, onError with the
     * failure message.
     */
    public interface OnSupplyDetailListener {
        void onSuccess(io.openim.android.ouicore.entity.SupplyDetailEntity detail);

        void onError(String error);
    }
}
