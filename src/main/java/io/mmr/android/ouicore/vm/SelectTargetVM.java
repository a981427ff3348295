/*
 * Keeps the contact picker's chosen items in one observable list and wires picker views to it.
 * addDate, removeMetaData and clearMetaData change the list in place and then call update, so
 * every observer reruns. The bottom bar and the popup both observe the list, which keeps the
 * count, the submit button state and the popup rows in step. The intention only answers the is...
 * queries, and submitTap routes the submit tap to toFinish, which calls the listener.
 */
package io.mmr.android.ouicore.vm;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseViewModel;
import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.databinding.LayoutPopSelectedFriendsBinding;
import io.mmr.android.ouicore.databinding.LayoutSelectedFriendsBinding;
import io.mmr.android.ouicore.ex.MultipleChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the contact picker (SelectTargetActivityV3, InviteToGroupActivityV3,
 * AllGroupActivity). The screen that opens a picker installs this VM through Easy, sets the
 * intention and the OnFinishListener that takes the choices when the user submits.
 */
public class SelectTargetVM extends BaseViewModel {
    /** multipleSelect (the default) picks friends and groups; the others name their purpose. */
    public enum Intention {
        multipleSelect, multipleSelectFriends, singleSelect, createGroup, invite
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public State<List<MultipleChoice>> metaData = new State<>(new ArrayList<>());
    /**
     * With the default multipleSelect, all four is... checks return false until setIntention
     * changes it.
     */
    private Intention intention = Intention.multipleSelect;
    private OnFinishListener onFinishListener;

    public void setIntention(Intention intention) {
        this.intention = intention;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public boolean isMultipleSelectFriends() {
        return intention == Intention.multipleSelectFriends;
    }

    public boolean isSingleSelect() {
        return intention == Intention.singleSelect;
    }

    public boolean isCreateGroup() {
        return intention == Intention.createGroup;
    }

    public boolean isInvite() {
        return intention == Intention.invite;
    }

    /**
     * Uses the list's own contains, so a match follows MultipleChoice's equality.
     */
    public boolean contains(MultipleChoice choice) {
        return metaData.val().contains(choice);
    }

    public void addDate(MultipleChoice choice) {
        // The check keeps each choice at most once. Adding a duplicate changes nothing and fires
        // no update.
        if (!contains(choice)) {
            metaData.val().add(choice);
            metaData.update();
        }
    }

    public void removeMetaData(String key) {
        // Removal matches against a new MultipleChoice built from key alone. Observers are
        // notified only when something was actually removed.
        if (metaData.val().remove(new MultipleChoice(key))) {
            metaData.update();
        }
    }

    public void clearMetaData() {
        // Clearing always notifies observers, even when the list was already empty.
        metaData.val().clear();
        metaData.update();
    }

    /** Hands the choices to the opener's listener. */
    public void toFinish() {
        // With no listener set, a submit does nothing.
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public void submitTap(View submit) {
        submit.setOnClickListener(v -> toFinish());
    }

    /** The bottom bar shows the count of choices; submit needs at least one. */
    public void bindDataToView(LayoutSelectedFriendsBinding bottom) {
        // The root's Context is cast to LifecycleOwner, so the bar must be inflated with a Context
        // that is one, or this cast throws. Example: with two choices, the button shows the
        // R.string.sure text followed by "(2)" and is enabled.
        metaData.observe((LifecycleOwner) bottom.getRoot().getContext(), choices -> {
            bottom.submit.setText(bottom.getRoot().getContext().getString(R.string.sure) + "(" + choices.size() + ")");
            bottom.submit.setEnabled(!choices.isEmpty());
        });
    }

    /** A tap on the count opens the list of choices; a tap on a choice removes it. */
    public void showPopAllSelectFriends(LayoutSelectedFriendsBinding bottom, LayoutPopSelectedFriendsBinding pop) {
        // The Dialog is built once per call and shown on every tap of selectLy, so the same popup
        // and adapter serve every opening.
        Dialog dialog = new Dialog(bottom.getRoot().getContext());
        dialog.setContentView(pop.getRoot());
        pop.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are plain TextViews made in code with fixed pixel padding, so no row layout
                // is needed.
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each bind reads the live list, so after notifyDataSetChanged the rows match the
                // current choices.
                MultipleChoice choice = metaData.val().get(position);
                ((TextView) holder.itemView).setText(choice.name);
                // The listener captures this row's choice. Removing it updates metaData, whose
                // observers refresh both this list and the bar.
                holder.itemView.setOnClickListener(v -> removeMetaData(choice.key));
            }

            @Override
            public int getItemCount() {
                return metaData.val().size();
            }
        };
        pop.recyclerView.setAdapter(adapter);
        // This second observer uses the same owner as the bar's. On each change it rewrites the
        // header count and redraws every row.
        metaData.observe((LifecycleOwner) bottom.getRoot().getContext(), choices -> {
            pop.selectedNum.setText(String.format(pop.getRoot().getContext().getString(R.string.selected_tips2), choices.size()));
            adapter.notifyDataSetChanged();
        });
        // The sure button only closes the popup and leaves the choices as they are.
        pop.sure.setOnClickListener(v -> dialog.dismiss());
        bottom.selectLy.setOnClickListener(v -> dialog.show());
    }
}
