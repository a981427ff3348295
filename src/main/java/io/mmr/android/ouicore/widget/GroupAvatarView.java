/*
 * Shows a group's avatar on a rounded background. Each constructor first fetches the shared
 * GroupListRepository instance, then inflates the layout and finds the image view. Later,
 * setGroupId looks the group up by id and has Glide load the group's face URL into that image
 * view.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.GroupInfo;
import io.mmr.android.ouicore.utils.group_list.GroupListRepository;

public class GroupAvatarView extends RelativeLayout {
    private ImageView groupAvatar;
    private static final int MAX_GROUP_MEMBERS = 6;
    private GroupListRepository groupListRepository;
    public GroupAvatarView(Context context) {
        super(context);
        // The repository is assigned before initView in every constructor, so it is ready by the
        // time setGroupId can be called.
        groupListRepository = GroupListRepository.getInstance(getContext());
        initView();
    }

    public GroupAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        groupListRepository = GroupListRepository.getInstance(getContext());
        initAttributes(context, attrs);
        initView();
    }

    public GroupAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        groupListRepository = GroupListRepository.getInstance(getContext());
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customize);
        typedArray.recycle();
    }

    private void initView() {
        setBackground(getResources().getDrawable(R.drawable.sty_radius_4_f0f0f0));
        inflate(getContext(), R.layout.layout_group_avatar_view, this);

        groupAvatar = findViewById(R.id.generate_group_avatar);
    }

    /**
     * If the id matches no group, or the group's face URL is empty, nothing is loaded and the
     * image view keeps whatever it showed before. Otherwise the default avatar shows while Glide
     * fetches the URL.
     */
    public void setGroupId(String groupID) {
        GroupInfo groupInfo = groupListRepository.getGroupById(groupID);
        if(groupInfo != null&& !TextUtils.isEmpty(groupInfo.getFaceURL())){
            Glide.with(getContext())
                    .load(groupInfo.getFaceURL())
                    .placeholder(R.mipmap.default_avatar)
                    .into(groupAvatar);
        }
    }
}
