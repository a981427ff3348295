/*
 * Holds the state of a user profile screen and fetches it over the network: profile details, a
 * paged supply list, the user's videos and liked videos, and actions that like or favorite a
 * video, delete a video or like a supply item. Each load builds a Parameter, calls an MmrService
 * endpoint through N, moves the work off the main thread with N.IOMain() and publishes the result
 * into one of the State fields the view observes. The userId field must be set before the list
 * loads and checkIn run, since they read it instead of taking an argument. On success the video
 * and supply actions refresh their list, either by reloading it or by editing the current list in
 * place and setting it again.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.entity.UserInfo;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class UserProfileVM extends BaseViewModel {
    /**
     * Kept as a string: loadUserInfo parses it to compare with the logged-in id, while the list
     * requests send it unchanged.
     */
    public String userId;
    public State<UserInfo> userInfo = new State<>();
    public State<List<MiaoMuItem>> supplyList = new State<>();
    public State<List<VideoItem>> videoList = new State<>();
    public State<List<VideoItem>> likeList = new State<>();
    public State<List<SupplyItem>> buyList = new State<>();
    /**
     * Next supply page to request. It resets to 1 on refresh and advances only when a page returns
     * items, so an empty page is asked for again on the next load.
     */
    public int currentPage = 1;
    /**
     * Guards only loadSupplyList against overlapping requests. It is raised just before the
     * request and cleared in onComplete or onFailure.
     */
    private boolean isLoading = false;
    /**
     * Both are sent as the supply list's keyword and status filters, so the empty keyword and
     * category 1 go out as they are when the screen never changes them.
     */
    public String searchKeyword = "";
    public Integer currentCategory = 1;

    public void loadUserInfo(String userId) {
        //加载用户信息
        Parameter parameter = new Parameter();
        parameter.add("m_id", userId);
        parameter.add("only_profile", 1);
        Observable observable;
        // parseInt throws on a null or non-numeric id, which lands in the catch and uses the
        // userInfo endpoint. For example, "42" with a logged-in id of 42 takes myInfo with an
        // extra userId field, while "42" for anyone else takes userInfo.
        try{
            if (Integer.parseInt(userId) == BaseApp.inst().loginMmrCertificate.id) {
                parameter.add("userId", userId);
                observable = N.API(MmrService.class).myInfo(parameter.buildJsonBody());
            } else {
                observable = N.API(MmrService.class).userInfo(parameter.buildJsonBody());
            }
        }catch (Exception e){
            observable = N.API(MmrService.class).userInfo(parameter.buildJsonBody());
        }

        observable.map(MmrService.turn(UserInfo.class)).compose(N.IOMain()).subscribe(new NetObserver<UserInfo>(getContext()) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Only a successful response writes userInfo, and it replaces the whole value in
                // one update.
                UserProfileVM.this.userInfo.setValue(userInfo);
            }
        });
    }

    public void loadSupplyList(boolean isRefresh) {
        // A call made while a request is in flight is dropped, a refresh included, and is not
        // queued.
        if (isLoading) {
            return;
        }

        if (isRefresh) {
            currentPage = 1;
            // The list is emptied in place and set again, so observers clear the screen before the
            // response arrives. A null value is left as null.
            if (supplyList.getValue() != null) {
                supplyList.getValue().clear();
                supplyList.setValue(supplyList.getValue());
            }
        }

        Parameter parameter = buildSupplyListParameter(userId,
                String.valueOf(BaseApp.inst().loginMmrCertificate.id),
                currentPage,
                searchKeyword,
                currentCategory,
                BaseApp.inst().locationEntity.getMapx(),
                BaseApp.inst().locationEntity.getMapy());

        // The flag is raised only after the early return, so a skipped call never leaves it set.
        isLoading = true;
        N.API(MmrService.class)
                .userSupplyList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // The response is expected as an object holding a supply array. A
                            // failed cast or lookup goes to the catch below.
                            JSONObject jsonObject = (JSONObject) data;
                            JSONArray supplyArray = jsonObject.getJSONArray("supply");
                            List<MiaoMuItem> newItems = Common.jsonArrayToList(supplyArray, MiaoMuItem.class);

                            // A refresh replaces the list with the new page. A load-more appends
                            // to the current list, creating one if there is none, and sets that
                            // same list again.
                            if (isRefresh) {
                                supplyList.setValue(newItems);
                            } else {
                                List<MiaoMuItem> currentList = supplyList.getValue();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }
                                if (newItems != null && !newItems.isEmpty()) {
                                    currentList.addAll(newItems);
                                }
                                supplyList.setValue(currentList);
                            }

                            // Example: page 1 returns 10 items, so currentPage becomes 2. If page
                            // 2 then returns none, it stays 2.
                            if (newItems != null && !newItems.isEmpty()) {
                                currentPage++;
                            }
                        } catch (Exception e) {
                            // On a payload that cannot be read, a refresh shows an empty list
                            // while a load-more keeps what is already shown.
                            if (isRefresh) {
                                supplyList.setValue(new ArrayList<>());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Paired with the reset in onFailure, so the guard reopens after either
                        // ending.
                        isLoading = false;
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // Failure mirrors the catch above: only a refresh empties the list.
                        if (isRefresh) {
                            supplyList.setValue(new ArrayList<>());
                        }
                        isLoading = false;
                    }
                });
    }

    /**
     * Takes every value as an argument and reads no fields. The caller passes the location's mapx
     * as lat and its mapy as lon, and category goes out under the status key.
     */
    static Parameter buildSupplyListParameter(String profileUserId,
            String viewerUserId,
            int page,
            String keyword,
            Integer category,
            Object lat,
            Object lon) {
        Parameter parameter = new Parameter();
        parameter.add("m_id", profileUserId);
        parameter.add("viewerUserId", viewerUserId);
        parameter.add("page", page);
        parameter.add("keyword", keyword);
        parameter.add("status", category);
        parameter.add("lat", lat);
        parameter.add("lon", lon);
        return parameter;
    }

    /**
     * The self branch sends the profile's id. The other branch sends the viewer id and the profile
     * m_id, and always asks for page 1.
     */
    public void loadVideoList() {
        //加载视频列表
        if (BaseApp.inst().isSelf) {
            // The branch follows the app-wide isSelf flag, not a comparison of userId with the
            // logged-in id as in loadUserInfo.
            Parameter parameter = new Parameter();
            parameter.add("userId", userId);
            N.API(MmrService.class).myVideoList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            // The payload is cast straight to a JSONArray, and the whole list is
                            // replaced with no paging.
                            JSONArray array = (JSONArray) o;
                            List<VideoItem> videoItems = Common.jsonArrayToList(array, VideoItem.class);
                            videoList.setValue(videoItems);
                        }
                    });
        } else {
            Parameter parameter = new Parameter();
            parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
            parameter.add("m_id", userId);
            parameter.add("page", 1);
            N.API(MmrService.class).lookVideoList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            JSONArray array = (JSONArray) o;
                            List<VideoItem> videoItems = Common.jsonArrayToList(array, VideoItem.class);
                            videoList.setValue(videoItems);
                        }
                    });
        }


    }

    /**
     * Both branches key the request by the profile's id, which is known before userInfo arrives.
     */
    public void loadLikeList() {
        //加载点赞列表
        if (BaseApp.inst().isSelf) {
            // Self uses the own-likes endpoint and others use the favorites endpoint, but both
            // results land in likeList.
            Parameter parameter = new Parameter();
            parameter.add("userId", userId);
            N.API(MmrService.class).myVideoLikeList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            JSONArray array = (JSONArray) o;
                            List<VideoItem> videoItems = Common.jsonArrayToList(array, VideoItem.class);
                            likeList.setValue(videoItems);
                        }
                    });
        } else {
            Parameter parameter = new Parameter();
            parameter.add("userId", userId);
            N.API(MmrService.class).videoFavoriteList(parameter.buildJsonBody())
                    .map(MmrService.turn(Object.class))
                    .compose(N.IOMain())
                    .subscribe(new NetObserver<Object>(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            JSONArray array = (JSONArray) o;
                            List<VideoItem> videoItems = Common.jsonArrayToList(array, VideoItem.class);
                            likeList.setValue(videoItems);
                        }
                    });
        }

    }


    public void loadBuyList() {
        Parameter parameter = new Parameter();
        parameter.add("userId", userInfo.getValue().getId());
    }

    public void likeVideo(String videoId) {
        Parameter parameter = new Parameter();
        parameter.add("videoId", videoId);
        // The raw response is not mapped through MmrService.turn. Success refetches the whole
        // video list instead of editing the liked item in place.
        N.API(MmrService.class).momentLike(parameter.buildJsonBody()).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadVideoList();
                    }
                });

    }

    public void favoriteVideo(String videoId) {
        Parameter parameter = new Parameter();
        parameter.add("videoId", videoId);
        // As in likeVideo, the response body is not read, and the change shows only through the
        // refetched likeList.
        N.API(MmrService.class).toggleVideoFavorite(parameter.buildJsonBody()).compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadLikeList();
                    }
                });

    }

    /**
     * Callback for deleteVideo: onSuccess runs after the local list has been updated, and
     * onFailure receives the request's error.
     */
    public interface OnVideoDeleteListener {
        void onSuccess();
        void onFailure(Throwable throwable);
    }

    public void deleteVideo(Integer videoId, OnVideoDeleteListener listener) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", videoId);
        N.API(MmrService.class).videoDelete(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 从列表中移除已删除的视频
                        List<VideoItem> currentList = videoList.getValue();
                        if (currentList != null) {
                            for (int i = 0; i < currentList.size(); i++) {
                                // videoId is unboxed for the match, so it must be non-null. Only
                                // the first video with that id is removed, and the same list is
                                // then set again to notify observers.
                                if (currentList.get(i).getId() == videoId.intValue()) {
                                    currentList.remove(i);
                                    break;
                                }
                            }
                            videoList.setValue(currentList);
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Failure is passed only to the listener, since super.onFailure is not
                        // called here, unlike in likeSupply.
                        if (listener != null) {
                            listener.onFailure(throwable);
                        }
                    }
                });
    }

    public void checkIn() {
        // Refetches the profile for the current userId, which publishes a new userInfo value.
        loadUserInfo(userId);
    }

    /**
     * Callback for likeSupply: onSuccess runs after the matching item's like state has been
     * changed in supplyList.
     */
    public interface OnSupplyLikeListener {
        void onSuccess();
        void onFailure(Throwable throwable);
    }

    public void likeSupply(String id, OnSupplyLikeListener listener) {
        //供应点赞
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", id);
        // The raw response is not mapped through MmrService.turn. Success flips the local state
        // without reading the response.
        N.API(MmrService.class).supplyLike(parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 更新列表中的点赞状态和点赞数
                        List<MiaoMuItem> currentList = supplyList.getValue();
                        if (currentList != null) {
                            for (MiaoMuItem item : currentList) {
                                // An item matches when String.valueOf of its id equals id exactly,
                                // so "7" matches but "07" does not. Only the first match is
                                // changed.
                                if (String.valueOf(item.getId()).equals(id)) {
                                    // SupplyLikeStateUpdater derives the new like flag and count
                                    // from the old pair, and the item is edited in place.
                                    SupplyLikeStateUpdater.State state = SupplyLikeStateUpdater.toggle(item.getLike(),
                                            item.getLike_num());
                                    item.setLike(state.like());
                                    item.setLike_num(state.likeNum());
                                    break;
                                }
                            }
                            // Setting the same list instance again is what notifies observers of
                            // the edit, and it runs even when no item matched.
                            supplyList.setValue(currentList);
                        }

                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (listener != null) {
                            listener.onFailure(throwable);
                        }
                    }
                });
    }



}
