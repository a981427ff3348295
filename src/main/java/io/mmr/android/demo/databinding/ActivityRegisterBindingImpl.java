/*
 * Connects the registration screen's views to a LoginVM in both directions. Six observed State
 * fields (code, isPhone, address, name, account and pwd) supply the text of five text fields and
 * the visibility of a divider, and text typed into those five fields is written back into the
 * matching State. setLoginVM, invalidateAll and onFieldChange each record what changed as bits in
 * mDirtyFlags and cause a rebind. executeBindings later takes those bits, re-reads only the dirty
 * States and pushes their values to the views. The inverse listeners read the same mLoginVM and
 * are attached to the views only on a full rebind.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.mmr.android.demo.R;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.vm.State;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 20 of the bindings array. These views are reachable through the
     * binding but have no expressions of their own. Slots 0 to 6 hold the root and the six bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.tips, 9);
        sViewsWithIds.put(R.id.clear, 10);
        sViewsWithIds.put(R.id.get_verify_code, 11);
        sViewsWithIds.put(R.id.gender_radio_group, 12);
        sViewsWithIds.put(R.id.male_radio, 13);
        sViewsWithIds.put(R.id.female_radio, 14);
        sViewsWithIds.put(R.id.showPickerButton, 15);
        sViewsWithIds.put(R.id.label_address, 16);
        sViewsWithIds.put(R.id.submit, 17);
        sViewsWithIds.put(R.id.protocolLy, 18);
        sViewsWithIds.put(R.id.protocol, 19);
        sViewsWithIds.put(R.id.privacyLink, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags: 0x1..0x20 the LoginVM states, 0x40 loginVM itself, 0x80 full rebind
    private long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 21-slot array (indices 0 to 20), and the private
        // constructor below reads those same indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed slots, one per State (slots 0 to 5).
        // updateLiveDataRegistration and onFieldChange use the same slot numbers. The casts must
        // follow the parent constructor's parameter order exactly.
        super(bindingComponent, root, 6
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (EditText) bindings[3]
            , (ImageView) bindings[10]
            , (View) bindings[1]
            , (EditText) bindings[2]
            , (RadioButton) bindings[14]
            , (RadioGroup) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (RadioButton) bindings[13]
            , (EditText) bindings[4]
            , (TextView) bindings[20]
            , (CheckBox) bindings[19]
            , (LinearLayout) bindings[18]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[15]
            , (AppCompatButton) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        // Clears the marker tags the bound views carried now that they have been mapped into
        // fields.
        this.address.setTag(null);
        this.captureCode.setTag(null);
        this.divider.setTag(null);
        this.edt1.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.password.setTag(null);
        this.realName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x80, so the first executeBindings reads every State and
        // attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of 0x80 is enough, because every mask tested in
                // executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0 and 0x80) contains 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This includes the starting value -1, so a freshly
            // built binding reports pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for loginVM. Any other id returns false, telling the caller the
        // variable was not taken.
        if (5 == variableId) {
            setLoginVM((LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginVM(@Nullable LoginVM loginVM) {
        // The field is assigned before the flag is raised so that the pass triggered below sees
        // the new model. Bit 0x40 appears in all six per-State masks, so a new loginVM makes every
        // State be re-read and re-observed.
        this.mLoginVM = loginVM;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slots passed to updateLiveDataRegistration: 0 code, 1 isPhone,
        // 2 address, 3 name, 4 account, 5 pwd. An unknown slot returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginVMCode((State<String>) object, fieldId);
            case 1 :
                return onChangeLoginVMIsPhone((State<Boolean>) object, fieldId);
            case 2 :
                return onChangeLoginVMAddress((State<String>) object, fieldId);
            case 3 :
                return onChangeLoginVMName((State<String>) object, fieldId);
            case 4 :
                return onChangeLoginVMAccount((State<String>) object, fieldId);
            case 5 :
                return onChangeLoginVMPwd((State<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginVMCode(State<String> LoginVMCode, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the State dirty. Returning true makes
        // the base class request a rebind, and any other field id is ignored. The five handlers
        // below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVMIsPhone(State<Boolean> LoginVMIsPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVMAddress(State<String> LoginVMAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVMName(State<String> LoginVMName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVMAccount(State<String> LoginVMAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVMPwd(State<String> LoginVMPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String loginVMCodeGet = null;
        String loginVMAddressGet = null;
        String loginVMNameGet = null;
        String loginVMAccountGet = null;
        String loginVMPwdGet = null;
        Boolean loginVMIsPhoneGet = null;

        // mLoginVM is read once, so the whole pass works against one model even if setLoginVM
        // replaces it meanwhile.
        LoginVM loginVM = mLoginVM;
        boolean loginVMIsPhoneBoolean = false;
        int loginVMIsPhoneBooleanViewVISIBLEViewGONE = 0;
        State<String> loginVMName = null;
        State<String> loginVMAccount = null;
        State<String> loginVMPwd = null;
        State<Boolean> loginVMIsPhone = null;
        State<String> loginVMAddress = null;
        State<String> loginVMCode = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x01, so this block runs on a full rebind, on a new loginVM,
            // or when code changed.
            if ((dirtyFlags & 0xc1L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.code
                            loginVMCode = loginVM.code;
                        }
                        // Registration also happens with null. This moves slot 0's observer to the
                        // current State, or drops the old one when loginVM or its code is missing.
                        updateLiveDataRegistration(0, loginVMCode);


                        // When the State is absent, loginVMCodeGet stays null and that null is
                        // what setText later receives.
                        if (loginVMCode != null) {
                            // read loginVM.code.value
                            loginVMCodeGet = loginVMCode.getValue();
                        }
            }
            // 0xc2 is 0x80 | 0x40 | 0x02, the mask for isPhone.
            if ((dirtyFlags & 0xc2L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.isPhone
                            loginVMIsPhone = loginVM.isPhone;
                        }
                        updateLiveDataRegistration(1, loginVMIsPhone);


                        if (loginVMIsPhone != null) {
                            // read loginVM.isPhone.value
                            loginVMIsPhoneGet = loginVMIsPhone.getValue();
                        }


                        // safeUnbox turns a null Boolean into false. So a missing isPhone State or
                        // a null value gives GONE below.
                        loginVMIsPhoneBoolean = ViewDataBinding.safeUnbox(loginVMIsPhoneGet);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(loginVMIsPhoneBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        // the divider is only shown for phone accounts
                        loginVMIsPhoneBooleanViewVISIBLEViewGONE = ((loginVMIsPhoneBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc4 is 0x80 | 0x40 | 0x04, the mask for address. 0xc8 below does the same for name.
            if ((dirtyFlags & 0xc4L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.address
                            loginVMAddress = loginVM.address;
                        }
                        updateLiveDataRegistration(2, loginVMAddress);


                        if (loginVMAddress != null) {
                            // read loginVM.address.value
                            loginVMAddressGet = loginVMAddress.getValue();
                        }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.name
                            loginVMName = loginVM.name;
                        }
                        updateLiveDataRegistration(3, loginVMName);


                        if (loginVMName != null) {
                            // read loginVM.name.value
                            loginVMNameGet = loginVMName.getValue();
                        }
            }
            // 0xd0 is 0x80 | 0x40 | 0x10, the mask for account. 0xe0 below is 0x80 | 0x40 | 0x20,
            // the mask for pwd.
            if ((dirtyFlags & 0xd0L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.account
                            loginVMAccount = loginVM.account;
                        }
                        updateLiveDataRegistration(4, loginVMAccount);


                        if (loginVMAccount != null) {
                            // read loginVM.account.value
                            loginVMAccountGet = loginVMAccount.getValue();
                        }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                        if (loginVM != null) {
                            // read loginVM.pwd
                            loginVMPwd = loginVM.pwd;
                        }
                        updateLiveDataRegistration(5, loginVMPwd);


                        if (loginVMPwd != null) {
                            // read loginVM.pwd.value
                            loginVMPwdGet = loginVMPwd.getValue();
                        }
            }
        }
        // The view writes reuse the read masks, so each view is touched only when its own State,
        // the model or everything is dirty. For example, a pwd change (0x20) makes 0x20 & 0xe0
        // nonzero and updates only password.
        if ((dirtyFlags & 0xc4L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed.
            // This keeps a value that came from the inverse listener from being written back into
            // the field the user is typing in.
            TextViewBindingAdapter.setText(this.address, loginVMAddressGet);
        }
        // Only the full-rebind bit attaches the watchers, so they are installed on the first pass
        // and after invalidateAll, not on every change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.address, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.captureCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, captureCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edt1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edt1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.password, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.realName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, realNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.captureCode, loginVMCodeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // GONE removes the divider from layout and VISIBLE shows it. The value was chosen from
            // isPhone above.
            this.divider.setVisibility(loginVMIsPhoneBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.edt1, loginVMAccountGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.password, loginVMPwdGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.realName, loginVMNameGet);
        }
    }
    // Inverse binding: address text -> loginVM.address
    private InverseBindingListener addressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each edit of address. It turns the field's current text into a String to
            // store in the model.
            String address = TextViewBindingAdapter.getTextString(ActivityRegisterBindingImpl.this.address);
            // loginVM.address
            State<String> androidAddressOrLoginVMAddress = null;
            // loginVM != null
            boolean androidAddressOrLoginVMAddressJavaLangObjectNull = false;
            // loginVM
            LoginVM loginVM = mLoginVM;



            // When no loginVM is set, the edit is dropped and the model is not touched.
            androidAddressOrLoginVMAddressJavaLangObjectNull = (loginVM) != (null);
            if (androidAddressOrLoginVMAddressJavaLangObjectNull) {


                // loginVM.address
                androidAddressOrLoginVMAddress = loginVM.address;

                if (androidAddressOrLoginVMAddress != null) {
                    // Writing the State triggers slot 2's observer and then
                    // onChangeLoginVMAddress, which sets bit 0x4 and causes a rebind. In that
                    // rebind setText finds the same text and does nothing.
                    androidAddressOrLoginVMAddress.setValue(address);
                }
            }
        }
    };
    // Inverse binding: captureCode text -> loginVM.code
    private InverseBindingListener captureCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The same write-back for captureCode into loginVM.code (slot 0). A null loginVM or
            // code State drops the edit.
            String captureCode = TextViewBindingAdapter.getTextString(ActivityRegisterBindingImpl.this.captureCode);
            // loginVM.code
            State<String> androidCodeOrLoginVMCode = null;
            // loginVM != null
            boolean androidCodeOrLoginVMCodeJavaLangObjectNull = false;
            // loginVM
            LoginVM loginVM = mLoginVM;



            androidCodeOrLoginVMCodeJavaLangObjectNull = (loginVM) != (null);
            if (androidCodeOrLoginVMCodeJavaLangObjectNull) {


                // loginVM.code
                androidCodeOrLoginVMCode = loginVM.code;

                if (androidCodeOrLoginVMCode != null) {
                    androidCodeOrLoginVMCode.setValue(captureCode);
                }
            }
        }
    };
    // Inverse binding: edt1 text -> loginVM.account
    private InverseBindingListener edt1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The same write-back for edt1 into loginVM.account (slot 4), so edits re-enter
            // through bit 0x10.
            String edt1 = TextViewBindingAdapter.getTextString(ActivityRegisterBindingImpl.this.edt1);
            // loginVM.account
            State<String> androidAccountOrLoginVMAccount = null;
            // loginVM != null
            boolean androidAccountOrLoginVMAccountJavaLangObjectNull = false;
            // loginVM
            LoginVM loginVM = mLoginVM;



            androidAccountOrLoginVMAccountJavaLangObjectNull = (loginVM) != (null);
            if (androidAccountOrLoginVMAccountJavaLangObjectNull) {


                // loginVM.account
                androidAccountOrLoginVMAccount = loginVM.account;

                if (androidAccountOrLoginVMAccount != null) {
                    androidAccountOrLoginVMAccount.setValue(edt1);
                }
            }
        }
    };
    // Inverse binding: password text -> loginVM.pwd
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The same write-back for password into loginVM.pwd (slot 5), so edits re-enter
            // through bit 0x20.
            String password = TextViewBindingAdapter.getTextString(ActivityRegisterBindingImpl.this.password);
            // loginVM.pwd
            State<String> androidPwdOrLoginVMPwd = null;
            // loginVM != null
            boolean androidPwdOrLoginVMPwdJavaLangObjectNull = false;
            // loginVM
            LoginVM loginVM = mLoginVM;



            androidPwdOrLoginVMPwdJavaLangObjectNull = (loginVM) != (null);
            if (androidPwdOrLoginVMPwdJavaLangObjectNull) {


                // loginVM.pwd
                androidPwdOrLoginVMPwd = loginVM.pwd;

                if (androidPwdOrLoginVMPwd != null) {
                    androidPwdOrLoginVMPwd.setValue(password);
                }
            }
        }
    };
    // Inverse binding: realName text -> loginVM.name
    private InverseBindingListener realNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The same write-back for realName into loginVM.name (slot 3), so edits re-enter
            // through bit 0x8.
            String realName = TextViewBindingAdapter.getTextString(ActivityRegisterBindingImpl.this.realName);
            // loginVM.name
            State<String> androidNameOrLoginVMName = null;
            // loginVM != null
            boolean androidNameOrLoginVMNameJavaLangObjectNull = false;
            // loginVM
            LoginVM loginVM = mLoginVM;



            androidNameOrLoginVMNameJavaLangObjectNull = (loginVM) != (null);
            if (androidNameOrLoginVMNameJavaLangObjectNull) {


                // loginVM.name
                androidNameOrLoginVMName = loginVM.name;

                if (androidNameOrLoginVMName != null) {
                    androidNameOrLoginVMName.setValue(realName);
                }
            }
        }
    };
}
