/*
 * MutableLiveData with shorter accessors: val reads the current value and update re-emits it.
 */
package io.mmr.android.ouicore.base.vm;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData holder used by the view models and bound by the generated data-binding classes.
 */
public class State<T> extends MutableLiveData<T> {

    public State() {
        super();
    }

    public State(T value) {
        super(value);
    }

    public T val() {
        return getValue();
    }

    /**
     * Sets the current value again, so observers run after the value was changed in place.
     */
    public void update() {
        // Like setValue, this must run on the main thread; other threads use postValue.
        setValue(getValue());
    }
}
