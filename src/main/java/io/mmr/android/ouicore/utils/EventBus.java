/*
 * Keeps one process-wide list of listeners and delivers named events synchronously. Each listener
 * declares its event through getEvent(). emit calls every listener whose getEvent() equals the
 * emitted name, in registration order, on the caller's thread. The event argument of addListener
 * plays no part in matching, and removeListener also selects listeners by their own getEvent()
 * value.
 */
package io.mmr.android.ouicore.utils;

import java.util.ArrayList;
import java.util.List;

public class EventBus {

    // 定义一个接口，用于事件监听器
    public interface OnEventListener {
        /**
         * 当事件发射时调用的方法。
         *
         * @param event 事件名称。
         * @param data 事件相关的数据。
         */
        void onEvent(String event, Object... data);

        /**
         * 获取事件的名称。
         *
         * @return 事件名称。
         */
        String getEvent();
    }

    // 定义一个常量类，用于存储事件名称
    public static class Events {
        // 表示视频发布完成的事件
        public static final String VIDEO_PUBLISHED = "video_published";
        // 表示切换到视频列表的事件
        public static final String SWITCH_TO_VIDEO_LIST = "switch_to_video_list";
    }

    // 单例实例
    private static EventBus instance;
    // 存储所有事件监听器的列表
    private List<OnEventListener> eventListeners;

    // 私有构造函数，防止外部实例化
    private EventBus() {
        eventListeners = new ArrayList<>();
    }

    /**
     * 获取EventBus的单例实例。
     *
     * @return EventBus的单例实例。
     */
    public static EventBus getInstance() {
        // The second check inside the lock stops two threads racing on first use from both
        // creating an instance.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发射事件，遍历所有监听器并调用它们的onEvent方法。
     *
     * @param event 事件名称。
     * @param data 事件相关的数据。
     */
    public void emit(String event, Object... data) {
        for (OnEventListener listener : eventListeners) {
            // Each registered listener must return a non-null name from getEvent(), or emit throws
            // here.
            if (listener.getEvent().equals(event)) {
                // The listener runs inside the loop over the list, so adding or removing listeners
                // from onEvent makes the ArrayList iterator throw ConcurrentModificationException.
                listener.onEvent(event, data);
            }
        }
    }

    /**
     * 添加事件监听器。
     *
     * @param event 事件名称。
     * @param listener 监听器对象。
     */
    public void addListener(String event, OnEventListener listener) {
        // The duplicate check uses the listener's equals, so one listener object is registered
        // only once, even under different event names.
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /**
     * 移除指定事件的所有监听器。
     *
     * @param event 事件名称。
     */
    public void removeListener(String event) {
        // A single call removes every listener whose own event equals the name.
        eventListeners.removeIf(listener -> listener.getEvent().equals(event));
    }

    /**
     * 清空所有事件监听器。
     */
    public void clear() {
        eventListeners.clear();
    }
}
