/*
 * Form for creating an association. The logo is picked from the media picker and uploaded at once,
 * the role comes from a dialog, the location comes back from the map screen as JSON, and the name
 * is typed in. Submit checks login, validates through AssociationCreateForm and calls vm.create.
 * On success the screen sets RESULT_OK and finishes. The uploaded logo URL and location live in
 * the view model, while the upload flag and request counter live in the activity and keep submit
 * disabled until the upload ends.
 */
package io.mmr.android.ouicore.ui;

import android.app.Activity;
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
import io.mmr.android.ouicore.databinding.ActivityAssociationCreateBinding;
import io.mmr.android.ouicore.entity.AssociationCreateForm;
import io.mmr.android.ouicore.entity.AssociationLocation;
import io.mmr.android.ouicore.entity.AssociationRole;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerConfig;
import io.mmr.android.ouicore.ui.mediapicker.MediaPickerLauncher;
import io.mmr.android.ouicore.vm.AssociationCreateVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.List;

public class AssociationCreateActivity extends BaseActivity<AssociationCreateVM, ActivityAssociationCreateBinding> {

    private AssociationRole selectedRole;
    private AssociationLocation selectedLocation;
    /**
     * True from picking an image until that upload succeeds or fails; submit stays disabled while
     * it is set.
     */
    private boolean logoUploading;
    /**
     * Bumped for each new upload and on destroy; callbacks compare their captured ID with it to
     * drop stale results. Example: a first pick takes ID 1 and a second pick before it finishes
     * takes ID 2, so the first callback sees 1 != 2 and does nothing.
     */
    private int logoUploadRequestId;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> mediaPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                List<String> paths = MediaPickerLauncher.toLocalPaths(
                        MediaPickerLauncher.extractResult(result.getData()));
                if (paths.isEmpty()) {
                    return;
                }
                // Only the first path is used, matching the picker's one-image limit.
                String filePath = paths.get(0);
                Glide.with(this).load(filePath).into(view.ivLogo);
                view.tvLogoHint.setVisibility(View.GONE);
                // Clears the previous URL so an older logo cannot be submitted while the new one
                // uploads.
                vm.setLogo("");
                logoUploading = true;
                int requestId = ++logoUploadRequestId;
                updateSubmitEnabled();
                // Both callbacks hop to the UI thread because they touch views and activity
                // fields.
                Uploader.uploadImage(filePath, value -> runOnUiThread(() -> {
                    if (requestId != logoUploadRequestId) {
                        return;
                    }
                    vm.setLogo(value);
                    logoUploading = false;
                    updateSubmitEnabled();
                }), errMsg -> runOnUiThread(() -> {
                    if (requestId != logoUploadRequestId) {
                        return;
                    }
                    // Failure clears the preview and logo, shows the hint again and re-enables
                    // submit.
                    showAvatarFallback();
                    Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
                }));
            });

    private final ActivityResultLauncher<Intent> locationLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                String json = result.getData().getStringExtra("map_seedling_location_selection_result");
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    MapLocationSelectionResult selection =
                            new Gson().fromJson(json, MapLocationSelectionResult.class);
                    AssociationLocation location = AssociationLocation.fromSelection(selection);
                    // Incomplete or malformed results are ignored and the current location stays.
                    if (!location.isComplete()) {
                        return;
                    }
                    // The observer on vm.location updates selectedLocation and the shown address.
                    vm.location.setValue(location);
                } catch (RuntimeException exception) {
                    // Ignore malformed picker callbacks and keep the current location selection.
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(AssociationCreateVM.class);
        bindViewDataBinding(ActivityAssociationCreateBinding.inflate(getLayoutInflater()));

        // A logo URL kept in the view model across recreation is shown again; otherwise the empty
        // state is set and the button enabled.
        restoreLogoState();

        view.logoPicker.setOnClickListener(v -> {
            MediaPickerLauncher.launch(this, mediaPickerLauncher, MediaPickerConfig.forImages(1));
        });

        view.tvRole.setOnClickListener(v -> showRolePicker());

        view.tvLocation.setOnClickListener(v -> {
            Intent intent = new Intent(this, MapSeedlingActivity.class);
            intent.putExtra("map_seedling_pick_location_mode", true);
            locationLauncher.launch(intent);
        });

        view.btnSubmit.setOnClickListener(v -> submit());

        // selectedLocation is only set here, so submit sees the latest location from the view
        // model.
        vm.location.observe(this, location -> {
            selectedLocation = location;
            view.tvLocation.setText(location.getDisplayAddress());
        });

        vm.createResult.observe(this, success -> {
            // Boolean.TRUE.equals treats null as failure; nothing happens here for false.
            if (Boolean.TRUE.equals(success)) {
                Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void showRolePicker() {
        AssociationRole[] roles = AssociationRole.values();
        new AlertDialog.Builder(this)
                .setTitle("选择我的身份")
                .setSingleChoiceItems(AssociationRole.labels(), selectedRole == null ? -1 : selectedRole.ordinal(), (dialog, which) -> {
                    selectedRole = roles[which];
                    view.tvRole.setText(selectedRole.label);
                    dialog.dismiss();
                })
                .show();
    }

    private void submit() {
        UserLogic logic = Easy.find(UserLogic.class);
        // A user who is not logged in is stopped before the form is built.
        if (!logic.isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        AssociationCreateForm form = new AssociationCreateForm(
                vm.getLogo(),
                view.etName.getText().toString(),
                selectedRole == null ? "" : selectedRole.code,
                selectedLocation
        );
        // A non-null message means the form is invalid; it is shown and nothing is sent.
        String error = form.validationMessage();
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        vm.create(form);
    }

    private void updateSubmitEnabled() {
        view.btnSubmit.setEnabled(!logoUploading);
        view.btnSubmit.setText(logoUploading ? "Logo上传中…" : "创建协会");
    }

    private void restoreLogoState() {
        if (!TextUtils.isEmpty(vm.getLogo())) {
            Glide.with(this).load(vm.getLogo()).into(view.ivLogo);
            view.tvLogoHint.setVisibility(View.GONE);
            return;
        }
        showAvatarFallback();
    }

    private void showAvatarFallback() {
        vm.setLogo("");
        view.ivLogo.setImageDrawable(null);
        view.tvLogoHint.setVisibility(View.VISIBLE);
        logoUploading = false;
        updateSubmitEnabled();
    }

    @Override
    protected void onDestroy() {
        // With an upload pending, bumping the ID makes its late callback a no-op. Clearing the
        // logo means a recreated screen starts from the empty state instead of waiting for that
        // callback.
        if (logoUploading) {
            logoUploadRequestId++;
            vm.setLogo("");
            logoUploading = false;
        }
        super.onDestroy();
    }
}
