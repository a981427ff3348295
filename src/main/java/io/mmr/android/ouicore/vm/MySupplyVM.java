/*
 * Loads the user's supply list and refreshes selected supply entries. loadSupplyList first asks
 * for status 1 only; if that yields nothing, it repeats the request without the filter, so the
 * filtered entries are shown when there are any and all entries otherwise. Responses are parsed
 * leniently: the array may sit under supply, data or list. It is read as MiaoMuItem first, or else
 * as SupplyItem converted field by field. refreshSupply sends a comma-joined ID list and posts the
 * returned coin count as a RefreshResult.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class MySupplyVM extends BaseViewModel {
    private MutableLiveData<List<MiaoMuItem>> supplyList = new MutableLiveData<>();
    private MutableLiveData<RefreshResult> refreshResult = new MutableLiveData<>();

    public LiveData<List<MiaoMuItem>> getSupplyList(){
        return supplyList;
    }

    public LiveData<RefreshResult> getRefreshResult(){
        return refreshResult;
    }

    /**
     * Starts with the status filter and may fall back to one unfiltered request.
     */
    public void loadSupplyList(){
        loadSupplyList(true);
    }

    /**
     * Requests all entries with no status filter, so no fallback follows.
     */
    public void loadSupplyListAll(){
        loadSupplyList(false);
    }

    private void loadSupplyList(boolean acceptingOnly) {
        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        parameter.add("lat", BaseApp.inst().locationEntity.getMapx());
        parameter.add("lon", BaseApp.inst().locationEntity.getMapy());
        // Only the filtered pass sends status; the unfiltered pass leaves the field out.
        if (acceptingOnly) {
            parameter.add("status", 1);
        }

        N.API(MmrService.class).mySupplyList(parameter.buildJsonBody())
            .map(MmrService.turn(Object.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object o) {
                    try {
                        // Any payload that is not a JSON object throws here, and the outer catch
                        // turns that into an empty list.
                        JSONObject json = (JSONObject) o;

                        // Keys are tried in the order supply, data, list, and the first key that
                        // holds an array wins. If none does, the result stays empty.
                        JSONArray arr = json.getJSONArray("supply");
                        if (arr == null) {
                            arr = json.getJSONArray("data");
                        }
                        if (arr == null) {
                            arr = json.getJSONArray("list");
                        }

                        List<MiaoMuItem> tmp = new ArrayList<>();
                        if (arr != null) {
                            try {
                                // A parse failure counts as an empty result, which lets the
                                // SupplyItem fallback below run.
                                tmp = Common.jsonArrayToList(arr, MiaoMuItem.class);
                            } catch (Exception ignored) {
                                tmp = new ArrayList<>();
                            }

                            // Runs only when the first parse gave nothing; string fields are
                            // converted to numbers one at a time.
                            if (tmp == null || tmp.isEmpty()) {
                                try {
                                    List<SupplyItem> supplyItems = Common.jsonArrayToList(arr, SupplyItem.class);
                                    if (supplyItems != null && !supplyItems.isEmpty()) {
                                        for (SupplyItem s : supplyItems) {
                                            MiaoMuItem miaoMuItem = new MiaoMuItem();
                                            // Each numeric conversion has its own catch, so a bad
                                            // value leaves only that field at its default. For
                                            // example, id "x12" keeps the default id, but breed
                                            // and the other fields are still copied.
                                            try { miaoMuItem.setId(Integer.parseInt(s.getId())); } catch (Exception ignored) { }
                                            miaoMuItem.setBreed(s.getBreed());
                                            try { miaoMuItem.setQuote(Double.parseDouble(s.getQuote())); } catch (Exception ignored) { }
                                            miaoMuItem.setUnit(s.getUnit());
                                            miaoMuItem.setQuoteUnit(s.getQuoteUnit());
                                            miaoMuItem.setSpecifi(s.getSpecifi());
                                            miaoMuItem.setSpecifiNum(s.getSpecifiNum());
                                            try { miaoMuItem.setDistance(Integer.parseInt(s.getDistance())); } catch (Exception ignored) { }
                                            try { miaoMuItem.setNum(Integer.parseInt(s.getNum())); } catch (Exception ignored) { }
                                            // The SupplyItem thumbnail becomes the item's image.
                                            miaoMuItem.setImage(s.getThumbnail());
                                            miaoMuItem.setAddress(s.getAddress());
                                            try { miaoMuItem.setBrowseNum(Integer.parseInt(s.getBrowse_num())); } catch (Exception ignored) { }
                                            tmp.add(miaoMuItem);
                                        }
                                    }
                                } catch (Exception ignored) { }
                            }
                        }

                        // An empty filtered result triggers one unfiltered request. That request
                        // runs with acceptingOnly false and cannot trigger another, so at most two
                        // requests are made.
                        if ((tmp == null || tmp.isEmpty()) && acceptingOnly) {
                            loadSupplyList(false);
                            return;
                        }

                        List<MiaoMuItem> result = tmp == null ? new ArrayList<>() : tmp;
                        supplyList.setValue(result);
                    } catch (Exception e) {
                        // Any exception while reading the response posts an empty list instead of
                        // keeping the previous value.
                        supplyList.setValue(new ArrayList<>());
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                protected void onFailure(Throwable e) {
                    // Failures only show a toast and leave supplyList unchanged.
                    getIView().toast(e.getMessage());
                }
            });
    }

    /**
     * Does nothing for a null or empty list. Otherwise it sends the user ID as m_id, the joined
     * IDs and how many there are.
     */
    public void refreshSupply(List<Integer> supplyIds){
        if(supplyIds == null || supplyIds.isEmpty()) return;

        Parameter parameter = new Parameter();
        parameter.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        // 将 supplyIds 列表转换为逗号分隔的字符串
        String idsString = joinIds(supplyIds);
        parameter.add("ids", idsString);
        parameter.add("count", supplyIds.size());

        N.API(MmrService.class).refreshProduct(parameter.buildJsonBody())
            .map(MmrService.turn(Integer.class))
            .compose(N.IOMain())
            .subscribe(new NetObserver<Integer>(getContext()) {
                @Override
                public void onSuccess(Integer usedCoin) {
                    // Posts success with the coins the server reports as used. Failures only
                    // toast, so this method never posts a failed result.
                    refreshResult.setValue(new RefreshResult(true, usedCoin.intValue()));
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                protected void onFailure(Throwable e) {
                    getIView().toast(e.getMessage());
                }
            });
    }

    /**
     * Joins with commas and no spaces and keeps duplicates, e.g. [3, 7, 12] gives 3,7,12.
     */
    private String joinIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            if (i < ids.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Each constructor sets only one of usedCoins and message; the other keeps its default of 0 or
     * null.
     */
    public static class RefreshResult {
        private boolean success;
        private int usedCoins;
        private String message;

        public RefreshResult(boolean success, int usedCoins) {
            this.success = success;
            this.usedCoins = usedCoins;
        }

        public RefreshResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public int getUsedCoins() {
            return usedCoins;
        }
    }
}
