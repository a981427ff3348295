/*
 * ViewModel base that broadcasts Subject events on one State channel and keeps each subscriber's
 * Observer so it can be detached later. Subclasses emit through subject, which calls setValue, or
 * through postSubject, which calls postValue. Subscribers register with subscribe, either forever
 * or tied to a LifecycleOwner, and leave with unSubscribe. The observers map links these calls:
 * subscribe stores the wrapping Observer, and unSubscribe or the owner's ON_DESTROY callback
 * removes it.
 */
package io.mmr.android.ouicore.base.vm.injection;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.ISubscribe;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.base.vm.Subject;

public class BaseVM extends ViewModel
{
    private final State<Subject> channel = new State<>();
    // Observers registered per subscriber, so they can be removed again
    private final Map<ISubscribe, Observer<Subject>> observers = new HashMap<>();

    public void toast(String msg)
    {
        Toast.makeText(BaseApp.inst(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private route to the protected onCleared hook, for callers inside this injection
     * package.
     */
    void removed()
    {
        onCleared();
    }

    protected void subject(String key)
    {
        this.channel.setValue(new Subject(key));
    }

    protected void subject(String key, Object value)
    {
        this.channel.setValue(new Subject(key, value));
    }

    protected void postSubject(String key)
    {
        this.channel.postValue(new Subject(key));
    }

    protected void postSubject(String key, Object value)
    {
        this.channel.postValue(new Subject(key, value));
    }

    /**
     * 一直监听，需要手动取消，不要忘记哟
     *
     * @param subscribe
     */
    public void subscribe(ISubscribe subscribe)
    {
        subscribe(null, subscribe);
    }

    /**
     * 对 LiveData 的观察者，会随着生命周期的回调
     *
     * @param owner
     * @param subscribe
     */
    public void subscribe(@Nullable LifecycleOwner owner, ISubscribe subscribe)
    {
        // A second subscribe with the same subscriber replaces the stored Observer, so a later
        // unSubscribe detaches only the latest one.
        Observer<Subject> observer = subscribe::onSubject;
        this.observers.put(subscribe, observer);
        if (owner == null)
        {
            this.channel.observeForever(observer);
        }
        else
        {
            // Delivery follows the owner's lifecycle; the map entry is dropped when the owner is
            // destroyed or when unSubscribe is called.
            this.channel.observe(owner, observer);
            owner.getLifecycle().addObserver(new LifecycleEventObserver()
            {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
                {
                    if (event == Lifecycle.Event.ON_DESTROY)
                    {
                        source.getLifecycle().removeObserver(this);
                        // Removes the entry only if it still holds this Observer, so a newer
                        // subscription of the same subscriber, made after this one, survives.
                        if (observers.get(subscribe) == observer)
                        {
                            observers.remove(subscribe);
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消监听
     *
     * @param subscribe
     */
    public void unSubscribe(ISubscribe subscribe)
    {
        // For an unknown subscriber this returns null and nothing is removed from the channel.
        Observer<Subject> observer = this.observers.remove(subscribe);
        if (observer != null)
        {
            this.channel.removeObserver(observer);
        }
    }

    /**
     * Uses the runtime class, so a subclass reports its own name rather than BaseVM.
     */
    protected String tag()
    {
        return this.getClass().getSimpleName();
    }
}
