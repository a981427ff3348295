/*
 * Loads a searchable, paged member list and publishes it through memberList, allowing only one
 * request at a time while a blocking wait dialog is shown. search stores a keyword and restarts
 * from page 1, and loadMemberList(true) appends the next page. A response may start with an entry
 * that has no id, and that entry is dropped before the rest is merged.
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

public class MemberListVM extends BaseViewModel {
    public MutableLiveData<List<MemberInfo>> memberList = new MutableLiveData<>(new ArrayList<>());
    /**
     * Set while a request is pending and cleared in onSuccess or onError; calls made in the
     * meantime are ignored.
     */
    private boolean isLoading = false;
    public String keyword = "";

    private int page = 1;

    public void loadMemberList(boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (!isLoadMore) {
            // Only a reset touches page here; a load-more uses the value left by the last
            // non-empty response.
            page = 1;
        }

        Parameter params = new Parameter()
                .add("keyword", keyword)
                .add("page", page);

        WaitDialog waitDialog = showWait();
        N.API(MmrService.class).memberIndex(params.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONArray array = (JSONArray) o;
                        List<MemberInfo> newMemberList = Common.jsonArrayToList(array, MemberInfo.class);
                        // Emptiness is tested before the id-less first entry is removed, so a page
                        // holding only that entry still advances page while adding no members.
                        if (!newMemberList.isEmpty()) {
                            List<MemberInfo> tmpList = memberList.getValue();
                            // A first entry with a null id is removed, so a page of three entries
                            // headed by one without an id adds two members.
                            if (newMemberList != null && !newMemberList.isEmpty() && newMemberList.get(0).getId() == null) {
                                newMemberList.remove(0);
                            }
                            if (tmpList == null) {
                                tmpList = new ArrayList<>();
                            }
                            if (isLoadMore) {
                                tmpList.addAll(newMemberList);
                            } else {
                                tmpList.clear();
                                tmpList.addAll(newMemberList);
                            }
                            // the next request asks for the following page
                            page++;
                            memberList.setValue(tmpList);
                        } else {
                            if (!isLoadMore) {
                                // An empty refresh publishes a new empty list; an empty load-more
                                // leaves both the list and page as they are.
                                memberList.setValue(new ArrayList<>());
                            }
                        }
                        isLoading = false;
                        waitDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        waitDialog.dismiss();
                    }
                });
    }

    /**
     * Each call shows a new dialog that the user cannot dismiss; the request callbacks close it.
     */
    public WaitDialog showWait() {
        WaitDialog dialog = new WaitDialog(getContext());
        dialog.setNotDismiss();
        dialog.show();
        return dialog;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        loadMemberList(false);
    }
}
