/*
 * Static facade for looking up, registering, replacing and deleting BaseVM instances. Each call
 * forwards to the EasyInstance singleton, with a null key when none is given. installVM chooses
 * the store. Without an owner it reuses a registered instance, or creates and registers one. With
 * an owner it goes through ViewModelProvider, so the instance lives in that owner's ViewModelStore
 * and is never put into EasyInstance.
 */
package io.mmr.android.ouicore.base.vm.injection;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class Easy
{
    public static <T extends BaseVM> T put(T t)
    {
        return put(t, null);
    }

    public static <T extends BaseVM> T put(T t, String key)
    {
        return EasyInstance.inst().put(t, key);
    }

    public static <T extends BaseVM> T replace(T t)
    {
        return replace(t, null);
    }

    public static <T extends BaseVM> T replace(T t, String key)
    {
        return EasyInstance.inst().replace(t, key);
    }

    public static <T extends BaseVM> T find(Class<T> cls)
    {
        return find(cls, null);
    }

    public static <T extends BaseVM> T find(Class<T> cls, String key)
    {
        return EasyInstance.inst().find(cls, key);
    }

    public static <T extends BaseVM> Boolean delete(Class<T> cls)
    {
        return delete(cls, null);
    }

    public static <T extends BaseVM> Boolean delete(Class<T> cls, String key)
    {
        return EasyInstance.inst().delete(cls, key);
    }

    /**
     * Easy framework injection
     *
     * @param cls
     * @param <T>
     * @return
     */
    public static <T extends BaseVM> T installVM(Class<T> cls)
    {
        return installVM(null, cls, null);
    }

    public static <T extends BaseVM> T installVM(Class<T> cls, String key)
    {
        return installVM(null, cls, key);
    }

    public static <T extends BaseVM> T installVM(ViewModelStoreOwner owner, Class<T> cls)
    {
        return installVM(owner, cls, null);
    }

    /**
     * traditional viewModel injection
     *
     * @param owner
     * @param cls
     * @param <T>
     * @return
     */
    public static <T extends BaseVM> T installVM(ViewModelStoreOwner owner, Class<T> cls, String key)
    {
        if (owner == null)
        {
            // Any exception thrown by find is treated as a miss and leads to creating and
            // registering a new instance.
            try
            {
                return find(cls, key);
            }
            catch (Exception e)
            {
                try
                {
                    // Needs an accessible no-argument constructor; reflection failures are
                    // rethrown unchecked.
                    T value = cls.newInstance();
                    put(value, key);
                    return value;
                }
                catch (IllegalAccessException | InstantiationException exception)
                {
                    throw new RuntimeException(exception);
                }
            }
        }
        else
        {
            // Without a key, ViewModelProvider uses its default key for cls. With a key, different
            // keys give separate instances of the same class within one owner.
            if (key == null)
            {
                return new ViewModelProvider(owner).get(cls);
            }
            else
            {
                return new ViewModelProvider(owner).get(key, cls);
            }
        }
    }
}
