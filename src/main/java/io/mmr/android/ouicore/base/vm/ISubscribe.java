/*
 * Callback a subscriber implements to receive each Subject from BaseVM.
 */
package io.mmr.android.ouicore.base.vm;

public interface ISubscribe
{

    public void onSubject(Subject subject);
}
