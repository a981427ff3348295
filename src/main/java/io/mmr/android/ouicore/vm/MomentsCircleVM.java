/*
 * Runs a moments feed screen: it loads a paged list of moments in one of three modes, searches
 * moments with a debounce, and handles comments, likes, follows, favorites, deletes, the viewed
 * user's profile and the circle background. Results go out through the public State fields, and
 * the UI observes them. All three list modes share page, hasMore, isLoading and momentList, so a
 * merchant or personal target id must be set before loadMomentList is called. Search keeps its own
 * page, in-flight flag and generation token, so a stale network reply can never overwrite a newer
 * one.
 */
package io.mmr.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseDialog;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MomentContentTypeResolver;
import io.mmr.android.ouicore.entity.UserInfo;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.ReleaseSellActivity;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MomentsCircleVM extends BaseViewModel {
    
    /**
     * Filled only by the one-argument loadComment, which addComment also calls after a successful
     * post; the two-argument overload bypasses it.
     */
    public State<List<VideoCommentItem>> commentList = new State<>();
    /**
     * Shared by all three list modes. The load paths change the existing list instance in place
     * and then pass that same instance back to setValue.
     */
    public State<List<VideoItem>> momentList = new State<>();
    public State<UserInfo> userInfo = new State<>();
    public State<List<VideoItem>> searchResults = new State<>();
    public State<Boolean> isSearching = new State<>();
    public State<String> searchError = new State<>();
    public State<String> cityLabel = new State<>();
    
    /**
     * Busy flag for the list loaders. The general feed copies it from the coordinator after each
     * transition, so the merchant and personal guards also see a feed request as busy.
     */
    private boolean isLoading = false;
    /**
     * Hands out a Request with its page for each general-feed load and remembers which request is
     * current, so replies to superseded requests can be recognised.
     */
    private final MomentListRequestCoordinator momentListRequestCoordinator = new MomentListRequestCoordinator();
    /**
     * Built with BaseDialog::dismiss as its close action, so it can close the general feed's wait
     * dialogs itself.
     */
    private final MomentListDialogOwner<WaitDialog> momentListDialogOwner =
            new MomentListDialogOwner<>(BaseDialog::dismiss);
    /**
     * One-based page of the last list request. The general feed overwrites it from the
     * coordinator's Request; the merchant and personal paths step it themselves.
     */
    public int page = 1;
    /**
     * Set to false on an empty page or a short one. With MOMENTS_PAGE_SIZE at 10, a reply of 10
     * items leaves it true and a reply of 9 sets it false.
     */
    public boolean hasMore = true;
    private static final int MOMENTS_PAGE_SIZE = 10;
    /**
     * Search counterpart of hasMore. It becomes false once a page returns fewer than
     * SEARCH_PAGE_SIZE items, which blocks further load-more calls.
     */
    public boolean searchHasMore = true;
    private static final int SEARCH_PAGE_SIZE = 50;

    /**
     * Used only to judge hasMore for the personal list; the personal request sends no pageSize, so
     * this assumes the server pages by 20.
     */
    private static final int PERSONAL_PAGE_SIZE = 20;
    /**
     * Sent as "type" in both the general feed request and the search request.
     */
    public int videoShowType = 2;
    /**
     * city and province are added to the feed request only when they are non-null and non-empty;
     * search passes them to the request builder as they are.
     */
    public String city = "";
    public String province = "";
    
    private int searchPage = 1;
    /**
     * True from the moment a new search is scheduled until its reply completes or fails. While it
     * is set, load-more searches are refused.
     */
    private boolean searchRequestInFlight = false;
    /**
     * Each new search takes a fresh token and clearSearch invalidates the current one, so
     * callbacks holding an older token do nothing.
     */
    private final SearchRequestGeneration searchRequestGeneration = new SearchRequestGeneration();
    private String currentSearchKeyword = "";
    /**
     * A null target means the mode is off. The setters below store only positive ids and turn
     * anything else into null.
     */
    private Integer personalTargetUserId = null;
    private Integer merchantTargetId = null;
    
    /**
     * Bound to the main looper, so debounced searches run on the UI thread.
     * removeCallbacksAndMessages(null) drops every pending search at once.
     */
    private Handler debounceHandler = new Handler(Looper.getMainLooper());
    private static final long DEBOUNCE_DELAY = 500;

    /**
     * Zero, a negative value or null all switch personal mode off; loadMomentList then falls
     * through to the general feed, unless merchant mode is on.
     */
    public void setPersonalTargetUserId(Integer userId) {
        if (userId != null && userId > 0) {
            this.personalTargetUserId = userId;
        } else {
            this.personalTargetUserId = null;
        }
    }

    public boolean isPersonalMode() {
        return personalTargetUserId != null && personalTargetUserId > 0;
    }

    /**
     * Merchant mode takes priority over personal mode in loadMomentList when both targets are set.
     */
    public void setMerchantTargetId(Integer merchantId) {
        if (merchantId != null && merchantId > 0) {
            this.merchantTargetId = merchantId;
        } else {
            this.merchantTargetId = null;
        }
    }

    public boolean isMerchantMode() {
        return merchantTargetId != null && merchantTargetId > 0;
    }

    public void loadCurrentUserInfo() {
        // Falls back to id 0 when nobody is logged in, and loadUserInfoById ignores ids of 0 or
        // less, so this then sends nothing.
        int userId = BaseApp.inst().loginMmrCertificate == null ? 0 : BaseApp.inst().loginMmrCertificate.id;
        loadUserInfoById(userId);
    }

    public interface DetailCallback {
        void onResult(List<VideoItem> items, Throwable error);
    }

    /**
     * Reports through the callback exactly once per reply, as either (list, null) or (null,
     * error). A reply that is not a JSON array yields an empty list, not an error.
     */
    public void loadMomentDetail(int videoId, DetailCallback callback) {
        Parameter parameter = new Parameter();
        parameter.add("viewId", videoId);
        if (BaseApp.inst().loginMmrCertificate != null) {
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        }

        N.API(MmrService.class)
                .momentViewDetail(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            List<VideoItem> list;
                            if (data instanceof JSONArray) {
                                list = Common.jsonArrayToList((JSONArray) data, VideoItem.class);
                            } else {
                                list = new ArrayList<>();
                            }
                            // jsonArrayToList may return null; that null is passed on to the
                            // callback as the result.
                            if (list != null) {
                                for (VideoItem item : list) {
                                    MomentContentTypeResolver.normalize(item);
                                }
                            }
                            callback.onResult(list, null);
                        } catch (RuntimeException e) {
                            callback.onResult(null, e);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        callback.onResult(null, e);
                    }
                });
    }

    /**
     * Uses the myInfo endpoint, with an extra userId, when the id belongs to the logged-in user,
     * and the userInfo endpoint otherwise. Both publish to userInfo; a failure is only logged, so
     * userInfo keeps its old value.
     */
    public void loadUserInfoById(int userId) {
        if (userId <= 0) return;
        Parameter parameter = new Parameter();
        parameter.add("m_id", userId);

        boolean isMerchant = BaseApp.inst().loginMmrCertificate != null
                && BaseApp.inst().loginMmrCertificate.id == userId;

        NetObserver<UserInfo> observer = new NetObserver<UserInfo>(getContext()) {
            @Override
            public void onSuccess(UserInfo data) {
                userInfo.setValue(data);
            }

            @Override
            protected void onFailure(Throwable e) {
                Log.e("MomentsCircleVM", "Failed to load user info: " + e.getMessage());
            }
        };

        if (isMerchant) {
            parameter.add("userId", userId);
            N.API(MmrService.class)
                    .myInfo(parameter.buildJsonBody())
                    .map(MmrService.turn(UserInfo.class))
                    .compose(N.IOMain())
                    .subscribe(observer);
        } else {
            N.API(MmrService.class)
                    .userInfo(parameter.buildJsonBody())
                    .map(MmrService.turn(UserInfo.class))
                    .compose(N.IOMain())
                    .subscribe(observer);
        }
    }

    /**
     * Expects a logged-in user, because the certificate id is read without a null check. On
     * success it reloads the current user's info so that userInfo reflects the new background.
     */
    public void updateCircleBackground(String shopImage) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("shopImage", shopImage);

        N.API(MmrService.class)
                .updateCircleBackground(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        loadCurrentUserInfo();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast("背景图更新失败: " + e.getMessage());
                    }
                });
    }

    /**
     * Only a successful upload reaches onUploadListener; this method registers no failure path, so
     * the listener may never be called.
     */
    public void uploadImage(String path, ReleaseSellActivity.OnUploadListener onUploadListener) {
        Uploader.uploadImage(path, new Uploader.OnFileUploadSuccessListener() {
            @Override
            public void onSuccess(String imageUrl) {
                if (onUploadListener != null) {
                    onUploadListener.onSuccess(imageUrl);
                }
            }
        });
    }

    /**
     * Picks the loader in a fixed order: merchant target, then personal target, then the general
     * feed. Both special modes return before the coordinator is touched.
     */
    public void loadMomentList(boolean loadMore) {
        if (isMerchantMode()) {
            loadMerchantMomentList(loadMore);
            return;
        }
        if (isPersonalMode()) {
            loadPersonalMomentList(loadMore);
            return;
        }
        // A null Request means the coordinator declined to start a load, so nothing is sent and no
        // dialog is shown.
        MomentListRequestCoordinator.Request request = momentListRequestCoordinator.begin(loadMore, hasMore);
        if (request == null) {
            return;
        }
        isLoading = momentListRequestCoordinator.isLoading();
        page = request.page;

        Parameter parameter = new Parameter();
        parameter.add("userId", CurrentUser.id());
        parameter.add("page", page);
        parameter.add("type", videoShowType);
        if (city != null && !city.isEmpty()) {
            parameter.add("city", city);
        }
        if (province != null && !province.isEmpty()) {
            parameter.add("province", province);
        }

        // The dialog goes through the owner, so the feed's wait dialogs are tracked in one place
        // rather than being held only by this callback.
        WaitDialog dialog = momentListDialogOwner.replace(this::showWait);

        N.API(MmrService.class)
                .momentsList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // A reply to a superseded request is dropped, so an older page cannot
                        // overwrite a newer list.
                        if (!momentListRequestCoordinator.isCurrent(request)) {
                            return;
                        }
                        // A null reply or an empty string counts as an empty page. On a first-page
                        // load it clears the list and shows the "no content" toast; on a load-more
                        // it only stops paging.
                        if (data == null || (data instanceof String && ((String) data).isEmpty())) {
                            if (!loadMore) {
                                momentList.setValue(new ArrayList<>());
                                getIView().toast("暂无内容");
                            }
                            hasMore = false;
                            return;
                        }

                        JSONArray jsonArray = (JSONArray) data;
                        List<VideoItem> newData = Common.jsonArrayToList(jsonArray, VideoItem.class);
                        // Only this feed path and loadMomentDetail normalise content types; the
                        // merchant and personal paths publish their items as parsed.
                        normalizeMomentContentTypes(newData);

                        if (newData != null && !newData.isEmpty()) {
                            List<VideoItem> currentList = momentList.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            if (loadMore) {
                                currentList.addAll(newData);
                            } else {
                                currentList.clear();
                                currentList.addAll(newData);
                            }
                            momentList.setValue(currentList);
                            // Example: a page of exactly 10 items keeps hasMore true, so the next
                            // load-more asks again and stops only when it gets fewer than 10 back.
                            hasMore = newData.size() >= MOMENTS_PAGE_SIZE;
                        } else {
                            if (!loadMore) {
                                momentList.setValue(new ArrayList<>());
                                getIView().toast("暂无内容");
                            }
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs before the staleness check, so a superseded request still closes
                        // its own dialog.
                        momentListDialogOwner.complete(dialog);
                        if (!momentListRequestCoordinator.isCurrent(request)) {
                            return;
                        }
                        // Only the current request may finish, so a late callback cannot clear the
                        // busy state of a newer load.
                        momentListRequestCoordinator.finish(request);
                        isLoading = momentListRequestCoordinator.isLoading();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        momentListDialogOwner.complete(dialog);
                        if (!momentListRequestCoordinator.isCurrent(request)) {
                            return;
                        }
                        // The coordinator rolls its page back on failure; page and isLoading are
                        // copied from it so these fields stay in step.
                        momentListRequestCoordinator.fail(request);
                        page = momentListRequestCoordinator.currentPage();
                        isLoading = momentListRequestCoordinator.isLoading();
                        getIView().toast(e.getMessage());
                    }
                });
    }

    private void normalizeMomentContentTypes(List<VideoItem> items) {
        if (items == null) {
            return;
        }
        for (VideoItem item : items) {
            MomentContentTypeResolver.normalize(item);
        }
    }

    /**
     * Uses the shared isLoading flag as its only guard; there is no stale-reply check, so
     * overlapping loads are prevented only by that flag.
     */
    private void loadMerchantMomentList(boolean loadMore) {
        if (isLoading) return;
        if (!isMerchantMode()) return;

        isLoading = true;
        if (loadMore) {
            // The page is advanced before the request is sent, and it is stepped back on
            // failure.
            page++;
        } else {
            page = 1;
        }

        Parameter parameter = new Parameter();
        parameter.add("merchantId", merchantTargetId);
        parameter.add("page", page);
        // The same MOMENTS_PAGE_SIZE later decides hasMore, so the request and the end-of-list
        // check agree on 10.
        parameter.add("pageSize", MOMENTS_PAGE_SIZE);
        if (BaseApp.inst().loginMmrCertificate != null) {
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        }

        // Shown directly rather than through momentListDialogOwner; onComplete or onFailure
        // dismisses it.
        WaitDialog dialog = showWait();

        N.API(MmrService.class)
                .merchantMapMoments(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray jsonArray = (JSONArray) data;
                        List<VideoItem> newData = Common.jsonArrayToList(jsonArray, VideoItem.class);

                        if (newData != null && !newData.isEmpty()) {
                            List<VideoItem> currentList = momentList.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            if (loadMore) {
                                currentList.addAll(newData);
                            } else {
                                currentList.clear();
                                currentList.addAll(newData);
                            }
                            momentList.setValue(currentList);
                            hasMore = newData.size() >= MOMENTS_PAGE_SIZE;
                        } else {
                            if (!loadMore) {
                                momentList.setValue(new ArrayList<>());
                            }
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        // Example: a load-more moves page from 2 to 3; if it fails, page goes back
                        // to 2. The page > 1 check keeps page at 1 or more.
                        if (loadMore && page > 1) {
                            page--;
                        }
                        dialog.dismiss();
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as the merchant loader, but it sends m_id for the viewed user and no page size.
     */
    private void loadPersonalMomentList(boolean loadMore) {
        if (isLoading) return;
        if (personalTargetUserId == null || personalTargetUserId <= 0) return;

        isLoading = true;
        // Advanced before the request and stepped back in onFailure, as in the merchant loader.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        Parameter parameter = new Parameter();
        parameter.add("m_id", personalTargetUserId);
        parameter.add("page", page);
        if (BaseApp.inst().loginMmrCertificate != null) {
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        }

        WaitDialog dialog = showWait();

        N.API(MmrService.class)
                .lookVideoList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        JSONArray jsonArray = (JSONArray) data;
                        List<VideoItem> newData = Common.jsonArrayToList(jsonArray, VideoItem.class);

                        if (newData != null && !newData.isEmpty()) {
                            List<VideoItem> currentList = momentList.getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            if (loadMore) {
                                currentList.addAll(newData);
                            } else {
                                currentList.clear();
                                currentList.addAll(newData);
                            }
                            momentList.setValue(currentList);
                            // Example: a page of 20 items keeps hasMore true; a page of 19 ends
                            // paging.
                            hasMore = newData.size() >= PERSONAL_PAGE_SIZE;
                        } else {
                            if (!loadMore) {
                                momentList.setValue(new ArrayList<>());
                            }
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        isLoading = false;
                        if (loadMore && page > 1) {
                            page--;
                        }
                        dialog.dismiss();
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public void toggleLike(String videoId) {
        toggleLike(videoId, null);
    }

    /**
     * Sends only the video id; the server decides the new like state and nothing local changes
     * here. Expects a logged-in user, and runs onLikeSuccess only on success.
     */
    public void toggleLike(String videoId, Runnable onLikeSuccess) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);

        N.API(MmrService.class)
                .momentLike(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        if (onLikeSuccess != null) {
                            onLikeSuccess.run();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public void loadComment(String videoId) {
        // Publishes into commentList, which is shared; the two-argument overload is for callers
        // that need a private result.
        loadComment(videoId, commentList::setValue);
    }

    /**
     * Loads one moment's comments and hands them to onLoaded only, so each feed row gets its own.
     */
    public void loadComment(String videoId, java.util.function.Consumer<List<VideoCommentItem>> onLoaded) {
        Log.d("MomentsCircleVM", "Loading comments for videoId: " + videoId);
        Parameter parameter = new Parameter();
        if (BaseApp.inst().loginMmrCertificate != null) {
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        }
        parameter.add("id", videoId);

        N.API(MmrService.class)
                .videoCommentList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // The reply is cast straight to JSONArray, and the parsed list's size is
                        // logged before it is handed to onLoaded.
                        JSONArray jsonArray = (JSONArray) data;
                        List<VideoCommentItem> newData = Common.jsonArrayToList(jsonArray, VideoCommentItem.class);
                        Log.d("MomentsCircleVM", "Loaded " + newData.size() + " comments from server");
                        onLoaded.accept(newData);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e("MomentsCircleVM", "Failed to load comments: " + e.getMessage(), e);
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * leaveId is sent as leave_id alongside the comment text. On success the local reply count
     * goes up first, then the comments are reloaded into the shared commentList.
     */
    public void addComment(Integer videoId, String leaveId, String comment) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);
        parameter.add("leave_id", leaveId);
        parameter.add("leave", comment);

        N.API(MmrService.class)
                .videoCommentAdd(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // 评论成功后更新本地列表的评论数
                        updateCommentCountInList(videoId);
                        loadComment(String.valueOf(videoId));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Updates only the first moment whose id matches, then re-posts the same list instance so
     * observers redraw the new count.
     */
    private void updateCommentCountInList(Integer videoId) {
        List<VideoItem> currentList = momentList.getValue();
        if (currentList == null || currentList.isEmpty()) return;
        
        for (VideoItem item : currentList) {
            if (item.getId() == videoId.intValue()) {
                item.setReviewNum(item.getReviewNum() + 1);
                momentList.setValue(currentList);
                break;
            }
        }
    }

    /**
     * Sends the author's mId as to_id. Success does nothing here, so the caller must update any
     * follow state shown on screen.
     */
    public void toggleFocus(VideoItem item) {
        Parameter parameter = new Parameter();
        parameter.add("userId", CurrentUser.id());
        parameter.add("to_id", String.valueOf(item.getmId()));

        N.API(MmrService.class)
                .videoFocus(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * t_id carries the current user id as well as userId; success is silent, so the caller updates
     * any icon itself.
     */
    public void toggleFavorite(int videoId) {
        Parameter parameter = new Parameter();
        parameter.add("userId", CurrentUser.id());
        parameter.add("id", String.valueOf(videoId));
        parameter.add("t_id", CurrentUser.id());

        N.API(MmrService.class)
                .toggleVideoFavorite(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public interface OnDeleteListener {
        void onDeleted();
    }

    /**
     * Shows a blocking wait dialog and calls the listener on success. It does not remove the item
     * from momentList, so the caller must do that.
     */
    public void deleteMoment(int videoId, OnDeleteListener listener) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", String.valueOf(videoId));

        WaitDialog dialog = showWait();

        N.API(MmrService.class)
                .deleteMoment(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        if (listener != null) {
                            listener.onDeleted();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete runs only after a successful delete; onFailure closes the
                        // dialog otherwise.
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dialog.dismiss();
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Empties the list in place without setValue, so observers see the change only on the next
     * publish. The page reset affects only the merchant and personal loaders, because the general
     * feed takes its page from the coordinator.
     */
    public void clearDataList() {
        if (momentList.getValue() != null) {
            momentList.getValue().clear();
        }
        page = 1;
        hasMore = true;
    }

    public void searchMoments(String keyword) {
        searchMoments(keyword, false);
    }

    /**
     * A new search cancels any pending debounced search. A blank or null keyword clears all search
     * state instead of sending a request.
     */
    public void searchMoments(String keyword, boolean loadMore) {
        if (!loadMore) {
            debounceHandler.removeCallbacksAndMessages(null);
        }
        
        if (keyword == null || keyword.trim().isEmpty()) {
            clearSearch();
            return;
        }

        // A load-more reuses the current token, while a new search takes a fresh one, which at
        // once makes every earlier search callback stale.
        final long requestToken = loadMore
                ? searchRequestGeneration.current()
                : searchRequestGeneration.nextRequest();
        if (!loadMore) {
            // Set during the 500 ms wait so that a load-more fired in that window is refused by
            // performSearch.
            searchRequestInFlight = true;
        }
        Runnable searchTask = () -> performSearch(keyword.trim(), loadMore, requestToken);
        
        if (loadMore) {
            searchTask.run();
        } else {
            // Example: typing "ab" and then "abc" within 500 ms removes the "ab" task and moves
            // the token on, so only "abc" is sent.
            debounceHandler.postDelayed(searchTask, DEBOUNCE_DELAY);
        }
    }

    /**
     * Runs after the debounce, or at once for a load-more. It re-checks the token because
     * clearSearch or a newer search may have happened while it was waiting.
     */
    private void performSearch(String keyword, boolean loadMore, long requestToken) {
        if (!searchRequestGeneration.isCurrent(requestToken)) {
            return;
        }
        if (loadMore && searchRequestInFlight) {
            return;
        }
        if (!loadMore) {
            currentSearchKeyword = keyword;
            searchPage = 1;
            searchHasMore = true;
            // Emptying the results at the start of a new search stops the old keyword's results
            // from being shown under the new one.
            searchResults.setValue(new ArrayList<>());
        } else {
            // A load-more continues only the keyword that started the current search, and only
            // while more pages remain.
            if (!searchHasMore || !keyword.equals(currentSearchKeyword)) {
                return;
            }
            searchPage++;
        }
        searchRequestInFlight = true;
        isSearching.setValue(true);
        searchError.setValue(null);
        
        // Passes personalTargetUserId but not merchantTargetId, so in merchant mode the search is
        // not limited to the merchant.
        Parameter parameter = MomentsSearchRequestBuilder.build(
                CurrentUser.id(),
                keyword,
                videoShowType,
                searchPage,
                personalTargetUserId,
                city,
                province);

        N.API(MmrService.class)
                .searchMoments(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        if (!searchRequestGeneration.isCurrent(requestToken)) {
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) data;
                        List<VideoItem> newData = Common.jsonArrayToList(jsonArray, VideoItem.class);
                        if (newData == null) {
                            newData = new ArrayList<>();
                        }
                        // The policy decides how the new page joins the existing results, given
                        // whether this call was a load-more.
                        searchResults.setValue(MomentsSearchResultPolicy.merge(
                                searchResults.getValue(), newData, loadMore));
                        // Example: 50 items keeps searchHasMore true; 49 or fewer ends paging for
                        // this keyword.
                        searchHasMore = newData.size() >= SEARCH_PAGE_SIZE;
                        Log.d("MomentsCircleVM", "Search found " + newData.size() + " results for: " + keyword + ", page=" + searchPage);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A superseded search leaves the in-flight flag and isSearching to the
                        // newer search that replaced it.
                        if (!searchRequestGeneration.isCurrent(requestToken)) {
                            return;
                        }
                        searchRequestInFlight = false;
                        isSearching.setValue(false);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (!searchRequestGeneration.isCurrent(requestToken)) {
                            return;
                        }
                        if (loadMore && searchPage > 1) {
                            searchPage--; // 回滚页码
                        }
                        searchRequestInFlight = false;
                        isSearching.setValue(false);
                        searchError.setValue(e.getMessage());
                        // The policy decides from loadMore whether a failed search wipes the
                        // results or keeps the pages already shown.
                        if (MomentsSearchResultPolicy.shouldClearResultsOnFailure(loadMore)) {
                            searchResults.setValue(new ArrayList<>());
                        }
                        Log.e("MomentsCircleVM", "Search failed: " + e.getMessage());
                    }
                });
    }

    /**
     * Invalidates the token so any search still in flight is ignored. Results become null rather
     * than an empty list, which lets observers tell "no search" apart from "no matches".
     */
    public void clearSearch() {
        debounceHandler.removeCallbacksAndMessages(null);
        searchRequestGeneration.invalidate();
        currentSearchKeyword = "";
        searchPage = 1;
        searchHasMore = true;
        searchRequestInFlight = false;
        searchResults.setValue(null);
        searchError.setValue(null);
        isSearching.setValue(false);
    }

    public interface OnCircleLikeListListener {
        void onLikeListLoaded(List<Object> likeList);
    }

    /**
     * Always asks for page 1 and passes the raw JSON elements on unconverted. A failure also
     * delivers an empty list, so the listener cannot tell a failure from a moment without likes.
     */
    public void circleLikeList(String videoId, OnCircleLikeListListener listener) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("v_id", videoId);
        parameter.add("page", 1);

        N.API(MmrService.class)
                .circleLikeList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        List<Object> likeList = new ArrayList<>();
                        if (data instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) data;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                likeList.add(jsonArray.get(i));
                            }
                        }
                        if (listener != null) {
                            listener.onLikeListLoaded(likeList);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e("MomentsCircleVM", "Failed to load like list: " + e.getMessage());
                        if (listener != null) {
                            listener.onLikeListLoaded(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Each call creates and shows a new dialog; the caller owns it and must dismiss it.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }
}
