/*
 * Holds the observable state behind a video feed and its detail screens, and fills it from server
 * replies. Each load method builds a Parameter, sends one request and, in the success callback,
 * writes into the State fields: paging loads append to videoList, while counts and user lists
 * replace their values. Several loads start their request from a fresh single-thread executor that
 * the success callback shuts down. updateVideoListFavoriteStatus joins videoList with
 * videoFavoriteList after either one changes, and loadComment pushes the comment count back into
 * the matching videoList item. page, browseUserPage, hasMore and the list contents carry state
 * from one call to the next.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.BrowseUser;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoListVM extends BaseViewModel {
    /**
     * Feed shown by the player. loadMoment and loadUserVideoList append pages to this same list
     * object, and setCurrentPlayVideo and clearDataList reset it. For types other than 0, the id
     * of its last item is the cursor that loadMoment sends.
     */
    public State<List<VideoItem>> videoList = new State<>();
    /**
     * Favorites of the logged-in user, filled by loadFavorite; it is only used to mark matching
     * videoList items as favorited.
     */
    public State<List<VideoItem>> videoFavoriteList = new State<>();

    public State<List<VideoCommentItem>> commentList = new State<>();
    /**
     * Shared by loadBrowseUserList, which merges pages into it, and by loadLikeUserList and
     * loadCollectUserList, which replace it outright, so it shows whichever list was loaded last.
     */
    public State<List<BrowseUser>> browseUserList = new State<>();
    public State<Integer> browseCount = new State<>(0);
    public State<Integer> likeCount = new State<>(0);
    public State<Integer> collectCount = new State<>(0);
    public State<Integer> commentCount = new State<>(0);
    /**
     * loadComment takes a version from this before each request, and its callback returns early
     * when shouldApply rejects that version. A rejected reply leaves commentList, commentCount and
     * videoList untouched.
     */
    private final CommentRequestVersionTracker commentRequestVersionTracker = new CommentRequestVersionTracker();

    /**
     * Set by loadLikeRank to the number of entries in the rank reply, not to a position read from
     * it.
     */
    public State<Integer> rankNum = new State<>(0);

    public String userId = "";
    /**
     * When not empty, loadUserVideoList moves the video with this id to the front of its first
     * page; each item's int id is turned into a string before comparing.
     */
    public String currentVideoId = "";
    /**
     * Next page for both feed loads. loadMoment sends the value and then increments it, while
     * loadUserVideoList increments it and then sends it, so from 0 the first request of loadMoment
     * asks for page 0 and that of loadUserVideoList for page 1.
     */
    public int page = 0;
    /**
     * Starts true and is only ever set to false, which happens once any list reply has fewer than
     * five items.
     */
    public boolean hasMore = true;
    /**
     * Incremented before each loadBrowseUserList request, so the first request from 0 asks for
     * page 1.
     */
    public int browseUserPage = 0;
    /**
     * A value of 0 requests the feed by city; any other value is sent to the plain list request as
     * type.
     */
    public int videoShowType = 2;
    /**
     * Read only by the videoShowType 0 branch of loadMoment, which sends it with every occurrence
     * of 全省 removed.
     */
    public String city = "北京";

    /**
     * The latitude comes first and goes to mapx, the longitude to mapy, as every other writer of
     * locationEntity stores them. Setting the location reloads the list at once.
     */
    public void setLocation(double mapX, double mapY) {
        BaseApp.inst().locationEntity.setMapx(mapX);
        BaseApp.inst().locationEntity.setMapy(mapY);
        loadMoment();
    }

    /**
     * Requests the next page of the feed and appends it to videoList. videoShowType chooses the
     * request branch, and after the merge the favorite marks are reapplied.
     */
    public void loadMoment() {
        // A fresh executor for each call; it is shut down only in the success callback, after the
        // reply is merged.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Parameter parameter = new Parameter();
                // This branch sends no id cursor, so its pages are told apart only by page and
                // city.
                if (videoShowType == 0) {
                    parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
                    parameter.add("page", page);
                    parameter.add("city", city.replace("全省", ""));
                    N.API(MmrService.class).videoListByCity(parameter.buildJsonBody())
                            .map(MmrService.turn(Object.class))
                            .compose(N.IOMain())
                            .subscribe(new NetObserver<>(BaseApp.inst()) {
                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                }

                                @Override
                                public void onSuccess(Object reData) {
                                    try {
                                        JSONArray array = (JSONArray) reData;
                                        List<VideoItem> list = Common.jsonArrayToList(array, VideoItem.class);
                                        // Fewer than five items marks the end: a reply of 3 items
                                        // sets hasMore to false, while a reply of 5 leaves it as
                                        // it was.
                                        if (list.size() < 5) {
                                            hasMore = false;
                                        }
                                        // The current list is extended in place and set again, so
                                        // earlier pages stay and observers get the same list
                                        // object back.
                                        List<VideoItem> originList = videoList.getValue();
                                        if (originList == null) {
                                            originList = new ArrayList<>();
                                        }
                                        originList.addAll(list);
                                        videoList.setValue(originList);
                                        // Favorites loaded earlier are only applied to items that
                                        // are already in videoList when this runs, so each merge
                                        // has to run it again.
                                        updateVideoListFavoriteStatus();
                                    } catch (Exception ignored) {
                                    } finally {
                                        executorService.shutdown();
                                    }
                                }
                            });
                } else {
                    parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
                    parameter.add("page", page);
                    parameter.add("type", videoShowType);
                    // Cursor is the id of the last item already held, or 0 when the list is null
                    // or empty; after items with ids 10, 8 and 5 the request sends 5.
                    parameter.add("id", (videoList.getValue() == null || videoList.getValue().size() <= 0) ? 0 : videoList.getValue().get(videoList.getValue().size() - 1).getId());
                    N.API(MmrService.class).videoList(parameter.buildJsonBody())
                            .map(MmrService.turn(Object.class))
                            .compose(N.IOMain())
                            .subscribe(new NetObserver<>(BaseApp.inst()) {
                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                }

                                @Override
                                public void onSuccess(Object reData) {
                                    try {
                                        JSONArray array = (JSONArray) reData;
                                        List<VideoItem> list = Common.jsonArrayToList(array, VideoItem.class);
                                        if (list.size() < 5) {
                                            hasMore = false;
                                        }
                                        List<VideoItem> originList = videoList.getValue();
                                        if (originList == null) {
                                            originList = new ArrayList<>();
                                        }
                                        originList.addAll(list);
                                        videoList.setValue(originList);
                                        updateVideoListFavoriteStatus();

                                    } catch (Exception ignored) {
                                        // Unlike the type 0 branch, an exception while merging
                                        // here replaces videoList with an empty list.
                                        videoList.setValue(new ArrayList<>());
                                    } finally {
                                        executorService.shutdown();
                                    }
                                }
                            });
                }

                // Runs once the request has been subscribed, whatever the reply, so the next call
                // asks for the following page even if this one failed.
                page++;
            }
        });
    }

    /**
     * Loads the next page of one user's videos into videoList and puts currentVideoId first on
     * page 1. The userId parameter is sent, not the userId field.
     */
    public void loadUserVideoList(String userId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Parameter parameter = new Parameter();
                // Incremented before sending, so after clearDataList the first request asks for
                // page 1.
                page++;
                parameter.add("userId", userId);
                parameter.add("page", page);
                N.API(MmrService.class).userVideoList(parameter.buildJsonBody())
                        .map(MmrService.turn(Object.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<>(BaseApp.inst()) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                            }

                            @Override
                            public void onSuccess(Object reData) {
                                try {
                                    JSONArray array = (JSONArray) reData;
                                    List<VideoItem> list = Common.jsonArrayToList(array, VideoItem.class);
                                    if (list.size() < 5) {
                                        hasMore = false;
                                    }
                                    // page is read when the reply arrives, and only a reply seen
                                    // while it is 1 gets reordered.
                                    if (page == 1) {
                                        if (currentVideoId != null && !currentVideoId.isEmpty()) {
                                            VideoItem videoItem = null;
                                            int index = -1;
                                            // Example: ids 4, 9 and 12 with currentVideoId "9"
                                            // give index 1, and the list becomes 9, 4, 12. An
                                            // index of 0 needs no move, and -1 means the video was
                                            // not found.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (String.valueOf(list.get(i).getId()).equals(currentVideoId)) {
                                                    videoItem = list.get(i);
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            if (videoItem != null && index > 0) {
                                                list.remove(index);
                                                list.add(0, videoItem);
                                            }
                                        }
                                    }
                                    List<VideoItem> originList = videoList.getValue();
                                    if (originList == null) {
                                        originList = new ArrayList<>();
                                    }
                                    originList.addAll(list);
                                    videoList.setValue(originList);
                                    updateVideoListFavoriteStatus();
                                } catch (Exception ignored) {
                                } finally {
                                    executorService.shutdown();
                                }
                            }
                        });
            }
        });
    }

    /**
     * page restarts at 0, the first page loadMoment sends, and videoList gets a new empty list.
     */
    public void clearDataList() {
        this.page = 0;
        videoList.setValue(new ArrayList<>());
    }

    /**
     * Clears the current list object in place and leaves only the given video. The next loadMoment
     * of a type other than 0 therefore uses this video's id as its cursor.
     */
    public void setCurrentPlayVideo(VideoItem videoItem) {
        List<VideoItem> list = videoList.getValue();
        if (null == list) {
            list = new ArrayList<>();
        }
        list.clear();
        list.add(videoItem);
        videoList.setValue(list);
    }

    /**
     * Copies the focus value of the passed item onto every videoList item with the same mId before
     * the request is sent. The empty callbacks leave that local change as it is, whatever the
     * server answers.
     */
    public void toggleFocus(VideoItem videoItem) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("to_id", videoItem.getmId());

        List<VideoItem> list = videoList.getValue();
        if (null != list) {
            for (VideoItem item : list) {
                // Matches by mId rather than by id, so several items can change in one call.
                if (item.getmId() == videoItem.getmId()) {
                    item.setFocus(videoItem.getFocus());
                }
            }
            // Set again even when no item matched, because the items are changed inside the same
            // list object.
            videoList.setValue(list);
        }

        N.API(MmrService.class).videoFocus(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                    }
                });
    }

    /**
     * Only sends the like request; nothing local changes, and likeCount only updates through
     * loadLikeCount.
     */
    public void toggleLike(String id) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", id);
        N.API(MmrService.class).momentLike(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                    }
                });
    }

    /**
     * Loads comments for one video and, from the same reply, writes commentList, commentCount and
     * the review number of the matching videoList item.
     */
    public void loadComment(String videoId) {
        final int targetVideoId;
        // A non-numeric id returns before any request is sent and before a version is taken, so
        // the current comments stay.
        try {
            targetVideoId = Integer.parseInt(videoId);
        } catch (Exception e) {
            return;
        }
        // Taken before sending and captured by the callback, which checks it before writing
        // anything.
        final int requestVersion = commentRequestVersionTracker.nextVersion();
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);
        N.API(MmrService.class).videoCommentList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                        if (!commentRequestVersionTracker.shouldApply(requestVersion)) {
                            return;
                        }
                        JSONArray array = (JSONArray) reData;
                        List<VideoCommentItem> list = Common.jsonArrayToList(array, VideoCommentItem.class);
                        commentList.setValue(list);
                        // The count is the size of the returned list: a reply with 5 comments sets
                        // commentCount to 5 and the review number of the video to 5.
                        int count = list == null ? 0 : list.size();
                        commentCount.setValue(count);
                        List<VideoItem> latestVideoList = videoList.getValue();
                        if (latestVideoList != null && !latestVideoList.isEmpty()) {
                            VideoListCommentCountUpdater.update(latestVideoList, targetVideoId, count);
                            // Set again because the updater changes an item inside the same list
                            // object.
                            videoList.setValue(latestVideoList);
                        }
                    }
                });
    }

    /**
     * Posts a comment and, on success, reloads the comment list, which also refreshes commentCount
     * and the review number of the item.
     */
    public void addComment(Integer videoId, String leaveId, String leave) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);
        // A null leaveId is sent as an empty string; any other value is sent trimmed.
        String safeLeaveId = leaveId == null ? "" : leaveId.trim();
        parameter.add("leave_id", safeLeaveId);
        parameter.add("leave", leave);
        N.API(MmrService.class).videoCommentAdd(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                        // A null videoId becomes the string "null", which loadComment fails to
                        // parse, so nothing is reloaded.
                        loadComment(String.valueOf(videoId));
                    }
                });
    }

    /**
     * Replaces videoFavoriteList, then reapplies the favorite marks to whatever videoList holds
     * when the reply arrives.
     */
    public void loadFavorite() {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).videoFavoriteList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                        JSONArray array = (JSONArray) reData;
                        List<VideoItem> list = Common.jsonArrayToList(array, VideoItem.class);
                        videoFavoriteList.setValue(list);
                        updateVideoListFavoriteStatus();
                    }
                });
    }

    public void loadLikeRank() {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).videoLikeRank(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                        JSONArray array = (JSONArray) reData;
                        List<VideoItem> list = Common.jsonArrayToList(array, VideoItem.class);
                        rankNum.setValue(list.size());
                    }
                });
    }

    /**
     * The logged-in id is sent both as userId and as t_id. No local list or favorite mark is
     * changed here.
     */
    public void toggleFavorite(Integer videoId) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);
        parameter.add("t_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).toggleVideoFavorite(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<>(BaseApp.inst()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(Object reData) {
                    }
                });
    }

    /**
     * Sets the favorited flag on each videoList item whose id appears in videoFavoriteList; with
     * ids 3 and 7 and favorites [7], only 7 is marked. It does nothing until both lists are
     * non-null, so whichever load finishes second applies the marks.
     */
    private void updateVideoListFavoriteStatus() {
        List<VideoItem> videoListValue = videoList.getValue();
        List<VideoItem> favoriteListValue = videoFavoriteList.getValue();
        if (videoListValue != null && favoriteListValue != null) {
            for (VideoItem videoItem : videoListValue) {
                for (VideoItem favoriteItem : favoriteListValue) {
                    if (videoItem.getId() == favoriteItem.getId()) {
                        videoItem.setFavorited(true);
                    }
                }
            }
            videoList.setValue(videoListValue);
        }
    }

    /**
     * Appends the next page of viewers of a video to browseUserList, skipping blank ids and ids
     * already present.
     */
    public void loadBrowseUserList(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Parameter parameter = new Parameter();
                browseUserPage++;
                parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
                parameter.add("v_id", videoId);
                parameter.add("page", browseUserPage);

                N.API(MmrService.class).videoBrowseList(parameter.buildJsonBody())
                        .map(MmrService.turn(Object.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<>(BaseApp.inst()) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                // Unlike loadMoment and loadUserVideoList, a failed request here
                                // also shuts the executor down.
                                executorService.shutdown();
                            }

                            @Override
                            public void onSuccess(Object reData) {
                                try {
                                    List<BrowseUser> list = new ArrayList<>();
                                    // A reply that is not a JSONArray, or an entry that is not a
                                    // JSONObject, adds nothing instead of throwing.
                                    if (reData instanceof JSONArray) {
                                        JSONArray array = (JSONArray) reData;
                                        for (Object obj : array) {
                                            if (obj instanceof JSONObject) {
                                                JSONObject object = (JSONObject) obj;
                                                BrowseUser item = new BrowseUser();
                                                item.setId(object.getString("id"));
                                                item.setTitle(object.getString("title"));
                                                item.setAvatar(object.getString("avatar"));
                                                item.setPhone(object.getString("phone"));
                                                item.setBreed(object.getString("breed"));
                                                item.setBrowseTime(object.getString("browse_time"));
                                                // Compares the logged-in id, as a string, with the
                                                // item id to flag the current user's own entry.
                                                item.setMe(String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(item.getId()));
                                                list.add(item);
                                            }
                                        }
                                    }

                                    List<BrowseUser> originList = browseUserList.getValue();
                                    if (originList == null) {
                                        originList = new ArrayList<>();
                                    }

                                    for (BrowseUser newItem : list) {
                                        // 过滤空ID的用户
                                        if (newItem.getId() == null || newItem.getId().trim().isEmpty()) {
                                            continue;
                                        }

                                        // Linear check against the merged list, which also catches
                                        // repeats within one reply because new items are added to
                                        // it: existing a and b plus a reply of b, c, c gives a, b,
                                        // c.
                                        boolean isExist = false;
                                        for (BrowseUser existItem : originList) {
                                            if (Objects.equals(newItem.getId(), existItem.getId())) {
                                                isExist = true;
                                                break;
                                            }
                                        }
                                        if (!isExist) {
                                            originList.add(newItem);
                                        }
                                    }

                                    browseUserList.setValue(originList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    executorService.shutdown();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Creates a wait dialog with an empty message, calls setNotDismiss on it, shows it and returns
     * it. Nothing here dismisses it, so the caller holds the reference needed to close it.
     */
    public WaitDialog showWait() {
        WaitDialog waitDialog = new WaitDialog(getContext(), "");
        waitDialog.setNotDismiss();
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Sets browseCount from a reply whose text is a whole number; only v_id is sent.
     */
    public void loadBrowseCount(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("v_id", videoId);

            N.API(MmrService.class).circleBrowseCount(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<>(BaseApp.inst()) {

                        @Override
                        protected void onFailure(Throwable throwable) {
                            executorService.shutdown();
                        }

                        @Override
                        public void onSuccess(Object reData) {
                            try {
                                // Any reply text that Integer.valueOf cannot parse sets the count
                                // to 0: "17" gives 17, while "17.0" or a null reply gives 0.
                                Integer count = Integer.valueOf(reData.toString());
                                browseCount.setValue(count);
                            } catch (Exception e) {
                                browseCount.setValue(0);
                            } finally {
                                executorService.shutdown();
                            }
                        }
                    });
        });
    }

    /**
     * Same flow as loadBrowseCount, writing likeCount.
     */
    public void loadLikeCount(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("v_id", videoId);

            N.API(MmrService.class).circleLikeCount(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<>(BaseApp.inst()) {
                        @Override
                        protected void onFailure(Throwable throwable) {
                            executorService.shutdown();
                        }

                        @Override
                        public void onSuccess(Object reData) {
                            try {
                                Integer count = Integer.valueOf(reData.toString());
                                likeCount.setValue(count);
                            } catch (Exception e) {
                                likeCount.setValue(0);
                            } finally {
                                executorService.shutdown();
                            }
                        }
                    });
        });
    }

    /**
     * Same flow as loadBrowseCount, writing collectCount.
     */
    public void loadCollectCount(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("v_id", videoId);

            N.API(MmrService.class).circleCollectCount(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<>(BaseApp.inst()) {
                        @Override
                        protected void onFailure(Throwable throwable) {
                            executorService.shutdown();
                        }

                        @Override
                        public void onSuccess(Object reData) {
                            try {
                                Integer count = Integer.valueOf(reData.toString());
                                collectCount.setValue(count);
                            } catch (Exception e) {
                                collectCount.setValue(0);
                            } finally {
                                executorService.shutdown();
                            }
                        }
                    });
        });
    }

    /**
     * Runs the full comment load, so commentList and the matching videoList item are refreshed
     * along with commentCount.
     */
    public void loadCommentCount(String videoId) {
        loadComment(videoId);
    }

    /**
     * Replaces browseUserList with the first page (page 0) of users who liked the video; if
     * parsing throws, it is set to an empty list.
     */
    public void loadLikeUserList(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("v_id", videoId);
            parameter.add("page", 0);

            N.API(MmrService.class).circleLikeList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<>(BaseApp.inst()) {
                        @Override
                        protected void onFailure(Throwable throwable) {
                            executorService.shutdown();
                        }

                        @Override
                        public void onSuccess(Object reData) {
                            try {
                                JSONArray array = (JSONArray) reData;
                                List<BrowseUser> list = parseUserList(array);
                                browseUserList.setValue(list);
                            } catch (Exception e) {
                                browseUserList.setValue(new ArrayList<>());
                            } finally {
                                executorService.shutdown();
                            }
                        }
                    });
        });
    }

    /**
     * Same as loadLikeUserList but for users who collected the video, writing the same
     * browseUserList.
     */
    public void loadCollectUserList(String videoId) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("v_id", videoId);
            parameter.add("page", 0);

            N.API(MmrService.class).circleCollectList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<>(BaseApp.inst()) {
                        @Override
                        protected void onFailure(Throwable throwable) {
                            executorService.shutdown();
                        }

                        @Override
                        public void onSuccess(Object reData) {
                            try {
                                JSONArray array = (JSONArray) reData;
                                List<BrowseUser> list = parseUserList(array);
                                browseUserList.setValue(list);
                            } catch (Exception e) {
                                browseUserList.setValue(new ArrayList<>());
                            } finally {
                                executorService.shutdown();
                            }
                        }
                    });
        });
    }

    /**
     * Builds users from a reply array, keeping the first entry for each non-blank id and skipping
     * entries that are not objects; a null array gives an empty list. Ids "5", "", "5" give one
     * user with id 5. Unlike loadBrowseUserList, this does not read the browse time.
     */
    private List<BrowseUser> parseUserList(JSONArray array) {
        List<BrowseUser> list = new ArrayList<>();
        Set<String> idSet = new HashSet<>();
        if (array != null) {
            for (Object obj : array) {
                if (obj instanceof JSONObject) {
                    JSONObject object = (JSONObject) obj;
                    BrowseUser item = new BrowseUser();
                    item.setId(object.getString("id"));
                    if (item.getId() != null && !item.getId().trim().isEmpty()) {
                        // HashSet.add returns false for an id already seen, so later duplicates
                        // are dropped before their other fields are read.
                        if (idSet.add(item.getId())) {
                            item.setTitle(object.getString("title"));
                            item.setAvatar(object.getString("avatar"));
                            item.setPhone(object.getString("phone"));
                            item.setBreed(object.getString("breed"));
                            item.setMe(String.valueOf(BaseApp.inst().loginMmrCertificate.id).equals(item.getId()));
                            list.add(item);
                        }
                    }
                }
            }
        }
        return list;
    }
}
