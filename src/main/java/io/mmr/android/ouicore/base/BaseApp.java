/*
 * Process-wide state and start-up for the app. onCreate runs in a fixed order: the static instance
 * is set first so inst() works for everything after it, the ARouter cache is seeded before
 * ARouter.init reads it, MMKV is initialised before its default store is opened, and then cached
 * login and user data are loaded. Lifecycle callbacks track foreground state through a start
 * counter and tell the voice-playback notifier which activity is resumed. Shared view models are
 * kept in a class-name map guarded by its own lock, and keyword loading fills the list that
 * getKeywordItemList returns.
 */
package io.mmr.android.ouicore.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson2.JSONArray;
import com.tencent.mmkv.MMKV;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.entity.LocationEntity;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.UserInfoCache;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.utils.VoicePlaybackNotificationManager;
import io.mmr.android.ouicore.vm.UserLogic;

/**
 * The application: holds the signed-in user, the current location, the quick-message keywords,
 * view models that several screens share, and cross-screen refresh flags.
 * <p>
 * onCreate sets the instance, starts ARouter and MMKV, reads the cached login and user info, and
 * installs UserLogic in Easy. The app's own Application class extends this one and calls
 * super.onCreate first.
 */
public class BaseApp extends Application {
    private static final String TAG = "BaseApp";
    /**
     * Set only in onCreate; inst() returns null before that.
     */
    private static BaseApp instance;

    public LoginMmrCertificate loginMmrCertificate;
    public UserInfoCache userInfoCache;
    /**
     * The sender id of quick messages; keyword purchase conversations use it plus the keyword id,
     * the common quick-message conversation uses it plus "00".
     */
    public String quickMsgSenderId = "3977456509";
    /** mapx is the latitude, mapy the longitude. */
    public LocationEntity locationEntity = new LocationEntity();
    /** Set while the user views their own profile. */
    public boolean isSelf;
    public MMKV mmkv;
    /** True while no activity of the app is started. */
    public State<Boolean> isAppBackground = new State<>(true);

    private List<KeywordItem> keywordItemList = new ArrayList<>();
    /**
     * Keyed by class name, so it holds one instance per view-model class; every access locks on
     * the map itself.
     */
    private final Map<String, BaseViewModel> vmCache = new HashMap<>();
    private boolean needRefreshSupplyList;
    private boolean needRefreshVideoList;
    private boolean needSwitchToPublishVideoList;
    /**
     * Count of activities between onStart and onStop, which drives isAppBackground.
     */
    private int startedActivities;

    public static BaseApp inst() {
        return instance;
    }

    /**
     * ARouter finds its route classes by scanning the APK's dex files, which a JVM host such as
     * Robolectric does not have. In release mode it reads the class names from this cache instead,
     * so the cache gets ARouter's own classes (its interceptor service among them) for this version.
     * The app's routes are added at start by DemoApplication.
     */
    private void seedRouterCache() {
        PackageInfo info = Common.getAppPackageInfo();
        // Without package info nothing is written, and ARouter.init runs with whatever cache is
        // already stored.
        if (info == null) {
            return;
        }
        Set<String> classes = new HashSet<>(Arrays.asList(
                "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"));
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // ARouter.init in onCreate already sees these values.
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", classes)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        seedRouterCache();
        ARouter.init(this);
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
        // The emoji panels (EmojiPopup) need an installed emoji set.
        EmojiManager.install(new GoogleEmojiProvider());
        loginMmrCertificate = LoginMmrCertificate.getCache(this);
        userInfoCache = UserInfoCache.getCache(this);
        Easy.put(new UserLogic());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment means the switch to foreground happens only on the start that
                // takes the count from 0 to 1. Example: A starts (1, foreground), B starts (2), A
                // stops (1), B stops (0, background).
                if (startedActivities++ == 0) {
                    isAppBackground.setValue(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The positive check keeps an unmatched stop from driving the count below zero.
                if (startedActivities > 0 && --startedActivities == 0) {
                    isAppBackground.setValue(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // On a switch, the leaving activity's onActivityPaused clears this before the next
                // one's onActivityResumed sets it, so it holds the resumed activity or null.
                VoicePlaybackNotificationManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                VoicePlaybackNotificationManager.getInstance().setCurrentActivity(null);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void loadKeywords() {
        loadKeywords(null);
    }

    /**
     * Fetches the signed-in user's quick-message keywords and keeps them here; onLoaded runs on the
     * main thread once they are stored. Does nothing while nobody is signed in.
     */
    public void loadKeywords(Runnable onLoaded) {
        if (loginMmrCertificate == null) {
            return;
        }
        Parameter parameter = new Parameter();
        // The request body is the JSON built from this one parameter, the signed-in user's id.
        parameter.add("userId", loginMmrCertificate.id);
        N.API(MmrService.class).getKeywords(parameter.buildJsonBody())
                .map(MmrService.turn(Object.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(TAG) {
                    @Override
                    public void onSuccess(Object o) {
                        // Any result other than a JSONArray, including null, stores an empty list,
                        // and onLoaded still runs.
                        setKeywordItemList(o instanceof JSONArray
                                ? Common.jsonArrayToList((JSONArray) o, KeywordItem.class)
                                : new ArrayList<>());
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure is only logged: the previous keyword list stays and onLoaded
                        // is not run.
                        Log.w(TAG, "loadKeywords: " + e.getMessage());
                    }
                });
    }

    public List<KeywordItem> getKeywordItemList() {
        return keywordItemList;
    }

    public void setKeywordItemList(List<KeywordItem> keywordItemList) {
        // The given list is kept as is, not copied, so later changes to it show through
        // getKeywordItemList; null becomes an empty list so the getter never returns null.
        this.keywordItemList = keywordItemList == null ? new ArrayList<>() : keywordItemList;
    }

    /**
     * Registers a view model under its class, for screens that reach it through getVMByCache.
     */
    public void putVM(BaseViewModel vm) {
        synchronized (vmCache) {
            // Keyed by the instance's runtime class, so a later instance of the same class
            // replaces the earlier one.
            vmCache.put(vm.getClass().getName(), vm);
        }
    }

    /**
     * The view model last registered with putVM for this class, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel> T getVMByCache(Class<T> cls) {
        synchronized (vmCache) {
            // Looks up by the name of cls, so it only finds instances whose runtime class is
            // exactly cls, not a subclass.
            return (T) vmCache.get(cls.getName());
        }
    }

    /**
     * Drops vm from the cache when it is the registered instance (its screen has finished).
     */
    void removeVM(BaseViewModel vm) {
        synchronized (vmCache) {
            String key = vm.getClass().getName();
            // Compares identity so that a newer instance registered by another screen survives
            // when an older screen finishes; the key comes from vm's runtime class, as in putVM.
            if (vmCache.get(key) == vm) {
                vmCache.remove(key);
            }
        }
    }

    public boolean isNeedRefreshSupplyList() {
        return needRefreshSupplyList;
    }

    /**
     * The refresh flags are plain fields with no locking; they carry a request from one screen to
     * another through this shared instance.
     */
    public void setNeedRefreshSupplyList(boolean needRefreshSupplyList) {
        this.needRefreshSupplyList = needRefreshSupplyList;
    }

    public boolean isNeedRefreshVideoList() {
        return needRefreshVideoList;
    }

    public void setNeedRefreshVideoList(boolean needRefreshVideoList) {
        this.needRefreshVideoList = needRefreshVideoList;
    }

    public boolean isNeedSwitchToPublishVideoList() {
        return needSwitchToPublishVideoList;
    }

    public void setNeedSwitchToPublishVideoList(boolean needSwitchToPublishVideoList) {
        this.needSwitchToPublishVideoList = needSwitchToPublishVideoList;
    }
}
