/*
 * Backs a detail screen for one listing: a supply, a buy request, or a labor or machine posting,
 * chosen by contentType. Each method builds a JSON body, usually from the logged-in user id and
 * the listing id, calls one MmrService endpoint on IO, and on the main thread writes the result
 * into a State field the screen observes. setId must come before any call that sends the id, and
 * contentType must be set before loadDetail. Loading the detail also starts the recommendation
 * load and, for the owner of a buy request, the offer list. Liking, collecting and quoting then
 * refresh the state they affect.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.entity.SpecifiOption;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

public class SellDetailVM extends BaseViewModel {
    /**
     * Null until loadDetail succeeds; toggleDetailShow and like set the same object again so
     * observers redraw.
     */
    public State<SupplyItem> detail = new State<>();
    public State<List<SupplyItem>> recommendList = new State<>(new ArrayList<>());
    public State<List<VideoCommentItem>> commentList = new State<>(new ArrayList<>());
    /**
     * Selects the detail endpoint: 1 is supply, 3 is labor, 4 is machine, and any other value uses
     * the buy endpoint. getShareItem and addPrice also branch on it, and 2 marks a buy request.
     */
    public int contentType = 1;
    public State<Integer> collectNum = new State<>(0);
    /**
     * Sent as the listing id by every request except loadQuoteOptions; it stays null until setId
     * is called.
     */
    private String id;
    /**
     * Both coordinates are read once, when the view model is built, so later location updates are
     * not sent. latitude takes getMapx and longitude takes getMapy.
     */
    private double latitude = BaseApp.inst().locationEntity.getMapx();
    private double longitude = BaseApp.inst().locationEntity.getMapy();
    /**
     * This is a plain flag, not a State, so observers only see a change when detail is set again.
     */
    public boolean detailShow = false;
    /**
     * Has no initial value; it becomes true or false only after a comment request ends.
     */
    public State<Boolean> commentResult = new State<>();
    public State<List<OfferMessage>> offerMessageList = new State<>(new ArrayList<>());

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Picks the endpoint from contentType, then turns the untyped response into a SupplyItem
     * before publishing it.
     */
    public void loadDetail() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        params.add("lat", latitude);
        params.add("lon", longitude);

        (contentType == 1 ? N.API(MmrService.class).supplyDetail(params.buildJsonBody())
                : contentType == 3 ? N.API(MmrService.class).laborDetail(params.buildJsonBody())
                : contentType == 4 ? N.API(MmrService.class).machineDetail(params.buildJsonBody())
                : N.API(MmrService.class).buyDetail(params.buildJsonBody()))
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object obj) {
                        // Round-trips the response through JSON to bind it to SupplyItem, because
                        // the endpoint result is mapped as a plain Object.
                        String json = GsonHel.toJson(obj);
                        SupplyItem item = GsonHel.fromJson(json, SupplyItem.class);

                        // Labor and machine records are copied into the supply fields the screen
                        // reads. The single picture becomes a one-element image list, name becomes
                        // breed and price becomes quote. Count is prefixed to unit, so count 5
                        // with unit 台 gives the unit 5台.
                        if (contentType == 3 ||contentType == 4) {
                            List<String> images = new ArrayList<>();
                            images.add(item.getPicture());
                            item.setImage(images);
                            item.setBreed(item.getName());
                            item.setQuote(item.getPrice());
                            item.setUnit(item.getCount() + item.getUnit());
                        }

                        detail.setValue(item);
                        // Recommendations load once the detail is shown, into their own list.
                        loadRecommendList();

                        // Only the buy type checks ownership. When the listing's m_id matches the
                        // logged-in id, isOwnBuy turns true and the offers made on the listing are
                        // fetched.
                        if (contentType == 2) {
                            boolean isOwnBuy = item.getM_id() == BaseApp.inst().loginMmrCertificate.id;
                            SellDetailVM.this.isOwnBuy.setValue(isOwnBuy);

                            if (isOwnBuy) {
                                loadOfferMessages();
                            }
                        }
                    }
                });
    }

    /**
     * Supplies recommended beside the one shown; they fill
     * recommendList, never detail.
     */
    public void loadRecommendList() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        params.add("lat", latitude);
        params.add("lon", longitude);
        N.API(MmrService.class).supplyList(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // The response is cast straight to a JSONArray.
                        recommendList.setValue(Common.jsonArrayToList((JSONArray) result, SupplyItem.class));
                    }
                });
    }

    /**
     * Sends the listing id under d_id rather than id, and casts the result to an Integer count.
     */
    public void loadCollectNum() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("d_id", id);
        N.API(MmrService.class).supplyCollectNum(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object obj) {
                        collectNum.setValue((Integer) obj);
                    }
                });
    }


    public void loadCommentList() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        N.API(MmrService.class).voteCommentList(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // Each call replaces the whole comment list; nothing is appended.
                        List<VideoCommentItem> list = Common.jsonArrayToList((JSONArray) result, VideoCommentItem.class);
                        commentList.setValue(list);
                    }
                });
    }


    public void like() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        N.API(MmrService.class).supplyLike(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // If the detail has not loaded yet, the like still stands on the server
                        // but nothing changes locally.
                        SupplyItem item = detail.getValue();

                        if (item == null) return;

                        // The new like flag and count are worked out locally from the current
                        // values, not re-read from the server. They are written onto the same
                        // object, which is then set again.
                        SupplyLikeStateUpdater.State next = SupplyLikeStateUpdater.toggle(item.getLike(), item.getLikeNum());

                        item.setLike(next.like() > 0);
                        item.setLike(next.like());
                        item.setLikeNum(next.likeNum());
                        detail.setValue(item);
                    }
                });
    }

    public void collect() {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        // Every content type is collected with collect_type sell.
        params.add("collect_type","sell");
        N.API(MmrService.class).supplyCollect(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        // Both reloads run in parallel and can finish in either order; each one
                        // updates its own State.
                        loadDetail();
                        loadCollectNum();
                    }
                });
    }

    /**
     * The outcome reaches the screen through commentResult; on failure the error message is also
     * toasted.
     */
    public void comment(String comment) {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        params.add("leave", comment);
        N.API(MmrService.class).voteAddComment(params.buildJsonBody())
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

    /**
     * Needs detail to hold a value, because supply is used without a null check. It also changes
     * that SupplyItem: it stamps contentType on it and fills an empty thumbnail.
     */
    public SharePopupView.ShareItem getShareItem() {
        SharePopupView.ShareItem item = new SharePopupView.ShareItem();
        SupplyItem supply = detail.getValue();

        supply.setContentType(contentType);
        // For example, breed A with quote 120 and unit 株 gives 供应:A￥120/株. When for_sale is 1, the
        // prefix is 特价: instead.
        if (contentType == 1) {
            item.title =  supply.getFor_sale() == 1 ? "特价:"+supply.getBreed()+"￥"+supply.getQuote()+"/"+supply.getUnit() : "供应:"+supply.getBreed()+"￥"+supply.getQuote()+"/"+supply.getUnit();
        } else {
            item.title = "求购:" + supply.getBreed() + " " + supply.getSpecifi() +":"+ supply.getSpecifiNum() + "厘米 数量:" + supply.getNum()+ supply.getUnit();
        }
        item.summary = supply.getAddress();
        // Prefers the first image and falls back to the thumbnail. The thumbnail is then filled
        // from the chosen image, so the shared info carries an image whenever either one exists.
        if (supply.getImage() != null && !supply.getImage().isEmpty()) {
            item.imageUrl = supply.getImage().get(0);
        }  else {
            item.imageUrl = supply.getThumbnail();
        }
        if (supply.getThumbnail() == null || supply.getThumbnail().isEmpty()) {
            supply.setThumbnail(item.imageUrl);
        }
        if (contentType == 1) {
            item.href = "https://www.market.example/wechatofficeacount/h5/index.html#/pages/shop/sell-detail?id="+supply.getId();
            item.mpHref = "/packageA/pages/shop/sell-detail?id="+supply.getId();
        }
        else {
            item.href = "https://www.market.example/wechatofficeacount/h5/index.html#/pages/shop/buy-detail?id="+supply.getId();
            item.mpHref = "/packageA/pages/shop/buy-detail?id="+supply.getId();
        }

        item.ext = supply.getId();
        if (contentType == 1) {
            item.shareType = ShareType.SupplyDetail;
        } else {
            item.shareType = ShareType.BuyDetail;
        }
        item.info = supply;

        return item;
    }

    /**
     * Sets the unchanged detail again, because that is the only way observers learn that
     * detailShow flipped.
     */
    public void toggleDetailShow() {
        detailShow = !detailShow;
        detail.setValue(detail.getValue()); // 触发更新
    }

    public State<List<SpecifiOption.QuoteOption>> quoteOptions = new State<>(new ArrayList<>());

    /**
     * The request carries an empty body, and only the quote part of the returned options is kept.
     */
    public void loadQuoteOptions() {
        Parameter params = new Parameter();
        N.API(MmrService.class).supplyFilterSpecifi(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object obj) {
                        String json = GsonHel.toJson(obj);
                        SpecifiOption option = GsonHel.fromJson(json, SpecifiOption.class);

                        // A response without quote options leaves the previous list in place,
                        // while a failed request clears it.
                        if (option != null && option.getQuote() != null) {
                            quoteOptions.setValue(option.getQuote());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        quoteOptions.setValue(new ArrayList<>());
                    }
                });
    }

    /**
     * quoteId is optional and is sent as quote_id only when it is non-null; price is passed on as
     * the caller's string.
     */
    public void addPrice(String price, String quoteId) {
        Parameter params = new Parameter();
        params.add("userId", BaseApp.inst().loginMmrCertificate.id);
        params.add("id", id);
        params.add("price", price);
        if (quoteId != null) {
            params.add("quote_id", quoteId);
        }

        N.API(MmrService.class).buyAddPrice(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        getIView().toast("报价成功");
                        // Only a buy listing shows offers, so only then is the offer list reloaded
                        // to include the new price.
                        if (contentType == 2) {
                            loadOfferMessages();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }
    /**
     * Stays false unless a buy listing's detail shows the logged-in user as its owner.
     */
    public State<Boolean> isOwnBuy = new State<>(false);

    /**
     * Sends only the listing id; a failure is toasted and leaves the current list as it was.
     */
    public void loadOfferMessages() {
        Parameter params = new Parameter();
        params.add("id", id);

        N.API(MmrService.class).userOfferMessage(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        List<OfferMessage> list = Common.jsonArrayToList(
                                (com.alibaba.fastjson2.JSONArray) result,
                                OfferMessage.class
                        );
                        offerMessageList.setValue(list);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast("获取报价详情失败: " + e.getMessage());
                    }
                });
    }
}
