/*
 * Builds a dialog that slides in at the right edge, covering 80 percent of the screen width and
 * its full height, with four text inputs and reset, confirm and close controls. The constructor
 * inflates the layout, binds the views, sizes the window and wires the buttons, in that order.
 * Confirm trims the four inputs into a FilterResult, hands it to the registered listener if there
 * is one, and then dismisses. Close dismisses without reporting anything. Callers can prefill the
 * inputs and relabel the address input before showing the dialog.
 */
package io.mmr.android.ouicore.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.mmr.android.ouicore.R;

public class FilterDialog extends Dialog {

    private EditText etKeyword;
    private EditText etSpecifiNum;
    private EditText etNumber;
    private EditText etAddress;
    private TextView tvAddressLabel;
    private Button btnReset;
    private Button btnConfirm;
    private ImageView btnClose;

    private OnFilterResultListener onFilterResultListener;

    /**
     * Snapshot of the four inputs in which every field is non-null, so hasFilter can test them
     * without null checks.
     */
    public static class FilterResult {
        public String keyword = "";
        public String specifiNum = "";
        public String number = "";
        public String address = "";

        /**
         * All fields stay empty, so hasFilter returns false.
         */
        public FilterResult() {
        }

        /**
         * Each null argument becomes an empty string. Values are stored as given and not trimmed,
         * so callers must trim first, as the confirm handler does.
         */
        public FilterResult(String keyword, String specifiNum, String number, String address) {
            this.keyword = keyword != null ? keyword : "";
            this.specifiNum = specifiNum != null ? specifiNum : "";
            this.number = number != null ? number : "";
            this.address = address != null ? address : "";
        }

        /**
         * True if any field is non-empty. For example, keyword "" with address "x" gives true. A
         * field holding only spaces counts as set here, but the confirm path trims first, so a
         * blank input arrives empty.
         */
        public boolean hasFilter() {
            return !keyword.isEmpty() || !specifiNum.isEmpty() || !number.isEmpty() || !address.isEmpty();
        }
    }

    public interface OnFilterResultListener {
        void onFilterResult(FilterResult result);
    }

    public FilterDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        initDialog();
    }

    public FilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    /**
     * Order matters: setupListeners uses the buttons found by initViews, so swapping those two
     * calls would dereference null fields. The window is sized after the content view is set.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter, null);
        setContentView(view);

        initViews(view);
        setupWindow();
        setupListeners();
    }

    private void initViews(View view) {
        etKeyword = view.findViewById(R.id.et_keyword);
        etSpecifiNum = view.findViewById(R.id.et_specifi_num);
        etNumber = view.findViewById(R.id.et_number);
        etAddress = view.findViewById(R.id.et_address);
        tvAddressLabel = view.findViewById(R.id.tv_address_label);
        btnReset = view.findViewById(R.id.btn_reset);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnClose = view.findViewById(R.id.btn_close);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the right edge; together with the full height set below, this
            // makes it a side panel.
            window.setGravity(Gravity.RIGHT);

            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Width is 80 percent of the screen, truncated by the cast. For example, 1080 px gives
            // 864, and 1079 px gives 863.2, which becomes 863.
            params.width = (int) (screenWidth * 0.8);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.DialogSlideAnimation);
        }
    }

    private void setupListeners() {
        btnClose.setOnClickListener(v -> dismiss());

        btnReset.setOnClickListener(v -> resetFilters());

        btnConfirm.setOnClickListener(v -> {
            // With no listener the input is thrown away, but the dialog still closes.
            if (onFilterResultListener != null) {
                FilterResult result = new FilterResult(
                        etKeyword.getText().toString().trim(),
                        etSpecifiNum.getText().toString().trim(),
                        etNumber.getText().toString().trim(),
                        etAddress.getText().toString().trim()
                );
                onFilterResultListener.onFilterResult(result);
            }
            dismiss();
        });
    }

    /**
     * Clears the inputs only. The dialog stays open, and no result is reported until confirm is
     * pressed.
     */
    private void resetFilters() {
        etKeyword.setText("");
        etSpecifiNum.setText("");
        etNumber.setText("");
        etAddress.setText("");
    }

    public void setOnFilterResultListener(OnFilterResultListener listener) {
        this.onFilterResultListener = listener;
    }

    /**
     * Replaces the current text of all four inputs, and each null argument shows as empty text. It
     * can restore an earlier FilterResult before the dialog is shown.
     */
    public void setFilterValues(String keyword, String specifiNum, String number, String address) {
        if (etKeyword != null) {
            etKeyword.setText(keyword != null ? keyword : "");
        }
        if (etSpecifiNum != null) {
            etSpecifiNum.setText(specifiNum != null ? specifiNum : "");
        }
        if (etNumber != null) {
            etNumber.setText(number != null ? number : "");
        }
        if (etAddress != null) {
            etAddress.setText(address != null ? address : "");
        }
    }

    /**
     * Changes only the address label and the address input's hint; any text already entered stays.
     */
    public void setAddressText(String label, String hint) {
        if (tvAddressLabel != null) {
            tvAddressLabel.setText(label);
        }
        if (etAddress != null) {
            etAddress.setHint(hint);
        }
    }
}
