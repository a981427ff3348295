// Stand-in for Android-PickerView's wheel listener (com.contrarywind.listener). A stand-in with
// only the callback the project's code implements: the index the wheel stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
