/*
 * A search dialog pinned to the top of the screen that reports each non-empty edit of its input to
 * the host through onSearch. The host then drives the loading, error and empty indicators with the
 * show and hide methods. Clear and reset both empty the input, and each calls its own optional
 * listener. Views are created in onCreateDialog, so the indicator methods do nothing until the
 * dialog has been built.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.mmr.android.ouicore.R;

public class SearchMomentsDialogFragment extends DialogFragment {

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnResetListener {
        void onReset();
    }

    /**
     * Assigned only in onCreateDialog; before that they are null, which the public state methods
     * check for.
     */
    private EditText searchInput;
    private ImageView clearButton;
    private Button resetButton;
    private OnSearchListener onSearchListener;
    private OnClearListener onClearListener;
    private OnResetListener onResetListener;
    private ProgressBar loadingIndicator;
    private TextView errorMessage;
    private TextView emptyMessage;

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        this.onResetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_search_moments, null);

        searchInput = view.findViewById(R.id.search_input);
        clearButton = view.findViewById(R.id.search_clear);
        resetButton = view.findViewById(R.id.search_reset);
        loadingIndicator = view.findViewById(R.id.search_loading);
        errorMessage = view.findViewById(R.id.search_error);
        emptyMessage = view.findViewById(R.id.search_empty);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (onSearchListener != null) {
                        onSearchListener.onSearch(s.toString());
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    emptyMessage.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // setText("") runs the watcher's empty branch, which already hides the indicators; onClear
        // fires after that.
        clearButton.setOnClickListener(v -> {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            if (onClearListener != null) {
                onClearListener.onClear();
            }
        });

        // Reset hides the indicators explicitly as well, then calls onReset; unlike clear, it
        // always leaves every indicator hidden before the host is notified.
        resetButton.setOnClickListener(v -> {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            if (onResetListener != null) {
                onResetListener.onReset();
            }
        });

        builder.setView(view)
                .setNegativeButton("关闭", (dialog, which) -> dismiss());

        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // Keeps the window an ordinary application window; the added flag keeps the screen on
            // while the dialog is showing.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            // 保持屏幕常亮
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return dialog;
    }

    /**
     * Window attributes are changed here, once the dialog window exists, instead of in
     * onCreateDialog. Gravity TOP with y 0 places the dialog at the top edge.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 让对话框在整个屏幕范围内布局
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // 设置对话框位置在顶部
            params.gravity = Gravity.TOP;
            params.y = 0;
            window.setAttributes(params);
        }
    }

    /**
     * Checking only loadingIndicator for null is enough, because all indicator views are assigned
     * together in onCreateDialog.
     */
    public void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Shows message in the error view and hides the loading and empty views, so only one indicator
     * is visible at a time.
     */
    public void showError(String message) {
        if (errorMessage != null) {
            errorMessage.setText(message);
            errorMessage.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-result view and hides the other two indicators.
     */
    public void showEmpty() {
        if (emptyMessage != null) {
            emptyMessage.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three indicators but leaves the input and clear button as they are.
     */
    public void hideMessages() {
        if (errorMessage != null) {
            errorMessage.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }
}
