/*
 * Non-cyclic wheel picker over a list of strings, which can be seeded with a default entry and a
 * text color from XML attributes. dataList is the single list the wheel's adapter shows, so each
 * change to it is followed by setting a new adapter. The wheel's selection callback updates
 * selectedIndex and then passes the index on to the caller's listener. setData replaces the
 * contents, setSelectedIndex moves the wheel, and getSelectedItem reads the string at the tracked
 * index.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import io.mmr.android.ouicore.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPickerView extends LinearLayout {
    private WheelView wheelView;
    private List<String> dataList = new ArrayList<>();
    private Integer selectedIndex = 0;
    private OnPickerSelectedListener onPickerSelectedListener;
    private String defaultText;
    private int textColor;

    /**
     * Only the XML constructor exists. Attributes must be read before init, because init uses
     * defaultText and textColor.
     */
    public CustomPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        init(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomPickerView);
        defaultText = a.getString(R.styleable.CustomPickerView_defaultText);
        // Falls back to the text_black color resource when the attribute is absent. The same color
        // is then applied to both the center and the outer items.
        textColor = a.getColor(R.styleable.CustomPickerView_textColor, getResources().getColor(R.color.text_black));
        a.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sort_picker_view, this);
        wheelView = findViewById(R.id.wheelView);
        wheelView.setCyclic(false);

        if (!TextUtils.isEmpty(defaultText)) {
            dataList.add(defaultText);
        }
        wheelView.setTextColorOut(textColor);
        wheelView.setTextColorCenter(textColor);

        setupWheelView();
    }

    private void setupWheelView() {
        wheelView.setAdapter(new ArrayWheelAdapter<>(dataList));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // selectedIndex only changes here, in setSelectedIndex and in setData.
                selectedIndex = index;
                // selectedIndex is updated first, so a listener that calls getSelectedItem sees
                // the new entry.
                if (onPickerSelectedListener != null) {
                    onPickerSelectedListener.onItemSelected(index);
                }
            }
        });
    }

    /**
     * Replaces all entries, including the default text. The wheel and selectedIndex
     * both go back to 0.
     */
    public void setData(List<String> data) {
        dataList.clear();
        selectedIndex = 0;
        if (data != null) {
            dataList.addAll(data);
        }

        wheelView.setAdapter(new ArrayWheelAdapter<>(dataList));
        wheelView.setCurrentItem(0);
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored, leaving both the wheel and selectedIndex unchanged; on
        // an empty list every index is ignored.
        if (index >= 0 && index < dataList.size()) {
            this.selectedIndex = index;
            wheelView.setCurrentItem(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        // Returns "" when selectedIndex is past the end, for example after setData with an empty
        // list.
        return dataList.size() > selectedIndex ? dataList.get(selectedIndex) : "";
    }

    public void setOnPickerSelectedListener(OnPickerSelectedListener listener) {
        this.onPickerSelectedListener = listener;
    }

    /**
     * The text is added only when the list is empty; otherwise it is just stored, and a later
     * setData does not bring it back.
     */
    public void setDefaultText(String text) {
        this.defaultText = text;

        if (dataList.isEmpty()) {
            dataList.add(text);
            wheelView.setAdapter(new ArrayWheelAdapter<>(dataList));
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        wheelView.setTextColorOut(color);
        wheelView.setTextColorCenter(color);
    }

    public interface OnPickerSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnPickerItemSelectedListener {
        void onSelected(int index);
    }

}
