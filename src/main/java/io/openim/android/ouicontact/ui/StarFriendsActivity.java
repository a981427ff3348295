/*
 * Shows the user's starred friends in a list from StarFriendsVM, narrows them as search text
 * changes, and opens a one-to-one chat when a row is tapped. onCreate binds the view model, then
 * builds the adapter, then registers the listeners, and only then asks for the data. The view
 * model's starFriends LiveData is the only path by which rows reach the adapter. The activity
 * registers with Obs when created and unregisters in fasterDestroy. ContentAdapter binds group
 * rows to the same chat route, keyed by group id.
 */
package io.openim.android.ouicontact.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.openim.android.ouicontact.databinding.ActivityStarFriendsBinding;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.entity.UserItem;
import io.openim.android.ouicore.utils.Obs;
import io.openim.android.ouicore.vm.StarFriendsVM;
import io.openim.android.sdk.models.GroupInfo;

import java.util.Observable;
import java.util.Observer;

public class StarFriendsActivity extends BaseActivity<StarFriendsVM, ActivityStarFriendsBinding>
    implements Observer {
    private RecyclerViewAdapter<UserItem, RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before super.onCreate, so vm is set before the base class runs
        // its setup.
        bindVM(StarFriendsVM.class);
        Obs.inst().addObserver(this);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityStarFriendsBinding.inflate(getLayoutInflater()));
        sink();
        // initView runs before listener so the adapter exists by the time the starFriends observer
        // calls setItems on it.
        initView();
        listener();
        // Data is requested last, so its result reaches the observer that listener already
        // registered.
        vm.getStarFriends();
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<UserItem, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHol.ItemViewHo(parent);
            }

            @Override
            public void onBindView(
                RecyclerView.ViewHolder rootView,
                UserItem data, int position) {
                ViewHol.ItemViewHo holder = (ViewHol.ItemViewHo) rootView;
                // Holders are recycled, so visibility is reset on every bind. This keeps a row
                // from inheriting a hidden item or a visible header from earlier use.
                holder.view.itemContactHeader.setVisibility(View.GONE);
                holder.view.item.setVisibility(View.VISIBLE);

                // The check comes after the visibility reset, so a null entry still shows the row
                // but sets no avatar, name or click action.
                if (data == null) return;
                holder.view.avatar.load(data.getAvatar());
                holder.view.nickName.setText(data.getName());
                // The tap passes the friend's im_id as "Id", which is what ChatActivity reads for
                // a single chat.
                holder.view.getRoot().setOnClickListener(
                    v -> ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", data.getIm_id())
                        .withString("name", data.getName())
                        .navigation());
            }
        };
        view.recyclerView.setAdapter(adapter);
    }

    private void listener() {
        // 添加搜索功能
        view.searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke passes the whole current text to the view model. The filtered
                // result comes back through starFriends and not through this callback.
                vm.filterFriends(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        vm.starFriends.observe(this, userItems -> {
            // The whole list is replaced and fully redrawn on each emission.
            adapter.setItems(userItems);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void update(Observable o, Object m) {
        Obs.Message message = (Obs.Message) m;
    }

    @Override
    protected void fasterDestroy() {
        super.fasterDestroy();
        Obs.inst().deleteObserver(this);
    }

    /**
     * Binds GroupInfo rows: the title is the group name and the description is the member count
     * followed by 人, so 12 members show as "12人".
     */
    public static class ContentAdapter extends RecyclerViewAdapter<GroupInfo, ViewHol.GroupViewHo> {

        public ContentAdapter(Class<ViewHol.GroupViewHo> itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(ViewHol.GroupViewHo holder, GroupInfo data, int position) {
            holder.view.title.setText(data.getGroupName());
            holder.view.description.setText(data.getMemberCount() + "人");
            // A group row passes "group_id" instead of "Id", which opens the same chat route as a
            // group chat.
            holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("group_id", data.getGroupID())
                .withString("name", data.getGroupName()).navigation());
            holder.view.groupAvatar.setGroupId(data.getGroupID());
        }
    }

}
