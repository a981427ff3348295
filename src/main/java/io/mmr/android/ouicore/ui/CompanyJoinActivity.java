/*
 * Collects a company-join form: the establish date comes from a date picker, the address from a
 * map screen opened for a result, and the remaining text fields are checked in checkInput. Valid
 * input is copied into CompanyJoinVM fields and vm.joinCompany() is called. A true value on
 * vm.saveResult shows a toast and closes the screen. The picked location reaches the VM through
 * selectLocation and getAddressInfo, while checkInput only checks that the address text is not
 * blank.
 */
package io.mmr.android.ouicore.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.databinding.ActivityCompanyJoinBinding;
import io.mmr.android.ouicore.entity.MapLocationSelectionResult;
import io.mmr.android.ouicore.vm.CompanyJoinVM;

import java.util.Calendar;

public class CompanyJoinActivity extends BaseActivity<CompanyJoinVM, ActivityCompanyJoinBinding> {

    /**
     * onActivityResult matches this code to recognise the map screen's reply.
     */
    private static final int REQUEST_LOCATION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(CompanyJoinVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityCompanyJoinBinding.inflate(getLayoutInflater()));
        setLightStatus();

        initView();
        initListener();
    }

    private void initView() {
        // The date sixty years back is displayed and stored in vm.establishDate. The picker
        // callback overwrites it.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -60);
        view.establishDate.setText(vm.formatDate(calendar.getTime()));
        // vm.establishDate is read back from the field, so it holds exactly the formatted text
        // shown.
        vm.establishDate = view.establishDate.getText().toString();
    }

    private void initListener() {
        view.dateLayout.setOnClickListener(v -> showDatePicker());
        // The map screen opens in pick mode, and its choice comes back as JSON in
        // onActivityResult.
        view.addressLayout.setOnClickListener(
                v -> startActivityForResult(
                        new Intent(this, MapSeedlingActivity.class)
                                .putExtra("map_seedling_pick_location_mode", true),
                        REQUEST_LOCATION));

        view.saveBtn.setOnClickListener(v -> {
            if (checkInput()) {
                vm.joinCompany();
            }
        });

        // A false result does nothing here, so the form stays open for another try.
        vm.saveResult.observe(this, success -> {
            if (success) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker always opens sixty years back from today, not at the date already chosen.
        calendar.add(Calendar.YEAR, -60);

        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, hence +1; month and day are zero-padded to two
            // digits, so month 0, day 5 becomes "01-05".
            String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
            this.view.establishDate.setText(date);
            vm.establishDate = date;
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Fields are checked in form order, and the first blank one stops with its own toast. Values
     * are trimmed, so input of only spaces counts as blank. Only after all six checks pass are the
     * trimmed values, except the address, written to the VM.
     */
    private boolean checkInput() {
        String companyName = view.companyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        String contactName = view.contactName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return false;
        }

        String phone = view.phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
            return false;
        }

        String capital = view.capital.getText().toString().trim();
        if (TextUtils.isEmpty(capital)) {
            Toast.makeText(this, "请输入注册资本", Toast.LENGTH_SHORT).show();
            return false;
        }

        String address = view.address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择企业地址", Toast.LENGTH_SHORT).show();
            return false;
        }

        String businessScope = view.businessScope.getText().toString().trim();
        if (TextUtils.isEmpty(businessScope)) {
            Toast.makeText(this, "请输入经营范围", Toast.LENGTH_SHORT).show();
            return false;
        }

        vm.companyName = companyName;
        vm.contactName = contactName;
        vm.phone = phone;
        vm.capital = capital;
        vm.businessScope = businessScope;

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a cancelled result or missing data are ignored
        // without a message.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            String selectionJson = data.getStringExtra("map_seedling_location_selection_result");
            if (TextUtils.isEmpty(selectionJson)) {
                return;
            }

            // Malformed JSON makes Gson throw a RuntimeException subclass, caught here to show the
            // same failure toast as a null result or a blank display name.
            try {
                MapLocationSelectionResult result = new Gson().fromJson(selectionJson, MapLocationSelectionResult.class);
                if (result == null) {
                    Toast.makeText(this, "位置选择失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(result.getDisplayName())) {
                    Toast.makeText(this, "位置选择失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Filling the address field here is what lets checkInput's address check pass.
                view.address.setText(result.getDisplayName());
                vm.selectLocation(result);
                vm.getAddressInfo();
            } catch (RuntimeException e) {
                Toast.makeText(this, "位置选择失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
