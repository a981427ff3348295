/*
 * A form screen that gathers a merchant's name, location, main products, industry tags, phone
 * numbers and media, then hands a SubmissionData to the shared MerchantUploadTaskManager. onCreate
 * reads the mode and edit extras, builds and prefills the form, and gets a draft from the manager
 * by mode and edit id. It then subscribes draftListener, so every draft change redraws the media
 * tiles and the submit button on the UI thread. The image, video and location pickers are result
 * launchers registered when the activity is constructed. Their results go either to the manager
 * (media) or into the location fields that submit reads. Deletion skips the manager and calls
 * merchantMapDelete directly.
 */
package io.mmr.android.ouicore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.databinding.ActivityMerchantMapUploadBinding;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.ui.merchantupload.MerchantBusinessStatus;
import io.mmr.android.ouicore.ui.merchantupload.MerchantUploadDraft;
import io.mmr.android.ouicore.ui.merchantupload.MerchantUploadMediaTask;
import io.mmr.android.ouicore.ui.merchantupload.MerchantUploadTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uploads a merchant to the map ("merchant_upload"), adds a place ("user_upload"), or corrects an
 * existing merchant (merchant_edit_id > 0, with its detail JSON in merchant_edit_detail). Media
 * upload and publishing run in MerchantUploadTaskManager; this screen fills its draft and follows
 * its state. A saved upload or a deletion answers RESULT_OK; a deletion also carries
 * merchant_deleted and merchant_deleted_id.
 */
public class MerchantMapUploadActivity extends BaseActivity<BaseViewModel, ActivityMerchantMapUploadBinding> {

    /**
     * The image limit for one draft: renderDraft hides the add tile at this count and lets the
     * picker choose only the remaining slots.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * The process-wide manager that owns drafts and their upload state; this screen keeps only
     * draftId and has to remove its listener in onDestroy.
     */
    private final MerchantUploadTaskManager taskManager = MerchantUploadTaskManager.getInstance();
    /**
     * Phone fields added at runtime, in display order; submit joins their trimmed, non-blank texts
     * with commas.
     */
    private final List<EditText> phoneInputs = new ArrayList<>();
    /**
     * The seven industry tag views. Their selected flags are the whole industry selection, and
     * submit reads them back by label text.
     */
    private final List<TextView> industryTags = new ArrayList<>();

    private String mode;
    /**
     * True only when merchant_edit_id is positive. It switches the title, the delete button, where
     * prefill reads from, and several submitted fields.
     */
    private boolean editMode;
    private int editMerchantId;
    /**
     * Stays an empty object unless merchant_edit_detail is non-empty, so lookups in create mode
     * give null or 0 instead of failing on a null reference.
     */
    private JSONObject editDetail = new JSONObject();
    /**
     * Set in onCreate; every picker callback, tile action and submit passes it to the manager.
     */
    private String draftId;
    /**
     * Latitude and longitude both 0 mean that no location is chosen: openLocationPicker then sends
     * no start point, and submit refuses.
     */
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Starts as a plain coordinate and is replaced with the type of whatever the location picker
     * returns.
     */
    private String locationType = MapLocationSelectionResult.TYPE_COORDINATE;
    /**
     * The id of a picked existing merchant, or 0 when a plain coordinate was picked.
     */
    private int locationMerchantId;
    /**
     * Set before the saved draft closes the screen, so later draft updates neither redraw nor call
     * finish a second time.
     */
    private boolean finished;

    /**
     * Posts each draft update to the UI thread before rendering, since views may be touched only
     * there.
     */
    private final MerchantUploadTaskManager.DraftListener draftListener =
            draft -> runOnUiThread(() -> renderDraft(draft));

    /**
     * The launchers are field initializers, so they are registered before the activity starts, as
     * the activity result API requires.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    // Every picked path is added; the count limit was already applied through
                    // maxSelectable when the picker opened.
                    taskManager.addImages(draftId, Matisse.obtainPathResult(result.getData()));
                }
            });

    private final ActivityResultLauncher<Intent> videoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    return;
                }
                // Only the first path is used; the video picker is opened with maxSelectable(1).
                List<String> paths = Matisse.obtainPathResult(result.getData());
                if (paths != null && !paths.isEmpty()) {
                    taskManager.setVideo(draftId, paths.get(0));
                }
            });

    /** The map in pick-location mode hands back the chosen merchant or coordinate. */
    private final ActivityResultLauncher<Intent> locationPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    return;
                }
                // The picker returns its selection as Gson JSON. An empty extra, an unparsable
                // result or invalid coordinates leave the current location as it was.
                String json = result.getData().getStringExtra(MapSeedlingActivity.EXTRA_LOCATION_SELECTION_RESULT);
                MapLocationSelectionResult selection = TextUtils.isEmpty(json) ? null
                        : new Gson().fromJson(json, MapLocationSelectionResult.class);
                if (selection == null || !selection.hasValidCoordinates()) {
                    return;
                }
                // All location fields are replaced together, so province, city, district, type and
                // merchant id always describe the same chosen point.
                latitude = selection.getLatitude();
                longitude = selection.getLongitude();
                province = nonNull(selection.getProvince());
                city = nonNull(selection.getCity());
                district = nonNull(selection.getDistrict());
                locationType = selection.getType();
                locationMerchantId = selection.isMerchant() ? selection.getMerchantId() : 0;
                // Prefers the geographic address and falls back to the display name. This text is
                // what submit checks and sends as both address and display name.
                String address = TextUtils.isEmpty(selection.getGeographicAddress())
                        ? selection.getDisplayName() : selection.getGeographicAddress();
                view.tvAddress.setText(address);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view can be used only after bindViewDataBinding, so every view access in onCreate comes
        // after these three calls.
        bindVM(BaseViewModel.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMerchantMapUploadBinding.inflate(getLayoutInflater()));

        Intent intent = getIntent();
        // A missing or empty merchant_map_mode means merchant_upload.
        mode = TextUtils.isEmpty(intent.getStringExtra("merchant_map_mode")) ? "merchant_upload" : intent.getStringExtra("merchant_map_mode");
        // Absent coordinates default to 0, which submit treats as no location until one is picked.
        latitude = intent.getDoubleExtra("merchant_map_lat", 0D);
        longitude = intent.getDoubleExtra("merchant_map_lng", 0D);
        editMerchantId = intent.getIntExtra("merchant_edit_id", 0);
        editMode = editMerchantId > 0;
        String detailJson = intent.getStringExtra("merchant_edit_detail");
        if (!TextUtils.isEmpty(detailJson)) {
            // Only a non-empty extra replaces the empty default detail.
            editDetail = JSONObject.parseObject(detailJson);
        }

        // Edit mode decides the title first; otherwise user_upload gets the add-place title and
        // every other mode gets the merchant upload title.
        view.headerView.setTitle(editMode ? "修改商家" : ("user_upload".equals(mode) ? "添加位置" : "上传商家"));
        view.headerView.setShowSearch(false);
        view.headerView.setShowShare(false);
        view.headerView.hideActionButton();
        initNameInput();
        // Tags have to exist before prefill, because prefill selects them from industry_types.
        initIndustryTags();
        view.btnAddPhone.setOnClickListener(v -> addPhoneInput(""));
        view.addressLayout.setOnClickListener(v -> openLocationPicker());
        view.locationPreviewLayout.setOnClickListener(v -> openLocationPicker());
        view.btnDeleteMerchant.setVisibility(editMode ? View.VISIBLE : View.GONE);
        view.btnDeleteMerchant.setOnClickListener(v -> confirmDelete());
        view.btnSubmit.setOnClickListener(v -> submit());
        // prefill adds phone fields and selects tags, so it runs after the tag list and the
        // add-phone button are set up.
        prefill(intent.getBooleanExtra("merchant_prefill_contact", false));

        // The manager hands back a draft for this mode, edit flag and merchant id; the draft's id
        // keys every later call.
        MerchantUploadDraft draft = taskManager.obtainDraft(mode, editMode, editMerchantId);
        draftId = draft.getDraftId();
        if (editMode) {
            // In edit mode the merchant's current images and video are given to the draft as
            // remote media, so they show as tiles and can be removed like new ones. shop_image is
            // split with the same separators readList uses.
            taskManager.initializeRemoteMedia(draftId, splitCsv(editDetail.getString("shop_image")), editDetail.getString("shop_video"));
        }
        // The listener is added last, after draftId and any remote media are in place, so any
        // update it receives refers to a ready draft.
        taskManager.addListener(draftId, draftListener);
    }

    @Override
    protected void onDestroy() {
        // Only the listener is detached here; nothing in this screen discards the draft.
        taskManager.removeListener(draftListener);
        super.onDestroy();
    }

    private void initNameInput() {
        view.etMerchantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the name to the helper's limit. setText fires this watcher again, and that
                // second call stops because the text already equals its trimmed form.
                String trimmed = MerchantNameInputHelper.trimToMaxChineseCharacters(s.toString());
                if (!trimmed.equals(s.toString())) {
                    view.etMerchantName.setText(trimmed);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // trimmed name.
                    view.etMerchantName.setSelection(trimmed.length());
                    toast("商家名称最多" + MerchantNameInputHelper.MAX_CHINESE_CHARACTER_COUNT + "个字");
                }
            }
        });
    }

    private void initIndustryTags() {
        // The order of this list is the order of the joined industry string at submit.
        industryTags.addAll(Arrays.asList(view.tagNursery, view.tagMarket, view.tagEngineering, view.tagDesign,
                view.tagYard, view.tagOffice, view.tagBillboard));
        for (TextView tag : industryTags) {
            // Each tap flips the tag; its selected flag is the only state kept.
            tag.setOnClickListener(v -> setTagSelected(tag, !tag.isSelected()));
            // All tags start unselected; edit prefill may then select some.
            setTagSelected(tag, false);
        }
    }

    private void setTagSelected(TextView tag, boolean selected) {
        tag.setSelected(selected);
        // Selected tags are green with white text, unselected ones light grey with dark text.
        tag.setBackgroundColor(selected ? 0xFF17B26A : 0xFFEEEEEE);
        tag.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
    }

    /**
     * Fills the form from editDetail in edit mode. Otherwise it may add the logged-in user's
     * phone. Either way at least one phone field exists when it returns.
     */
    private void prefill(boolean prefillContact) {
        if (editMode) {
            view.etMerchantName.setText(nonNull(editDetail.getString("firm")));
            view.tvAddress.setText(nonNull(editDetail.getString("address")));
            String breed = editDetail.getString("profile_breed");
            // A non-empty profile_breed wins over breed.
            view.etMainProducts.setText(nonNull(TextUtils.isEmpty(breed) ? editDetail.getString("breed") : breed));
            List<String> industries = readList(editDetail.get("industry_types"));
            for (TextView tag : industryTags) {
                // A tag is selected when its visible label appears in industry_types, so labels
                // must match the stored values exactly.
                setTagSelected(tag, industries.contains(tag.getText().toString()));
            }
            List<String> phones = readList(editDetail.get("contact_phone_list"));
            // Falls back to the contact_phone string. For example "138,139；137" gives three phone
            // fields.
            if (phones.isEmpty()) {
                phones = readList(editDetail.getString("contact_phone"));
            }
            for (String phone : phones) {
                addPhoneInput(phone);
            }
        } else if (prefillContact) {
            LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
            if (certificate != null && !TextUtils.isEmpty(certificate.phone)) {
                addPhoneInput(certificate.phone);
            }
        }
        // Guarantees one empty field, so the user always has somewhere to type a phone.
        if (phoneInputs.isEmpty()) {
            addPhoneInput("");
        }
    }

    private void addPhoneInput(String phone) {
        // Fields are only ever added; blank ones are dropped at submit rather than removed from
        // the screen.
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("联系电话");
        input.setText(phone);
        phoneInputs.add(input);
        view.phoneInputContainer.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void openLocationPicker() {
        Intent intent = new Intent(this, MapSeedlingActivity.class)
                .putExtra(MapSeedlingActivity.EXTRA_PICK_LOCATION_MODE, true);
        // A start point is passed only when one is set; (0,0) counts as none, so the picker opens
        // at its own default.
        if (latitude != 0D || longitude != 0D) {
            intent.putExtra(MapSeedlingActivity.EXTRA_INITIAL_LAT, latitude)
                    .putExtra(MapSeedlingActivity.EXTRA_INITIAL_LNG, longitude);
        }
        locationPickerLauncher.launch(intent);
    }

    /** Shows the draft's media tiles, its submit state, and closes the screen once it is saved. */
    private void renderDraft(MerchantUploadDraft draft) {
        if (draft == null || finished) {
            return;
        }
        // Both containers are rebuilt from scratch on every update, so the tiles always match the
        // draft's current lists.
        view.imageContainer.removeAllViews();
        for (MerchantUploadMediaTask task : draft.getImageTasks()) {
            // Images are removed by local path through the manager, and the next update redraws
            // the tiles.
            view.imageContainer.addView(mediaTile(task, v -> taskManager.removeImage(draftId, task.getLocalPath())));
        }
        // For example, with 7 images the add tile stays and the picker allows 2 more; at 9 there
        // is no add tile.
        if (draft.getImageTasks().size() < MAX_IMAGES) {
            view.imageContainer.addView(addTile("添加图片", v -> Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(MAX_IMAGES - draft.getImageTasks().size())
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(imagePickerLauncher)));
        }
        view.videoContainer.removeAllViews();
        // A draft holds at most one video, shown as a tile with removal, or else an add tile.
        if (draft.getVideoTask() != null) {
            view.videoContainer.addView(mediaTile(draft.getVideoTask(), v -> taskManager.clearVideo(draftId)));
        } else {
            view.videoContainer.addView(addTile("添加视频", v -> Matisse.from(this)
                    .choose(MimeType.ofVideo())
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .forResult(videoPickerLauncher)));
        }
        MerchantUploadDraft.SubmitState state = draft.getSubmitState();
        view.btnSubmit.setText(MerchantUploadSubmitUiResolver.resolveButtonText(state, editMode));
        // Submit is disabled while the draft is submitting or waiting for media, so it cannot be
        // pressed again during those states.
        view.btnSubmit.setEnabled(state != MerchantUploadDraft.SubmitState.SUBMITTING
                && state != MerchantUploadDraft.SubmitState.WAITING_MEDIA);
        if (state == MerchantUploadDraft.SubmitState.WAITING_MEDIA) {
            view.tvSubmitStatus.setText("图片视频上传完成后自动发布");
        } else if (state == MerchantUploadDraft.SubmitState.FAILED) {
            view.tvSubmitStatus.setText(draft.getSubmitErrorMessage());
        } else if (state == MerchantUploadDraft.SubmitState.SUCCESS && draft.isSubmitRequested()) {
            // Set before finish so that any later update returns early in the first check.
            finished = true;
            toast(editMode ? "已保存" : "已提交");
            setResult(RESULT_OK);
            finish();
        } else {
            view.tvSubmitStatus.setText("");
        }
    }

    /** One media tile: the picture (or the remote picture), its upload state, and tap to remove. */
    private View mediaTile(MerchantUploadMediaTask task, View.OnClickListener remove) {
        LinearLayout tile = new LinearLayout(this);
        tile.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A local path wins; a remote URL shows for media taken from the existing merchant.
        String source = TextUtils.isEmpty(task.getLocalPath()) ? task.getRemoteUrl() : task.getLocalPath();
        Glide.with(this).load(source).placeholder(R.drawable.bg_add_image).into(image);
        tile.addView(image, new LinearLayout.LayoutParams(dp(72), dp(72)));
        TextView state = new TextView(this);
        // Labels show failed, uploading, or done; tapping removes the tile in every state.
        state.setText(task.isFailed() ? "上传失败，点此移除" : (task.isPending() ? "上传中" : "点此移除"));
        state.setTextColor(task.isFailed() ? 0xFFE53935 : 0xFF666666);
        tile.addView(state);
        tile.setOnClickListener(remove);
        return tile;
    }

    private View addTile(String label, View.OnClickListener onClick) {
        TextView add = new TextView(this);
        add.setText(label);
        add.setPadding(dp(12), dp(24), dp(12), dp(24));
        add.setBackgroundResource(R.drawable.bg_add_image);
        add.setOnClickListener(onClick);
        return add;
    }

    private void submit() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        // The checks run in this order: login, name, location, consent. The first failure shows a
        // toast and returns without touching the draft.
        if (certificate == null || certificate.id <= 0) {
            toast("请先登录");
            return;
        }
        String firm = view.etMerchantName.getText() == null ? "" : view.etMerchantName.getText().toString().trim();
        if (TextUtils.isEmpty(firm)) {
            toast("请输入商家名称");
            return;
        }
        String address = view.tvAddress.getText() == null ? "" : view.tvAddress.getText().toString().trim();
        // Needs both an address text and a non-zero point. An edit opened without coordinate
        // extras shows its stored address but still fails here until a location is picked.
        if (TextUtils.isEmpty(address) || (latitude == 0D && longitude == 0D)) {
            toast("请选择商家位置");
            return;
        }
        if (!view.cbInfoConsent.isChecked()) {
            toast("请先确认信息真实有效");
            return;
        }
        MerchantUploadDraft.SubmissionData data = new MerchantUploadDraft.SubmissionData();
        data.userId = certificate.id;
        data.mode = mode;
        data.editMode = editMode;
        data.merchantId = editMerchantId;
        data.firm = firm;
        data.breed = view.etMainProducts.getText() == null ? "" : view.etMainProducts.getText().toString().trim();
        data.address = address;
        data.latitude = latitude;
        data.longitude = longitude;
        data.locationDisplayName = address;
        data.locationType = locationType;
        data.locationMerchantId = locationMerchantId;
        data.province = province;
        data.city = city;
        data.district = district;
        List<String> industries = new ArrayList<>();
        for (TextView tag : industryTags) {
            if (tag.isSelected()) {
                industries.add(tag.getText().toString());
            }
        }
        // Selected labels joined by commas in tag order; for example two selected gives "A,B", and
        // none gives an empty string.
        data.industryTypes = TextUtils.join(",", industries);
        // Edit mode keeps the stored identity type. A new upload is helpful_user for user_upload
        // and store_owner for everything else.
        data.identityType = editMode ? nonNull(editDetail.getString("identity_type"))
                : ("user_upload".equals(mode) ? "helpful_user" : "store_owner");
        // Edit mode keeps the stored contact name. Otherwise the user's real name is used, or
        // their name when the real name is empty.
        data.contactName = editMode ? nonNull(editDetail.getString("contact_name"))
                : nonNull(TextUtils.isEmpty(certificate.realName) ? certificate.name : certificate.realName);
        List<String> phones = new ArrayList<>();
        for (EditText input : phoneInputs) {
            String phone = input.getText() == null ? "" : input.getText().toString().trim();
            if (!phone.isEmpty()) {
                phones.add(phone);
            }
        }
        data.contactPhone = TextUtils.join(",", phones);
        // Edits resend the normalized stored status; new merchants are always NORMAL.
        data.businessStatus = editMode ? MerchantBusinessStatus.normalize(editDetail.getIntValue("business_status"))
                : MerchantBusinessStatus.NORMAL;
        // The manager decides whether to publish now or wait for uploads. Only a rejection is
        // shown here; progress and success arrive through draftListener.
        taskManager.submitDraft(draftId, data, new MerchantUploadTaskManager.SubmitRequestListener() {
            @Override
            public void onRejected(String message) {
                runOnUiThread(() -> toast(message));
            }

            @Override
            public void onSubmitting() {
            }

            @Override
            public void onDeferred() {
            }
        });
    }

    private void confirmDelete() {
        // Deletion needs confirmation; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定删除该商家吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> deleteMerchant())
                .show();
    }

    private void deleteMerchant() {
        LoginMmrCertificate certificate = BaseApp.inst().loginMmrCertificate;
        if (certificate == null || certificate.id <= 0) {
            toast("请先登录");
            return;
        }
        // The delete request is a JSON body carrying the user id and the merchant being edited.
        Parameter param = new Parameter();
        param.add("userId", certificate.id);
        param.add("merchantId", editMerchantId);
        // The raw response is turned into a JSONObject and handled by a NetObserver tied to this
        // activity.
        N.API(MmrService.class).merchantMapDelete(param.buildJsonBody())
                .map(MmrService.turn(JSONObject.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        toast("已删除");
                        // Callers tell a deletion from a save by merchant_deleted and read
                        // merchant_deleted_id to drop that merchant.
                        setResult(RESULT_OK, new Intent()
                                .putExtra("merchant_deleted", true)
                                .putExtra("merchant_deleted_id", editMerchantId));
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Shows the error's own message, or a generic failure text when it has
                        // none.
                        toast(e == null || TextUtils.isEmpty(e.getMessage()) ? "删除失败" : e.getMessage());
                    }
                });
    }

    /** A JSON array or a string split on ASCII or full-width commas and semicolons. */
    private static List<String> readList(Object raw) {
        // Values are trimmed and blanks dropped: " a, ；b" gives [a, b]. A null input gives an
        // empty list, and any other object is split through its toString.
        List<String> values = new ArrayList<>();
        if (raw instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) raw).size(); i++) {
                String value = ((JSONArray) raw).getString(i);
                if (!TextUtils.isEmpty(value)) {
                    values.add(value.trim());
                }
            }
        } else if (raw != null) {
            for (String part : raw.toString().split("[,，;；]")) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    /**
     * The same as readList on a string, so shop_image also accepts semicolons and full-width
     * separators.
     */
    private static List<String> splitCsv(String csv) {
        return readList(csv);
    }

    /**
     * Keeps null JSON values out of text fields and submitted data by turning them into empty
     * strings.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private int dp(int value) {
        // The cast truncates: 72 dp at density 2.75 gives 198 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
