/*
 * Reads and writes the logged-in user's single label string and fetches label suggestions for a
 * picker. loadUserLabels pushes the stored label into userLabels, and saveUserLabels overwrites it
 * and reports success or failure through a Consumer callback. searchLabels and loadAllLabels both
 * publish into the same suggestLabels LiveData, so whichever response arrives last decides what
 * observers see. All four methods return early without a context; the load and search paths
 * publish an empty value on failure or parse error, while save reports false.
 */
package io.mmr.android.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.LabelInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SetLabelVM extends BaseViewModel {

    /**
     * Holds the label string exactly as the server returns it. A blank or missing label on success
     * leaves the previous value untouched.
     */
    public MutableLiveData<String> userLabels = new MutableLiveData<>();

    /**
     * Shared by keyword suggestions and the full label list; each publish replaces the whole list.
     */
    public MutableLiveData<List<LabelInfo>> suggestLabels = new MutableLiveData<>();

    /**
     * 加载用户的标签（服务器字段名为 label，单值）
     */
    public void loadUserLabels() {
        if (getContext() == null) return;

        Parameter parameter = new Parameter();
        // The login certificate is dereferenced directly, so this must only run while a user is
        // logged in.
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);

        N.API(MmrService.class).getUserLabel(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // A response that is not a JSON object publishes nothing.
                            if (o instanceof JSONObject) {
                                JSONObject jsonObj = (JSONObject) o;
                                String label = jsonObj.getString("label");
                                if (label != null && !label.trim().isEmpty()) {
                                    userLabels.setValue(label);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure resets the label to an empty string instead of
                            // leaving the old one visible.
                            userLabels.setValue("");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        userLabels.setValue("");
                    }
                });
    }

    /**
     * 保存用户的标签（直接覆盖整个 label 字段）
     */
    public void saveUserLabels(String labels, Consumer<Boolean> callback) {
        if (getContext() == null) {
            // A missing context is reported to the callback as false, the same as a network
            // failure.
            if (callback != null) callback.accept(false);
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("userId", BaseApp.inst().loginMmrCertificate.id);
        // The string replaces the whole stored label, so the caller must pass the complete value,
        // not just a change.
        parameter.add("label", labels);

        N.API(MmrService.class).setMyLabel(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.accept(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.accept(false);
                        }
                    }
                });
    }

    /**
     * 搜索标签建议
     * 调用供需品种模糊查询接口
     */
    public void searchLabels(String keyword) {
        // A null or blank keyword sends nothing, and suggestLabels keeps its previous list.
        if (getContext() == null || keyword == null || keyword.trim().isEmpty()) {
            return;
        }

        Parameter parameter = new Parameter();
        parameter.add("keyword", keyword);

        N.API(MmrService.class).demandDemandBreed(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            List<LabelInfo> labels = new ArrayList<>();
                            if (o instanceof JSONArray) {
                                JSONArray ja = (JSONArray) o;
                                for (int i = 0; i < ja.size(); i++) {
                                    JSONObject item = ja.getJSONObject(i);
                                    String breed = item.getString("breed");
                                    // Blank breed names are skipped, so every suggestion has
                                    // visible text.
                                    if (breed != null && !breed.trim().isEmpty()) {
                                        labels.add(new LabelInfo(breed, false));
                                    }
                                }
                            }
                            // 如果没有搜索到结果，使用用户输入的关键词作为候选标签
                            if (labels.isEmpty()) {
                                // With keyword "abc" and either a non-array response or no usable
                                // breeds, observers receive exactly one unselected label named
                                // "abc".
                                labels.add(new LabelInfo(keyword, false));
                            }
                            suggestLabels.setValue(labels);
                        } catch (Exception e) {
                            // A parse failure publishes an empty list, so the picker shows no
                            // suggestions rather than stale ones.
                            suggestLabels.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        suggestLabels.setValue(new ArrayList<>());
                    }
                });
    }

    /**
     * 加载所有标签列表
     * 用于查看全部标签
     */
    public void loadAllLabels() {
        if (getContext() == null) return;

        // No filter fields are added, so the request asks for every label.
        Parameter parameter = new Parameter();

        N.API(MmrService.class).labels(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            List<LabelInfo> labels = new ArrayList<>();
                            if (o instanceof JSONArray) {
                                JSONArray ja = (JSONArray) o;
                                for (int i = 0; i < ja.size(); i++) {
                                    JSONObject item = ja.getJSONObject(i);
                                    String name = item.getString("name");
                                    // Null and whitespace-only names are dropped.
                                    if (name != null && !name.trim().isEmpty() && !name.equals(" ")) {
                                        labels.add(new LabelInfo(name, false));
                                    }
                                }
                            }
                            // Replaces any keyword suggestions currently shown.
                            suggestLabels.setValue(labels);
                        } catch (Exception e) {
                            suggestLabels.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        suggestLabels.setValue(new ArrayList<>());
                    }
                });
    }
}
