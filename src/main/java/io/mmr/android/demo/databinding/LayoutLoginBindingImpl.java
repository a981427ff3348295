/*
 * Keeps layout_login's two text fields and its divider in step with a LoginVM. Setting the view
 * model, or a change in one of its three observed States, sets dirty bits. executeBindings takes
 * and clears those bits and re-reads only the States they name. On the first full pass it also
 * attaches text watchers that write typed text back into the same States.
 */
package io.mmr.android.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.mmr.android.demo.BR;
import io.mmr.android.demo.R;
import io.mmr.android.demo.vm.LoginVM;
import io.mmr.android.ouicore.base.vm.State;

/**
 * Binds layout_login to a LoginVM: the account field and the password field both ways
 * (loginVM.account, loginVM.pwd), and the divider is shown only for phone accounts (loginVM.isPhone).
 */
public class LayoutLoginBindingImpl extends LayoutLoginBinding {

    /**
     * Slots 1 to 10; slot 0 is the root, so mapBindings is asked for 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clear, 1);
        sViewsWithIds.put(R.id.clearPwd, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.edt1, 4);
        sViewsWithIds.put(R.id.edt2, 5);
        sViewsWithIds.put(R.id.eyes, 6);
        sViewsWithIds.put(R.id.forgotPasswordTv, 7);
        sViewsWithIds.put(R.id.getVC, 8);
        sViewsWithIds.put(R.id.vcLogin, 9);
        sViewsWithIds.put(R.id.vcTitle, 10);
    }

    // dirty flags: 0x1 account, 0x2 pwd, 0x4 isPhone, 0x8 loginVM, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public LayoutLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observed fields: slot 0 is account, 1 is pwd and 2 is isPhone. The same
        // numbers are used in updateLiveDataRegistration and as bit positions in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (CheckBox) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is enough: every branch of executeBindings tests it, so all views are set
            // and the watchers are attached.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.LoginVM == variableId) {
            setLoginVM((LoginVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoginVM(@Nullable LoginVM loginVM) {
        this.mLoginVM = loginVM;
        synchronized (this) {
            // 0x8 is in all three masks (0x19, 0x1a and 0x1c), so a new view model re-reads and
            // re-registers every State.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.LoginVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-object change a LiveData reports; other ids, and slots outside 0
        // to 2, are ignored. Example: an isPhone change on slot 2 sets 0x4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step, so a change during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginVM loginVM = mLoginVM;
        // Example: typing in the account field sets only 0x1, so this branch runs and the pwd and
        // isPhone branches are skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            State<String> account = loginVM == null ? null : loginVM.account;
            // Moves the observer on slot 0 to the current State; passing null drops it.
            updateLiveDataRegistration(0, account);
            // setText skips unchanged text, so the value the watcher has just written back does
            // not reset the field.
            TextViewBindingAdapter.setText(this.edt1, account == null ? null : account.getValue());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            State<String> pwd = loginVM == null ? null : loginVM.pwd;
            updateLiveDataRegistration(1, pwd);
            TextViewBindingAdapter.setText(this.edt2, pwd == null ? null : pwd.getValue());
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            State<Boolean> isPhone = loginVM == null ? null : loginVM.isPhone;
            updateLiveDataRegistration(2, isPhone);
            // safeUnbox turns null into false, so with no view model or no value the divider is
            // GONE.
            boolean phone = ViewDataBinding.safeUnbox(isPhone == null ? null : isPhone.getValue());
            this.divider.setVisibility(phone ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // This runs only on the full pass. The watchers read mLoginVM when they fire, so a
            // later setLoginVM needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.edt1, null, null, null, edt1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edt2, null, null, null, edt2androidTextAttrChanged);
        }
    }

    // Inverse binding: edt1 text -> loginVM.account
    private final InverseBindingListener edt1androidTextAttrChanged = () -> {
        LoginVM loginVM = mLoginVM;
        // With no view model or no account State, the typed text is dropped.
        if (loginVM != null && loginVM.account != null) {
            loginVM.account.setValue(TextViewBindingAdapter.getTextString(edt1));
        }
    };
    // Inverse binding: edt2 text -> loginVM.pwd
    private final InverseBindingListener edt2androidTextAttrChanged = () -> {
        LoginVM loginVM = mLoginVM;
        if (loginVM != null && loginVM.pwd != null) {
            loginVM.pwd.setValue(TextViewBindingAdapter.getTextString(edt2));
        }
    };
}
