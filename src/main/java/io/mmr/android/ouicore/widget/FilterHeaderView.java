/*
 * Shows a header row of five filter tabs from view_filter_header and reports each tab's outcome
 * through one OnItemClickListener, as a HeaderFilterType plus a value. Three tabs report their tap
 * at once with an empty string. The CHAN_DI tab opens a CityPickerBottomSheet and the PAI_XU tab
 * opens an AlertDialog around a SortPickerView; each of these sets its own label and reports the
 * chosen value only on confirmation. The chosen region lives in regionState, is handed back to the
 * picker as its preselection next time, and is cleared whenever the CHAN_DI label is set from
 * outside.
 */
package io.mmr.android.ouicore.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

public class FilterHeaderView extends RelativeLayout {

    /**
     * Keeps the region picked for the CHAN_DI tab between picker openings and supplies the
     * picker's preselection.
     */
    private final FilterHeaderRegionState regionState = new FilterHeaderRegionState();

    /**
     * Tabs of the header, each paired with a fixed integer code returned by getValue.
     * ADD_PIN_ZHONG has no tab view bound here, and setLabelText ignores it.
     */
    public enum HeaderFilterType {
        PIN_ZHONG(3),
        GUI_GE(4),
        SHU_LIANG(5),
        CHAN_DI(6),
        PAI_XU(7),
        ADD_PIN_ZHONG(9);

        private int value;

        HeaderFilterType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private LinearLayout pingZhong;
    private LinearLayout guiGe;
    private LinearLayout shuLiang;
    private LinearLayout chanDi;
    private LinearLayout paiXu;

    private TextView pingZhongLabel;
    private TextView guiGeLabel;
    private TextView shuLiangLabel;
    private TextView chanDiLabel;
    private TextView paiXuLabel;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HeaderFilterType type, Object value);
    }

    public FilterHeaderView(Context context) {
        super(context);
        initView();
    }

    public FilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView();
    }

    public FilterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        typedArray.recycle();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_filter_header, this);

        pingZhong = findViewById(R.id.ping_zhong);
        guiGe = findViewById(R.id.gui_ge);
        shuLiang = findViewById(R.id.shu_liang);
        chanDi = findViewById(R.id.chan_di);
        paiXu = findViewById(R.id.pai_xu);

        pingZhongLabel = findViewById(R.id.pin_zhong_label);
        guiGeLabel = findViewById(R.id.gui_ge_label);
        shuLiangLabel = findViewById(R.id.shu_liang_label);
        chanDiLabel = findViewById(R.id.chan_di_label);
        paiXuLabel = findViewById(R.id.pai_xu_label);

        initListener();
    }

    /**
     * PIN_ZHONG, GUI_GE and SHU_LIANG only report the tap with an empty string value and leave
     * their labels for the caller to set. CHAN_DI and PAI_XU open pickers and report only after
     * the user confirms.
     */
    private void initListener() {
        pingZhong.setOnClickListener(v -> raiseItemClickListener(HeaderFilterType.PIN_ZHONG, ""));

        guiGe.setOnClickListener(v -> raiseItemClickListener(HeaderFilterType.GUI_GE, ""));

        shuLiang.setOnClickListener(v -> raiseItemClickListener(HeaderFilterType.SHU_LIANG, ""));

        chanDi.setOnClickListener(v -> showRegionPickerDialog());

        paiXu.setOnClickListener(v -> showSortPickerDialog());
    }

    /**
     * Sets the label of the given tab. ADD_PIN_ZHONG matches no case and changes nothing.
     */
    public void setLabelText(HeaderFilterType type, String text) {
        switch (type) {
            case PIN_ZHONG:
                pingZhongLabel.setText(text);
                break;
            case GUI_GE:
                guiGeLabel.setText(text);
                break;
            case SHU_LIANG:
                shuLiangLabel.setText(text);
                break;
            case CHAN_DI:
                chanDiLabel.setText(text);
                // An externally set label no longer matches the stored region, so the selection is
                // dropped and the next picker opens with no preselection.
                regionState.onExternalLabelChanged(text);
                break;
            case PAI_XU:
                paiXuLabel.setText(text);
                break;
        }
    }

    private void showRegionPickerDialog() {
        CitySelection current = regionState.getSelection();
        // With no stored region, both raw names are null, so the picker gets no preselection.
        String provRaw = current == null ? null : current.getRawProvince();
        String cityRaw = current == null ? null : current.getRawCity();

        CityPickerBottomSheet sheet = new CityPickerBottomSheet(
                getContext(),
                provRaw,
                cityRaw,
                selection -> {
                    // The selection is stored before reporting, so a listener that calls
                    // getRegionSelection sees the new value. The label shows the display name,
                    // while the listener receives the combined raw name as a String.
                    regionState.setSelection(selection);
                    chanDiLabel.setText(selection.getDisplayName());
                    raiseItemClickListener(HeaderFilterType.CHAN_DI, selection.getCombinedRawName());
                }
        );
        sheet.show();
    }

    /**
     * Lets callers restore a region without a tap, and no listener is notified. A null argument
     * clears the stored region but leaves the label text as it is.
     */
    public void setRegionSelection(@Nullable CitySelection selection) {
        regionState.setSelection(selection);
        if (selection != null) {
            chanDiLabel.setText(selection.getDisplayName());
        }
    }

    @Nullable
    public CitySelection getRegionSelection() {
        return regionState.getSelection();
    }

    private void showSortPickerDialog() {
        // A new picker view is made for each dialog, so it holds no choice from an earlier
        // opening.
        SortPickerView sortPickerView = new SortPickerView(getContext(), null);

        new AlertDialog.Builder(getContext())
                .setView(sortPickerView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The label and listener change only on the positive button. The negative
                    // button, or dismissing the dialog, leaves both as they were.
                    SortPickerView.SortPickerItem selectedSort = sortPickerView.getSelectedSort();
                    paiXuLabel.setText(selectedSort.getSortName());
                    raiseItemClickListener(HeaderFilterType.PAI_XU, selectedSort);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Single dispatch point for all tabs. Without a registered listener, picker confirmations
     * still update their labels but nothing is reported.
     */
    private void raiseItemClickListener(HeaderFilterType type, Object value) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(type, value);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
