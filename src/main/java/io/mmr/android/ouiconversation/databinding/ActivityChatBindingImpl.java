/*
 * Keeps the chat screen's views in step with a ChatVM: a bit mask records which inputs changed,
 * and executeBindings recomputes only the view properties that depend on those bits. Three
 * view-model members are observed: roomCallingInfo and notificationMsg registered as LiveData in
 * slots 0 and 2, and typing as an ObservableBoolean in slot 3. Each change report sets its bit and
 * asks for a rebind. Setting ChatVM or calling invalidateAll sets a bit that every mask includes,
 * so all dependent views refresh. The included input-bar binding is invalidated, given the
 * lifecycle owner and executed together with this one.
 */
package io.mmr.android.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.mmr.android.ouiconversation.BR;
import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.databinding.ViewDividingLineBinding;
import io.mmr.android.ouicore.entity.NotificationContent;
import io.mmr.android.ouicore.entity.NotificationMsg;
import io.mmr.android.ouicore.im.model.Participant;
import io.mmr.android.ouicore.im.model.RoomCallingInfo;

import java.util.List;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 33 binding slots. Slot 0 is the root, slots 1 to 10 are views addressed by
        // layout tags, slot 11 holds the included input bar, and slots 12 to 32 hold the views
        // known only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // The root in slot 0 includes layout_input_cote, and that layout's binding goes into slot
        // 11.
        sIncludes.setIncludes(0, 
            new String[] {"layout_input_cote"},
            new int[] {11},
            new int[] {R.layout.layout_input_cote});
        // Maps each id-only view to a fixed slot. The constructor reads these same indices, so the
        // two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.cancel, 14);
        sViewsWithIds.put(R.id.nickName, 15);
        sViewsWithIds.put(R.id.groupMenberNum, 16);
        sViewsWithIds.put(R.id.leftBg, 17);
        sViewsWithIds.put(R.id.onlineStatus, 18);
        sViewsWithIds.put(R.id.call, 19);
        sViewsWithIds.put(R.id.more, 20);
        sViewsWithIds.put(R.id.chatBg, 21);
        sViewsWithIds.put(R.id.waterMark, 22);
        sViewsWithIds.put(R.id.recyclerView, 23);
        sViewsWithIds.put(R.id.callingUser, 24);
        sViewsWithIds.put(R.id.callingUserNum, 25);
        sViewsWithIds.put(R.id.meetingRv, 26);
        sViewsWithIds.put(R.id.join, 27);
        sViewsWithIds.put(R.id.sendMsgTipsPanel, 28);
        sViewsWithIds.put(R.id.sendMsgTipsPanelDetail, 29);
        sViewsWithIds.put(R.id.choiceMenu, 30);
        sViewsWithIds.put(R.id.delete, 31);
        sViewsWithIds.put(R.id.mergeForward, 32);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Nullable because the constructor builds it only when slot 9 holds a view. mboundView7
     * follows the same rule for slot 10.
     */
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView31;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final io.mmr.android.ouicore.databinding.ViewDividingLineBinding mboundView7;

    /**
     * mapBindings walks the root view tree once and fills the 33-slot array that the private
     * constructor consumes.
     */
    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots and matches cases 0 to 3 in onFieldChange. Each
        // argument is cast from its slot, in the order the base constructor declares its
        // parameters.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (io.mmr.android.ouicore.widget.InterceptLinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[21]
            , (com.lihang.ShadowLayout) bindings[30]
            , (android.widget.CheckBox) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (io.mmr.android.ouiconversation.databinding.LayoutInputCoteBinding) bindings[11]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.CheckBox) bindings[32]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (me.aurelion.x.ui.view.watermark.WaterMarkView) bindings[22]
            );
        // mapBindings found these views through their layout tags. Clearing the tags afterwards
        // leaves View.getTag free for other uses.
        this.chatActivityRoot.setTag(null);
        this.isTyping.setTag(null);
        // Registers the included binding so that its pending work is tracked as part of this one.
        setContainedBinding(this.layoutInputCote);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // When slot 9 is empty, no divider binding is created and the field stays null.
        this.mboundView31 = bindings[9] != null ? ViewDividingLineBinding.bind((View) bindings[9]) : null;
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = bindings[10] != null ? ViewDividingLineBinding.bind((View) bindings[10]) : null;
        this.meetingLy.setTag(null);
        this.notice.setTag(null);
        this.sendMsgTipsPanelUserNum.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Schedules the first full pass. Without it the views would keep their layout defaults
        // until some input changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 overlaps every mask that executeBindings tests (0x3d, 0x31, 0x34, 0x30 and 0x38),
        // so the next pass recomputes everything.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        layoutInputCote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any bit is set here or if the included input bar still has work of
        // its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutInputCote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.ChatVM is recognised. Any other id returns false, which tells the caller the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.ChatVM == variableId) {
            setChatVM((io.mmr.android.ouiconversation.vm.ChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatVM(@Nullable io.mmr.android.ouiconversation.vm.ChatVM ChatVM) {
        this.mChatVM = ChatVM;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings. A new view model, or null, therefore
            // refreshes all dependent views and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's ChatVM property before the rebind is scheduled.
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so that its LiveData observers follow the same
        // lifecycle.
        layoutInputCote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used when the object was registered: 0 and 2 come from
        // updateLiveDataRegistration and 3 from updateRegistration. Returning true marks that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeChatVMRoomCallingInfo((io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.im.model.RoomCallingInfo>) object, fieldId);
            case 1 :
                return onChangeLayoutInputCote((io.mmr.android.ouiconversation.databinding.LayoutInputCoteBinding) object, fieldId);
            case 2 :
                return onChangeChatVMNotificationMsg((io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.entity.NotificationMsg>) object, fieldId);
            case 3 :
                return onChangeChatVMTyping((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatVMRoomCallingInfo(io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.im.model.RoomCallingInfo> ChatVMRoomCallingInfo, int fieldId) {
        // A change counts only when it is reported as BR._all; any other property id leaves the
        // flags alone and returns false. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutInputCote(io.mmr.android.ouiconversation.databinding.LayoutInputCoteBinding LayoutInputCote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // None of the masks in executeBindings includes 0x2. The included binding is
                    // refreshed by executeBindingsOn at the end of every pass instead.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatVMNotificationMsg(io.mmr.android.ouicore.base.vm.State<io.mmr.android.ouicore.entity.NotificationMsg> ChatVMNotificationMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatVMTyping(androidx.databinding.ObservableBoolean ChatVMTyping, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change reported while views are being
        // written therefore sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // ChatVM is read once, so the whole pass works with one view model even if setChatVM runs
        // meanwhile.
        ChatVM chatVM = mChatVM;

        int participantsVisibility = 0;
        int notificationVisibility = 0;
        String notificationText = null;
        String sendMsgBatchSize = null;
        boolean chatVMTypingGet = false;
        int typingVisibility = 0;
        int isSingleChatVisibility = 0;
        int mboundView2Visibility = 0;

        // 0x3d covers every input except the included layout's bit 0x2.
        if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                State<RoomCallingInfo> chatVMRoomCallingInfo = null;
                RoomCallingInfo chatVMRoomCallingInfoGetValue = null;
                List<Participant> participants = null;

                if (chatVM != null) {
                    chatVMRoomCallingInfo = chatVM.roomCallingInfo;
                }
                // Registering the current State moves the observer whenever the view model or its
                // State object changes. Passing null drops the old registration.
                updateLiveDataRegistration(0, chatVMRoomCallingInfo);

                if (chatVMRoomCallingInfo != null) {
                    chatVMRoomCallingInfoGetValue = chatVMRoomCallingInfo.getValue();
                }

                if (chatVMRoomCallingInfoGetValue != null) {
                    participants = chatVMRoomCallingInfoGetValue.getParticipant();
                }

                // For example, a RoomCallingInfo with 2 participants gives VISIBLE. A null State,
                // a null value, a null list or an empty list all give GONE.
                boolean hasParticipants = participants != null && participants.size() > 0;
                if (hasParticipants) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                participantsVisibility = hasParticipants ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                State<NotificationMsg> chatVMNotificationMsg = null;
                NotificationMsg chatVMNotificationMsgGetValue = null;
                NotificationContent notificationGroup = null;

                if (chatVM != null) {
                    chatVMNotificationMsg = chatVM.notificationMsg;
                }
                updateLiveDataRegistration(2, chatVMNotificationMsg);

                if (chatVMNotificationMsg != null) {
                    chatVMNotificationMsgGetValue = chatVMNotificationMsg.getValue();
                }

                // Visibility depends only on the value existing. The text also needs a non-null
                // group; otherwise it is null and the TextView shows nothing.
                boolean hasNotification = chatVMNotificationMsgGetValue != null;
                if (hasNotification) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                if (chatVMNotificationMsgGetValue != null) {
                    notificationGroup = chatVMNotificationMsgGetValue.group;
                }
                notificationVisibility = hasNotification ? View.VISIBLE : View.GONE;
                notificationText = notificationGroup != null ? notificationGroup.notification : null;
            }
            // sendMsgBatchSize is a plain field and is not observed. It is refreshed only when
            // ChatVM is set or everything is invalidated (mask 0x30).
            if ((dirtyFlags & 0x30L) != 0 && chatVM != null) {
                sendMsgBatchSize = chatVM.sendMsgBatchSize;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean chatVMTyping = null;

                if (chatVM != null) {
                    chatVMTyping = chatVM.typing;
                }
                // An ObservableBoolean is registered with updateRegistration rather than the
                // LiveData variant.
                updateRegistration(3, chatVMTyping);

                if (chatVMTyping != null) {
                    chatVMTypingGet = chatVMTyping.get();
                }
                // When typing is true, 0x2200 is set and the single-chat lookup below is skipped.
                // When it is false, 0x1100 is set, and its 0x100 bit enables that lookup.
                if (chatVMTypingGet) {
                        dirtyFlags |= 0x2200L;
                }
                else {
                        dirtyFlags |= 0x1100L;
                }
                typingVisibility = chatVMTypingGet ? View.VISIBLE : View.GONE;
            }
        }
        // only reached while nobody is typing
        if ((dirtyFlags & 0x100L) != 0) {
            boolean isSingleChat = false;

            if (chatVM != null) {
                isSingleChat = chatVM.isSingleChat;
            }
            if (isSingleChat) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            // isSingleChat is read directly and not observed, so it is only picked up on passes
            // where typing was recomputed as false.
            isSingleChatVisibility = isSingleChat ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Typing true gives GONE whatever isSingleChat is. Typing false with isSingleChat true
            // gives VISIBLE. Typing false with isSingleChat false, or no view model at all, gives
            // GONE.
            mboundView2Visibility = chatVMTypingGet ? View.GONE : isSingleChatVisibility;
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // Each view write is guarded by the same mask that produced its value, so views whose
            // inputs did not change are left untouched.
            this.isTyping.setVisibility(typingVisibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, notificationText);
            this.notice.setVisibility(notificationVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView6.setVisibility(participantsVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.sendMsgTipsPanelUserNum, sendMsgBatchSize);
        }
        // Runs the included binding's pending work inside this pass, every time, whatever the
        // flags are.
        executeBindingsOn(layoutInputCote);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ChatVM.roomCallingInfo
        flag 1 (0x2L): layoutInputCote
        flag 2 (0x4L): ChatVM.notificationMsg
        flag 3 (0x8L): ChatVM.typing
        flag 4 (0x10L): ChatVM
        flag 5 (0x20L): null
        flag 6 (0x40L): !ChatVM.isSingleChat
        flag 7 (0x80L): ChatVM.isSingleChat
        flag 8 (0x100L): !ChatVM.typing.get()
        flag 9 (0x200L): ChatVM.typing.get()
        flag 10 (0x400L): no participants in ChatVM.roomCallingInfo
        flag 11 (0x800L): participants in ChatVM.roomCallingInfo
        flag 12 (0x1000L): !ChatVM.typing.get()
        flag 13 (0x2000L): ChatVM.typing.get()
        flag 14 (0x4000L): ChatVM.notificationMsg.getValue() == null
        flag 15 (0x8000L): ChatVM.notificationMsg.getValue() != null
    flag mapping end*/
}
