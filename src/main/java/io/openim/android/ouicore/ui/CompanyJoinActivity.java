/*
 * Collects a company's details on a form and sends them through CompanyJoinVM. The founding date
 * starts at a default sixty years back and can be changed with a date picker. The address comes
 * back from LocationChooseActivity as text plus coordinates. Saving checks six text fields in
 * order, copies them into the view model only if all pass, then calls joinCompany. A true
 * saveResult shows a toast and closes the screen.
 */
package io.openim.android.ouicore.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.databinding.ActivityCompanyJoinBinding;
import io.openim.android.ouicore.vm.CompanyJoinVM;

import java.util.Calendar;

public class CompanyJoinActivity extends BaseActivity<CompanyJoinVM, ActivityCompanyJoinBinding> {
    /**
     * onActivityResult compares against this code to recognise the location picker's reply.
     */
    private static final int REQUEST_LOCATION = 1001;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(CompanyJoinVM.class);
        super.onCreate(savedInstanceState);
        ActivityCompanyJoinBinding binding = ActivityCompanyJoinBinding.inflate(getLayoutInflater());
        bindViewDataBinding(binding);
        setLightStatus();
        initView();
        initListener();
    }
    
    private void initView() {
      // 设置默认日期（60年前）
        Calendar calendar = Calendar.getInstance();
        // The displayed text and vm.establishDate both start with this default until a date is
        // picked.
        calendar.add(Calendar.YEAR, -60);
        ((ActivityCompanyJoinBinding) view).establishDate.setText(vm.formatDate(calendar.getTime()));
        vm.establishDate = ((ActivityCompanyJoinBinding) view).establishDate.getText().toString();
    }
    
    private void initListener() {
       ((ActivityCompanyJoinBinding) view).dateLayout.setOnClickListener(v -> showDatePicker());
        
       ((ActivityCompanyJoinBinding) view).addressLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocationChooseActivity.class);
            startActivityForResult(intent, REQUEST_LOCATION);
        });
        
       ((ActivityCompanyJoinBinding) view).saveBtn.setOnClickListener(v -> {
            // joinCompany runs only after checkInput has copied every field into the view model.
            if (checkInput()) {
                vm.joinCompany();
            }
        });

        // Only true acts here; a false result leaves the form open with no message.
        vm.saveResult.observe(this, aBoolean -> {
           if (aBoolean){
               Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
               finish();
           }
        });
    }
    
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker always opens on the date sixty years before today, not on a date picked
        // earlier.
        calendar.add(Calendar.YEAR, -60);
        
        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> {
                    // DatePickerDialog months start at zero, hence month + 1. For example, a pick
                    // of year 2001, month 2, day 5 becomes "2001-03-05".
                    String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                   ((ActivityCompanyJoinBinding) this.view).establishDate.setText(date);
                    vm.establishDate = date;
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        
        dialog.show();
    }
    
    /**
     * Fields are checked in screen order, each after trimming. The first empty one shows its own
     * toast and stops the save. The view-model fields are written only when all six pass, so a
     * failed check leaves their earlier values in place.
     */
    private boolean checkInput() {
        String companyName = ((ActivityCompanyJoinBinding) view).companyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        String contactName = ((ActivityCompanyJoinBinding) view).contactName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        String phone = ((ActivityCompanyJoinBinding) view).phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        String capital = ((ActivityCompanyJoinBinding) view).capital.getText().toString().trim();
        if (TextUtils.isEmpty(capital)) {
            Toast.makeText(this, "请输入注册资本", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        // The address text is normally filled from the location result, but it is checked like the
        // typed fields.
        String address = ((ActivityCompanyJoinBinding) view).address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择企业地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        String businessScope = ((ActivityCompanyJoinBinding) view).businessScope.getText().toString().trim();
        if (TextUtils.isEmpty(businessScope)) {
            Toast.makeText(this, "请输入经营范围", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        vm.companyName = companyName;
        vm.contactName = contactName;
        vm.phone = phone;
        vm.capital = capital;
        // This replaces the address set by onActivityResult with the trimmed text now on screen;
        // the coordinates are kept.
        vm.address = address;
        vm.businessScope = businessScope;
        
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and a null Intent are ignored.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            String address = data.getStringExtra("address");
            // Missing coordinate extras fall back to 0.
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            
           ((ActivityCompanyJoinBinding) view).address.setText(address);
            vm.address = address;
            vm.latitude = latitude;
            vm.longitude = longitude;
            // getAddressInfo is called only after the address and both coordinates are stored.
            vm.getAddressInfo();
        }
    }
}
