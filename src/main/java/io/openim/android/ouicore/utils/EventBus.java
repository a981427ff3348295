/*
 * Dispatches named events to listeners through one lazily created shared instance. Each listener
 * names its event via getEvent, and emit calls onEvent on each matching listener in registration
 * order.
 */
package io.openim.android.ouicore.utils;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static EventBus instance;
    private List<OnEventListener> eventListeners;

    private EventBus() {
        eventListeners = new ArrayList<>();
    }

    public static EventBus getInstance() {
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
     * 通知全局监听器某个事件
     * @param event 事件名称
     * @param args 事件参数
     */
    public void emit(String event, Object... args) {
        // Listeners must not add or remove listeners inside onEvent, since changing the list
        // mid-loop throws ConcurrentModificationException.
        for (OnEventListener listener : eventListeners) {
            if(listener.getEvent().equals(event)) {
                listener.onEvent(event, args);
            }
        }
    }

    /**
     * The event argument is ignored; the listener is filed under its own getEvent value, and one
     * equal to an existing listener is not added again.
     */
    public void addListener(String event, OnEventListener listener) {
        boolean added = false;
        for (OnEventListener existListener : eventListeners) {
            if (existListener.equals(listener)) {
                added = true;
                break;
            }
        }
        if (!added) {
            eventListeners.add(listener);
        }
    }

    public void removeListener(String event){
        // Removes every listener registered under this name.
        eventListeners.removeIf(listener -> listener.getEvent().equals(event));
    }

    public void clear() {
        eventListeners.clear();
    }

    public interface OnEventListener {
        String getEvent();

        void onEvent(String event, Object... args);
    }

    /**
     * 定义用于传递消息的事件
     */
    public static class Events {
        // 触发切换到视频列表的事件
        public static final String SWITCH_TO_VIDEO_LIST = "switch_to_video_list";
        // 新视频发布成功事件
        public static final String VIDEO_PUBLISHED = "video_published";
    }
}
