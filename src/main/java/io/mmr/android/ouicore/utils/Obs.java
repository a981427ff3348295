/*
 * Broadcasts tagged messages to every registered observer through one shared Observable instance.
 */
package io.mmr.android.ouicore.utils;

import java.util.Observable;

/**
 * App-wide notice board. Every notice is an Obs.Message; tags in use: 10005 closes the chat
 * settings page, 10012 reports a refreshed group (object: the GroupInfo).
 */
public class Obs extends Observable {
    private static final Obs INSTANCE = new Obs();

    public static Obs inst() {
        return INSTANCE;
    }

    public static void newMessage(int tag, Object object) {
        // Observable notifies only after setChanged, so without this call observers would receive
        // nothing; notifyObservers then calls them on the caller's thread.
        INSTANCE.setChanged();
        INSTANCE.notifyObservers(new Message(tag, object));
    }

    public static class Message {
        public int tag;
        public Object object;

        public Message(int tag, Object object) {
            this.tag = tag;
            this.object = object;
        }
    }
}
