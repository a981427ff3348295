/*
 * Keeps the moment feed, the user's favourite videos and one moment's comments as observable State
 * fields, each filled from a MmrService call whose JSON array result is turned into an entity
 * list. loadMoment appends each fetched page to videoList, while loadFavorite replaces
 * videoFavoriteList. Both then run updateVideoListFavoriteStatus, so whichever of the two finishes
 * last marks the feed items that also appear among the favourites. addComment reloads the comment
 * list after a successful post, while toggleLike and toggleFavorite only send their request. Every
 * request carries the logged-in user's id from BaseApp.
 */
package io.mmr.android.ouicontact.vm;

import com.alibaba.fastjson2.JSONArray;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MmrMomentVM extends BaseViewModel {
    public State<List<VideoItem>> videoList = new State<>();
    public State<List<VideoItem>> videoFavoriteList = new State<>();
    public State<List<VideoCommentItem>> commentList = new State<>();
    /**
     * Page numbers start at 0, as for every other caller of the city index (VideoListVM).
     */
    private int page = 0;
    /**
     * Starts true and is only ever set to false, once a page returns fewer than five items;
     * nothing in this class sets it back.
     */
    public boolean hasMore = true;

    /**
     * Builds and sends the request on a fresh single-thread executor, then calls shutdown right
     * away. Shutdown still lets the already queued task run, so the request goes out and the
     * executor's thread ends once the task finishes.
     */
    public void loadMoment() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Parameter parameter = new Parameter();
                parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
                parameter.add("page", page);
                // The page counter advances as soon as the request is built, whether or not the
                // call later succeeds.
                page++;
                N.API(MmrService.class).videoListByCity(parameter.buildJsonBody())
                        .map(MmrService.turn(Object.class))
                        .compose(N.IOMain())
                        .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    JSONArray items = (JSONArray) o;
                                    List<VideoItem> itemList = Common.jsonArrayToList(items, VideoItem.class);
                                    // A page shorter than five items is taken as the last one:
                                    // with 3 items back, hasMore becomes false.
                                    if (itemList.size() < 5) {
                                        hasMore = false;
                                    }
                                    // Appends to the current list instead of replacing it, so
                                    // pages accumulate. A new list is created when the State holds
                                    // no value yet, as on the first page.
                                    List<VideoItem> value = videoList.getValue();
                                    if (value == null) {
                                        value = new ArrayList<>();
                                    }
                                    value.addAll(itemList);
                                    // Setting the same list again notifies observers of the
                                    // appended items.
                                    videoList.setValue(value);
                                    updateVideoListFavoriteStatus();
                                }
                                finally {
                                    // Calling shutdown a second time has no further effect once
                                    // the executor is already shut down.
                                    executor.shutdown();
                                }
                            }
                            @Override
                            protected void onFailure(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
            }
        });
        executor.shutdown();
    }
    
    /**
     * Sends a like toggle for the moment; the response is ignored and no State in this class
     * changes.
     */
    public void toggleLike(String momentId) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", momentId);
        N.API(MmrService.class).momentLike(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Replaces commentList with the comments of one moment, rather than appending as loadMoment
     * does.
     */
    public void loadComment(String momentId) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", momentId);
        N.API(MmrService.class).videoCommentList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray items = (JSONArray) o;
                        List<VideoCommentItem> itemList = Common.jsonArrayToList(items, VideoCommentItem.class);
                        commentList.setValue(itemList);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * momentCommentId is sent as leave_id and the text as leave. After success, the moment's
     * comments are fetched again with the id converted to a String (42 becomes "42"), so
     * commentList is refreshed.
     */
    public void addComment(Integer momentId, String momentCommentId, String comment) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", momentId);
        parameter.add("leave_id", momentCommentId);
        parameter.add("leave", comment);
        N.API(MmrService.class).videoCommentAdd(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        loadComment(String.valueOf(momentId));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
    /**
     * Replaces videoFavoriteList with the user's favourites, then re-marks the feed, since
     * loadMoment may have finished first.
     */
    public void loadFavorite() {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).videoFavoriteList(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray items = (JSONArray) o;
                        List<VideoItem> itemList = Common.jsonArrayToList(items, VideoItem.class);
                        videoFavoriteList.setValue(itemList);
                        updateVideoListFavoriteStatus();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends the logged-in user id both as userId and as t_id, together with the video id. The
     * reply is ignored, so neither list is reloaded here.
     */
    public void toggleFavorite(Integer id) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("id", id);
        parameter.add("t_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).toggleVideoFavorite(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Compares every feed item with every favourite, so the work grows with feed size times
     * favourite count. It only ever sets the flag to true and never clears it. Nothing happens
     * until both lists hold a value, so marking takes effect only after both loads have completed.
     */
    private void updateVideoListFavoriteStatus() {
        List<VideoItem> value = videoList.getValue();
        List<VideoItem> favoriteValue = videoFavoriteList.getValue();
        if (value != null && favoriteValue != null) {
            for (VideoItem item : value) {
                for (VideoItem favoriteItem : favoriteValue) {
                    if (item.getId() == favoriteItem.getId()) {
                        item.setFavorited(true);
                    }
                }
            }
            videoList.setValue(value);
        }
    }
}
