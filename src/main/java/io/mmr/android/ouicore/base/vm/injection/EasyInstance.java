/*
 * Process-wide registry of BaseVM instances keyed by class name plus an optional key, with every
 * operation synchronized on the single instance. put and replace differ only in whether a
 * displaced instance is told through removed(). delete removes and notifies, and find throws
 * rather than returning null.
 */
package io.mmr.android.ouicore.base.vm.injection;

import java.util.HashMap;
import java.util.Map;

/**
 * The store behind Easy: one instance per class name and key, for the life of the process.
 */
class EasyInstance {
    private static final EasyInstance INSTANCE = new EasyInstance();
    private final Map<String, _InstanceInfo<?>> instances = new HashMap<>();

    static EasyInstance inst() {
        return INSTANCE;
    }

    private static String key(Class<?> cls, String key) {
        // Example: class a.B with key "x" gives "a.Bx", and with a null key just "a.B".
        return cls.getName() + (key == null ? "" : key);
    }

    /**
     * Stores t under its class and key; an earlier instance there is dropped without clearing.
     */
    synchronized <T extends BaseVM> T put(T t, String key) {
        // The key uses the runtime class of t, so find must be given that exact class.
        instances.put(key(t.getClass(), key), new _InstanceInfo<>(t));
        return t;
    }

    /**
     * Stores t in place of any earlier instance, which is cleared.
     */
    synchronized <T extends BaseVM> T replace(T t, String key) {
        _InstanceInfo<?> old = instances.put(key(t.getClass(), key), new _InstanceInfo<>(t));
        // Putting the same instance again does not call removed on it.
        if (old != null && old.value != t) {
            old.value.removed();
        }
        return t;
    }

    /**
     * Throws when nothing is stored under the class and key; Easy.installVM relies on that.
     */
    @SuppressWarnings("unchecked")
    synchronized <T extends BaseVM> T find(Class<T> cls, String key) {
        _InstanceInfo<?> info = instances.get(key(cls, key));
        if (info == null) {
            throw new IllegalStateException(cls.getName() + (key == null ? "" : "/" + key) + " is not installed");
        }
        return (T) info.value;
    }

    synchronized <T extends BaseVM> Boolean delete(Class<T> cls, String key) {
        _InstanceInfo<?> info = instances.remove(key(cls, key));
        if (info == null) {
            return false;
        }
        info.value.removed();
        return true;
    }
}
