/*
 * Shows a modal bottom sheet with a province column and a city column, and reports the chosen
 * city, or the nationwide choice, to a required listener. The constructor reads the region list
 * synchronously from a JSON asset into a CityPickerState, which holds the selection for the
 * dialog's lifetime. Each refresh builds a CityPickerRows snapshot from that state and pushes it
 * into both adapters. If loading or layout setup fails, dataLoaded stays false, so show does
 * nothing and onStart dismisses. After layout, the sheet is sized to 65% of the window height and
 * clipped to a shape rounded only at the top.
 */
package io.mmr.android.ouicore.widget.citypicker;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.regionpickerdialog.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public final class CityPickerBottomSheet extends BottomSheetDialog {

    private static final String TAG = "CityPickerBottomSheet";
    private static final String AREA_DATA_ASSET = "area-data.json";

    public interface OnCitySelectedListener {
        void onCitySelected(CitySelection selection);
    }

    private final String currentProvince;
    private final String currentCity;
    private final OnCitySelectedListener listener;

    private CityPickerState state;
    private View contentView;
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private CityPickerAdapter provinceAdapter;
    private CityPickerAdapter cityAdapter;
    /**
     * Gates onCreate, onStart and show. It is set true only after the asset parses into a
     * non-empty list, and handleLoadFailure resets it.
     */
    private boolean dataLoaded;

    public CityPickerBottomSheet(@NonNull Context context, String currentProvince, String currentCity,
                                 OnCitySelectedListener listener) {
        super(context);
        // Fails immediately, because the click handlers call the listener without a null check.
        this.listener = Objects.requireNonNull(listener, "listener == null");
        this.currentProvince = preserveInitialValue(currentProvince);
        this.currentCity = preserveInitialValue(currentCity);
        // Runs before onCreate, so state is ready when the views are built. On failure the dialog
        // is not yet showing, so only the log and toast take effect.
        loadState(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!dataLoaded) {
            return;
        }
        setContentView(R.layout.dialog_city_picker_bottom_sheet);
        contentView = findViewById(R.id.city_picker_sheet_content);
        provinceRecyclerView = findViewById(R.id.city_picker_province_list);
        cityRecyclerView = findViewById(R.id.city_picker_city_list);
        // If the layout lacks any of these ids, the data is marked as not loaded, and onStart then
        // dismisses instead of showing an empty sheet.
        if (contentView == null || provinceRecyclerView == null || cityRecyclerView == null) {
            handleLoadFailure(new IllegalStateException("City picker layout is incomplete"));
            return;
        }
        configureContentOutline();

        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The province adapter's positions include the leading nationwide row, which is the same
        // index space the state uses.
        CityPickerRows rows = CityPickerRows.from(state);
        provinceAdapter = new CityPickerAdapter(rows.getProvinceLabels(), true,
                rows.getSelectedProvincePosition(), this::onProvinceClicked);
        cityAdapter = new CityPickerAdapter(rows.getCityLabels(), false,
                rows.getSelectedCityPosition(), this::onCityClicked);
        provinceRecyclerView.setAdapter(provinceAdapter);
        cityRecyclerView.setAdapter(cityAdapter);
        restoreScrollPositions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!dataLoaded) {
            dismissIfShowing();
            return;
        }
        // Rebuilds the rows from state on every start, so showing the same dialog again reflects
        // the selection made earlier.
        syncAdaptersFromState();
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        // The transparent sheet background lets contentView's rounded outline show. With dragging
        // off and collapse skipped, the sheet only ever sits fully expanded.
        bottomSheet.setBackground(new ColorDrawable(0));
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setDraggable(false);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.32f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(0));
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Posted so that it runs after the window is laid out and its height is known. The
                // three branches differ only in which view's queue runs it.
                decorView.post(() -> applySheetHeight(bottomSheet));
            } else {
                bottomSheet.post(() -> applySheetHeight(bottomSheet));
            }
        } else {
            bottomSheet.post(() -> applySheetHeight(bottomSheet));
        }
        restoreScrollPositions();
    }

    @Override
    public void show() {
        if (!dataLoaded) {
            return;
        }
        super.show();
    }

    private void onProvinceClicked(int position) {
        // Row 0 is the nationwide entry that CityPickerRows adds. Picking it reports at once and
        // closes the sheet, whereas any other province only refreshes the city column and keeps
        // the sheet open.
        if (position == 0) {
            listener.onCitySelected(state.selectNationwide());
            dismissIfShowing();
            return;
        }
        state.selectProvince(position);
        syncAdaptersFromState();
        // The new province's city list starts at the top, not at the previous scroll offset.
        cityRecyclerView.scrollToPosition(0);
    }

    private void onCityClicked(int position) {
        listener.onCitySelected(state.selectCity(position));
        dismissIfShowing();
    }

    /**
     * Posted so that scrolling happens after the adapters lay out. A negative province position
     * scrolls that column to 0, while a negative city position leaves the city column where it is.
     */
    private void restoreScrollPositions() {
        if (provinceRecyclerView == null || cityRecyclerView == null || state == null) {
            return;
        }
        provinceRecyclerView.post(() -> provinceRecyclerView.scrollToPosition(
                Math.max(0, state.getSelectedProvincePosition())));
        int selectedCityPosition = state.getSelectedCityPosition();
        if (selectedCityPosition >= 0) {
            cityRecyclerView.post(() -> cityRecyclerView.scrollToPosition(selectedCityPosition));
        }
    }

    private void syncAdaptersFromState() {
        if (state == null || provinceAdapter == null || cityAdapter == null) {
            return;
        }
        CityPickerRows rows = CityPickerRows.from(state);
        provinceAdapter.setItems(rows.getProvinceLabels(), rows.getSelectedProvincePosition());
        cityAdapter.setItems(rows.getCityLabels(), rows.getSelectedCityPosition());
    }

    static int calculateSheetHeight(int viewportHeight) {
        // Example: a 2000 px window gives round(1300.0) = 1300. Zero or negative input gives 0,
        // which applySheetHeight treats as nothing to do.
        return viewportHeight > 0 ? Math.round(viewportHeight * 0.65f) : 0;
    }

    private void applySheetHeight(@NonNull View bottomSheet) {
        // The posted call can run after the dialog has been dismissed; in that case the views are
        // left untouched.
        if (!isShowing()) {
            return;
        }
        int desiredHeight = calculateSheetHeight(getAvailableHeight(bottomSheet));
        if (desiredHeight == 0) {
            return;
        }
        setHeight(contentView, desiredHeight);
        // The outline depends on the view's height, so it must be recomputed after resizing, or
        // the clip keeps its old shape.
        contentView.invalidateOutline();
        setHeight(bottomSheet, desiredHeight);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        // Sets the peek height to the new sheet height and forces the state back to expanded after
        // the resize.
        behavior.setPeekHeight(desiredHeight);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Prefers the decor view's height. Without it, returns 0 (no resize) when contentView has no
     * layout params or already has a fixed positive height, for example one set by an earlier
     * applySheetHeight. Otherwise it falls back to the sheet's own height.
     */
    private int getAvailableHeight(@NonNull View bottomSheet) {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null && decorView.getHeight() > 0) {
                return decorView.getHeight();
            }
        }
        ViewGroup.LayoutParams layoutParams = contentView == null ? null : contentView.getLayoutParams();
        if (layoutParams == null || layoutParams.height > 0) {
            return 0;
        }
        return bottomSheet.getHeight();
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    private void configureContentOutline() {
        // Converts 18 dp to pixels; at a density of 3.0 this is 54 px.
        int radius = Math.round(18 * getContext().getResources().getDisplayMetrics().density);
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                // Before the first layout the size is zero, so an empty outline is used instead of
                // a zero-size rectangle.
                if (width <= 0 || height <= 0) {
                    outline.setEmpty();
                    return;
                }
                // The bottom edge is pushed below the view by the radius, so only the top two
                // corners appear rounded. setClipToOutline then clips both lists to this shape.
                outline.setRoundRect(0, 0, width,
                        CityPickerOutline.calculateBottom(height, radius), radius);
            }
        });
        contentView.setClipToOutline(true);
    }

    private void loadState(Context context) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(AREA_DATA_ASSET)))) {
            Type type = new TypeToken<List<Region>>() {
            }.getType();
            // Any failure here, including a missing asset, malformed JSON, an empty list or an
            // exception from CityPickerState, lands in the catch below.
            List<Region> regions = new Gson().fromJson(reader, type);
            if (regions == null || regions.isEmpty()) {
                throw new IOException("City data is empty");
            }
            state = new CityPickerState(regions, currentProvince, currentCity);
            dataLoaded = true;
        } catch (Exception exception) {
            handleLoadFailure(exception);
        }
    }

    private void handleLoadFailure(@NonNull Exception exception) {
        dataLoaded = false;
        Log.e(TAG, "Unable to load city data", exception);
        // Shown for every failure, including one during construction before the dialog is visible.
        Toast.makeText(getContext(), "城市数据加载失败", Toast.LENGTH_SHORT).show();
        dismissIfShowing();
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Returns the argument unchanged, so a null value reaches CityPickerState as null.
     */
    static String preserveInitialValue(String value) {
        return value;
    }
}
