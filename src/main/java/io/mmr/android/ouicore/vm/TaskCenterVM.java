/*
 * Backs a points-and-tasks screen. It fetches the user's point balance, paged point records,
 * check-in history and per-task progress from the server, and publishes each through its own
 * LiveData. Task rows combine the task-progress response with two other pieces of state kept here:
 * the point-config map and today's check-in flag. For that reason loadPointConfig and
 * loadCheckInHistory both reload the tasks once they succeed. The point config is cached in
 * private SharedPreferences after the first server fetch, isLoading allows one task request at a
 * time, and currentPage is shared by task refresh and point-record paging.
 */
package io.mmr.android.ouicore.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.entity.CheckInInfo;
import io.mmr.android.ouicore.entity.PointRecord;
import io.mmr.android.ouicore.entity.TaskInfo;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterVM extends BaseViewModel {
    public MutableLiveData<List<TaskInfo>> tasks = new MutableLiveData<>();
    public MutableLiveData<List<PointRecord>> pointRecords = new MutableLiveData<>();
    /**
     * Total point balance exactly as returned by the userPoint request.
     */
    public MutableLiveData<Integer> points = new MutableLiveData<>();
    public MutableLiveData<List<CheckInInfo>> checkInHistory = new MutableLiveData<>();
    /**
     * Read and unboxed in loadTasks, so it holds null until loadCheckInHistory has published a
     * value.
     */
    public MutableLiveData<Boolean> isCheckedInToday = new MutableLiveData<>();
    /**
     * Maps config keys such as "SHARE" or "CHECK_IN" to the points each task awards; it is empty
     * when parsing failed.
     */
    public MutableLiveData<Map<String, Integer>> pointConfig = new MutableLiveData<>();
    private static final String PREF_NAME = "task_center_prefs";
    private static final String KEY_POINT_CONFIG = "point_config";
    /**
     * Next page of point records to request: it starts at 1, goes up after each non-empty page and
     * is reset to 1 by loadTasks(true).
     */
    private int currentPage = 1;
    /**
     * Set when a task request goes out and cleared in onComplete; loadTasks returns early while it
     * is true.
     */
    private boolean isLoading = false;
    
    /**
     * Does nothing without a context, so the value is simply not cached.
     */
    private void saveToPrefs(String key, String value) {
        if (getContext()==null) return;
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns null both when there is no context and when the key was never saved, and either case
     * sends loadPointConfig to the server.
     */
    private String getFromPrefs(String key) {
        if (getContext()==null) return null;
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }
    
    /**
     * 加载积分配置
     */
    public void loadPointConfig(boolean refresh){
        // A cached config skips the network and goes straight to parsing and loading tasks.
        String configJson = getFromPrefs(KEY_POINT_CONFIG);
        if (configJson != null) {
            try {
                Map<String, Integer> configMap = JSON.parseObject(configJson, new TypeReference<Map<String, Integer>>(){});
                pointConfig.setValue(configMap);
                //通知刷新
                loadTasks(refresh);
            } catch (Exception e) {
                // If the cached JSON fails to parse, for example a non-integer value, tasks still
                // load but every row shows 0 points.
                pointConfig.setValue(new HashMap<>());
                //通知刷新
                loadTasks(refresh);
            }
        } else {
            // 如果no定义缓存，请从服务器获取
            Parameter param = new Parameter();
            // Reads the id from the login certificate directly, so a logged-in user is a
            // precondition here.
            param.add("userId", BaseApp.inst().loginMmrCertificate.id);
            N.API(MmrService.class).pointConfig(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object configObj) {
                        try {
                            // Gson serializes the response object and fastjson parses it into the
                            // typed map; the same string is cached, so later calls take the prefs
                            // path.
                            String json = GsonHel.toJson(configObj);
                            Map<String, Integer> config = JSON.parseObject(json, new TypeReference<Map<String, Integer>>() {});
                            pointConfig.setValue(config);
                            // Saved only after parsing succeeded, so a response that fails to
                            // parse is not cached and the next call asks the server again.
                            saveToPrefs(KEY_POINT_CONFIG, json);
                            loadTasks(refresh);
                        } catch (Exception e) {
                            // On this failure path, tasks are not reloaded.
                            pointConfig.setValue(new HashMap<>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clears the same flag that loadTasks uses as its guard.
                        isLoading = false;
                    }
                });
        }
    }
    /**
     * 加载任务列表
     */
    public void loadTasks(boolean isRefresh) {
        // A call made while a task request is in flight is dropped, not queued.
        if (isLoading || getContext() == null) return;
        if (isRefresh) {
            // Resetting the page makes the next loadPointsHistory replace the record list instead
            // of appending to it.
            currentPage = 1;
        }

        //刷新任务列表
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        // Set only after the guard passes, so the flag marks one outstanding request.
        isLoading = true;
        N.API(MmrService.class).pointTask(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            List<TaskInfo> list = new ArrayList<>();
                            // Example: {"分享":3} gives the share row count 3, marked completed with
                            // button "去分享", while a missing "邀请好友" gives count 0 and not
                            // completed.
                            if(data instanceof JSONObject){
                                JSONObject jData = (JSONObject)data;
                                // 添加各个任务项
                                addTask(list, "邀请好友", getPointConfigValue("INVITE_FRIEND"), getIntValue(jData, "邀请好友"), getIntValue(jData, "邀请好友")>0, "去邀请");
                                addTask(list, "转发分享", getPointConfigValue("SHARE"), getIntValue(jData, "分享"), getIntValue(jData, "分享")>0, "去分享");
                                // Publish rows show their count but are never marked completed.
                                addTask(list, "发布供应", getPointConfigValue("PUBLISH_SUPPLY"), getIntValue(jData, "发布供应"), false, "点击前往");
                                addTask(list, "发布求购", getPointConfigValue("PUBLISH_DEMAND"), getIntValue(jData, "发布求购"), false, "点击前往");
                                addTask(list, "发布视频", getPointConfigValue("PUBLISH_VIEW"), getIntValue(jData, "发布视频"), false, "点击前往");
                                addTask(list, "添加好友", getPointConfigValue("ADD_FRIEND"), getIntValue(jData, "新增好友"), getIntValue(jData, "新增好友")>0, "点击前往");
                                addTask(list, "设置身份标签", getPointConfigValue("SET_USER_LABEL"), getIntValue(jData, "设置标签"), false, ((getIntValue(jData, "设置标签")>0)?"修改":"点击设置"));
                                // If isCheckedInToday is still null, unboxing it throws, and the
                                // catch below publishes an empty task list.
                                addTask(list, "签到", getPointConfigValue("CHECK_IN"), isCheckedInToday.getValue()?1:0, isCheckedInToday.getValue(), isCheckedInToday.getValue()?"已签到":"去完成");
                                // This row takes its points from the same INVITE_FRIEND key as the
                                // invite row.
                                addTask(list, "填写邀请码", getPointConfigValue("INVITE_FRIEND"), getIntValue(jData, "填写邀请码")>0?1:0, getIntValue(jData, "填写邀请码")>0, "去填写");
                                // One-time tasks turn any positive count into 1 and completed, so
                                // 2 shows as 1.
                                addTask(list, "实名认证", getPointConfigValue("USER_VERIFY"), getIntValue(jData, "实名认证")>0?1:0, getIntValue(jData, "实名认证")>0, "去完成");
                                addTask(list, "企业认证", getPointConfigValue("COMPANY_VERIFY"), getIntValue(jData, "企业认证")>0?1:0, getIntValue(jData, "企业认证")>0, "去完成");
                                addTask(list, "服务站认证", getPointConfigValue("SERVICE_VERIFY"), getIntValue(jData, "服务站认证")>0?1:0, getIntValue(jData, "服务站认证")>0, "去完成");
                                addTask(list, "站长认证", getPointConfigValue("STATION_VERIFY"), getIntValue(jData, "站长认证")>0?1:0, getIntValue(jData, "站长认证")>0, "去完成");
                                tasks.setValue(list);
                            }
                            else{
                                // For a non-object response, the same rows appear in the same
                                // order with zero counts and nothing completed.
                                addTask(list, "邀请好友", getPointConfigValue("INVITE_FRIEND"), 0, false, "去邀请");
                                addTask(list, "转发分享", getPointConfigValue("SHARE"), 0, false, "去分享");
                                addTask(list, "发布供应", getPointConfigValue("PUBLISH_SUPPLY"), 0, false, "点击前往");
                                addTask(list, "发布求购", getPointConfigValue("PUBLISH_DEMAND"), 0, false, "点击前往");
                                addTask(list, "发布视频", getPointConfigValue("PUBLISH_VIEW"), 0, false, "点击前往");
                                addTask(list, "添加好友", getPointConfigValue("ADD_FRIEND"), 0, false, "点击前往");
                                addTask(list, "设置身份标签", getPointConfigValue("SET_USER_LABEL"), 0, false, "点击设置");
                                addTask(list, "签到", getPointConfigValue("CHECK_IN"), 0, false, "去完成");
                                addTask(list, "填写邀请码", getPointConfigValue("INVITE_FRIEND"), 0, false, "去填写");
                                addTask(list, "实名认证", getPointConfigValue("USER_VERIFY"), 0, false, "去完成");
                                addTask(list, "企业认证", getPointConfigValue("COMPANY_VERIFY"), 0, false, "去完成");
                                addTask(list, "服务站认证", getPointConfigValue("SERVICE_VERIFY"), 0, false, "去完成");
                                addTask(list, "站长认证", getPointConfigValue("STATION_VERIFY"), 0, false, "去完成");
                                tasks.setValue(list);
                            }
                        } catch (Exception e) {
                            // Any exception while building rows leaves an empty list instead of a
                            // partial one.
                            tasks.setValue(new ArrayList<>());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                    }
                });

    }
    
    /**
     * Example: with config {"SHARE":5}, "SHARE" gives 5; "CHECK_IN" finds null, unboxing throws,
     * and the result is 0, as it is when the map itself is null.
     */
    private int getPointConfigValue(String key) {
        try{
            return pointConfig.getValue().get(key);
        }
        catch (Exception ex){
            return 0;
        }
    }

    /**
     * A missing key makes getInteger return null, and unboxing it throws, so the result is 0; a
     * value that cannot be read as an integer also falls to 0.
     */
    private int getIntValue(JSONObject jData, String key) {
        try{
            return jData.getInteger(key);
        }
        catch (Exception ex){
            return 0;
        }
    }
    
    /**
     * Rows appear in the order addTask is called, which sets the displayed task order.
     */
    private void addTask(List<TaskInfo> list, String taskName, int points, int completedCount, boolean isCompleted, String buttonText) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTaskName(taskName);
        taskInfo.setPoints(points);
        taskInfo.setCompletedCount(completedCount);
        taskInfo.setCompleted(isCompleted);
        taskInfo.setButtonText(buttonText);
        list.add(taskInfo);
    }

    /**
     * 加载积分数据
     */
    public void loadPoints() {
        if (getContext()==null) return;
        //刷新积分数量
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).userPoint(param.buildJsonBody())
                .map(MmrService.turn(Integer.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Integer>(getContext()) {
                    @Override
                    public void onSuccess(Integer value) {
                        // Published as received, with no local arithmetic on the balance.
                        points.setValue(value);
                    }
                });

    }

    /**
     * 加载积分记录
     */
    public void loadPointsHistory() {
        if (getContext()==null) return;
        //列表刷新
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        // Sends the shared currentPage value, which may have been reset to 1 by a task refresh.
        param.add("page", currentPage);
        N.API(MmrService.class).queryPoint(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONArray jData = (JSONArray)data;
                            List<PointRecord> list = Common.jsonArrayToList(jData, PointRecord.class);
                            // An empty or null page changes nothing and does not advance the page,
                            // so the next call asks for the same page again.
                            if(list!=null && !list.isEmpty()){
                                List<PointRecord> currentList = pointRecords.getValue();
                                if (currentList == null) currentList = new ArrayList<>();
                                // Page 1 clears the existing list in place; later pages append to
                                // it, and the same list object is published again.
                                if (currentPage == 1) currentList.clear();
                                currentList.addAll(list);
                                pointRecords.setValue(currentList);
                                currentPage++;
                            }
                        } catch (Exception e) {
                            // A response that is not a JSONArray fails the cast and empties the
                            // record list.
                            pointRecords.setValue(new ArrayList<>());
                        }
                    }
                });

    }

    /**
     * 加载签到历史记录
     */
    public void loadCheckInHistory() {
        if (getContext()==null) return;
        //加载签到信息
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).checkInContinuous(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            JSONArray jData = (JSONArray)data;
                            List<CheckInInfo> infos = new ArrayList<>();
                            boolean found = false;
                            if(jData!=null){
                                // Compares against the device's local date as yyyy-MM-dd strings,
                                // so the server dates must use the same format.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String today = sdf.format(new Date());
                                for (int i=0;i<jData.size();i++){
                                    JSONObject obj = jData.getJSONObject(i);
                                    // The calendar treats only status 1 as checked.
                                    boolean checked = obj.getIntValue("status")==1;
                                    String date = obj.getString("date");
                                    infos.add(new CheckInInfo(checked, date));
                                    // Today's flag accepts any status other than 0, so a status of
                                    // 2 marks today done while its calendar entry shows unchecked;
                                    // a missing status throws and falls to the catch.
                                    if (today.equals(date) && obj.getInteger("status")!=0) {
                                        found = true;
                                    }
                                }
                            }
                            // Both values are published together, so the task list and the
                            // calendar see the same result. The task list needs today's state, so
                            // it is loaded again once that state is known.
                            checkInHistory.setValue(infos);
                            isCheckedInToday.setValue(found);
                            loadTasks(true);
                        } catch (Exception e) {
                            checkInHistory.setValue(new ArrayList<>());
                            // On failure today's flag becomes false and tasks are not reloaded
                            // from here.
                            isCheckedInToday.setValue(false);
                        }
                    }
                });

    }

    /**
     * 执行签到
     */
    public void checkIn() {
        if (getContext()==null) return;
        //签到操作
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        N.API(MmrService.class).userCheckIn(param.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // Success and failure refresh the same three things. The loadTasks(true)
                        // here starts at once with the old check-in flag; the reload inside
                        // loadCheckInHistory comes later and is dropped if this one is still in
                        // flight.
                        loadCheckInHistory();
                        loadPoints();
                        loadTasks(true);
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                        //无论成功或失败都刷新UI
                        loadCheckInHistory();
                        loadPoints();
                        loadTasks(true);
                    }
                });
    }

    /**
     * 组装邀请码参数（尚未发送请求）
     */
    public void verifyInviteCode(String code) {
        if (getContext()==null) return;
        Parameter param = new Parameter();
        param.add("m_id", BaseApp.inst().loginMmrCertificate.id);
        param.add("code", code);
    }
    

}
