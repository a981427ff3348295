/*
 * Loads the paged feed for the video assistant screen for the logged-in user and keeps it in
 * videoList, showing a wait dialog during each request. A refresh restarts at page 1 and replaces
 * the list. A load-more asks for the next page and appends it, and paging stops when a page comes
 * back empty or its first item is already shown. isLoading, hasMoreData and page are shared
 * between calls and the response callbacks, and a failed load-more rolls page back. After each
 * response that parses without error, it asks the server to update a last-check time.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.VideoAssistantItem;
import io.mmr.android.ouicore.entity.VideoAssistantItemMapper;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoAssistantVM extends BaseViewModel {
    
    private static final String SYSTEM_VIDEOS_CACHE_KEY = "sytem_video_cache_key";
    
    public State<List<VideoAssistantItem>> videoList = new State<>();
    private boolean isLoading = false;
    /**
     * Cleared when a load-more gets an empty or overlapping page, and set again only by a refresh.
     * While it is false, load-more calls return at once.
     */
    private boolean hasMoreData = true;
    /**
     * Page of the latest request: load-more raises it before sending, and onFailure lowers it
     * back.
     */
    public Integer page = 1;

    public void loadVideoList(boolean isLoadMore) {

        if (isLoading) {
            return;
        }
        
        if (isLoadMore && !hasMoreData) {
            return;
        }
        
        // Raised before the page changes, so a second call in the meantime returns at the first
        // check.
        isLoading = true;

        if (isLoadMore){
            page = page + 1;
        }else {
            page = 1;
            hasMoreData = true;
        }

        // 加载新数据
        Parameter p = new Parameter();
        p.add("userId", Integer.valueOf(BaseApp.inst().loginMmrCertificate.id));
        p.add("page", page);

        // The dialog is released in onComplete or in onFailure, the two ways this request ends.
        WaitDialog dialog = showWait();
        N.API(MmrService.class)
                .userNewCircleMsg(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = (JSONObject) o;
                            // 处理新增的视频索引
                            JSONArray newViews = jsonObject.getJSONArray("newViews");
                            List<VideoAssistantItem> newList = new ArrayList<>();
                            if (newViews != null && !newViews.isEmpty()) {
                                List<VideoAssistantItem> entityList = Common.jsonArrayToList(newViews, VideoAssistantItem.class);
                                for (VideoAssistantItem entity : entityList) {
                                    // Entries that VideoAssistantItemMapper cannot turn into a
                                    // video item are dropped. Index numbers count only the kept
                                    // entries and restart at 0 for each response, so three entries
                                    // with the middle one dropped give videoIndex0 and
                                    // videoIndex1.
                                    if (VideoAssistantItemMapper.toVideoItem(entity) != null) {
                                        entity.setIndex("videoIndex" + newList.size());
                                        newList.add(entity);
                                    }
                                }
                            }

                            // An empty page on load-more leaves page raised but blocks further
                            // load-mores, while on refresh it clears the list.
                            if (!newList.isEmpty()) {
                                List<VideoAssistantItem> currentList = videoList.getValue();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }

                                // 加载更多时合并去重数据
                                if (isLoadMore) {
                                    // Only the first item of the new page is looked up in the
                                    // current list. A match discards the whole page and stops
                                    // paging.
                                    if (!currentList.isEmpty() && !newList.isEmpty()) {
                                        // 检查是否有重叠数据
                                        VideoAssistantItem lastCurrentItem = newList.get(0);

                                        boolean hasOverlap = false;
                                        for (VideoAssistantItem newItem : currentList) {
                                            if (isSameItem(newItem, lastCurrentItem)) {
                                                hasOverlap = true;
                                                break;
                                            }
                                        }

                                        if (hasOverlap) {
                                            // 有重叠数据，说明已经到达数据末尾
                                            hasMoreData = false;
                                        } else {
                                            // 没有重叠数据，添加新的数据
                                            currentList.addAll(newList);
                                            videoList.setValue(currentList);
                                        }
                                    } else {
                                        // 当前列表为空，直接添加新的数据
                                        currentList.addAll(newList);
                                        videoList.setValue(currentList);
                                    }
                                } else {
                                    // 下拉刷新，直接替换数据
                                    currentList.clear();
                                    currentList.addAll(newList);
                                    videoList.setValue(currentList);
                                }
                            } else {
                                // 返回空数据时的处理
                                if (isLoadMore) {
                                    // 加载更多时返回空数据，标记为没有更多数据
                                    hasMoreData = false;
                                } else {
                                    // 下拉刷新时返回空数据，清空列表
                                    videoList.setValue(new ArrayList<>());
                                }
                            }
                            
                            // 刷新成功后更新最后一次检查时间
                            updateLastCheckTime();

                        } catch (Exception e) {
                            // Errors while reading the response are only logged, and
                            // updateLastCheckTime is skipped for that response.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                        dialog.dismiss();
                    }

                    // onComplete does not follow a failure, so the flag and the dialog are released here too.
                    @Override
                    protected void onFailure(Throwable throwable) {
                        isLoading = false;
                        if (isLoadMore) {
                            // Undoes the increment so the next load-more asks for the same page
                            // again. For example, a failed page 3 sets page back to 2.
                            page = page - 1;
                        }
                        dialog.dismiss();
                        getIView().toast(throwable.getMessage());
                    }
                });
    }

    /**
     * Lets the screen tell whether loadVideoList(true) would return without sending a request.
     */
    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * 判断两个视频是否相同
     * 通过ID或者通过唯一标识（如URL）来判断
     */
    private boolean isSameItem(VideoAssistantItem item1, VideoAssistantItem item2) {
        // Keys are tried in order: id when both are non-zero, then mId when both are non-null,
        // then title and link together. The first key present on both items decides, so items with
        // ids 5 and 0 fall through to mId.
        if (item1 == null || item2 == null) {
            return false;
        }
        
        // 首先尝试通过ID比较
        if (item1.getId() != 0 && item2.getId() != 0) {
            return item1.getId() == item2.getId();
        }
        
        // 如果ID无效，则通过其他唯一标识比较
        if (item1.getMId() != null && item2.getMId() != null) {
            return item1.getMId().equals(item2.getMId());
        }
        
        // 通过标题和链接组合判断
        if (item1.getTitle() != null && item2.getTitle() != null && 
            item1.getLink() != null && item2.getLink() != null) {
            return item1.getTitle().equals(item2.getTitle()) && 
                   item1.getLink().equals(item2.getLink());
        }
        
        // Items with no shared usable key never count as equal, so they never trigger the overlap
        // stop.
        return false;
    }

    /**
     * 更新最后一次检查时间
     */
    private void updateLastCheckTime() {
        // Nothing waits for this request, so it can finish after the list has already been
        // updated.
        Parameter p = new Parameter();
        p.add("check_type", "last_check_circle");
        p.add("userId", BaseApp.inst().loginMmrCertificate.id);
        
        N.API(MmrService.class)
                .updateLastCheckTime(p.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        // 时间更新成功，不需要特殊处理
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // 时间更新失败，不影响主要功能
                    }
                });
    }

    public WaitDialog showWait() {
        // setNotDismiss is applied before show. The caller owns the returned dialog and must
        // dismiss it, as loadVideoList does.
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }
}
