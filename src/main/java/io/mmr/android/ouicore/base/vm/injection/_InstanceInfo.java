/*
 * Mutable holder wrapping one BaseVM instance in its value field.
 */
package io.mmr.android.ouicore.base.vm.injection;

class _InstanceInfo<T extends BaseVM>
{
    T value;

    public _InstanceInfo(T value)
    {
        this.value = value;
    }
}
