/*
 * Lists users who browsed something. Each row shows avatar, name plus phone, main breed, an
 * optional browse time and a chat button. Row, avatar and button taps go to one optional listener,
 * read at tap time. The chat path is cut short with a toast when the row is the current user. Data
 * comes in by replacing the list or by appending to it; both redraw every row.
 */
package io.mmr.android.ouicore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.BrowseUser;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

import java.util.ArrayList;
import java.util.List;

public class BrowseUserAdapter extends RecyclerView.Adapter<BrowseUserAdapter.BrowseUserViewHolder> {
    
    /**
     * May be the caller's own list object, because setBrowseUserList stores the reference rather
     * than copying it.
     */
    private List<BrowseUser> browseUserList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    
    public interface OnItemClickListener {
        void onItemClick(BrowseUser user);
        void onChatClick(BrowseUser user);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public void setBrowseUserList(List<BrowseUser> list) {
        // Keeps the given list itself, so a later addBrowseUsers appends into the caller's list.
        // Null becomes a fresh empty list so getItemCount never sees null.
        this.browseUserList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }
    
    /**
     * A null argument is ignored with no refresh. Otherwise it appends after the current rows and
     * redraws all rows rather than only the new ones.
     */
    public void addBrowseUsers(List<BrowseUser> users) {
        if (users != null) {
            this.browseUserList.addAll(users);
            notifyDataSetChanged();
        }
    }
    
    @NonNull
    @Override
    public BrowseUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_user, parent, false);
        return new BrowseUserViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull BrowseUserViewHolder holder, int position) {
        BrowseUser user = browseUserList.get(position);
        holder.bind(user);
    }
    
    @Override
    public int getItemCount() {
        return browseUserList.size();
    }
    
    /**
     * Not static, so the click lambdas can read the adapter's onItemClickListener field.
     */
    class BrowseUserViewHolder extends RecyclerView.ViewHolder {
        private RoundedAvatarView ivAvatar;
        private TextView tvUsername;
        private TextView tvBreed;
        private TextView tvBrowseTime;
        private TextView btnChat;
        
        public BrowseUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvBreed = itemView.findViewById(R.id.tv_breed);
            tvBrowseTime = itemView.findViewById(R.id.tv_browse_time);
            btnChat = itemView.findViewById(R.id.btn_chat);
        }
        
        public void bind(BrowseUser user) {
            // 设置头像
            ivAvatar.setImageUrl(user.getAvatar(), R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
            
            // 设置用户名和手机号码（从两个字段获取）
            String title = TextUtils.isEmpty(user.getTitle()) ? "" : user.getTitle().trim();
            // Title and phone are trimmed. If only one is non-empty, it is shown alone. Example:
            // title "Li " and empty phone give "Li". Both empty leave the name text blank.
            String phone = TextUtils.isEmpty(user.getPhone()) ? "" : user.getPhone().trim();
            
            if (TextUtils.isEmpty(title)) {
                tvUsername.setText(phone);
            } else if (TextUtils.isEmpty(phone)) {
                tvUsername.setText(title);
            } else {
                // 用户名和手机号中间用两个空格分隔
                tvUsername.setText(title + "  " + phone);
            }
            
            // 设置品种（加上"主营："前缀，如果品种为空则显示"暂无"）
            String breed = (!TextUtils.isEmpty(user.getBreed()) && !"暂无".equals(user.getBreed())) 
                    ? user.getBreed() : "暂无";
            tvBreed.setText("主营：" + breed);
            
            // 设置浏览时间（如果有）- 显示时使用"浏览时间"格式
            if (tvBrowseTime != null) {
                // Visibility is set on both paths because a recycled row may still show the time
                // from an earlier user.
                if (!TextUtils.isEmpty(user.getBrowseTime())) {
                    tvBrowseTime.setVisibility(View.VISIBLE);
                    tvBrowseTime.setText("浏览时间：" + user.getBrowseTime());
                } else {
                    tvBrowseTime.setVisibility(View.GONE);
                }
            }
            
            // 如果是自己，聊一聊按钮置灰
            if (user.isMe()) {
                btnChat.setText("聊一聊");
                btnChat.setTextColor(itemView.getContext().getResources().getColor(R.color.gray));
                btnChat.setAlpha(0.6f);
            } else {
                btnChat.setText("聊一聊");
                btnChat.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                btnChat.setAlpha(1.0f);
            }
            
            // 设置点击事件 - 点击item主体
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(user);
                }
            });
            
            // 点击头像与点击item主体相同
            ivAvatar.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(user);
                }
            });
            
            // 点击聊一聊按钮
            btnChat.setOnClickListener(v -> {
                // The self check comes before the listener, so onChatClick is never called for the
                // current user's own row.
                if (user.isMe()) {
                    // 如果是自己，不允许聊天
                    Toast.makeText(itemView.getContext(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onChatClick(user);
                }
            });
        }
    }
}
