/*
 * Shows video entries as cards with a cover image and a view count, and passes taps on a card to
 * the registered listener. When the app flags the user as self and the action row has not been
 * hidden, each card also gets share and delete buttons. Deleting goes through a confirmation
 * dialog, a wait dialog and the profile view model. On success the entry is removed from the
 * adapter's list and its row is animated out.
 */
package io.mmr.android.ouicore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ItemVideoBinding;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.utils.VideoShareItemFactory;
import io.mmr.android.ouicore.vm.UserProfileVM;
import io.mmr.android.ouicore.widget.CommonDialog;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * Holds the list given to setItems by reference, so a successful delete removes the entry from
     * that same list.
     */
    private List<VideoItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Starts true and is only turned off by hiddenActionContainer; nothing sets it back to true.
     */
    private boolean showActionContainer = true;

    public interface OnItemClickListener {
        void onItemClick(VideoItem item);
    }

    /**
     * Stores the list by reference and sends no change notification, so rows refresh only when
     * something later notifies the adapter.
     */
    public void setItems(List<VideoItem> items) {
        this.items = items;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVideoBinding binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        String url;
        // The video thumbnail is used first; when it is null or empty the entry's general image is
        // used instead, and the mipmap placeholder shows while the image loads.
        if (!TextUtils.isEmpty(item.getVideoImg())) {
            url = item.getVideoImg();
        } else {
            url = item.getImage();
        }
        Glide.with(holder.itemView).load(url).placeholder(R.mipmap.mmr_avatar).into(holder.binding.cover);
        // A zero browse count falls back to the review count: browseNum 0 and reviewNum 12 shows
        // 12.
        if (item.getBrowseNum() != 0) {
            holder.binding.viewCount.setText("浏览量:" + item.getBrowseNum());
        } else {
            holder.binding.viewCount.setText("浏览量:" + item.getReviewNum());
        }
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; with none set the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        // Both branches set visibility because a recycled holder keeps the state of the row it
        // last showed.
        if (BaseApp.inst().isSelf && showActionContainer) {
            holder.binding.videoItemActionContainer.setVisibility(View.VISIBLE);
            holder.binding.videoItemShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePopupView popup = new SharePopupView(v.getContext());
                    popup.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // The popup opens only when the factory returns a share item; for a null
                    // result the tap does nothing.
                    SharePopupView.ShareItem vi = VideoShareItemFactory.create(item);
                    if (vi != null) {
                        popup.setShareItem(vi);
                        popup.show();
                    }
                }
            });
            holder.binding.videoItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(v.getContext());
                    dialog.getMainView().tips.setText("确定要删除这个视频吗？");
                    dialog.getMainView().cancel.setOnClickListener(v1 -> dialog.dismiss());
                    dialog.getMainView().confirm.setOnClickListener(v2 -> {
                        dialog.dismiss();
                        // The wait dialog cannot be dismissed by the user. The delete callbacks
                        // close it, or it closes at once when no profile view model is found.
                        WaitDialog wd = new WaitDialog(v.getContext(), "");
                        wd.setNotDismiss();
                        wd.show();
                        // The view model is looked up when confirm is pressed, not when the row is
                        // bound.
                        UserProfileVM vm = Easy.find(UserProfileVM.class);
                        if (vm != null) {
                            vm.deleteVideo(item.getId(), new UserProfileVM.OnVideoDeleteListener() {
                                @Override
                                public void onSuccess() {
                                    wd.dismiss();
                                    // The position is looked up again when the callback runs,
                                    // because rows may have moved or the entry may be gone while
                                    // the request ran; a result of -1 skips the removal.
                                    int index = items.indexOf(item);
                                    if (index != -1) {
                                        items.remove(index);
                                        notifyItemRemoved(index);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    wd.dismiss();
                                    CommonDialog d = new CommonDialog(v.getContext());
                                    d.getMainView().tips.setText("删除失败，请稍后重试");
                                    // The failure notice has only a confirm button, and that
                                    // button just closes it.
                                    d.getMainView().cancel.setVisibility(View.GONE);
                                    d.getMainView().confirm.setText("确定");
                                    d.getMainView().confirm.setOnClickListener(v3 -> d.dismiss());
                                    d.show();
                                }
                            });
                        } else {
                            wd.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            holder.binding.videoItemActionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides share and delete on every row; notifyDataSetChanged rebinds the visible rows so they
     * drop the buttons at once.
     */
    public void hiddenActionContainer() {
        this.showActionContainer = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemVideoBinding binding;

        public ViewHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
