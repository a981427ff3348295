/*
 * Lets the user pick images or videos from a three-column grid, or shoot one with the camera, and
 * returns the chosen items as a MediaPickerResult. onCreate reads the MediaPickerConfig, then
 * switchMode builds a fresh selection controller and loads that tab's media on one background
 * thread, posting the list back to the main thread. Taps toggle single items; in image mode a long
 * press or a mostly horizontal swipe starts a drag that selects from an anchor cell to the cell
 * under the finger. Confirm resolves local paths off the main thread before finishing.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.ui.ShootActivity;
import io.mmr.android.ouicore.widget.HeaderView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPickerActivity extends BaseActivity<BaseViewModel, ViewDataBinding> {

    private MediaPickerConfig config;
    private MediaPickerRepository repository;
    private MediaPickerSelectionController selectionController;
    private MediaPickerAdapter adapter;

    private HeaderView headerView;
    private TextView imageTab;
    private TextView videoTab;
    private TextView confirmButton;
    private View cameraButton;
    private RecyclerView recyclerView;

    private MediaPickerMode activeMode;
    /**
     * Items of the current tab, empty until that tab's background load is delivered, so clicks
     * before then select nothing.
     */
    private List<MediaPickerItem> currentItems = Collections.emptyList();
    private boolean dragSelecting = false;
    private int dragAnchor = -1;
    /**
     * Cell under the last ACTION_DOWN, copied into dragAnchor when a drag starts; -1 means no
     * cell.
     */
    private int pendingAnchor = -1;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * A single thread, so media loads and path resolution run one at a time in submission order.
     */
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires. A returned fileUrl becomes one item using that path as local path and
     * display name, with no content URI, the current time and zero duration, tagged with the tab
     * active when the result arrives.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    return;
                }
                String path = result.getData().getStringExtra("fileUrl");
                if (path == null || path.length() == 0) {
                    return;
                }
                finishWithItems(Collections.singletonList(new MediaPickerItem(
                        activeMode, path, null, path, System.currentTimeMillis(), 0L)));
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        // Without the extra, falls back to an images-only config allowing nine picks.
        config = (MediaPickerConfig) getIntent().getSerializableExtra("media_picker_config");
        if (config == null) {
            config = MediaPickerConfig.forImages(9);
        }
        activeMode = config.getDefaultTab();
        repository = new MediaPickerRepository();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Views must be bound and the adapter created before switchMode, which uses both.
        bindViews();
        initRecyclerView();
        initActions();
        switchMode(activeMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running load; callbacks already posted are dropped by their
        // isFinishing and isDestroyed checks.
        loadExecutor.shutdownNow();
    }

    private void bindViews() {
        headerView = findViewById(R.id.header_media_picker);
        imageTab = findViewById(R.id.tab_media_picker_images);
        videoTab = findViewById(R.id.tab_media_picker_videos);
        confirmButton = findViewById(R.id.btn_media_picker_confirm);
        cameraButton = findViewById(R.id.btn_media_picker_camera);
        recyclerView = findViewById(R.id.recycler_media_picker);
        headerView.setShowSearch(false);
        headerView.setShowShare(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MediaPickerAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemActionListener(new MediaPickerAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                handleItemClick(position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves the long press unconsumed outside image mode or when
                // slide selection is off.
                if (activeMode != MediaPickerMode.IMAGE || !config.isSlideSelectionEnabled()) {
                    return false;
                }
                dragSelecting = true;
                dragAnchor = position;
                pendingAnchor = position;
                // Selects the pressed cell alone as the start of a drag; later moves extend from
                // this anchor.
                selectionController.selectRange(currentItems, position, position);
                refreshSelectionUi();
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return handleRecyclerTouch(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                handleRecyclerTouch(e);
            }
        });
    }

    private void initActions() {
        imageTab.setOnClickListener(v -> {
            if (config.isImageEnabled()) {
                switchMode(MediaPickerMode.IMAGE);
            }
        });
        videoTab.setOnClickListener(v -> {
            if (config.isVideoEnabled()) {
                switchMode(MediaPickerMode.VIDEO);
            }
        });
        confirmButton.setOnClickListener(v -> confirmSelection());
        cameraButton.setOnClickListener(v -> openCamera());
    }

    /**
     * Serves both the intercept and touch callbacks: returning true while dragging makes the
     * RecyclerView send later events here instead of scrolling.
     */
    private boolean handleRecyclerTouch(MotionEvent event) {
        if (activeMode != MediaPickerMode.IMAGE || !config.isSlideSelectionEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // DOWN only records the start point; returning false keeps taps, long presses and
        // scrolling working.
        if (action == MotionEvent.ACTION_DOWN) {
            pendingAnchor = findItemPositionUnder(event);
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        // A mostly horizontal move past the touch slop starts a drag selection
        if (!dragSelecting && action == MotionEvent.ACTION_MOVE
                && pendingAnchor != -1
                && MediaPickerGestureHelper.shouldStartDragSelection(downX, downY, event.getX(), event.getY(), touchSlop)) {
            dragSelecting = true;
            dragAnchor = pendingAnchor;
            selectionController.selectRange(currentItems, pendingAnchor, pendingAnchor);
            refreshSelectionUi();
        }
        // Until a drag starts every event falls through, so a vertical swipe still scrolls the
        // grid.
        if (!dragSelecting) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Moves over gaps between cells give -1 and keep the previous range.
            int position = findItemPositionUnder(event);
            if (position != -1) {
                selectionController.selectRange(currentItems, dragAnchor, position);
                refreshSelectionUi();
            }
            return true;
        }
        // UP or CANCEL ends the drag but keeps what was selected.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resetDragState();
            return true;
        }
        return false;
    }

    private int findItemPositionUnder(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // -1 is the same value RecyclerView uses for NO_POSITION, so callers test one sentinel for
        // both cases.
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    private void resetDragState() {
        dragSelecting = false;
        dragAnchor = -1;
        pendingAnchor = -1;
    }

    private void handleItemClick(int position) {
        // Rejects NO_POSITION and positions beyond the current list, e.g. from a cell clicked
        // while the list is empty.
        if (position == -1 || position >= currentItems.size()) {
            return;
        }
        // The toast appears only when toggle returns false and the item is still unselected
        // afterwards, so the click did not add it.
        if (!selectionController.toggle(currentItems.get(position))
                && !selectionController.isSelected(currentItems.get(position))) {
            Toast.makeText(this, getString(R.string.media_picker_limit_reached), Toast.LENGTH_SHORT).show();
        }
        refreshSelectionUi();
    }

    private void switchMode(MediaPickerMode mode) {
        activeMode = mode;
        resetDragState();
        // A new controller per switch, so changing tabs drops the previous selection; its limit
        // comes from getMaxSelectableForMode.
        selectionController = new MediaPickerSelectionController(getMaxSelectableForMode(mode));
        adapter.setSelectionController(selectionController);
        updateTabUi();
        refreshSelectionUi();
        // Confirm stays disabled until this tab's items arrive.
        confirmButton.setEnabled(false);
        currentItems = Collections.emptyList();
        adapter.submitList(currentItems);
        // The mode is captured per load; a result arriving after the user switched tabs fails the
        // activeMode check and is dropped.
        loadExecutor.execute(() -> {
            List<MediaPickerItem> loaded = mode == MediaPickerMode.IMAGE
                    ? repository.loadImages(this)
                    : repository.loadVideos(this);
            mainHandler.post(() -> {
                // Drop results if the screen is gone or the tab changed meanwhile
                if (isFinishing() || isDestroyed() || activeMode != mode) {
                    return;
                }
                currentItems = loaded;
                adapter.submitList(loaded);
                confirmButton.setEnabled(true);
                refreshSelectionUi();
            });
        });
    }

    private int getMaxSelectableForMode(MediaPickerMode mode) {
        // Clamped to at least 1, so the video limit of 0 set by forImages still allows one pick.
        return mode == MediaPickerMode.IMAGE
                ? Math.max(1, config.getImageMaxSelectable())
                : Math.max(1, config.getVideoMaxSelectable());
    }

    private void updateTabUi() {
        headerView.setTitle(activeMode == MediaPickerMode.VIDEO
                ? getString(R.string.media_picker_videos)
                : getString(R.string.media_picker_images));
        imageTab.setSelected(activeMode == MediaPickerMode.IMAGE);
        videoTab.setSelected(activeMode == MediaPickerMode.VIDEO);
        imageTab.setEnabled(config.isImageEnabled());
        videoTab.setEnabled(config.isVideoEnabled());
        // The video tab is hidden when videos are disabled, while the image tab stays visible and
        // is only disabled.
        videoTab.setVisibility(config.isVideoEnabled() ? View.VISIBLE : View.GONE);
        cameraButton.setVisibility(config.isCameraEntryEnabled() ? View.VISIBLE : View.GONE);
    }

    private void refreshSelectionUi() {
        // Rebinds every cell so each selection number follows the current order.
        adapter.notifyDataSetChanged();
        int selected = selectionController.getSelectedCount();
        // No selection shows the plain label; e.g. 3 selected items use the counted label with 3.
        if (selected == 0) {
            confirmButton.setText(getString(R.string.media_picker_confirm));
        } else {
            confirmButton.setText(getString(R.string.media_picker_confirm_count, selected));
        }
    }

    private void openCamera() {
        Intent intent = new Intent(this, ShootActivity.class);
        // The extra depends on the tab: 258 for video, 257 otherwise.
        intent.putExtra("result", activeMode == MediaPickerMode.VIDEO ? 258 : 257);
        cameraLauncher.launch(intent);
    }

    private void confirmSelection() {
        List<MediaPickerItem> selectedItems = selectionController.getSelectedItems();
        // An empty selection still finishes with RESULT_OK and an empty list, without resolving
        // paths.
        if (selectedItems.isEmpty()) {
            finishWithItems(selectedItems);
            return;
        }
        // Disabled while resolving so repeated taps cannot start a second resolution; enabled
        // again if nothing usable came back.
        confirmButton.setEnabled(false);
        loadExecutor.execute(() -> {
            List<MediaPickerItem> result = repository.resolveLocalPaths(this, selectedItems);
            mainHandler.post(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                confirmButton.setEnabled(true);
                // Stays on screen with a toast when no selected item resolved to a usable file.
                if (result.isEmpty()) {
                    Toast.makeText(this, "未读取到可用文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                finishWithItems(result);
            });
        });
    }

    private void finishWithItems(List<MediaPickerItem> resolvedItems) {
        Intent data = new Intent();
        // Tagged with the tab active at finish time, under the media_picker_result key.
        data.putExtra("media_picker_result",
                new MediaPickerResult(activeMode, resolvedItems));
        setResult(RESULT_OK, data);
        finish();
    }
}
