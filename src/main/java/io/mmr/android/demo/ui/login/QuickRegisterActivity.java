/*
 * Completes a pending quick registration held in the LoginVM: the screen fills a personal and
 * company form from that registration, lets the user change avatar, location, company region,
 * address and founding date, and then submits through the view model. Location comes from two
 * places. One is a single device fix that is later reverse-geocoded into text. The other is a map
 * picker activity that returns a JSON MapAddressItem. Picker, upload and geocode results are
 * written straight back into the shared registration object. submit copies the remaining form
 * fields into registration.company before calling vm.registerQuick. The view model reports back
 * through err and jump.
 */
package io.mmr.android.demo.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.mmr.android.demo.databinding.ActivityQuickRegisterBinding;
import io.mmr.android.demo.ui.main.MainActivity;
import io.mmr.android.demo.utils.HomeSingleLocationResolver;
import io.mmr.android.demo.utils.TianDituLocationHelper;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.demo.vm.QuickRegistrationCompanyInfo;
import io.mmr.android.demo.vm.QuickRegistrationPhonePolicy;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.MapAddressItem;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.ui.LocationChooseActivity;
import io.mmr.android.ouicore.widget.PhotographAlbumDialog;
import io.mmr.android.ouicore.widget.citypicker.CityPickerBottomSheet;
import io.mmr.android.ouicore.widget.citypicker.CitySelection;

import java.util.Calendar;
import java.util.Locale;

/**
 * Implements LoginVM.ViewAction so the view model can report failures through err and completion
 * through jump.
 */
public class QuickRegisterActivity extends BaseActivity<LoginVM, ActivityQuickRegisterBinding> implements LoginVM.ViewAction {
    /**
     * Request code matched in onRequestPermissionsResult so only the answer to this screen's
     * location request triggers a lookup.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 2003;

    /**
     * Stays null until the user picks a region in the bottom sheet; submit treats null as no
     * province and no city.
     */
    private CitySelection companyRegion;

    /**
     * Registered as a field initializer because AndroidX requires launchers to exist before the
     * activity starts. The picker returns a JSON MapAddressItem under "resultKey". The result
     * updates the personal location and its label, not the company address.
     */
    private final ActivityResultLauncher<Intent> locationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
                String json = result.getData().getStringExtra("resultKey");
                // An empty extra or the "NOT_SELECTED" marker means the user backed out, so the
                // registration is left unchanged.
                if (TextUtils.isEmpty(json) || "NOT_SELECTED".equals(json)) return;
                MapAddressItem item = new Gson().fromJson(json, MapAddressItem.class);
                if (item == null) return;
                vm.updateQuickRegistrationLocation(buildAddressText(item), item.getLon(), item.getLat());
                updateLocationText();
            }
    );

    /**
     * Same picker contract as locationLauncher, but the result goes into registration.company. A
     * malformed JSON reply makes Gson throw a RuntimeException, which is caught and turned into a
     * toast instead of a crash.
     */
    private final ActivityResultLauncher<Intent> companyAddressLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
                String json = result.getData().getStringExtra("resultKey");
                if (TextUtils.isEmpty(json) || "NOT_SELECTED".equals(json)) return;
                try {
                    MapAddressItem item = new Gson().fromJson(json, MapAddressItem.class);
                    if (item == null) return;
                    LoginVM.QuickRegistration registration = vm.getQuickRegistration();
                    registration.company.address = buildAddressText(item);
                    registration.company.longitude = item.getLon();
                    registration.company.latitude = item.getLat();
                    view.companyAddressText.setText(registration.company.address);
                } catch (RuntimeException e) {
                    toast("企业地址选择失败");
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(LoginVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityQuickRegisterBinding.inflate(getLayoutInflater()));
        // The screen only works on a registration already held by the view model; without one it
        // closes at once, so initView never sees a missing registration.
        if (!vm.hasQuickRegistration()) {
            finish();
            return;
        }
        initView();
        // Runs after initView because the location callbacks call updateLocationText, which writes
        // into the bound views.
        requestLocationPermission();
    }

    @Override
    public void initDate() {
    }

    @Override
    public void succ(Object entity) {
    }

    @Override
    public void err(String errInfo) {
        Toast.makeText(this, errInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void jump() {
        // The flag tells MainActivity the user arrived from login, and finish removes this screen
        // from the back stack.
        startActivity(new Intent(this, MainActivity.class).putExtra("form_login", true));
        finish();
    }

    private void initView() {
        LoginVM.QuickRegistration registration = vm.getQuickRegistration();
        view.phone.setText(registration.phone);
        // Whether the phone can be edited depends on where the registration came from, as decided
        // by QuickRegistrationPhonePolicy.
        view.phone.setEnabled(QuickRegistrationPhonePolicy.canEditPhone(registration.source));
        view.nickname.setText(registration.name);
        view.password.setText(registration.password);
        // The company phone starts as the account phone when one exists; the focus listener below
        // covers the case where it is empty.
        if (!TextUtils.isEmpty(registration.phone)) {
            view.companyPhone.setText(registration.phone);
        }
        if (!TextUtils.isEmpty(registration.avatar)) {
            Glide.with(this).load(registration.avatar).into(view.avatar);
        }
        updateLocationText();
        view.avatar.setOnClickListener(v -> selectAvatar());
        view.locationLayout.setOnClickListener(v -> chooseLocation());
        view.companyRegionLayout.setOnClickListener(v -> showCompanyRegionPicker());
        view.companyAddressLayout.setOnClickListener(v -> chooseCompanyAddress());
        view.companyEstablishedDateLayout.setOnClickListener(v -> showCompanyDatePicker());
        // Prefill the company phone with the account phone when the field gets focus empty
        view.companyPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && TextUtils.isEmpty(view.companyPhone.getText())) {
                view.companyPhone.setText(view.phone.getText());
            }
        });
        view.submit.setOnClickListener(v -> submit());
    }

    private void selectAvatar() {
        PhotographAlbumDialog dialog = new PhotographAlbumDialog(this);
        // Only the first selected path is uploaded. Upload callbacks are posted with runOnUiThread
        // before touching the view model or views. An empty failure message falls back to a
        // generic toast.
        dialog.setOnSelectResultListener(paths -> {
            if (paths == null || paths.length == 0) return;
            Uploader.uploadImage(paths[0],
                    url -> runOnUiThread(() -> {
                        vm.setQuickRegistrationAvatar(url);
                        Glide.with(this).load(url).into(view.avatar);
                    }),
                    info -> runOnUiThread(() -> toast(TextUtils.isEmpty(info) ? "头像上传失败" : info))
            );
            // The dialog closes as soon as the upload starts, without waiting for its outcome.
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * With permission already held the lookup starts now; otherwise it waits for
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (hasLocationPermission()) {
            resolveCurrentLocation();
            return;
        }
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_LOCATION_PERMISSION);
    }

    private boolean hasLocationPermission() {
        // Either permission is enough, so a user who grants only approximate location still gets a
        // lookup.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Works in two stages. First the raw coordinates are stored with an empty address. Then
     * reverse geocoding replaces the address with the city name, or the full address when the city
     * is empty. If geocoding fails, only the label is refreshed, and it shows the "请选择位置" prompt
     * because the address stays empty.
     */
    private void resolveCurrentLocation() {
        new HomeSingleLocationResolver(this).resolveOnce(new HomeSingleLocationResolver.Callback() {
            @Override
            public void onSuccess(Location location) {
                vm.updateQuickRegistrationLocation("", location.getLongitude(), location.getLatitude());
                // Also writes the fix into the app-wide location entity held by BaseApp, so state
                // outside this screen changes too.
                BaseApp.inst().locationEntity.setMapx(location.getLatitude());
                BaseApp.inst().locationEntity.setMapy(location.getLongitude());
                new TianDituLocationHelper(QuickRegisterActivity.this, "YOUR_TIANDITU_KEY").reverseGeocode(
                        location.getLatitude(),
                        location.getLongitude(),
                        new TianDituLocationHelper.TianDituCallback() {
                            @Override
                            public void onLocationSuccess(String cityName, double latitude, double longitude, String address) {
                                runOnUiThread(() -> {
                                    vm.updateQuickRegistrationLocation(
                                            TextUtils.isEmpty(cityName) ? address : cityName,
                                            longitude,
                                            latitude
                                    );
                                    updateLocationText();
                                });
                            }

                            @Override
                            public void onLocationFailure(int errorCode, String errorMsg) {
                                runOnUiThread(QuickRegisterActivity.this::updateLocationText);
                            }
                        }
                );
            }

            @Override
            public void onFailure() {
                runOnUiThread(QuickRegisterActivity.this::updateLocationText);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the location unset; the user can still choose one by hand through
        // chooseLocation.
        if (requestCode == REQUEST_LOCATION_PERMISSION && hasLocationPermission()) {
            resolveCurrentLocation();
        }
    }

    private void chooseLocation() {
        LoginVM.QuickRegistration registration = vm.getQuickRegistration();
        // The picker opens at the registration's current coordinates, which come from the device
        // fix or from an earlier pick.
        locationLauncher.launch(new Intent(this, LocationChooseActivity.class)
                .putExtra("location_choose_initial_lat", registration.latitude)
                .putExtra("location_choose_initial_lng", registration.longitude));
    }

    private void chooseCompanyAddress() {
        LoginVM.QuickRegistration registration = vm.getQuickRegistration();
        // A company coordinate of exactly 0 is treated as unset and falls back to the personal
        // one. For example, company latitude 0 and personal latitude 30.5 open the map at 30.5.
        companyAddressLauncher.launch(new Intent(this, LocationChooseActivity.class)
                .putExtra("location_choose_initial_lat", registration.company.latitude == 0 ? registration.latitude : registration.company.latitude)
                .putExtra("location_choose_initial_lng", registration.company.longitude == 0 ? registration.longitude : registration.company.longitude));
    }

    private void showCompanyRegionPicker() {
        // Passes the previous raw province and city so the sheet reopens on the last choice; on
        // the first open both are null.
        new CityPickerBottomSheet(this,
                companyRegion == null ? null : companyRegion.getRawProvince(),
                companyRegion == null ? null : companyRegion.getRawCity(),
                selected -> {
                    companyRegion = selected;
                    view.companyRegionText.setText(selected.getDisplayName());
                })
                .show();
    }

    private void showCompanyDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date. DatePickerDialog months start at 0, so the listener adds 1: month
        // index 0 is written as "01" with zero-padded day, as in the yyyy-MM-dd pattern.
        new DatePickerDialog(this,
                (datePicker, year, month, day) -> view.companyEstablishedDateText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    /**
     * Checks run in order, and each failure shows a toast and returns before the company fields
     * are touched. A phone is required unless the registration is one-key. The password is not
     * trimmed, and any length under 6 is rejected.
     */
    private void submit() {
        String phone = view.phone.getText().toString().trim();
        String nickname = view.nickname.getText().toString().trim();
        String password = view.password.getText().toString();
        if (!vm.getQuickRegistration().isOneKey() && TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            toast("请输入昵称");
            return;
        }
        if (password.length() < 6) {
            toast("密码至少 6 位");
            return;
        }
        LoginVM.QuickRegistration registration = vm.getQuickRegistration();
        // Password-type registrations need the verification code stored in the registration; an
        // empty one means the user must request a new code.
        if (registration.isPassword() && TextUtils.isEmpty(registration.code)) {
            toast("验证码已失效，请重新获取");
            return;
        }
        QuickRegistrationCompanyInfo company = registration.company;
        company.name = view.companyName.getText().toString();
        company.contact = view.companyContact.getText().toString();
        company.phone = view.companyPhone.getText().toString();
        // An empty company phone falls back to the trimmed account phone.
        if (TextUtils.isEmpty(company.phone)) {
            company.phone = phone;
        }
        company.province = companyRegion == null ? "" : companyRegion.getRawProvince();
        // For nationwide or province-wide selections only the province is kept and the city is
        // stored as empty.
        company.city = companyRegion == null || companyRegion.isNationwide() || companyRegion.isProvinceWide() ? "" : companyRegion.getRawCity();
        company.district = view.companyDistrict.getText().toString();
        company.capital = view.companyCapital.getText().toString();
        // The placeholder text means no date was picked
        CharSequence establishedDate = view.companyEstablishedDateText.getText();
        // The label still holds the "请选择日期" prompt when no date was picked, so that case is stored
        // as empty.
        company.establishedDate = establishedDate == null || "请选择日期".contentEquals(establishedDate) ? "" : establishedDate.toString();
        company.businessScope = view.companyBusinessScope.getText().toString();
        // normalize is called after every company field is filled and before registerQuick sends
        // the data.
        company.normalize();
        // Gender is passed as 2 when female is checked and 1 otherwise.
        vm.registerQuick(phone, password, nickname, view.female.isChecked() ? 2 : 1);
    }

    private void updateLocationText() {
        LoginVM.QuickRegistration registration = vm.getQuickRegistration();
        // An empty address shows the "请选择位置" prompt instead of a blank label.
        view.locationText.setText(TextUtils.isEmpty(registration.address) ? "请选择位置" : registration.address);
    }

    /**
     * When both parts exist they are joined with no separator, so detail "X" and name "Y" give
     * "XY"; when one part is empty the other is returned alone.
     */
    private String buildAddressText(MapAddressItem item) {
        if (TextUtils.isEmpty(item.getAddressDetail())) return item.getAddressName();
        if (TextUtils.isEmpty(item.getAddressName())) return item.getAddressDetail();
        return item.getAddressDetail() + item.getAddressName();
    }
}
