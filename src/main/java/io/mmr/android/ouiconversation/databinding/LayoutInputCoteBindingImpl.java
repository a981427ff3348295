/*
 * Implements the chat input binding by mapping 23 views into an array and passing them to the base
 * constructor, then keeping chatInput's text in step with ChatVM.inputMsg in both directions.
 * Three dirty bits drive updates: 0x1 when the inputMsg LiveData changes, 0x2 when a new ChatVM is
 * set, and 0x4 for a full invalidation. executeBindings takes and clears these bits under the
 * object lock. Any set bit rewrites the text, and only 0x4 attaches the text watcher. Edits the
 * user makes flow back through chatInputandroidTextAttrChanged into inputMsg.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.mmr.android.ouiconversation.BR;
import io.mmr.android.ouiconversation.R;

public class LayoutInputCoteBindingImpl extends LayoutInputCoteBinding {

    /**
     * Null because the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 (the root) and 1
        // (chatInput) are not listed here and are filled by mapBindings from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main, 2);
        sViewsWithIds.put(R.id.leftActionContainer, 3);
        sViewsWithIds.put(R.id.voice, 4);
        sViewsWithIds.put(R.id.inputLy, 5);
        sViewsWithIds.put(R.id.notice, 6);
        sViewsWithIds.put(R.id.replyLy, 7);
        sViewsWithIds.put(R.id.replyContent, 8);
        sViewsWithIds.put(R.id.cancelReply, 9);
        sViewsWithIds.put(R.id.bottomActionRow, 10);
        sViewsWithIds.put(R.id.bottomVoice, 11);
        sViewsWithIds.put(R.id.bottomEmoji, 12);
        sViewsWithIds.put(R.id.bottomChatMoreOrSend, 13);
        sViewsWithIds.put(R.id.bottomBtnSendComment, 14);
        sViewsWithIds.put(R.id.touchSay, 15);
        sViewsWithIds.put(R.id.sideActionContainer, 16);
        sViewsWithIds.put(R.id.emoji, 17);
        sViewsWithIds.put(R.id.chatMoreOrSend, 18);
        sViewsWithIds.put(R.id.btn_send_comment, 19);
        sViewsWithIds.put(R.id.highTips, 20);
        sViewsWithIds.put(R.id.tips, 21);
        sViewsWithIds.put(R.id.fragment_container, 22);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener chatInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when chatInput's text changes, and copies the text as a String into
        // chatVM.inputMsg. If the model or its inputMsg is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(chatInput);
            // chatVM
            io.mmr.android.ouiconversation.vm.ChatVM chatVM = mChatVM;
            // chatVM.inputMsg
            io.mmr.android.ouicore.base.vm.State<java.lang.CharSequence> chatVMInputMsg = null;
            // chatVM != null
            boolean chatVMJavaLangObjectNull = false;



            chatVMJavaLangObjectNull = (chatVM) != (null);
            if (chatVMJavaLangObjectNull) {


                chatVMInputMsg = chatVM.inputMsg;

                if (chatVMInputMsg != null) {
                    ((chatVMInputMsg)).setValue(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };

    public LayoutInputCoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the bindings array size, covering indices 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LayoutInputCoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, id 0, which holds the inputMsg registration made in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (io.mmr.android.ouicore.widget.SendActionButton) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (io.mmr.android.ouicore.widget.SendActionButton) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (io.mmr.android.ouiconversation.widget.TailInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (io.mmr.android.ouicore.widget.InterceptLinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.CheckBox) bindings[4]
            );
        // Clears the binding tag that mapBindings used to find chatInput.
        this.chatInput.setTag(null);
        this.root.setTag("layout/layout_input_cote_0");
        setRootTag(root);
        // Sets bit 0x4 so the first pass both sets the text and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in. This drops any earlier 0x1 or 0x2 bits,
                // but 0x4 falls inside the 0x7 mask, so the text is rewritten anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ChatVM == variableId) {
            setChatVM((io.mmr.android.ouiconversation.vm.ChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatVM(@Nullable io.mmr.android.ouiconversation.vm.ChatVM ChatVM) {
        this.mChatVM = ChatVM;
        synchronized(this) {
            // Bit 0x2 records a model replacement, so the next pass re-reads chatVM.inputMsg and
            // moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the inputMsg LiveData registered in executeBindings; the switch has no
                // other slots.
                return onChangeChatVMInputMsg((io.mmr.android.ouicore.base.vm.State<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatVMInputMsg(io.mmr.android.ouicore.base.vm.State<java.lang.CharSequence> ChatVMInputMsg, int fieldId) {
        // Only BR._all marks the text dirty; any other field id is ignored and reported as no
        // change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared while the lock is held, so a change that arrives
            // during this pass sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence chatVMInputMsgGet = null;
        // chatVM
        io.mmr.android.ouiconversation.vm.ChatVM chatVM = mChatVM;
        // chatVM.inputMsg
        io.mmr.android.ouicore.base.vm.State<java.lang.CharSequence> chatVMInputMsg = null;

        // 0x7 is 0x1, 0x2 and 0x4 together; for example, a setChatVM call alone (0x2) still
        // re-reads and re-registers inputMsg.
        if ((dirtyFlags & 0x7L) != 0) {



                if (chatVM != null) {
                    // read chatVM.inputMsg
                    chatVMInputMsg = chatVM.inputMsg;
                }
                // A null argument removes the previous registration, so replacing or clearing the
                // model stops updates from the old LiveData.
                updateLiveDataRegistration(0, chatVMInputMsg);


                if (chatVMInputMsg != null) {
                    // read chatVM.inputMsg.get()
                    chatVMInputMsgGet = chatVMInputMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If the model or its inputMsg is null, the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatInput, chatVMInputMsgGet);
        }
        // Attaches the inverse listener only on a full invalidation, so it is installed from the
        // constructor and not on every text update.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, chatInputandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
