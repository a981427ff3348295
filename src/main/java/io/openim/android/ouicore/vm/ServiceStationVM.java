/*
 * Searches service stations by the current keyword and puts the results into serviceStations. A
 * wait dialog that cannot be dismissed by the user covers each request and closes on success or
 * error. search stores the keyword and reloads, so later loads reuse it. Each load replaces the
 * whole list; nothing is appended.
 */
package io.openim.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.entity.MemberInfo;
import io.openim.android.ouicore.net.RXRetrofit.N;
import io.openim.android.ouicore.net.RXRetrofit.NetObserver;
import io.openim.android.ouicore.net.RXRetrofit.Parameter;
import io.openim.android.ouicore.services.MmrService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceStationVM extends BaseViewModel {
    public MutableLiveData<List<MemberInfo>> serviceStations = new MutableLiveData<>(new ArrayList<>());
    public String keyword = "";
    /**
     * Set back to false when a request succeeds or fails.
     */
    private boolean isLoading = false;

    public void loadServiceStations(boolean isLoadMore) {
        Parameter parameter = new Parameter()
                .add("keyword", keyword);

        WaitDialog waitDialog = showWait();
        N.API(MmrService.class)
                .serviceIndex(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {

                        List<MemberInfo> list = Common.jsonArrayToList((JSONArray) o, MemberInfo.class);
                        // An empty response gives a new empty list, so the previous results are
                        // cleared.
                        if (!list.isEmpty()) {
                            List<MemberInfo> currentList = serviceStations.getValue();

// 首先检查主列表是否有内容且第一个元素是否无id需要移除
                            if (list != null && !list.isEmpty() && list.get(0).getId() == null) {
                                list.remove(0);
                            }

// 确保currentList不为null
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }

// 清空并添加所有元素
                            currentList.clear();
                            currentList.addAll(list);

// 设置新值
                            serviceStations.setValue(currentList);
                        } else {
                            serviceStations.setValue(new ArrayList<>());
                        }
                        isLoading = false;
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the flag is reset and the
                        // dialog closed.
                        super.onError(e);
                        isLoading = false;
                        waitDialog.dismiss();
                    }
                });
    }

    public WaitDialog showWait() {
        WaitDialog wait = new WaitDialog(getContext());
        wait.setNotDismiss();
        wait.show();
        return wait;
    }
    public void search(String keyword) {
        // The keyword is kept in the field, so any later call to loadServiceStations also searches
        // with it.
        this.keyword = keyword;
        loadServiceStations(false);
    }
}
