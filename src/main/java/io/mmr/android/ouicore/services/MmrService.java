/*
 * Declares the app's HTTP API as a Retrofit interface and supplies the helper that turns raw
 * replies into typed data. Every endpoint returns an Observable of the unparsed ResponseBody, so
 * no request runs and nothing is decoded until a caller subscribes. Decoding is left to turn,
 * whose Function fits Observable.map. Almost every method carries an absolute URL, which overrides
 * whatever base URL the Retrofit instance was built with. Most methods post a caller-built
 * RequestBody whose fields this interface does not constrain. turn reads the whole body as text,
 * screens it for several error shapes with the help of isWechatBusinessError and
 * extractWechatMessage, and only then unwraps the Base envelope.
 */
package io.mmr.android.ouicore.services;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.net.RXRetrofit.Exception.RXRetrofitException;
import io.mmr.android.ouicore.net.bage.Base;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation of the abstract methods only; turn, isWechatBusinessError
 * and extractWechatMessage are static helpers called directly on the interface and never become
 * requests. Each returned Observable is cold, so each subscription issues its own request.
 */
public interface MmrService {

    /**
     * The login and registration calls come in pairs whose paths differ by a wu_kong suffix, as
     * with loginWithVC and loginWithVCWuKong. Each sends whatever RequestBody the caller builds,
     * so the JSON fields and content type are set at the call site.
     */
    @POST("https://www.app-service.example/wechat/user/login_wu_kong")
    Observable<ResponseBody> loginWuKong(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/register_wu_kong")
    Observable<ResponseBody> registerWuKong(
            @Body RequestBody body
    );
    
    /**
     * The method name does not echo the path getWuKongImToken, so search by path when tracing this
     * call against the server.
     */
    @POST("https://www.app-service.example/wechat/user/getWuKongImToken")
    Observable<ResponseBody> userToken(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/loginCode")
    Observable<ResponseBody> loginWithVC(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/login_code_wu_kong")
    Observable<ResponseBody> loginWithVCWuKong(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/loginByOneKey")
    Observable<ResponseBody> loginWithOneKey(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/login_by_one_key_wu_kong")
    Observable<ResponseBody> loginWithOneKeyWuKong(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/loginByWechat")
    Observable<ResponseBody> loginWithWechat(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/login_by_wechat_wu_kong")
    Observable<ResponseBody> loginWithWechatWuKong(
            @Body RequestBody body
    );
    /**
     * getVerificationCode and sendSMS both post to sendSmsV111 and send identical requests;
     * editing one URL leaves the other pointing at the old path.
     */
    @POST("https://www.app-service.example/wechat/user/sendSmsV111")
    Observable<ResponseBody> getVerificationCode(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/register_v2")
    Observable<ResponseBody> register(
            @Body RequestBody body
    );

    /**
     * The user group reads the caller's own profile, labels and offers; none of these take query
     * parameters, so any paging or filtering has to travel in the body.
     */
    @POST("https://www.app-service.example/wechat/user/user")
    Observable<ResponseBody> myInfo(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/labels")
    Observable<ResponseBody> labels(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/myOffer")
    Observable<ResponseBody> myOffer(
            @Body RequestBody body
    );

    /**
     * The demand group covers breed lookup and the unit and specification counts; addBreed below
     * writes under the same prefix.
     */
    @POST("https://www.app-service.example/wechat/demand/breed")
    Observable<ResponseBody> breedList(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/unitNum")
    Observable<ResponseBody> miaoMuUnitNum(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/specifiNum")
    Observable<ResponseBody> miaoMuSpecifiNum(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/addBreed")
    Observable<ResponseBody> addBreed(
            @Body RequestBody body
    );

    /**
     * Path segments are sent exactly as written and are case-sensitive: this call uses look in
     * lower case, while userSupplyList and userInfo further down use Look. Copy the case exactly
     * when adding or editing a path.
     */
    @POST("https://www.app-service.example/wechat/look/myView")
    Observable<ResponseBody> lookVideoList(
            @Body RequestBody body
    );

    /**
     * Endpoints under index feed the home screen; supplyList posts to recommandSupply while
     * homeSupplyList posts to supply, so the two lists come from different routes.
     */
    @POST("https://www.app-service.example/wechat/index/site")
    Observable<ResponseBody> indexSite(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/index/homeVideoList")
    Observable<ResponseBody> homeVideoList(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/index/indexCount")
    Observable<ResponseBody> indexCount(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/index/recommandSupply")
    Observable<ResponseBody> supplyList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/supply")
    Observable<ResponseBody> homeSupplyList(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/index/member")
    Observable<ResponseBody> memberIndex(
            @Body RequestBody body
    );

    /**
     * Publish endpoints pair a hall list with a detail call, machineList with machineInfo and
     * labourList with labourInfo; leagueList sits among them but lives under index.
     */
    @POST("https://www.app-service.example/wechat/publish/materialList")
    Observable<ResponseBody> materialList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/publish/machineList")
    Observable<ResponseBody> machineHall(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/publish/labourInfo")
    Observable<ResponseBody> laborDetail(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/index/leagueList")
    Observable<ResponseBody> leagueList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/publish/machineInfo")
    Observable<ResponseBody> machineDetail(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/publish/labourList")
    Observable<ResponseBody> labourHall(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/sendSmsV111")
    Observable<ResponseBody> sendSMS(
            @Body RequestBody body
    );

    /**
     * addOrUpdateSupply posts to addDemand_v2, and supplyHall and supplyFilterSpecifi share the
     * demand prefix; only the method names mention supply.
     */
    @POST("https://www.app-service.example/wechat/demand/addDemand_v2")
    Observable<ResponseBody> addOrUpdateSupply(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/supply")
    Observable<ResponseBody> supplyHall(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/specifi")
    Observable<ResponseBody> supplyFilterSpecifi(
            @Body RequestBody body
    );
    /**
     * These two calls post to separate paths, updateLastCheckTime and updateLastLoginTime; the
     * second method name is shortened from its path.
     */
    @POST("https://www.app-service.example/wechat/user/updateLastCheckTime")
    Observable<ResponseBody> updateLastCheckTime(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/updateLastLoginTime")
    Observable<ResponseBody> updateLoginTime(
            @Body RequestBody body
    );
    /**
     * Lists of the caller's own content: myCollect and mySupplyList are under user, myVideoList is
     * under user, and userVideoList and myVideoLikeList are under Circle.
     */
    @POST("https://www.app-service.example/wechat/user/myCollect")
    Observable<ResponseBody> myCollect(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/supply")
    Observable<ResponseBody> mySupplyList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/userShortVideo")
    Observable<ResponseBody> userVideoList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/myView")
    Observable<ResponseBody> myVideoList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/myViewLike")
    Observable<ResponseBody> myVideoLikeList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/index")
    Observable<ResponseBody> videoList(
            @Body RequestBody body
    );
    /**
     * Counts and lists for collects, likes and browses come in matching pairs on Circle;
     * videoBrowseList is the list that pairs with circleBrowseCount despite its different name.
     */
    @POST("https://www.app-service.example/wechat/Circle/circleCollectCount")
    Observable<ResponseBody> circleCollectCount(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/circleLikeCount")
    Observable<ResponseBody> circleLikeCount(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/circleBrowseCount")
    Observable<ResponseBody> circleBrowseCount(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/circleCollectList")
    Observable<ResponseBody> circleCollectList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/circleLikeList")
    Observable<ResponseBody> circleLikeList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/circleBrowseList")
    Observable<ResponseBody> videoBrowseList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/league")
    Observable<ResponseBody> mpLeague(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/indexByCity")
    Observable<ResponseBody> videoListByCity(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/addVideo")
    Observable<ResponseBody> videoPublish(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/userCount")
    Observable<ResponseBody> userCount(
            @Body RequestBody body
    );
    /**
     * The Look and look paths that follow differ in case, and the server receives each one as
     * written, so userSupplyList and userLookSupply hit different prefixes.
     */
    @POST("https://www.app-service.example/wechat/user/contactInfoV2")
    Observable<ResponseBody> contactInfoV2(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Look/supply")
    Observable<ResponseBody> userSupplyList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/look/demand")
    Observable<ResponseBody> userLookSupply(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Look/user")
    Observable<ResponseBody> userInfo(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/offerMessage")
    Observable<ResponseBody> userOfferMessage(
            @Body RequestBody body
    );
    /**
     * setMyLabel writes through updateUserLabel and getUserLabel reads the labels back; the breed
     * history pair below works the same way with addUsualBreedList and usualBreedList.
     */
    @POST("https://www.app-service.example/wechat/user/updateUserLabel")
    Observable<ResponseBody> setMyLabel(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/getUserLabel")
    Observable<ResponseBody> getUserLabel(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Write/server")
    Observable<ResponseBody> writeServer(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/addUsualBreedList")
    Observable<ResponseBody> addBreedSearchHistory(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/usualBreedList")
    Observable<ResponseBody> breedSearchHistory(
            @Body RequestBody body
    );

    /**
     * The video actions all post under Circle except videoDelete, whose path uses circle in lower
     * case. toggleVideoFavorite has one path, collect, so any add-or-remove choice rides in the
     * body rather than in a separate route.
     */
    @POST("https://www.app-service.example/wechat/Circle/collect")
    Observable<ResponseBody> toggleVideoFavorite(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/search")
    Observable<ResponseBody> videoSearch(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/circle/delCircle")
    Observable<ResponseBody> videoDelete(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/addBrowse")
    Observable<ResponseBody> addBrowse(
            @Body RequestBody body
    );
    /**
     * Adding a comment goes through leave_v_content_review, while the list comes from leaveList,
     * the same path that the leaveList method further down also posts to.
     */
    @POST("https://www.app-service.example/wechat/Circle/leave_v_content_review")
    Observable<ResponseBody> videoCommentAdd(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/leaveList")
    Observable<ResponseBody> videoCommentList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/collectList")
    Observable<ResponseBody> videoFavoriteList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/focus")
    Observable<ResponseBody> videoFocus(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/likeRank")
    Observable<ResponseBody> videoLikeRank(
            @Body RequestBody body
    );
    /**
     * buyHall and demandDemand send identical requests to demand/demand; changing one URL does not
     * move the other.
     */
    @POST("https://www.app-service.example/wechat/demand/demand")
    Observable<ResponseBody> buyHall(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/demand")
    Observable<ResponseBody> demandDemand(
            @Body RequestBody body
    );

    /**
     * breedSearch posts to demandBreed and demandDemandBreed further down posts to
     * demand/demandDemandBreed; the two paths differ, so keep them apart when editing.
     */
    @POST("https://www.app-service.example/wechat/demand/demandBreed")
    Observable<ResponseBody> breedSearch(
            @Body RequestBody body
    );

    /**
     * buyLatest reads demand/latest but supplyLatest reads index/index, so the two latest feeds
     * live under different prefixes.
     */
    @POST("https://www.app-service.example/wechat/demand/latest")
    Observable<ResponseBody> buyLatest(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/index")
    Observable<ResponseBody> supplyLatest(
            @Body RequestBody body
    );
    /**
     * Moment calls share the Circle prefix; momentLike posts to addLike, and leaveList repeats the
     * comment-list path used by videoCommentList.
     */
    @POST("https://www.app-service.example/wechat/Circle/searchMoments")
    Observable<ResponseBody> searchMoments(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/publishMoment")
    Observable<ResponseBody> publishMoment(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/viewDetail")
    Observable<ResponseBody> momentViewDetail(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/momentsList")
    Observable<ResponseBody> momentsList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/deleteMoment")
    Observable<ResponseBody> deleteMoment(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/addLike")
    Observable<ResponseBody> momentLike(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/leaveList")
    Observable<ResponseBody> leaveList(
            @Body RequestBody body
    );
    /**
     * Notification triggers: a batch template message for new users and an SMS about calls. Each
     * posts the body and returns the raw reply.
     */
    @POST("https://www.app-service.example/wechat/user/sendNewUserWechatOfficeTempateMessageBatch")
    Observable<ResponseBody> sendNewUserWechatOfficeTemplate(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/sendCallNoticeSms")
    Observable<ResponseBody> sendCallNoticeSms(
            @Body RequestBody body
    );
    /**
     * tipsCount posts to index/statistics; like every other call here, it returns the raw body for
     * turn or the caller to decode.
     */
    @POST("https://www.app-service.example/wechat/index/statistics")
    Observable<ResponseBody> tipsCount(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/apply")
    Observable<ResponseBody> indexApply(
            @Body RequestBody body
    );

    /**
     * rankIndex, rankList and rankNum are split across index/ranking, demand/firm and
     * index/rankNum, so a ranking screen may need calls under two prefixes.
     */
    @POST("https://www.app-service.example/wechat/index/ranking")
    Observable<ResponseBody> rankIndex(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/firm")
    Observable<ResponseBody> rankList(
            @Body RequestBody body
    );

    /**
     * Per-category new-message checks for interactions, circle posts, tenders and users; the
     * circle path is spelled userNewCirlceMsg and is sent exactly as written.
     */
    @POST("https://www.app-service.example/wechat/user/userInteractMsg")
    Observable<ResponseBody> userInteractMsg(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/rankNum")
    Observable<ResponseBody> rankNum(
            @Body RequestBody body
    );
    
    @POST("https://www.app-service.example/wechat/user/userNewCirlceMsg")
    Observable<ResponseBody> userNewCircleMsg(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/userNewTendersMsg")
    Observable<ResponseBody> userNewTendersMsg(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/userNewUsersMsg")
    Observable<ResponseBody> userNewUsersMsg(
            @Body RequestBody body
    );
    /**
     * The only relative path here: company/join is resolved against the base URL of the Retrofit
     * instance, so its target follows that configuration, while every absolute URL ignores it.
     */
    @POST("company/join")
    Observable<ResponseBody> companyJoinInfo(
            @Body RequestBody body
    );
    /**
     * Company, favourite, tender and service listings; serviceIndex posts to index/siteList, which
     * is a separate path from the indexSite call near the top.
     */
    @POST("https://www.app-service.example/wechat/company/getCompanyList")
    Observable<ResponseBody> companyList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/favoriteList")
    Observable<ResponseBody> favoriteList(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/tenders")
    Observable<ResponseBody> tenderIndex(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/index/siteList")
    Observable<ResponseBody> serviceIndex(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/company/searchHistory")
    Observable<ResponseBody> companySearchHistory(
            @Body RequestBody body
    );
    /**
     * Supply item actions under demand: collect, its count, detail, like, and single and batch
     * deletion through delSupply and delSupplyBatch.
     */
    @POST("https://www.app-service.example/wechat/demand/collect")
    Observable<ResponseBody> supplyCollect(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/collectNum")
    Observable<ResponseBody> supplyCollectNum(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/supplyMessage")
    Observable<ResponseBody> supplyDetail(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/like")
    Observable<ResponseBody> supplyLike(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/delSupplyBatch")
    Observable<ResponseBody> delSupplyBatch(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/delSupply")
    Observable<ResponseBody> delSupply(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/demand/demandDemandBreed")
    Observable<ResponseBody> demandDemandBreed(
            @Body RequestBody body
    );
    /**
     * buyDetail reads demandMessage and buyAddPrice posts to demand/addPrice, while buyUpdatePrice
     * posts to user/upPrice under a different prefix.
     */
    @POST("https://www.app-service.example/wechat/demand/demandMessage")

    Observable<ResponseBody> buyDetail(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/addPrice")
    Observable<ResponseBody> buyAddPrice(
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/upPrice")
    Observable<ResponseBody> buyUpdatePrice(
            @Body RequestBody body
    );

    /**
     * getGlobalMessageMute and setGlobalMessageMute read and write through two separate paths.
     */
    @POST("https://www.app-service.example/wechat/user/getGlobalMessageMute")
    Observable<ResponseBody> getGlobalMessageMute (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/setGlobalMessageMute")
    Observable<ResponseBody> setGlobalMessageMute (
            @Body RequestBody body
    );
    /**
     * From here to conversationDelete, the calls go to a second host and pass their input as query
     * strings. Retrofit URL-encodes each value and leaves out any parameter passed as null, so a
     * null userId sends the request with no user_id at all.
     */
    @GET("http://203.0.113.10:5000/api/last_conversation")
    Observable<ResponseBody> lastConversation(@Query("user_id") String userId);

    @GET("http://203.0.113.10:5000/api/friends")
    Observable<ResponseBody> myContacts(@Query("user_id") String userId);

    /**
     * markAsRead sends its parameter named targetUserId as user_id and msgTime as msg_time.
     */
    @GET("http://203.0.113.10:5000/api/mark_as_read")
    Observable<ResponseBody> markAsRead(@Query("user_id") String targetUserId, @Query("msg_time") String msgTime);
    

    /**
     * The Java names do not match the query keys: targetUserId goes out as doc_id, and in
     * markMsgAsRead msgTime goes out as seq, so pass each value by the key it fills.
     */
    @GET("http://203.0.113.10:5000/api/mark_group_msg_as_read")
    Observable<ResponseBody> markGroupMsgAsRead(@Query("doc_id") String targetUserId, @Query("group_id") String groupId, @Query("user_id") String userId, @Query("seq") String seq);
    
    
    @GET("http://203.0.113.10:5000/api/mark_msg_as_read")
    Observable<ResponseBody> markMsgAsRead(@Query("doc_id") String targetUserId, @Query("user_id") String userId, @Query("seq") String msgTime);


    @GET("http://203.0.113.10:5000/api/last_group_conversation")
    Observable<ResponseBody> lastGroupConversation(@Query("user_id") String userId);

    /**
     * owner_user_id and user_id are both plain Strings in adjacent positions; swapping the two
     * arguments still compiles and sends the pair reversed.
     */
    @GET("http://203.0.113.10:5000/api/conversation_delete")
    Observable<ResponseBody> conversationDelete(@Query("owner_user_id") String owner_user_id, @Query("user_id") String userId);

    /**
     * checkUsersInGroup posts a body to the second host. joinedGroupList is a GET with a query
     * parameter on the main host, unlike the body-based group calls further down.
     */
    @POST("http://203.0.113.10:5000/api/group/check_users_in_group")
    Observable<ResponseBody> checkUsersInGroup(@Body RequestBody body);

    @GET("https://www.app-service.example/wechat/group/get_joined_group_list")
    Observable<ResponseBody> joinedGroupList(@Query("user_id") String userId);
    


    /**
     * Usual addresses and chat favourites each have add and delete calls; only addresses have a
     * list call here.
     */
    @POST("https://www.app-service.example/wechat/user/addUsualAddress")
    Observable<ResponseBody> addUsualAddress (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/deleteUsualAddress")
    Observable<ResponseBody> deleteUsualAddress (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/usualAddressList")
    Observable<ResponseBody> usualAddressList (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/addChatFavorite")
    Observable<ResponseBody> addChatFavorite (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/deleteChatFavorite")
    Observable<ResponseBody> deleteChatFavorite (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/Circle/updateBackground")
    Observable<ResponseBody> updateCircleBackground (
            @Body RequestBody body
    );
    /**
     * The pay password calls cover reset, forgot, set and check under separate paths, each sending
     * the caller's body as is.
     */
    @POST("https://www.app-service.example/wechat/user/resetPayPassword")
    Observable<ResponseBody> resetPayPassword (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/forgotPayPassword")
    Observable<ResponseBody> forgotPayPassword (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/setPayPassword")
    Observable<ResponseBody> setPayPassword (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/checkPayPassword")
    Observable<ResponseBody> checkPayPassword (
            @Body RequestBody body
    );
    /**
     * addressInfo posts under index rather than user, apart from the usual-address calls above.
     */
    @POST("https://www.app-service.example/wechat/index/getAddressInfo")
    Observable<ResponseBody> addressInfo (
            @Body RequestBody body
    );

    /**
     * Quick messages and keywords each have list, add and delete or report calls; quickMsgAdd
     * posts to a path that includes ContentReviewApp.
     */
    @POST("https://www.app-service.example/wechat/quickMsg/getQuickMsgList")
    Observable<ResponseBody> quickMsgList (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/quickMsg/addQuickMsgWithContentReviewApp")
    Observable<ResponseBody> quickMsgAdd (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/quickMsg/getKeywords")
    Observable<ResponseBody> getKeywords (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/quickMsg/deleteKeyword")
    Observable<ResponseBody> deleteKeyword (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/quickMsg/addKeyword")
    Observable<ResponseBody> addKeyword (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/quickMsg/getTodayQuickMsgCount")
    Observable<ResponseBody> todayQuickMsgCount (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/quickMsg/reportQuickMsg")
    Observable<ResponseBody> quickMsgReport (
            @Body RequestBody body
    );
    /**
     * The point endpoints cover check-in, tasks, config, balance queries and product refresh;
     * checkInContinuous and userCheckIn use separate paths.
     */
    @POST("https://www.app-service.example/wechat/point/checkInContinuous")
    Observable<ResponseBody> checkInContinuous (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/addPoint")
    Observable<ResponseBody> addPoint (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/checkIn")
    Observable<ResponseBody> userCheckIn (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/pointTask")
    Observable<ResponseBody> pointTask (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/pointConfig")
    Observable<ResponseBody> pointConfig (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/points")
    Observable<ResponseBody> queryPoint (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/refreshProduct")
    Observable<ResponseBody> refreshProduct (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/userPoint")
    Observable<ResponseBody> userPoint (
            @Body RequestBody body
    );

    /**
     * Single and group points each have a send and a receive call, with the demand-match pair
     * placed between them.
     */
    @POST("https://www.app-service.example/wechat/point/sendSinglePoint")
    Observable<ResponseBody> sendSinglePoint (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/addDemandMatch")
    Observable<ResponseBody> addDemandMatch (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/demand/userMatchDemandMessaging")
    Observable<ResponseBody> userMatchDemandMessaging (
            @Body RequestBody body
    );


    @POST("https://www.app-service.example/wechat/point/sendGroupPoint")
    Observable<ResponseBody> sendGroupPoint (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/receiveGroupPoint")
    Observable<ResponseBody> receiveGroupPoint (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/point/receiveSinglePoint")
    Observable<ResponseBody> receiveSinglePoint (
            @Body RequestBody body
    );

    /**
     * Voting calls under vote cover comments, vote info, history and the member ranking served by
     * memberVoteUsers.
     */
    @POST("https://www.app-service.example/wechat/vote/addComment")
    Observable<ResponseBody> voteAddComment (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/vote/commentList")
    Observable<ResponseBody> voteCommentList (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/vote/voteInfo")
    Observable<ResponseBody> voteInfo (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/vote/addVoteHistory")
    Observable<ResponseBody> voteAddHistory (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/vote/memberVoteUsers")
    Observable<ResponseBody> voteRankList (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/friend/searchUserV2")
    Observable<ResponseBody> searchUserV2 (
            @Body RequestBody body
    );

    /**
     * login posts to user/login, separate from the wu_kong login variants at the top of the
     * interface.
     */
    @POST("https://www.app-service.example/wechat/user/login")
    Observable<ResponseBody> login (
            @Body RequestBody body
    );

    /**
     * WuKong group management has invite, remove, quit, update and create calls, each with its own
     * path under group.
     */
    @POST("https://www.app-service.example/wechat/group/inviteWuKongGroupMembers")
    Observable<ResponseBody> inviteWuKongGroupMembers (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/group/removeWuKongGroupMembers")
    Observable<ResponseBody> removeWuKongGroupMembers (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/group/quitWuKongGroup")
    Observable<ResponseBody> quitWuKongGroup (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/group/updateWuKongGroup")
    Observable<ResponseBody> updateWuKongGroup (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/group/createWuKongGroup")
    Observable<ResponseBody> createWuKongGroup (
            @Body RequestBody body
    );

    /**
     * setStarFriend writes and starFriends reads the starred list under friend.
     */
    @POST("https://www.app-service.example/wechat/friend/setStar")
    Observable<ResponseBody> setStarFriend (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/friend/starFriends")
    Observable<ResponseBody> starFriends (
            @Body RequestBody body
    );

    /**
     * sendMsgBatch and sendGroupMsgBatch each post one body to wukong_batch_send_msg and
     * wukong_batch_send_group_msg respectively.
     */
    @POST("https://www.app-service.example/wechat/friend/wukong_batch_send_msg")
    Observable<ResponseBody> sendMsgBatch (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/friend/wukong_batch_send_group_msg")
    Observable<ResponseBody> sendGroupMsgBatch (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/suggestFriendWuKong")
    Observable<ResponseBody> friendsSuggest (
            @Body RequestBody body
    );

    /**
     * userFriends is a GET on the main host with all four query values typed as String, so callers
     * format page_index, page_size and with_meta themselves; a null value drops that key from the
     * URL.
     */
    @GET("https://www.app-service.example/wechat/friend/userFriendsWuKong")
    Observable<ResponseBody> userFriends (
            @Query("userId") String userId,
            @Query("page_index") String page_index,
            @Query("page_size") String page_size,
            @Query("with_meta") String with_meta
    );

    /**
     * friendsSuggestList posts to allUsersWuKong, and the two count calls use
     * suggestFriendCountWuKong and friendCountV2.
     */
    @POST("https://www.app-service.example/wechat/user/allUsersWuKong")
    Observable<ResponseBody> friendsSuggestList (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/suggestFriendCountWuKong")
    Observable<ResponseBody> friendsSuggestCount (
            @Body RequestBody body
    );
    @POST("https://www.app-service.example/wechat/user/friendCountV2")
    Observable<ResponseBody> friendsCount (
            @Body RequestBody body
    );

    /**
     * addFriend posts to addFriendV2 for one request; addFriendBatch further down posts to its own
     * path for many.
     */
    @POST("https://www.app-service.example/wechat/friend/addFriendV2")
    Observable<ResponseBody> addFriend (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/group/wukongGroupInfo")
    Observable<ResponseBody> wuKongGroupInfo (
            @Body RequestBody body
    );

    /**
     * asyncIMId posts to updateImID; syncMmrUserToOpenImForTemp below posts to
     * userForRegisterOpenIM.
     */
    @POST("https://www.app-service.example/wechat/user/updateImID")
    Observable<ResponseBody> asyncIMId (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/friend/addFriendBatch")
    Observable<ResponseBody> addFriendBatch (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/userForRegisterOpenIM")
    Observable<ResponseBody> syncMmrUserToOpenImForTemp (
            @Body RequestBody body
    );

    /**
     * Two version checks sit on separate paths, version_v2 and version_v3, and the caller chooses
     * which one to use.
     */
    @POST("https://www.app-service.example/wechat/user/version_v2")
    Observable<ResponseBody> checkVersion (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/user/version_v3")
    Observable<ResponseBody> checkVersionV3 (
            @Body RequestBody body
    );

    /**
     * Association and market calls mirror each other, with create, join, index and members paths.
     */
    @POST("https://www.app-service.example/wechat/association/create")
    Observable<ResponseBody> associationCreate (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/association/join")
    Observable<ResponseBody> associationJoin (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/association/index")
    Observable<ResponseBody> associationIndex (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/association/members")
    Observable<ResponseBody> associationMembers (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/market/create")
    Observable<ResponseBody> marketCreate (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/market/join")
    Observable<ResponseBody> marketJoin (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/market/index")
    Observable<ResponseBody> marketIndex (
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/market/members")
    Observable<ResponseBody> marketMembers (
            @Body RequestBody body
    );

    @Multipart
    @POST("https://www.app-service.example/wechat/problemLog/uploadLog")
    Observable<ResponseBody> uploadProblemLog(
            @Part MultipartBody.Part file,
            @Part("user_id") RequestBody userId,
            @Part("user_name") RequestBody userName,
            @Part("app_version") RequestBody appVersion,
            @Part("manufacturer") RequestBody manufacturer,
            @Part("model") RequestBody model,
            @Part("android_version") RequestBody androidVersion,
            @Part("sdk_version") RequestBody sdkVersion
    );

    /**
     * Merchant map calls each have their own path: creation by user or by merchant, moments,
     * detail, comment, update, business status, claim, uploads, delete and browse list.
     */
    @POST("https://www.app-service.example/wechat/merchant_map/createByUser")
    Observable<ResponseBody> merchantMapCreateByUser(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/createByMerchant")
    Observable<ResponseBody> merchantMapCreateByMerchant(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/moments")
    Observable<ResponseBody> merchantMapMoments(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/detail")
    Observable<ResponseBody> merchantMapDetail(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/comment")
    Observable<ResponseBody> merchantMapComment(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/update")
    Observable<ResponseBody> merchantMapUpdate(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/updateBusinessStatus")
    Observable<ResponseBody> merchantMapUpdateBusinessStatus(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/claim")
    Observable<ResponseBody> merchantMapClaim(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/myUploads")
    Observable<ResponseBody> merchantMapMyUploads(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/delete")
    Observable<ResponseBody> merchantMapDelete(
            @Body RequestBody body
    );

    @POST("https://www.app-service.example/wechat/merchant_map/browseList")
    Observable<ResponseBody> merchantMapBrowseList(
            @Body RequestBody body
    );

    // Parses the response into the data payload, turning known error responses into RXRetrofitException.
    static <T> Function<ResponseBody, T> turn(Class<T> clsT) {
        // The lambda runs once per emitted ResponseBody. Any exception it throws, checked or not,
        // reaches the subscriber's onError, because RxJava's Function.apply may throw Exception.
        return body -> {
            // string() reads the whole body and closes it, so the body cannot be read again; every
            // check below works on this one copy of the text.
            String json = body.string();
            // A plain substring match on the raw text, not on a parsed field: if the message
            // saying the account does not exist and should be registered appears anywhere in the
            // reply, even inside data, this throws with code 10005.
            if(json.indexOf("账号不存在,请注册") != -1){
                throw new RXRetrofitException(10005,
                        "账号不存在,请注册");
            }
            // The same approach applies to the message saying the phone number is already
            // registered. Both checks run before any parsing, so they fire even when the reply is
            // not valid JSON.
            if (json.indexOf("手机号已被注册，请重新输入") != -1) {
                throw new RXRetrofitException(10005,
                        "手机号已被注册，请重新输入");
            }
            // Both substrings must appear somewhere in the text, not necessarily as a key and its
            // value; when they do, the reply is parsed only to lift its msg into the exception.
            if (json.indexOf("statusCode") != -1 && json.indexOf("111000111") != -1) {
                Base base = GsonHel.dataObject(json, clsT);
                throw new RXRetrofitException(10005, base.msg);
            }
            // Runs only after the three text checks have passed. A reply like {"code":0,"msg":"x"}
            // throws here with message x, while {"code":1,"msg":"x"} falls through to the Base
            // parsing below.
            if (isWechatBusinessError(json)) {
                throw new RXRetrofitException(10005, extractWechatMessage(json));
            }

            // Only replies that survived every check above reach the envelope parse, whose
            // errCode, errDlt and data fields drive the rest.
            Base base = GsonHel.dataObject(json, clsT);
            // A nonzero errCode throws with the server's own code and errDlt, so these failures
            // can carry codes other than the fixed 10005 used above.
            if (base.errCode != 0) {
                throw new RXRetrofitException(base.errCode, base.errDlt);
            }
            // A missing data field yields a fresh clsT from its no-argument constructor, so the
            // result is never null; a class without an accessible one makes newInstance throw and
            // the Observable errors. Otherwise data is cast unchecked to T.
            return base.data == null ? clsT.newInstance() : (T) base.data;
        };
    }

    /**
     * A reply counts as this error shape only when it is a JSON object with both code and msg keys
     * and code reads as 0; for example, {"code":0} without msg returns false.
     */
    static boolean isWechatBusinessError(String json) {
        try {
            JSONObject root = JSONObject.parseObject(json);
            return root != null
                    && root.containsKey("code")
                    && root.getIntValue("code") == 0
                    && root.containsKey("msg");
        } catch (Exception ignored) {
            // Text that fails to parse as a JSON object, or a code value that cannot be read as an
            // int, lands here and returns false, letting turn go on to the Base parse.
            return false;
        }
    }

    /**
     * turn calls this only after isWechatBusinessError returned true, so the reply parses there;
     * the catch still covers any other caller.
     */
    static String extractWechatMessage(String json) {
        try {
            JSONObject root = JSONObject.parseObject(json);
            String message = root == null ? null : root.getString("msg");
            if (message != null && message.length() > 0) {
                // One known server message, saying the user has not configured a WuKong IM ID, is
                // swapped for wording that says message ID instead; any other non-empty msg is
                // returned as received.
                return "用户未配置悟空IM ID".equals(message) ? "用户未配置消息ID" : message;
            }
        } catch (Exception ignored) {
        }
        // A null or empty msg, or any parse error, falls back to a generic message asking the user
        // to try again later, so the exception message is never empty.
        return "请求失败，请稍后重试";
    }
}
