/*
 * Runs the screen for creating a market. The user picks one logo image, which is previewed at once
 * and uploaded in the background, picks a role from a dialog, and picks a location from the map
 * screen. The uploaded logo URL is held in the view model. The role is held in a field, and so is
 * the location, which is copied there by an observer on the view model's location LiveData. Submit
 * is disabled while an upload is pending, and a request counter makes callbacks from superseded or
 * abandoned uploads do nothing. A true create result closes the screen with RESULT_OK.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityMarketCreateBinding;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.entity.MarketCreateForm;
import io.mmr.android.ouicore.entity.MarketLocation;
import io.mmr.android.ouicore.entity.MarketRole;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.vm.MarketCreateVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.List;

public class MarketCreateActivity extends BaseActivity<MarketCreateVM, ActivityMarketCreateBinding> {
    /**
     * Handles the media picker result and uses only the first returned path. The previous logo URL
     * is cleared before uploading, so until this upload succeeds the form holds no logo rather
     * than an older one.
     */
    private final ActivityResultLauncher<Intent> mediaPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
                List<String> paths = MediaPickerLauncher.toLocalPaths(MediaPickerLauncher.extractResult(result.getData()));
                if (paths.isEmpty()) return;
                String logoPath = paths.get(0);
                Glide.with(this).load(logoPath).into(view.ivLogo);
                view.tvLogoHint.setVisibility(View.GONE);
                vm.setLogo("");
                logoUploading = true;
                // 每次上传递增编号，回调时丢弃过期的结果
                int requestId = ++this.logoUploadRequestId;
                // Disables submit and swaps its label until a callback for this request clears
                // logoUploading.
                updateSubmitEnabled();
                Uploader.uploadImage(logoPath,
                        url -> runOnUiThread(() -> {
                            // Drops results from superseded uploads. For example, pick A gets id 1
                            // and pick B gets id 2; when A's URL arrives, 1 != 2, so it cannot
                            // overwrite B's logo.
                            if (requestId != this.logoUploadRequestId) return;
                            vm.setLogo(url);
                            logoUploading = false;
                            updateSubmitEnabled();
                        }),
                        message -> runOnUiThread(() -> {
                            if (requestId != this.logoUploadRequestId) return;
                            // showAvatarFallback clears the preview and the upload flag and
                            // re-enables submit before the error text is shown.
                            showAvatarFallback();
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }));
            });

    /**
     * The map screen returns its selection as a JSON string extra. A missing, unparsable or
     * incomplete selection leaves the previous location untouched.
     */
    private final ActivityResultLauncher<Intent> locationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
                String json = result.getData().getStringExtra("map_seedling_location_selection_result");
                if (TextUtils.isEmpty(json)) return;
                try {
                    MapLocationSelectionResult selection = new Gson().fromJson(json, MapLocationSelectionResult.class);
                    MarketLocation location = MarketLocation.fromSelection(selection);
                    if (location.isComplete()) {
                        // Setting the LiveData rather than the field lets the observer in onCreate
                        // update both selectedLocation and the location label.
                        vm.location.setValue(location);
                    }
                } catch (RuntimeException ignored) {
                    // 忽略无法解析的选择结果
                }
            });

    private MarketRole selectedRole;
    private MarketLocation selectedLocation;
    /**
     * True from a pick until that upload's callback or onDestroy; drives the submit button's
     * enabled state and label.
     */
    private boolean logoUploading;
    /**
     * Incremented for every new upload and on destroy; each callback compares the value it
     * captured against it.
     */
    private int logoUploadRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MarketCreateVM.class);
        bindViewDataBinding(ActivityMarketCreateBinding.inflate(getLayoutInflater()));
        // Shows any logo URL the view model already holds. With none, it shows the empty hint,
        // which also sets the submit button's initial state.
        restoreLogoState();
        view.logoPicker.setOnClickListener(v -> MediaPickerLauncher.launch(this, mediaPickerLauncher, MediaPickerConfig.forImages(1)));
        view.tvRole.setOnClickListener(v -> showRolePicker());
        // Opens the map screen in pick mode; its answer comes back through locationLauncher.
        view.tvLocation.setOnClickListener(v -> locationLauncher.launch(new Intent(this, MapSeedlingActivity.class).putExtra("map_seedling_pick_location_mode", true)));
        view.btnSubmit.setOnClickListener(v -> submit());
        vm.location.observe(this, location -> {
            selectedLocation = location;
            view.tvLocation.setText(location.getDisplayAddress());
        });
        vm.createResult.observe(this, success -> {
            // Only a true result finishes the screen; false or null leaves the form open for
            // another try.
            if (!Boolean.TRUE.equals(success)) return;
            Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showRolePicker() {
        MarketRole[] roles = MarketRole.values();
        new AlertDialog.Builder(this)
                .setTitle("选择我的身份")
                .setSingleChoiceItems(MarketRole.labels(), selectedRole == null ? -1 : selectedRole.ordinal(), (dialog, which) -> {
                    selectedRole = roles[which];
                    view.tvRole.setText(selectedRole.label);
                    dialog.dismiss();
                })
                .show();
    }

    private void submit() {
        // Login is checked before the form is built, so a logged-out user sees only the login
        // prompt.
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The role code is empty when no role was picked, and the location may be null. The form's
        // validationMessage decides whether anything is sent: a non-null message is shown and
        // create is skipped.
        MarketCreateForm form = new MarketCreateForm(vm.getLogo(), view.etName.getText().toString(),
                selectedRole == null ? "" : selectedRole.code, selectedLocation);
        String error = form.validationMessage();
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        vm.create(form);
    }

    private void updateSubmitEnabled() {
        // Keeps the button from submitting while the logo is still uploading and its URL is still
        // empty.
        view.btnSubmit.setEnabled(!logoUploading);
        view.btnSubmit.setText(logoUploading ? "Logo上传中…" : "创建市场");
    }

    private void restoreLogoState() {
        if (TextUtils.isEmpty(vm.getLogo())) {
            showAvatarFallback();
            return;
        }
        Glide.with(this).load(vm.getLogo()).into(view.ivLogo);
        view.tvLogoHint.setVisibility(View.GONE);
    }

    /**
     * Resets the logo, preview and upload flag together. It serves both as the initial empty state
     * and as the upload failure path.
     */
    private void showAvatarFallback() {
        vm.setLogo("");
        view.ivLogo.setImageDrawable(null);
        view.tvLogoHint.setVisibility(View.VISIBLE);
        logoUploading = false;
        updateSubmitEnabled();
    }

    @Override
    protected void onDestroy() {
        // Abandons a pending upload: bumping the counter makes its later callback return early,
        // and the logo stays empty.
        if (logoUploading) {
            logoUploadRequestId++;
            vm.setLogo("");
            logoUploading = false;
        }
        super.onDestroy();
    }
}
