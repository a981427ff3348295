/*
 * Declares the app's Retrofit endpoints across two servers. Most are POSTs to absolute HTTPS URLs
 * on the marketplace host, each taking a prebuilt RequestBody. A group of GETs and one POST go to
 * a second host and pass their arguments as query strings. Absolute URLs in the annotations
 * override any base URL the Retrofit instance has, and only companyJoinInfo uses a relative path.
 * Every endpoint returns the raw Observable<ResponseBody>, so nothing is parsed at this layer; the
 * static turn(clazz) supplies the RxJava Function that reads such a body, screens it for server
 * failure markers, and unwraps the typed data field from the Base envelope.
 */
package io.openim.android.ouicore.services;

import io.openim.android.ouicore.net.RXRetrofit.Exception.RXRetrofitException;
import io.openim.android.ouicore.net.bage.Base;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MmrService {
    /**
     * Returns a mapper for Observable.map that turns one response body into a T, or throws
     * RXRetrofitException, which RxJava delivers to the subscriber's onError instead of a value.
     * The checks run in a fixed order: two known message texts, then a status marker, then the
     * parsed errCode, and only then the payload. A body that matches an earlier check never
     * reaches the later ones.
     */
    static <T> Function<ResponseBody, T> turn(Class<T> clazz) {

        return responseBody -> {

            // string() reads the whole body into memory and closes it, and a body can be consumed
            // only once, so every check below works on this one copy.
            String json = responseBody.string();
            // Plain substring matches on the raw text, made before any parsing: if either message
            // appears anywhere in the body, the mapper fails with code 10005 and that message,
            // whatever errCode or the JSON shape says.
            if (json.indexOf("账号不存在,请注册") != -1) {
                throw new RXRetrofitException(10005, "账号不存在,请注册");
            }
            // This uses the same code 10005 as the check above, so the two cases differ only in
            // the exception's message text.
            if (json.indexOf("手机号已被注册，请重新输入") != -1) {
                throw new RXRetrofitException(10005, "手机号已被注册，请重新输入");
            }
            // Both substrings must appear, but not necessarily as one key/value pair; for example
            // a body containing "statusCode":111000111 matches. The envelope's msg, not errDlt,
            // becomes the exception message here.
            if(json.indexOf("statusCode") != -1 &&  json.indexOf("111000111") != -1){
                Base<T> base = GsonHel.dataObject(json, clazz);
                throw new RXRetrofitException(10005, base.msg);
            }
            // Parses the text into the Base envelope, with clazz as the payload type.
            Base<T> base = GsonHel.dataObject(json, clazz);
            // Any nonzero errCode fails with the server's code and errDlt; for example errCode 3
            // with errDlt "x" yields RXRetrofitException(3, "x"), and the data is never returned.
            if (base.errCode != 0) {
                throw new RXRetrofitException(base.errCode, base.errDlt); //参数１错误code
            }

            // Never returns null: when the parsed data is null, a fresh T is made through clazz's
            // no-argument constructor, so {"errCode":0} with clazz Foo yields new Foo(). If clazz
            // has no accessible no-arg constructor, newInstance throws and the error reaches
            // onError instead.
            return base.data == null ?
                    clazz.newInstance() : base.data;
        };
    }

    /**
     * With the RxJava adapter, the request is sent each time the Observable is subscribed, not
     * when login() is called. Each subscription repeats the POST.
     */
    @POST("https://www.seedling-market.example/wechat/user/login")
    Observable<ResponseBody> login(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/user/loginByWechat")
    Observable<ResponseBody> loginWithWechat(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/user/loginCode")
    Observable<ResponseBody> loginWithVC(@Body RequestBody body);

    /**
     * Server-side refusals arrive in the response text, so they become exceptions only once the
     * body goes through turn(...).
     */
    @POST("https://www.seedling-market.example/wechat/user/register_v2")
    Observable<ResponseBody> register(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/user/user")
    Observable<ResponseBody> myInfo(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/index/getAddressInfo")
    Observable<ResponseBody> addressInfo(@Body RequestBody body);


    /**
     * The path segment Look is capitalized here and lowercase in lookVideoList and userLookSupply;
     * each path is sent exactly as written.
     */
    @POST("https://www.seedling-market.example/wechat/Look/user")
    Observable<ResponseBody> userInfo(@Body RequestBody body);


    /**
     * Single and batch friend requests go to separate paths. The batch contents live entirely in
     * the caller-built RequestBody.
     */
    @POST("https://www.seedling-market.example/wechat/friend/addFriendV2")
    Observable<ResponseBody> addFriend(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/friend/addFriendBatch")
    Observable<ResponseBody> addFriendBatch(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/user/contactInfoV2")
    Observable<ResponseBody> contactInfoV2(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/user/myOffer")
    Observable<ResponseBody> myOffer(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/supply")
    Observable<ResponseBody> mySupplyList(@Body RequestBody requestBody);

    /**
     * 获取供应求购列表
     */
    @POST("https://www.seedling-market.example/wechat/index/recommandSupply")
    Observable<ResponseBody> supplyList(@Body RequestBody requestBody);

    /**
     * 视频列表
     */
    @POST("https://www.seedling-market.example/wechat/Circle/index")
    Observable<ResponseBody> videoList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/Circle/myViewLike")
    Observable<ResponseBody> myVideoLikeList(@Body RequestBody requestBody);



    /**
     * The path carries no city argument, so any filtering has to be expressed in the request body.
     */
    @POST("https://www.seedling-market.example/wechat/Circle/indexByCity")
    Observable<ResponseBody> videoListByCity(@Body RequestBody requestBody);

    /**
     * 视频点赞排行
     */
    @POST("https://www.seedling-market.example/wechat/Circle/likeRank")
    Observable<ResponseBody> videoLikeRank(@Body RequestBody requestBody);

    /**
     * 我的视频
     */
    @POST("https://www.seedling-market.example/wechat/user/myView")
    Observable<ResponseBody> myVideoList(@Body RequestBody requestBody);

    /**
     * 他人的视频
     */
    @POST("https://www.seedling-market.example/wechat/Circle/userShortVideo")
    Observable<ResponseBody> userVideoList(@Body RequestBody requestBody);

    /**
     * 视频添加评论
     */
    @POST("https://www.seedling-market.example/wechat/Circle/leave_v_content_review")
    Observable<ResponseBody> videoCommentAdd(@Body RequestBody requestBody);

    /**
     * 视频评论列表
     */
    @POST("https://www.seedling-market.example/wechat/Circle/leaveList")
    Observable<ResponseBody> videoCommentList(@Body RequestBody requestBody);

    /**
     * 视频收藏
     */
    @POST("https://www.seedling-market.example/wechat/Circle/collect")
    Observable<ResponseBody> toggleVideoFavorite(@Body RequestBody requestBody);

    /**
     * 视频关注
     */
    @POST("https://www.seedling-market.example/wechat/Circle/focus")
    Observable<ResponseBody> videoFocus(@Body RequestBody requestBody);

    /**
     * 视频点赞
     */
    @POST("https://www.seedling-market.example/wechat/Circle/addLike")
    Observable<ResponseBody> momentLike(@Body RequestBody requestBody);
    /**
     * 视频收藏列表
     */
    @POST("https://www.seedling-market.example/wechat/Circle/collectList")
    Observable<ResponseBody> videoFavoriteList(@Body RequestBody requestBody);

    /**
     * 视频搜索
     */
    @POST("https://www.seedling-market.example/wechat/Circle/search")
    Observable<ResponseBody> videoSearch(@Body RequestBody requestBody);

    /**
     * 视频添加
     */
    @POST("https://www.seedling-market.example/wechat/Circle/addVideo")
    Observable<ResponseBody> videoPublish(@Body RequestBody requestBody);

    /**
     * 删除视频
     */
    @POST("https://www.seedling-market.example/wechat/circle/delCircle")
    Observable<ResponseBody> videoDelete(@Body RequestBody requestBody);

    /**
     * 基地，物资，实力, 机械主页信息
     */
    @POST("https://www.seedling-market.example/wechat/index/member")
    Observable<ResponseBody> memberIndex(@Body RequestBody requestBody);

    /**
     * Like the other marketplace POSTs, this returns the unparsed body, and the caller chooses the
     * payload class when applying turn(...).
     */
    @POST("https://www.seedling-market.example/wechat/user/userCount")
    Observable<ResponseBody> userCount(@Body RequestBody requestBody);
    /**
     * 获取时时联盟列表
     */
    @POST("https://www.seedling-market.example/wechat/index/leagueList")
    Observable<ResponseBody> leagueList(@Body RequestBody requestBody);

    /**
     * 获取服务商列表
     */
    @POST("https://www.seedling-market.example/wechat/index/siteList")
    Observable<ResponseBody> serviceIndex(@Body RequestBody requestBody);

    /**
     * 获取星级排行
     */
    @POST("https://www.seedling-market.example/wechat/index/ranking")
    Observable<ResponseBody> rankIndex(@Body RequestBody requestBody);

    /**
     * 获取招标列表
     */
    @POST("https://www.seedling-market.example/wechat/index/tenders")
    Observable<ResponseBody> tenderIndex(@Body RequestBody requestBody);

    /**
     * get rank ship total
     */
    @POST("https://www.seedling-market.example/wechat/index/rankNum")
    Observable<ResponseBody> rankNum(@Body RequestBody requestBody);


    /**
     * 获取机械交易和最新供应数量
     */
    @POST("https://www.seedling-market.example/wechat/index/statistics")
    Observable<ResponseBody> tipsCount(@Body RequestBody requestBody);

    /**
     * 首页视频列表
     */
    @POST("https://www.seedling-market.example/wechat/index/homeVideoList")
    Observable<ResponseBody> homeVideoList(@Body RequestBody requestBody);

    /**
     * 最新供应
     */
    @POST("https://www.seedling-market.example/wechat/index/index")
    Observable<ResponseBody> supplyLatest(@Body RequestBody requestBody);

    /**
     * 版本信息
     */
    @POST("https://www.seedling-market.example/wechat/user/version_v2")
    Observable<ResponseBody> checkVersion(@Body RequestBody requestBody);

    /**
     *获取登录验证码
     */
    @POST("https://www.seedling-market.example/wechat/user/send")
    Observable<ResponseBody> getVerificationCode(@Body RequestBody requestBody);

    /**
     * 企业招工列表
     */
    @POST("https://www.seedling-market.example/wechat/publish/labourList")
    Observable<ResponseBody> labourHall(@Body RequestBody requestBody);

    /**
     * 借机工具列表
     */
    @POST("https://www.seedling-market.example/wechat/publish/machineList")
    Observable<ResponseBody> machineHall(@Body RequestBody requestBody);

    /**
     * 二手材料列表
     */
    @POST("https://www.seedling-market.example/wechat/publish/materialList")
    Observable<ResponseBody> materialList(@Body RequestBody requestBody);

    /**
     * 苗木供应列表
     */
    @POST("https://www.seedling-market.example/wechat/demand/supply")
    Observable<ResponseBody> supplyHall(@Body RequestBody requestBody);

    /**
     * 苗木供求列表
     */
    @POST("https://www.seedling-market.example/wechat/demand/demand")
    Observable<ResponseBody> buyHall(@Body RequestBody requestBody);

    /**
     * 苗木品种列表查询
     */
    @POST("https://www.seedling-market.example/wechat/demand/breed")
    Observable<ResponseBody> breedList(@Body RequestBody requestBody);

    /**
     * 苗木品种搜索
     */
    @POST("https://www.seedling-market.example/wechat/demand/demandBreed")
    Observable<ResponseBody> breedSearch(@Body RequestBody requestBody);

    /**
     * 苗木发布时-品种查询接口
     */
    @POST("https://www.seedling-market.example/wechat/demand/addBreed")
    Observable<ResponseBody> addBreed(@Body RequestBody requestBody);

    /**
     * 苗木规格等高单位查询
     */
    @POST("https://www.seedling-market.example/wechat/demand/unitNum")
    Observable<ResponseBody> miaoMuUnitNum(@Body RequestBody requestBody);

    /**
     * 苗木规格等查询
     */
    @POST("https://www.seedling-market.example/wechat/demand/specifiNum")
    Observable<ResponseBody> miaoMuSpecifiNum(@Body RequestBody requestBody);

    /**
     * 发布求购
     */
    @POST("https://www.seedling-market.example/wechat/demand/addDemand_v2")
    Observable<ResponseBody> addOrUpdateSupply(@Body RequestBody requestBody);

    /**
     * 最近浏览求购/供应/发布里面的供应求购列表
     */
    @POST("https://www.seedling-market.example/wechat/demand/firm")
    Observable<ResponseBody> rankList(@Body RequestBody requestBody);

    /**
     * 供应详情
     */
    @POST("https://www.seedling-market.example/wechat/demand/supplyMessage")
    Observable<ResponseBody> supplyDetail(@Body RequestBody requestBody);

    /**
     * 供应收藏
     */
    @POST("https://www.seedling-market.example/wechat/demand/like")
    Observable<ResponseBody> supplyLike(@Body RequestBody requestBody);

    /**
     * 搜藏列表
     */
    @POST("https://www.seedling-market.example/wechat/demand/collect")
    Observable<ResponseBody> supplyCollect(@Body RequestBody requestBody);

    /**
     * 搜藏数量
     */
    @POST("https://www.seedling-market.example/wechat/demand/collectNum")
    Observable<ResponseBody> supplyCollectNum(@Body RequestBody requestBody);

    /**
     * 过滤查询规格
     */
    @POST("https://www.seedling-market.example/wechat/demand/specifi")
    Observable<ResponseBody> supplyFilterSpecifi(@Body RequestBody requestBody);

    /**
     * 更新价格
     */
    @POST("https://www.seedling-market.example/wechat/user/upPrice")
    Observable<ResponseBody> buyUpdatePrice(@Body RequestBody requestBody);

    /**
     * 购买详情
     */
    @POST("https://www.seedling-market.example/wechat/demand/demandMessage")
    Observable<ResponseBody> buyDetail(@Body RequestBody requestBody);

    /**
     * 苗木历史搜索
     */
    @POST("https://www.seedling-market.example/wechat/user/usualBreedList")
    Observable<ResponseBody> breedSearchHistory(@Body RequestBody requestBody);


    /**
     * 苗木地址搜索
     */
    @POST("https://www.seedling-market.example/wechat/user/usualAddressList")
    Observable<ResponseBody> usualAddressList(@Body RequestBody requestBody);

    /**
     * 苗木供应搜索
     */
    @POST("https://www.seedling-market.example/wechat/demand/latest")
    Observable<ResponseBody> buyLatest(@Body RequestBody requestBody);

    /**
     * This path is demand/addPrice, separate from buyUpdatePrice, which posts to user/upPrice.
     */
    @POST("https://www.seedling-market.example/wechat/demand/addPrice")
    Observable<ResponseBody> buyAddPrice(@Body RequestBody requestBody);

    /**
     * This call still targets the marketplace host; the calls that pass query parameters further
     * down go to the second host.
     */
    @POST("https://www.seedling-market.example/wechat/user/userForRegisterOpenIM")
    Observable<ResponseBody> syncMmrUserToOpenImForTemp(@Body RequestBody requestBody);

    @GET("http://203.0.113.10:5000/api/msg/batch_send_group_msg")
    Observable<ResponseBody> sendGroupMsgBatch(@retrofit2.http.Query("sendID") String sendID, @retrofit2.http.Query("toUserIDs") String toUserIDs, @retrofit2.http.Query("content") String content, @retrofit2.http.Query("contentType") String contentType, @retrofit2.http.Query("senderNickname") String senderNickname, @retrofit2.http.Query("senderFaceURL") String senderFaceURL);

    /**
     * This batch send takes its data in the request body, unlike sendGroupMsgBatch, which passes
     * everything as query parameters.
     */
    @POST("https://www.seedling-market.example/wechat/friend/batch_send_msg")
    Observable<ResponseBody> sendMsgBatch(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/suggestFriendV2")
    Observable<ResponseBody> friendsSuggest(@Body RequestBody requestBody);

    /**
     * Count and list are separate requests to separate paths, so each needs its own subscription
     * and its own turn(...) mapping.
     */
    @POST("https://www.seedling-market.example/wechat/user/suggestFriendCountV2")
    Observable<ResponseBody> friendsSuggestCount(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/addUsualBreedList")
    Observable<ResponseBody> addBreedSearchHistory(@Body RequestBody requestBody);

    /**
     * page_index is typed as String, so the caller formats the page number itself; passing null
     * omits the parameter and leaves paging to the server's defaults.
     */
    @GET("http://203.0.113.10:5000/api/user_friends_v2")
    Observable<ResponseBody> userFriends(@retrofit2.http.Query("userId") String userId, @retrofit2.http.Query("page_index") String page_index);

    /**
     * The user is sent under the key user_id here, whereas userFriends uses userId; each call must
     * use its own key exactly.
     */
    @GET("http://203.0.113.10:5000/api/group/get_joined_group_list")
    Observable<ResponseBody> joinedGroupList(@retrofit2.http.Query("user_id") String user_id);

    @GET("http://203.0.113.10:5000/api/friends")
    Observable<ResponseBody> myContacts(@retrofit2.http.Query("user_id") String user_id);

    @POST("https://www.seedling-market.example/wechat/friend/setStar")
    Observable<ResponseBody> setStarFriend(@Body RequestBody requestBody);

    /**
     * Single-chat and group conversations come from separate endpoints keyed by the same user_id
     * parameter.
     */
    @GET("http://203.0.113.10:5000/api/last_conversation")
    Observable<ResponseBody> lastConversation(@retrofit2.http.Query("user_id") String user_id);

    @GET("http://203.0.113.10:5000/api/last_group_conversation")
    Observable<ResponseBody> lastGroupConversation(@retrofit2.http.Query("user_id") String user_id);

    /**
     * The conversation is identified by two query values, owner_user_id and user_id, and a null
     * for either drops it from the URL.
     */
    @GET("http://203.0.113.10:5000/api/conversation_delete")
    Observable<ResponseBody> conversationDelete(@retrofit2.http.Query("owner_user_id") String owner_user_id, @retrofit2.http.Query("user_id") String user_id);

    /**
     * msg_time is passed as text in whatever form the caller supplies; no conversion happens at
     * this layer.
     */
    @GET("http://203.0.113.10:5000/api/mark_as_read")
    Observable<ResponseBody> markAsRead(@retrofit2.http.Query("user_id") String user_id, @retrofit2.http.Query("msg_time") String msg_time);

    /**
     * doc_id and seq are strings here and in the group variant below, which adds group_id between
     * them.
     */
    @GET("http://203.0.113.10:5000/api/mark_msg_as_read")
    Observable<ResponseBody> markMsgAsRead(@retrofit2.http.Query("doc_id") String doc_id, @retrofit2.http.Query("user_id") String user_id, @retrofit2.http.Query("seq") String seq);

    @GET("http://203.0.113.10:5000/api/mark_group_msg_as_read")
    Observable<ResponseBody> markGroupMsgAsRead(@retrofit2.http.Query("doc_id") String doc_id, @retrofit2.http.Query("group_id") String group_id, @retrofit2.http.Query("user_id") String user_id, @retrofit2.http.Query("seq") String seq);

    @POST("https://www.seedling-market.example/wechat/user/updateImID")
    Observable<ResponseBody> asyncIMId(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/getUserTokenV2")
    Observable<ResponseBody> userToken(@Body RequestBody requestBody);

    /**
     * This is the only POST to the second host; its body is sent unchanged, as with the
     * marketplace POSTs.
     */
    @POST("http://203.0.113.10:5000/api/group/generate_avatar")
    Observable<ResponseBody> generateGroupAvatar(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/friendCountV2")
    Observable<ResponseBody> friendsCount(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/user/updateLastLoginTime")
    Observable<ResponseBody> updateLoginTime(@Body RequestBody requestBody);

    /**
     * Uses user/allUsersV2, a different path from friendsSuggest's user/suggestFriendV2, though
     * both take a body and return the raw response.
     */
    @POST("https://www.seedling-market.example/wechat/user/allUsersV2")
    Observable<ResponseBody> friendsSuggestList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/friend/starFriends")
    Observable<ResponseBody> starFriends(@Body RequestBody requestBody);

    /**
     * This path is lowercase look/myView, separate from myVideoList's user/myView.
     */
    @POST("https://www.seedling-market.example/wechat/look/myView")
    Observable<ResponseBody> lookVideoList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/Look/supply")
    Observable<ResponseBody> userSupplyList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/quickMsg/addQuickMsgWithContentReviewApp")
    Observable<ResponseBody> quickMsgAdd(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/quickMsg/getQuickMsgList")
    Observable<ResponseBody> quickMsgList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/look/demand")
    Observable<ResponseBody> userLookSupply(@Body RequestBody requestBody);

    /**
     * The point endpoints from here down share the point/ path prefix and the same shape: a body
     * in and a raw body out.
     */
    @POST("https://www.seedling-market.example/wechat/point/pointConfig")
    Observable<ResponseBody> pointConfig(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/points")
    Observable<ResponseBody> queryPoint(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/pointTask")
    Observable<ResponseBody> pointTask(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/checkInContinuous")
    Observable<ResponseBody> checkInContinuous(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/checkIn")
    Observable<ResponseBody> userCheckIn(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/addPoint")
    Observable<ResponseBody> addPoint(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/userPoint")
    Observable<ResponseBody> userPoint(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/publish/machineInfo")
    Observable<ResponseBody> machineDetail(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/publish/labourInfo")
    Observable<ResponseBody> laborDetail(@Body RequestBody requestBody);

    /**
     * The keyword calls for listing, adding and deleting each post to their own quickMsg path.
     */
    @POST("https://www.seedling-market.example/wechat/quickMsg/getKeywords")
    Observable<ResponseBody> getKeywords(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/quickMsg/addKeyword")
    Observable<ResponseBody> addKeyword(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/quickMsg/deleteKeyword")
    Observable<ResponseBody> deleteKeyword(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/point/refreshProduct")
    Observable<ResponseBody> refreshProduct(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/quickMsg/getTodayQuickMsgCount")
    Observable<ResponseBody> todayQuickMsgCount(@Body RequestBody requestBody);

    /**
     * The vote endpoints from here down share the vote/ path prefix.
     */
    @POST("https://www.seedling-market.example/wechat/vote/addVoteHistory")
    Observable<ResponseBody> voteAddHistory(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/vote/memberVoteUsers")
    Observable<ResponseBody> voteRankList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/vote/voteInfo")
    Observable<ResponseBody> voteInfo(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/vote/commentList")
    Observable<ResponseBody> voteCommentList(@Body RequestBody requestBody);

    @POST("https://www.seedling-market.example/wechat/vote/addComment")
    Observable<ResponseBody> voteAddComment(@Body RequestBody requestBody);

    /**
     * This is the only relative path. Retrofit resolves it against the base URL of whatever
     * instance creates this interface, so its target depends entirely on how that instance is
     * built.
     */
    @POST("company/join")
    Observable<ResponseBody> companyJoinInfo(@Body RequestBody body);

    /**
     * Unlike companyJoinInfo, this path is absolute and ignores the base URL.
     */
    @POST("https://www.seedling-market.example/wechat/company/getCompanyList")
    Observable<ResponseBody> companyList(@Body RequestBody body);

    @POST("https://www.seedling-market.example/wechat/company/searchHistory")
    Observable<ResponseBody> companySearchHistory(@Body RequestBody body);

}
