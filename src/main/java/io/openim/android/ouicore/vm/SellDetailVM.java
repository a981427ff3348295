/*
 * Backs a listing detail screen: it loads one listing with its collect count and comments, and
 * sends like, collect, comment and add-price requests. Every request carries the id stored by
 * setId, so setId must be called before any load or action. contentType picks which detail
 * endpoint is called and which share title, link and share type getShareItem produces. Results
 * land in State fields that the screen observes. A successful collect re-runs loadDetail and
 * loadCollectNum instead of patching local state.
 */
package io.openim.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.SupplyItem;
import io.openim.android.ouicore.entity.VideoCommentItem;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.ShareType;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

public class SellDetailVM extends BaseViewModel {

    public State<SupplyItem> detail = new State<>();
    /**
     * Starts as an empty list, so observers never receive null before a load.
     */
    public State<List<SupplyItem>> recommendList = new State<>(new ArrayList<>());
    public State<List<VideoCommentItem>> commentList = new State<>(new ArrayList<>());
    private String id;
    public int contentType = 1;  // 1:供应 3:劳务 4:机械 其他:求购
    public State<Integer> collectNum = new State<>(0);
    /**
     * Both coordinates are read once, when the view model is built: latitude comes from getMapx
     * and longitude from getMapy. loadDetail sends them as lat and lon.
     */
    private double latitude = BaseApp.inst().locationEntity.getMapx();
    private double longitude = BaseApp.inst().locationEntity.getMapy();

    /**
     * Plain flag, not a State; toggleDetailShow re-posts detail so observers notice the change.
     */
    public boolean detailShow = false;
    /**
     * Set to true when a comment is posted and false when posting fails.
     */
    public State<Boolean> commentResult = new State<>();

    public void setId(String id) {
        this.id = id;
    }

    /**
     * All four endpoints get the same body. contentType 1 calls supplyDetail, 3 calls laborDetail,
     * 4 calls machineDetail, and any other value, such as 2, calls buyDetail.
     */
    public void loadDetail() {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", id)
                .add("lat", latitude)
                .add("lon", longitude);
        (contentType == 1 ? N.API(MmrService.class)
                    .supplyDetail(parameter.buildJsonBody())
                : contentType == 3 ? N.API(MmrService.class)
                    .laborDetail(parameter.buildJsonBody())
                : contentType == 4 ? N.API(MmrService.class)
                    .machineDetail(parameter.buildJsonBody())
                : N.API(MmrService.class)
                    .buyDetail(parameter.buildJsonBody()))
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // Serialises the untyped response back to JSON and parses it as
                        // SupplyItem, so every content type ends up in one model.
                        SupplyItem item = GsonHel.fromJson(GsonHel.toJson(o), SupplyItem.class);
                        // Labor and machine responses are copied into the supply-style fields the
                        // screen reads: picture becomes a one-element image list, name becomes
                        // breed, price becomes quote, and count is put in front of unit (count 5
                        // with unit "t" gives "5t").
                        if (contentType == 3 || contentType == 4) {
                            List<String> list = new ArrayList<>();
                            list.add(item.getPicture());
                            item.setImage(list);
                            item.setBreed(item.getName());
                            item.setQuote(item.getPrice());
                            item.setUnit(item.getCount()+item.getUnit());
                        }
                        detail.setValue(item);
                    }
                });
    }

    /**
     * This endpoint takes the listing id under the key d_id, not id.
     */
    public void loadCollectNum() {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("d_id", id);
        N.API(MmrService.class)
                .supplyCollectNum(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast straight to Integer and becomes the new count.
                        collectNum.setValue((Integer) o);
                    }
                });
    }
    public void loadCommentList() {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", id);
        N.API(MmrService.class)
                .voteCommentList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain()).subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to a JSONArray and converted to comment items; the
                        // result replaces the list rather than adding to it.
                        List<VideoCommentItem> list = Common.jsonArrayToList((JSONArray) o, VideoCommentItem.class);
                        commentList.setValue(list);
                    }
                });
    }


    public void like() {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", id);
        N.API(MmrService.class).supplyLike(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // Needs detail to be loaded already, because the result is applied to the
                        // current detail object instead of being fetched again.
                        SupplyItem item = detail.getValue();
                        item.setLike(!item.isLike());
                        item.setLike(item.getLike() == 0 ? 1 : 0);
                        // The like count moves by one toward the new state, e.g. 7 becomes 8 when
                        // the item is now liked and 6 when it is not.
                        item.setLikeNum(item.isLike() ? item.getLikeNum() + 1 : item.getLikeNum() - 1);
                        detail.setValue(item);
                    }
                });
    }

    public void collect() {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", id)
                .add("collect_type", "sell");
        // collect_type is always "sell", whatever contentType is.
        N.API(MmrService.class).supplyCollect(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadDetail();
                        loadCollectNum();
                    }
                });
    }

    public void comment(String content) {
        Parameter parameter = new Parameter()
                .add("userId", BaseApp.inst().loginMmrCertificate.id)
                .add("id", id)
                .add("leave", content);
        // The text goes under the key leave. The comment list is not reloaded here; callers react
        // to commentResult.
        N.API(MmrService.class).voteAddComment(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        commentResult.setValue(true);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                        commentResult.setValue(false);
                    }
                });
    }

    public SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        // Requires a loaded detail whose image list has at least one entry, since the first image
        // is read below.
        SupplyItem item = detail.getValue();
        // Only contentType 1 gets the supply wording; every other type, including 3 and 4, takes
        // the buy branch.
        if (contentType == 1) {
            // for_sale equal to 1 picks the special-price prefix. Breed "Pine", quote 120 and unit
            // "m" give the supply prefix followed by "Pine￥120/m".
            shareItem.title = item.getFor_sale() == 1?"特价:":"供应:";
            shareItem.title += item.getBreed() + "￥" + item.getQuote() + "/" + item.getUnit();
        } else {
            shareItem.title = "求购:";
            // The buy title joins breed, spec name and spec number with a centimetre suffix, then
            // the quantity followed by the unit.
            shareItem.title += item.getBreed() + " " + item.getSpecifi() + ":" + item.getSpecifiNum() + "厘米 数量:" + item.getNum() + item.getUnit();
        }
        shareItem.summary = item.getAddress();
        shareItem.imageUrl = item.getImage().get(0);
        if (contentType == 1) {
            // The web link and the mini-program path both end with the listing id; supply opens
            // the sell-detail page, other types open the buy-detail page.
            shareItem.href = "https://www.shop-site.example/wechatofficeacount/h5/index.html#/pages/shop/sell-detail?id=" + item.getId();
            shareItem.mpHref = "/packageA/pages/shop/sell-detail?id=" + item.getId();
        } else {
            shareItem.href = "https://www.shop-site.example/wechatofficeacount/h5/index.html#/pages/shop/buy-detail?id=" + item.getId();
            shareItem.mpHref = "/packageA/pages/shop/buy-detail?id=" + item.getId();
        }
        // The listing id is also carried on its own in ext.
        shareItem.ext = item.getId();
        if (contentType == 1) {
            shareItem.shareType = ShareType.SupplyDetail;
        } else {
            shareItem.shareType = ShareType.BuyDetail;
        }
        return shareItem;
    }

    public void toggleDetailShow() {
        detailShow = !detailShow;
        // Sets the same object again only so that observers fire and read the new detailShow.
        detail.setValue(detail.getValue());
    }

    public void addPrice(String price) {
        // Unlike the other requests, no userId is sent, only the listing id and the offered price.
        Parameter parameter = new Parameter()
                .add("id", id)
                .add("price", price);
        N.API(MmrService.class).buyAddPrice(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // Success shows a fixed confirmation text; failure shows the error
                        // message.
                        getIView().toast("报价成功");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
}
