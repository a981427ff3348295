// Stand-in for Android-PickerView's ArrayWheelAdapter (com.bigkoo.pickerview.adapter). A stand-in
// with only what the project's code and the WheelView stand-in use: it hands a list's items to the
// wheel, each shown as String.valueOf(item).
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
