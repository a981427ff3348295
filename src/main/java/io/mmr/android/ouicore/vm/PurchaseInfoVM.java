/*
 * Loads the user's purchase listings page by page from userNewTendersMsg and keeps them in
 * purchaseList for the UI. loadPurchaseList either refreshes from page 1 or asks for the next
 * page. It is guarded by isLoading and hasMoreData and shows a wait dialog while the request runs.
 * Each response is parsed into PurchaseInfoItem objects, whose image strings are split into lists,
 * and these then replace or extend the current list. The end of the data is reached on an empty
 * page or on a page whose first item is already held. After every parsed response,
 * updateLastCheckTime sends a separate request whose result is ignored.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.entity.PurchaseInfoItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 采购信息 ViewModel：分页加载采购列表并更新最后检查时间。
 */
public class PurchaseInfoVM extends BaseViewModel {
    private static final String SYSTEM_PURCHASE_CACHE_KEY = "sytem_purchase_cache_key";

    /**
     * Holds the merged list; a refresh replaces its contents and a load-more appends the new page
     * to the same list object.
     */
    public State<List<PurchaseInfoItem>> purchaseList = new State<>();
    /**
     * Set before each request and cleared in onComplete or onFailure. Calls made while it is set
     * are ignored.
     */
    private boolean isLoading = false;
    /**
     * Becomes false when a load-more page is empty or repeats a held item; only a refresh sets it
     * back to true.
     */
    private boolean hasMoreData = true;
    /**
     * Number of the page last requested. A failed or unparsable load-more steps it back, so the
     * same page is requested next time.
     */
    public Integer page = 1;

    public PurchaseInfoVM() {
    }

    public WaitDialog showWait() {
        WaitDialog wd = new WaitDialog(getContext());
        wd.setNotDismiss();
        wd.show();
        return wd;
    }

    /**
     * With isLoadMore false it starts over at page 1. With true it asks for the next page, but
     * does nothing while a request is running or after the end was reached.
     */
    public void loadPurchaseList(boolean isLoadMore) {
        if (isLoading) {
            return;
        }

        if (isLoadMore && !hasMoreData) {
            return;
        }

        isLoading = true;

        if (isLoadMore) {
            // For example, after page 3 this requests page 4; if that request fails, page returns
            // to 3.
            page++;
        } else {
            page = 1;
            hasMoreData = true;
        }

        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("page", page);

        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .userNewTendersMsg(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject o = (JSONObject) object;
                            // A missing or empty newBuys array leaves tempList empty, which is
                            // handled below as the end of the data or as an empty first page.
                            JSONArray newBuysArray = o.getJSONArray("newBuys");

                            List<PurchaseInfoItem> tempList = new ArrayList<>();
                            if (newBuysArray != null && !newBuysArray.isEmpty()) {
                                tempList = Common.jsonArrayToList(newBuysArray, PurchaseInfoItem.class);

                                // 设置index，并解析图片列表
                                for (int i = 0; i < tempList.size(); i++) {
                                    PurchaseInfoItem item = tempList.get(i);
                                    // Indexes are numbered within this page only, starting at 0,
                                    // so the first item of every page gets purchaseIndex0.
                                    item.setIndex("purchaseIndex" + i);

                                    // 解析图片字符串为列表
                                    if (item.getImage() != null && !item.getImage().isEmpty()) {
                                        // For example a.jpg,b.jpg gives [a.jpg, b.jpg]; the list
                                        // from Arrays.asList is fixed in size.
                                        List<String> imageList = Arrays.asList(item.getImage().split(","));
                                        item.setImageList(imageList);
                                    }
                                }
                            }

                            if (!tempList.isEmpty()) {
                                // The held list is changed in place and set again, so observers
                                // receive the same list object with new contents.
                                List<PurchaseInfoItem> currentList = purchaseList.getValue();
                                if (currentList == null) {
                                    currentList = new ArrayList<>();
                                }

                                if (isLoadMore) {
                                    // Only the first new item is compared with every held item. If
                                    // the server sends back a page already shown, nothing is
                                    // appended and load-more stops.
                                    boolean isDuplicate = false;
                                    if (!currentList.isEmpty() && !tempList.isEmpty()) {
                                        PurchaseInfoItem firstNewItem = tempList.get(0);
                                        for (PurchaseInfoItem existingItem : currentList) {
                                            if (isSameItem(existingItem, firstNewItem)) {
                                                isDuplicate = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (isDuplicate) {
                                        hasMoreData = false;
                                    } else {
                                        currentList.addAll(tempList);
                                        purchaseList.setValue(currentList);
                                    }
                                } else {
                                    currentList.clear();
                                    currentList.addAll(tempList);
                                    purchaseList.setValue(currentList);
                                }
                            } else {
                                // An empty load-more page marks the end; an empty refresh
                                // publishes an empty list so the UI clears.
                                if (isLoadMore) {
                                    hasMoreData = false;
                                } else {
                                    purchaseList.setValue(new ArrayList<>());
                                }
                            }

                            // Runs after each parsed response, empty or not, but is skipped when
                            // parsing throws.
                            updateLastCheckTime();
                        } catch (Exception e) {
                            // Parse errors are logged, the list is left as it was, and a
                            // load-more page number is stepped back so it is requested again.
                            e.printStackTrace();
                            if (isLoadMore) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clearing the flag here lets the next loadPurchaseList call through.
                        isLoading = false;
                        waitDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Releases the guard and the dialog on the failure path as well.
                        isLoading = false;
                        waitDialog.dismiss();
                        if (isLoadMore) {
                            page--;
                        }
                        getIView().toast(e.getMessage());
                    }
                });
    }

    /**
     * Lets the UI decide whether to ask for another page.
     */
    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * An id of 0 counts as missing: if either id is 0, the items match only when both mId values
     * are set and equal. For example, ids 5 and 5 match, and ids 0 and 7 match when both mIds are
     * x.
     */
    private boolean isSameItem(PurchaseInfoItem item1, PurchaseInfoItem item2) {
        if (item1 == null || item2 == null) {
            return false;
        }

        if (item1.getId() == 0 || item2.getId() == 0) {
            if (item1.getMId() != null && item2.getMId() != null) {
                return item1.getMId().equals(item2.getMId());
            }
            return false;
        }

        return item1.getId() == item2.getId();
    }

    /**
     * Records the purchase-listing check for the logged-in user. No dialog is shown, and both
     * success and failure are ignored.
     */
    private void updateLastCheckTime() {
        Parameter parameter = new Parameter();
        parameter.add("check_type", "last_check_tender");
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class)
                .updateLastCheckTime(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }
}
