/*
 * Provides RecyclerView view holders for the app's lists. They cover moment feed cards (text,
 * image grid, video cover), matching, purchase, notification, interactive-message, ranking,
 * quick-message, seedling and member rows, two holders that each own an ExoPlayer, and many thin
 * holders that only expose a view binding for their adapter to fill. A typical holder inflates its
 * layout in the constructor, caches child views and offers a bind method that the adapter calls
 * each time a row is shown. Where click listeners are set up in the constructor, they read a
 * current-item field that binding updates, so a tap reports the item bound last. Two private
 * static helpers, shared by the three moment holders, resolve image URLs and fill the location
 * line. The video holders register with VideoPlaybackCoordinator when they start playing and
 * abandon it when they pause or are released.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.databinding.ItemFile2Binding;
import io.mmr.android.ouicore.databinding.ItemFriendBinding;
import io.mmr.android.ouicore.databinding.ItemGroupShowBinding;
import io.mmr.android.ouicore.databinding.ItemHomeVideoBinding;
import io.mmr.android.ouicore.databinding.ItemImgTxtBinding;
import io.mmr.android.ouicore.databinding.ItemImgTxtRightBinding;
import io.mmr.android.ouicore.databinding.ItemLabelMemberBinding;
import io.mmr.android.ouicore.databinding.ItemMapBinding;
import io.mmr.android.ouicore.databinding.ItemMiaoMuBinding;
import io.mmr.android.ouicore.databinding.ItemPsrsonSelectBinding;
import io.mmr.android.ouicore.databinding.ItemPsrsonStickyBinding;
import io.mmr.android.ouicore.databinding.ItemSearchTitleBinding;
import io.mmr.android.ouicore.databinding.ItemShopRankBinding;
import io.mmr.android.ouicore.databinding.ItemSupplyBinding;
import io.mmr.android.ouicore.databinding.ItemVideoDetailBinding;
import io.mmr.android.ouicore.databinding.ItemVideoSearchSampleBinding;
import io.mmr.android.ouicore.databinding.ItemVoteRankBinding;
import io.mmr.android.ouicore.databinding.LayoutChatHistoryItemBinding;
import io.mmr.android.ouicore.databinding.LayoutContactItemBinding;
import io.mmr.android.ouicore.databinding.LayoutLabelItemBinding;
import io.mmr.android.ouicore.databinding.ListItemBuyMiaoMuBinding;
import io.mmr.android.ouicore.databinding.ListItemMiaoMuBinding;
import io.mmr.android.ouicore.databinding.ViewDividingLineBinding;
import io.mmr.android.ouicore.databinding.ViewImageBinding;
import io.mmr.android.ouicore.databinding.ViewRecyclerViewBinding;
import io.mmr.android.ouicore.databinding.ViewSelectImageBinding;
import io.mmr.android.ouicore.entity.InteractiveMessageItem;
import io.mmr.android.ouicore.entity.MatchingInfoItem;
import io.mmr.android.ouicore.entity.MemberInfo;
import io.mmr.android.ouicore.entity.MiaoMuItem;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.entity.PurchaseInfoItem;
import io.mmr.android.ouicore.entity.QuickMessageItem;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.ouicore.entity.SystemNotificationItem;
import io.mmr.android.ouicore.entity.VideoAssistantItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.entity.VoteRankItem;
import io.mmr.android.ouicore.ui.MomentLocationDisplay;
import io.mmr.android.ouicore.ui.SystemNotificationUserTextFormatter;
import io.mmr.android.ouicore.ui.VideoListActivity;
import io.mmr.android.ouicore.utils.DemandUtils;
import io.mmr.android.ouicore.utils.MatchingInfoDisplay;
import io.mmr.android.ouicore.utils.PhoneNumberLinkifier;
import io.mmr.android.ouicore.utils.SupplyDeleteUtils;
import io.mmr.android.ouicore.utils.VideoCacheManager;
import io.mmr.android.ouicore.utils.VideoPlaybackCoordinator;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.RoundedAvatarView;
import io.mmr.android.ouicore.widget.RoundedBackgroundSpan;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace: every member is static, either a nested holder or adapter class, a
 * shared constant or a helper. Callers refer to holders as ViewHol.X and never need an instance of
 * the outer class.
 */
public class ViewHol {
    /**
     * Corner radius passed to setCornerRadiusDp for every image in a moment's image grid. Single
     * images and grid cells use the same value.
     */
    private static final int MOMENT_IMAGE_CORNER_RADIUS_DP = 8;

    /**
     * Builds a moment's image URL list. The images list wins as soon as it yields at least one
     * non-empty entry; the single image string is split only when it yields none. A null item
     * gives an empty list, never null, so callers can test isEmpty without a null check.
     */
    private static List<String> resolveMomentImages(VideoItem item) {
        List<String> imageList = new ArrayList<>();
        if (item == null) {
            return imageList;
        }
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            for (String imageUrl : item.getImages()) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageList.add(imageUrl);
                }
            }
        }
        // Fallback split: any run of ASCII or full-width commas, semicolons and whitespace counts
        // as one separator. Example: "a.jpg，b.jpg; c.jpg" gives a.jpg, b.jpg and c.jpg. A leading
        // separator produces an empty first piece, which the emptiness check below drops, and each
        // piece is trimmed before it is added.
        if (imageList.isEmpty() && !TextUtils.isEmpty(item.getImage())) {
            String[] splitImages = item.getImage().split("[,，;；\\s]+");
            for (String imageUrl : splitImages) {
                String normalized = imageUrl == null ? "" : imageUrl.trim();
                if (!normalized.isEmpty()) {
                    imageList.add(normalized);
                }
            }
        }
        return imageList;
    }

    /**
     * Shared by all three moment holders. It looks the location view up by id on each call and
     * returns without doing anything when the layout has none. The display text comes from
     * MomentLocationDisplay.formatAddress, and a null item passes null to it.
     */
    private static void bindMomentLocation(View itemView, VideoItem item) {
        TextView tvLocation = itemView.findViewById(R.id.tv_location);
        if (tvLocation == null) {
            return;
        }
        String locationName = MomentLocationDisplay.formatAddress(item == null ? null : item.getLocationDisplayName());
        tvLocation.setVisibility(TextUtils.isEmpty(locationName) ? View.GONE : View.VISIBLE);
        // Both visibility and text are reset on every bind, so a recycled row never keeps an
        // earlier moment's location. The prefix label is added only when a name exists, so an
        // empty result never shows a bare label.
        tvLocation.setText(TextUtils.isEmpty(locationName) ? "" : "位置：" + locationName);
    }
    /**
     * Feed card for a video moment. It shows author, message, time, location, counts and a cover
     * image sized to the video's aspect ratio. Tapping the cover or the play icon opens
     * VideoListActivity for that author and video; nothing plays inside the card.
     */
    public static class MomentVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tvPublishTime;
        public TextView tvLikeCount;
        public TextView tvCommentCount;
        public RoundedAvatarView ivAvatar;
        public ImageView ivLike;
        public ImageView ivComment;
        public ImageView videoThumbnail;
        public ImageView playIcon;
        public ImageView btnMenu;
        public ViewGroup videoContainer;

        /**
         * Inflates item_moment_video against the parent without attaching it, as RecyclerView
         * requires, and caches the children. A view missing from the layout comes back null, which
         * is why avatar, thumbnail, play icon and container are null-checked during binding.
         */
        public MomentVideoViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_video, parent, false));
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivComment = itemView.findViewById(R.id.iv_comment);
            videoThumbnail = itemView.findViewById(R.id.video_thumbnail);
            playIcon = itemView.findViewById(R.id.play_icon);
            btnMenu = itemView.findViewById(R.id.btn_menu);
            videoContainer = itemView.findViewById(R.id.video_container);
        }
        
        /**
         * Binds with an empty keyword, so the message always takes the phone-number linkifier
         * branch and gets no highlight.
         */
        public void bindData(VideoItem item) {
            bindData(item, "");
        }
        
        /**
         * keyword must not be null, because isEmpty is called on it directly. When the keyword is
         * non-empty and occurs in the message, every occurrence gets a background span in the
         * app's main colour. Otherwise, including for a null message, the text goes through
         * PhoneNumberLinkifier instead. A highlighted message therefore skips that linkifier.
         */
        public void bindData(VideoItem item, String keyword) {
            tvUserName.setText(item.getTitle());
            tvPublishTime.setVisibility(View.VISIBLE);
            tvPublishTime.setText(item.getMomentDisplayTime());
            bindMomentLocation(itemView, item);
            tvLikeCount.setText(String.valueOf(item.getLikeN()));
            tvCommentCount.setText(String.valueOf(item.getReviewNum()));

            String msg = item.getMsg();
            if (!keyword.isEmpty() && msg != null && msg.contains(keyword)) {
                SpannableString spannableString = new SpannableString(msg);
                int index = msg.indexOf(keyword);
                // The search resumes at index + 1 after each hit, so overlapping matches are all
                // marked. Example: message "aaa" with keyword "aa" gets spans over 0..2 and 1..3.
                // The loop ends when indexOf returns -1.
                while (index >= 0) {
                    spannableString.setSpan(
                            new BackgroundColorSpan(itemView.getContext().getResources().getColor(R.color.mmr_main_color)),
                            index,
                            index + keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    index = msg.indexOf(keyword, index + 1);
                }
                tvContent.setText(spannableString);
            } else {
                PhoneNumberLinkifier.linkifyPhoneNumbers(itemView.getContext(), tvContent, msg);
            }
            
            if (ivAvatar != null) {
                ivAvatar.setImageUrl(item.getAvatar());
            }

            // 加载视频封面
            if (videoThumbnail != null) {
                // 使用 Glide 加载视频封面图片
                Glide.with(itemView.getContext())
                    .load(item.getVideoImg())
                    .into(new CustomTarget<Drawable>() {
                        // The play icon is positioned only once the cover arrives, because the
                        // drawable's intrinsic size decides where the scaled image sits inside the
                        // thumbnail.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            videoThumbnail.setImageDrawable(resource);
                            positionPlayIcon(resource);
                        }
                        
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            videoThumbnail.setImageDrawable(placeholder);
                        }
                    });

                // 设置视频容器尺寸（按视频比例，宽度不超过屏幕宽度的2/3）
                if (videoContainer != null && item.getVideoWidth() > 0 && item.getVideoHeight() > 0) {
                    // Sizing runs only when both video dimensions are positive, which also keeps
                    // the ratio from dividing by zero. Width is the smaller of the video's own
                    // pixel width and two thirds of the screen width, and height follows from the
                    // ratio. Example: on a 1080-pixel screen a 1920x1080 video gives target 720,
                    // ratio about 1.78, width 720 and height 405, while a 720x1280 video gives
                    // width 720 and height 1280.
                    int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                    int targetWidth = screenWidth * 2 / 3;
                    float aspectRatio = (float) item.getVideoWidth() / item.getVideoHeight();
                    int width = Math.min(item.getVideoWidth(), targetWidth);
                    int height = Math.round(width / aspectRatio);
                    ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                    // A container without layout params keeps its current size.
                    if (params != null) {
                        params.width = width;
                        params.height = height;
                        videoContainer.setLayoutParams(params);
                    }
                }
                
                // 点击封面进入视频列表页
                videoThumbnail.setOnClickListener(v -> {
                    // user_id carries the moment's getmId and video_id its getId, both as strings.
                    // The play icon builds the same intent, so both taps lead to the same screen.
                    Intent intent = new Intent(itemView.getContext(), VideoListActivity.class)
                            .putExtra("user_id", String.valueOf(item.getmId()))
                            .putExtra("video_id", String.valueOf(item.getId()));
                    itemView.getContext().startActivity(intent);
                });
                
                // 播放图标也设置点击事件
                if (playIcon != null) {
                    // Gives the play icon the same handler as the cover, so a tap on the icon also
                    // opens the video list.
                    playIcon.setOnClickListener(v -> {
                        Intent intent = new Intent(itemView.getContext(), VideoListActivity.class)
                                .putExtra("user_id", String.valueOf(item.getmId()))
                                .putExtra("video_id", String.valueOf(item.getId()));
                        itemView.getContext().startActivity(intent);
                    });
                }
            }

            // Any positive getLike value shows the red heart, and zero or less shows the plain
            // one. The count beside it comes from getLikeN, not from this flag.
            if (item.getLike() > 0) {
                ivLike.setImageResource(R.mipmap.aixin_red);
            } else {
                ivLike.setImageResource(R.mipmap.aixin);
            }
        }

        /**
         * Centres the play icon over the part of the thumbnail that the cover image actually
         * fills, not over the whole view. The drawable is scaled to fit inside the view with its
         * aspect ratio kept. That scale is set as the image matrix, anchored at the top-left. The
         * icon then gets top-start gravity and margins that put it in the middle of the scaled
         * image.
         */
        private void positionPlayIcon(Drawable drawable) {
            if (playIcon == null || videoThumbnail == null || drawable == null) {
                return;
            }
            // Posted so it runs after layout, when the thumbnail and the icon have real sizes.
            // Before layout the widths are zero and the guard below returns without moving
            // anything.
            videoThumbnail.post(() -> {
                if (playIcon == null || videoThumbnail == null) {
                    return;
                }
                int viewWidth = videoThumbnail.getWidth();
                int viewHeight = videoThumbnail.getHeight();
                if (viewWidth <= 0 || viewHeight <= 0) {
                    return;
                }
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                if (imageWidth <= 0 || imageHeight <= 0) {
                    return;
                }
                // Fit-inside scale, the smaller of the two ratios. Example: a 400x300 view and a
                // 1600x900 image give ratios 0.25 and 0.333, so the scale is 0.25 and the
                // displayed size is 400x225. A 100x100 icon then gets left margin 150 and top
                // margin 62 after integer division.
                float scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
                int displayWidth = Math.round(imageWidth * scale);
                int displayHeight = Math.round(imageHeight * scale);
                Matrix imageMatrix = new Matrix();
                imageMatrix.setScale(scale, scale);
                // An image matrix takes effect only when the ImageView's scale type is MATRIX. The
                // margins below assume the image is drawn from the top-left corner, as this matrix
                // places it.
                videoThumbnail.setImageMatrix(imageMatrix);
                // The cast requires the icon's parent to be a FrameLayout; any other parent type
                // throws ClassCastException here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playIcon.getLayoutParams();
                params.gravity = Gravity.TOP | Gravity.START;
                // Clamped at zero so an icon larger than the scaled image stays at the top-left
                // edge instead of getting a negative margin.
                params.leftMargin = Math.max(0, (displayWidth - playIcon.getWidth()) / 2);
                params.topMargin = Math.max(0, (displayHeight - playIcon.getHeight()) / 2);
                playIcon.setLayoutParams(params);
            });
        }
    }
    
    // 纯文字模式的ViewHolder
    public static class MomentTextViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tvPublishTime;
        public TextView tvLikeCount;
        public TextView tvCommentCount;
        public RoundedAvatarView ivAvatar;
        public ImageView ivLike;
        public ImageView ivComment;
        public ImageView btnMenu;

        /**
         * Text-only moment card: it shows the same header, message, location, counts and like
         * state as the video card, with no media. It inflates item_moment_text, and at bind only
         * the avatar is null-checked, so the other cached views must exist in that layout.
         */
        public MomentTextViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_text, parent, false));
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivComment = itemView.findViewById(R.id.iv_comment);
            btnMenu = itemView.findViewById(R.id.btn_menu);
        }
        
        public void bindData(VideoItem item) {
            bindData(item, "");
        }
        
        /**
         * Same keyword rule as the video card: keyword must not be null, and a match gives every
         * occurrence a highlight instead of phone-number linkification.
         */
        public void bindData(VideoItem item, String keyword) {
            tvUserName.setText(item.getTitle());
            tvPublishTime.setVisibility(View.VISIBLE);
            tvPublishTime.setText(item.getMomentDisplayTime());
            bindMomentLocation(itemView, item);
            tvLikeCount.setText(String.valueOf(item.getLikeN()));
            tvCommentCount.setText(String.valueOf(item.getReviewNum()));

            String msg = item.getMsg();
            if (!keyword.isEmpty() && msg != null && msg.contains(keyword)) {
                SpannableString spannableString = new SpannableString(msg);
                int index = msg.indexOf(keyword);
                // Each occurrence gets its own span object; a single span instance cannot be
                // attached at several ranges of the same text.
                while (index >= 0) {
                    spannableString.setSpan(
                            new BackgroundColorSpan(itemView.getContext().getResources().getColor(R.color.mmr_main_color)),
                            index,
                            index + keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    index = msg.indexOf(keyword, index + 1);
                }
                tvContent.setText(spannableString);
            } else {
                PhoneNumberLinkifier.linkifyPhoneNumbers(itemView.getContext(), tvContent, msg);
            }
            
            if (ivAvatar != null) {
                ivAvatar.setImageUrl(item.getAvatar());
            }

            // Only a positive like value shows the red heart, so a row recycled from a liked
            // moment switches back to the plain heart.
            if (item.getLike() > 0) {
                ivLike.setImageResource(R.mipmap.aixin_red);
            } else {
                ivLike.setImageResource(R.mipmap.aixin);
            }
        }
    }
    
    // 图文模式的ViewHolder
    public static class MomentImageTextViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tvPublishTime;
        public TextView tvLikeCount;
        public TextView tvCommentCount;
        public RoundedAvatarView ivAvatar;
        public ImageView ivLike;
        public ImageView ivComment;
        public RecyclerView imageGrid;
        public ImageView btnMenu;
        /**
         * Moment card with an image grid. This listener is copied into a new grid adapter on every
         * bind, so it must be set before bindData to reach that bind's images. A null listener
         * leaves image taps doing nothing.
         */
        private MomentImageGridAdapter.OnImageClickListener imageClickListener;

        /**
         * Inflates item_moment_image_text and caches the grid along with the same header and
         * footer views the other moment cards use.
         */
        public MomentImageTextViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_image_text, parent, false));
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivComment = itemView.findViewById(R.id.iv_comment);
            imageGrid = itemView.findViewById(R.id.image_grid);
            btnMenu = itemView.findViewById(R.id.btn_menu);
        }
        
        /**
         * Takes effect at the next bindData call; grid adapters that already exist keep the
         * listener they were given.
         */
        public void setImageClickListener(MomentImageGridAdapter.OnImageClickListener listener) {
            this.imageClickListener = listener;
        }
        
        public void bindData(VideoItem item) {
            bindData(item, "");
        }
        
        /**
         * Shares the header, keyword, avatar and like logic of the other moment cards, then adds
         * the image grid from resolveMomentImages.
         */
        public void bindData(VideoItem item, String keyword) {
            tvUserName.setText(item.getTitle());
            tvPublishTime.setVisibility(View.VISIBLE);
            tvPublishTime.setText(item.getMomentDisplayTime());
            bindMomentLocation(itemView, item);
            tvLikeCount.setText(String.valueOf(item.getLikeN()));
            tvCommentCount.setText(String.valueOf(item.getReviewNum()));

            String msg = item.getMsg();
            if (!keyword.isEmpty() && msg != null && msg.contains(keyword)) {
                SpannableString spannableString = new SpannableString(msg);
                int index = msg.indexOf(keyword);
                while (index >= 0) {
                    spannableString.setSpan(
                            new BackgroundColorSpan(itemView.getContext().getResources().getColor(R.color.mmr_main_color)),
                            index,
                            index + keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    index = msg.indexOf(keyword, index + 1);
                }
                tvContent.setText(spannableString);
            } else {
                PhoneNumberLinkifier.linkifyPhoneNumbers(itemView.getContext(), tvContent, msg);
            }
            
            if (ivAvatar != null) {
                ivAvatar.setImageUrl(item.getAvatar());
            }

            if (item.getLike() > 0) {
                ivLike.setImageResource(R.mipmap.aixin_red);
            } else {
                ivLike.setImageResource(R.mipmap.aixin);
            }
            
            // 展示图片（支持单张和多张），优先读取 images[]，否则拆分 image 字段
            List<String> imageList = resolveMomentImages(item);
            
            // An empty list hides the grid entirely, so a text-only moment in this layout shows no
            // empty grid area.
            if (!imageList.isEmpty()) {
                imageGrid.setVisibility(View.VISIBLE);
                // 根据图片数量调整布局
                if (imageList.size() == 1) {
                    // One image uses a single-column linear list so it can take the large
                    // single-image size. Two or more use three columns; five images, for example,
                    // give one row of three and a row of two. A new layout manager is set on each
                    // bind because a recycled row may have held the other kind.
                    imageGrid.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(itemView.getContext()));
                } else {
                    imageGrid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3)); // 每行最多显示3张
                }
                // A new adapter on each bind means a recycled row never shows URLs left from
                // another moment. The adapter works out its single-image flag from this list's
                // size.
                MomentImageGridAdapter imageAdapter = new MomentImageGridAdapter(imageList);
                if (imageClickListener != null) {
                    imageAdapter.setOnImageClickListener(imageClickListener);
                }
                imageGrid.setAdapter(imageAdapter);
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }
    }
    
    // 图片列表适配器
    public static class MomentImageGridAdapter extends RecyclerView.Adapter<MomentImageGridAdapter.ImageViewHolder> {
        /**
         * Adapter for one moment's image grid. It keeps the URL list as given, without copying it,
         * and passes the whole list with the tapped position to the listener, so the receiver can
         * page through all images starting from the tapped one.
         */
        private List<String> imageUrls;
        /**
         * Computed once in the constructor, so it reflects the list size at construction only.
         */
        private boolean isSingleImage;
        private OnImageClickListener onImageClickListener;
        
        /**
         * Receives the full list and the tapped index rather than a single URL.
         */
        public interface OnImageClickListener {
            void onImageClick(List<String> imageUrls, int position);
        }
        
        /**
         * A null list becomes an empty one, so getItemCount returns 0 and no cells are bound.
         */
        public MomentImageGridAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<>();
            this.isSingleImage = this.imageUrls.size() == 1;
        }
        
        public void setOnImageClickListener(OnImageClickListener listener) {
            this.onImageClickListener = listener;
        }
        
        public boolean isSingleImage() {
            return isSingleImage;
        }
        
        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment_image, parent, false);
            return new ImageViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // Every cell gets the same list, listener and flag. The listener is read from the
            // field at bind time, so cells bound before setOnImageClickListener keep the old value
            // until they are bound again.
            holder.bindImage(imageUrls.get(position), position, onImageClickListener, imageUrls, isSingleImage);
        }
        
        @Override
        public int getItemCount() {
            return imageUrls.size();
        }
        
        /**
         * One grid cell. Its size is set at bind because the same cell type serves both
         * single-image and multi-image grids.
         */
        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            private RoundedSquareImageView imageView;
            
            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_moment_image);
            }
            
            /**
             * A single image gets two thirds of the screen width in pixels, and grid cells get a
             * fixed 250 pixels whatever the screen density. Example: on a 1080-pixel-wide screen a
             * single image is 720 pixels. The mmr_avatar mipmap serves as both placeholder and
             * error image.
             */
            public void bindImage(String imageUrl, int position,
                                  OnImageClickListener listener, 
                                  List<String> imageUrls, boolean isSingleImage) {
                int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                if (isSingleImage) {
                    int maxWidth = screenWidth * 2 / 3;
                    imageView.setImageSizePx(maxWidth);
                } else {
                    imageView.setImageSizePx(250);
                }
                imageView.setCornerRadiusDp(MOMENT_IMAGE_CORNER_RADIUS_DP);
                imageView.setImageUrl(imageUrl, R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);

                // The listener, list and position are captured when the cell is bound, and the
                // listener is null-checked at tap time, so a cell bound without a listener ignores
                // taps.
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onImageClick(imageUrls, position);
                    }
                });
            }
        }
    }

    /**
     * Row for a matching result that is either supply (type 1) or demand (any other type). The
     * type picks the tag text and background and decides which optional lines appear. Lines with
     * no text are hidden rather than left blank.
     */
    public static class MatchingInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivInfoImage;
        private TextView tvTypeTag;
        private TextView tvBreed;
        private TextView tvSpecification;
        private TextView tvQuantity;
        private TextView tvPrice;
        private TextView tvDeadline;
        private TextView tvLocation;
        private TextView tvBottomMeta;

        private MatchingInfoItem currentMatchingItem;
        private OnItemClickedListener onItemClickedListener;

        public MatchingInfoViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matching_info, parent, false));
            ivInfoImage = itemView.findViewById(R.id.iv_info_image);
            tvTypeTag = itemView.findViewById(R.id.tv_type_tag);
            tvBreed = itemView.findViewById(R.id.tv_breed);
            tvSpecification = itemView.findViewById(R.id.tv_specification);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDeadline = itemView.findViewById(R.id.tv_deadline);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvBottomMeta = itemView.findViewById(R.id.tv_bottom_meta);
            // Registered once. It reads currentMatchingItem when the tap happens, so it reports
            // the last bound item and does nothing before the first bind.
            itemView.setOnClickListener(view -> {
                if (onItemClickedListener != null && currentMatchingItem != null) {
                    onItemClickedListener.onClicked(currentMatchingItem);
                }
            });
        }

        /**
         * A null item returns before any view changes, so a recycled row keeps its previous
         * content.
         */
        public void bindMatchingInfoItem(MatchingInfoItem matchingInfoItem) {
            if (matchingInfoItem == null) {
                return;
            }
            currentMatchingItem = matchingInfoItem;
            // Only type 1 counts as supply; 0, 2 and any other value all render as demand.
            boolean isSupply = matchingInfoItem.getType() == 1;
            if (isSupply) {
                tvTypeTag.setText("供应");
                tvTypeTag.setBackgroundResource(R.drawable.bg_matching_type_supply);
            } else {
                tvTypeTag.setText("求购");
                tvTypeTag.setBackgroundResource(R.drawable.bg_matching_type_demand);
            }
            tvBreed.setText(MatchingInfoDisplay.breed(matchingInfoItem));

            // Price appears only for supply and deadline only for demand. Passing null to
            // setTextOrGone is how the other kind's line gets hidden.
            String priceText = isSupply ? MatchingInfoDisplay.supplyPrice(matchingInfoItem) : null;
            setTextOrGone(tvPrice, priceText);

            setTextOrGone(tvSpecification, MatchingInfoDisplay.specification(matchingInfoItem));
            setTextOrGone(tvQuantity, MatchingInfoDisplay.quantity(matchingInfoItem));
            String deadlineText = isSupply ? null : MatchingInfoDisplay.deadline(matchingInfoItem);
            setTextOrGone(tvDeadline, deadlineText);
            // Supply shows the raw address, and demand shows the worksite text from
            // MatchingInfoDisplay; either one hides the line when empty.
            setTextOrGone(tvLocation, isSupply ? matchingInfoItem.getAddress() : MatchingInfoDisplay.worksite(matchingInfoItem));
            setTextOrGone(tvBottomMeta, buildBottomMeta(matchingInfoItem, isSupply));

            // Without an image, the pending Glide request is cleared before the default is set, so
            // a slow load started for an earlier item cannot replace the default when it finishes.
            if (MatchingInfoDisplay.hasImage(matchingInfoItem)) {
                Glide.with(itemView.getContext())
                        .load(matchingInfoItem.getImage())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .into(ivInfoImage);
            } else {
                Glide.with(itemView.getContext()).clear(ivInfoImage);
                ivInfoImage.setImageResource(R.mipmap.default_avatar);
            }
        }

        /**
         * Null and empty text both hide the view. Visibility is set in both branches, so a
         * recycled row shows lines again that were hidden for an earlier item.
         */
        private void setTextOrGone(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Joins the available parts with a middle dot and returns null when there are none, so the
         * bottom line hides. Example: demand with no distance, 12 browses and 3 offers gives "12浏览
         * · 3人报价". Supply with distance "2.5" and an update time gives "2.5km" followed by that
         * time.
         */
        private String buildBottomMeta(MatchingInfoItem item, boolean isSupply) {
            List<String> parts = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getDistance())) {
                parts.add(item.getDistance() + "km");
            }
            // Supply uses the update time, or the create time when the update time is empty.
            // Demand adds browse and offer counts, each only when it is above zero, so a count of
            // 0 never appears as text.
            if (isSupply) {
                // supply: show update time, falling back to create time
                String timeText = !TextUtils.isEmpty(item.getUpdateTime()) ? item.getUpdateTime() : item.getCreateTime();
                if (!TextUtils.isEmpty(timeText)) {
                    parts.add(timeText);
                }
            } else {
                // demand: show browse and offer counts
                if (item.getBrowseNum() > 0) {
                    parts.add(item.getBrowseNum() + "浏览");
                }
                if (item.getOfferNum() > 0) {
                    parts.add(item.getOfferNum() + "人报价");
                }
            }
            return parts.isEmpty() ? null : TextUtils.join(" · ", parts);
        }

        public interface OnItemClickedListener {
            void onClicked(MatchingInfoItem item);
        }

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Purchase-request row with fixed labelled lines and one image. A tap on the row reports the
     * bound item, while a tap on the phone line calls a separate listener that receives no item.
     */
    public static class PurchaseInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private ImageView ivPurchaseImage;
        private TextView tvBreed;
        private TextView tvSpecification;
        private TextView tvQuantity;
        private TextView tvAddress;
        private TextView tvContactPerson;
        private TextView tvContactPhone;

        private PurchaseInfoItem currentPurchaseItem;
        private OnItemClickedListener onItemClickedListener;
        private OnPhoneClickedListener onPhoneClickedListener;

        public PurchaseInfoViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_info, parent, false));
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivPurchaseImage = itemView.findViewById(R.id.iv_purchase_image);
            tvBreed = itemView.findViewById(R.id.tv_breed);
            tvSpecification = itemView.findViewById(R.id.tv_specification);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvContactPerson = itemView.findViewById(R.id.tv_contact_person);
            tvContactPhone = itemView.findViewById(R.id.tv_contact_phone);
            itemView.setOnClickListener(v -> {
                if (onItemClickedListener != null && currentPurchaseItem != null) {
                    onItemClickedListener.onClicked(currentPurchaseItem);
                }
            });
            // The phone listener takes no argument, so its receiver must know the item by other
            // means. Because the phone view has its own click handler, a tap on it does not also
            // trigger the row's handler.
            tvContactPhone.setOnClickListener(view -> {
                if (onPhoneClickedListener != null) {
                    onPhoneClickedListener.onPhoneClicked();
                }
            });
        }

        public void bindPurchaseInfoItem(PurchaseInfoItem purchaseInfoItem) {
            if (purchaseInfoItem == null) {
                return;
            }
            currentPurchaseItem = purchaseInfoItem;
            // Values are joined as they are; a null field appears as the text "null" in the label.
            tvBreed.setText("求购:" + purchaseInfoItem.getBreed());
            // Specification reads as the name, a colon, the number and then a centimetre unit.
            tvSpecification.setText(purchaseInfoItem.getSpecifi() + ":" + purchaseInfoItem.getSpecifiNum() + "厘米");
            tvQuantity.setText("数量:" + purchaseInfoItem.getNum() + purchaseInfoItem.getUnit());
            tvAddress.setText("地址:" + purchaseInfoItem.getAddress());
            tvContactPerson.setText("联系人:" + purchaseInfoItem.getUserName());
            tvContactPhone.setText("联系电话:" + purchaseInfoItem.getUserPhone());
            // 加载图片：优先 imageList，否则取 image 字段中的第一张
            if (purchaseInfoItem.getImageList() != null && !purchaseInfoItem.getImageList().isEmpty()) {
                // imageList takes priority, and only its first entry is loaded.
                Glide.with(itemView.getContext())
                        .load(purchaseInfoItem.getImageList().get(0))
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .into(ivPurchaseImage);
            } else if (purchaseInfoItem.getImage() != null && !purchaseInfoItem.getImage().isEmpty()) {
                // The fallback splits only on ASCII commas and uses the first piece without
                // trimming. When neither source has content, no load runs and the image view is
                // left unchanged.
                String firstImage = purchaseInfoItem.getImage().split(",")[0];
                Glide.with(itemView.getContext())
                        .load(firstImage)
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .into(ivPurchaseImage);
            }
        }

        public interface OnItemClickedListener {
            void onClicked(PurchaseInfoItem item);
        }

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }

        public interface OnPhoneClickedListener {
            void onPhoneClicked();
        }

        public void setOnPhoneClickedListener(OnPhoneClickedListener listener) {
            this.onPhoneClickedListener = listener;
        }
    }

    /**
     * Notification row with three alternative sub-layouts: matching, normal and new-user. Each
     * bind hides all three and then shows exactly one, chosen from the item's type and fields.
     */
    public static class SystemNotificationViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private LinearLayout layoutNormalNotification;
        private LinearLayout layoutMatchingNotification;
        private LinearLayout layoutNewUserNotification;
        
        // 普通通知UI
        private TextView tvNotificationTitle;
        private TextView tvNotificationContent;
        
        // 匹配通知UI
        private TextView tvMatchingPrefix;
        private TextView tvMatchingKeyword;
        private TextView tvMatchingSuffix;
        private TextView tvMatchingContent;
        private ImageView ivMatchingImage;
        
        // 新用户加入通知UI
        private TextView tvNewUserName;

        private SystemNotificationItem currentNotificationItem;
        private OnSystemNotificationClickedListener onItemClickedListener;

        public SystemNotificationViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_notification, parent, false));
            
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            layoutNormalNotification = itemView.findViewById(R.id.layout_normal_notification);
            layoutMatchingNotification = itemView.findViewById(R.id.layout_matching_notification);
            layoutNewUserNotification = itemView.findViewById(R.id.layout_new_user_notification);
            
            // 普通通知UI
            tvNotificationTitle = itemView.findViewById(R.id.tv_notification_title);
            tvNotificationContent = itemView.findViewById(R.id.tv_notification_content);
            
            // 匹配通知UI
            tvMatchingPrefix = itemView.findViewById(R.id.tv_matching_prefix);
            tvMatchingKeyword = itemView.findViewById(R.id.tv_matching_keyword);
            tvMatchingSuffix = itemView.findViewById(R.id.tv_matching_suffix);
            tvMatchingContent = itemView.findViewById(R.id.tv_matching_content);
            ivMatchingImage = itemView.findViewById(R.id.iv_matching_image);
            
            // 新用户加入通知UI
            tvNewUserName = itemView.findViewById(R.id.tv_new_user_name);

            // Reads currentNotificationItem when the tap happens, so it reports the item bound
            // last.
            itemView.setOnClickListener(view -> {
                if (onItemClickedListener != null && currentNotificationItem != null) {
                    onItemClickedListener.onClicked(currentNotificationItem);
                }
            });
        }

        /**
         * Order of choice: type matchingBuy or matchingSell picks the matching layout with its own
         * prefix. Otherwise a non-null title and a non-null content pick the normal layout.
         * Anything else, including a title with null content, falls through to the new-user
         * layout.
         */
        public void bindSystemNotificationItem(SystemNotificationItem notificationItem) {
            if (notificationItem == null) {
                return;
            }
            
            currentNotificationItem = notificationItem;
            
            // 隐藏所有布局
            hideAllLayouts();
            
            // 根据类型显示对应的布局
            String type = notificationItem.getType();
            if ("matchingBuy".equals(type)) {
                // 求购匹配
                showMatchingNotification(notificationItem, "为您求购的产品");
            } else if ("matchingSell".equals(type)) {
                // 供应匹配
                showMatchingNotification(notificationItem, "为您供应的产品");
            } else {
                // 优先判断普通通知（只要有 title 和 content 就显示为系统通知）
                if (notificationItem.getTitle() != null && notificationItem.getContent() != null) {
                    showNormalNotification(notificationItem);
                } else {
                    // 新用户加入通知
                    showNewUserNotification(notificationItem);
                }
            }
        }

        /**
         * Needed before each show method, because a recycled row may still show the layout of a
         * different notification type.
         */
        private void hideAllLayouts() {
            layoutNormalNotification.setVisibility(View.GONE);
            layoutMatchingNotification.setVisibility(View.GONE);
            layoutNewUserNotification.setVisibility(View.GONE);
        }

        private void showNormalNotification(SystemNotificationItem item) {
            layoutNormalNotification.setVisibility(View.VISIBLE);
            // A colon is appended so the title reads as a label in front of the content.
            tvNotificationTitle.setText(item.getTitle() + ":");
            tvNotificationContent.setText(item.getContent());
        }

        private void showMatchingNotification(SystemNotificationItem item, String prefix) {
            layoutMatchingNotification.setVisibility(View.VISIBLE);
            
            // The sentence is built from four views in a row: the fixed prefix, the keyword, the
            // match-count string with a colon, then the content.
            tvMatchingPrefix.setText(prefix);
            tvMatchingKeyword.setText(item.getKeyword());
            tvMatchingSuffix.setText(item.getMatchNumStr() + ":");
            tvMatchingContent.setText(item.getContent());
            
            // 显示展示图片
            if (!TextUtils.isEmpty(item.getShowImg())) {
                // An empty show-image URL hides the view rather than showing the default image.
                ivMatchingImage.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(item.getShowImg())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .into(ivMatchingImage);
            } else {
                ivMatchingImage.setVisibility(View.GONE);
            }
        }

        private void showNewUserNotification(SystemNotificationItem item) {
            layoutNewUserNotification.setVisibility(View.VISIBLE);
            
            // Name and phone formatting is left to SystemNotificationUserTextFormatter; this
            // layout has no other text to fill.
            tvNewUserName.setText(SystemNotificationUserTextFormatter.formatNameAndPhone(item.getName(), item.getPhone()));
        }

        public interface OnSystemNotificationClickedListener {
            void onClicked(SystemNotificationItem item);
        }

        public void setOnItemClickedListener(OnSystemNotificationClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Row for an interaction with the user's content. Row taps and avatar taps go to one listener
     * through two methods, onClicked and onAvatarClicked, each given the bound item.
     */
    public static class InteractiveMessageViewHolder extends RecyclerView.ViewHolder {
        private AvatarImage ivAvatar;
        private TextView tvSourceUserName;
        private TextView tvData;
        private TextView tvSendTime;
        private ImageView ivCover;

        private InteractiveMessageItem currentMessageItem;
        private OnInteractiveMessageClickedListener onItemClickedListener;

        public InteractiveMessageViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interactive_message, parent, false));
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvSourceUserName = itemView.findViewById(R.id.tv_source_user_name);
            tvData = itemView.findViewById(R.id.tv_data);
            tvSendTime = itemView.findViewById(R.id.tv_send_time);
            ivCover = itemView.findViewById(R.id.iv_cover);

            itemView.setOnClickListener(view -> {
                if (onItemClickedListener != null && currentMessageItem != null) {
                    onItemClickedListener.onClicked(currentMessageItem);
                }
            });
            // Because the avatar has its own handler, an avatar tap reports only onAvatarClicked
            // and not the row click as well.
            ivAvatar.setOnClickListener(view -> {
                if (onItemClickedListener != null && currentMessageItem != null) {
                    onItemClickedListener.onAvatarClicked(currentMessageItem);
                }
            });
        }

        public void bindInteractiveMessageItem(InteractiveMessageItem messageItem) {
            if (messageItem == null) {
                return;
            }
            currentMessageItem = messageItem;
            // 来源用户 id 为空时视为用户已删除
            if (messageItem.getSourceUserId() != null && !messageItem.getSourceUserId().isEmpty()) {
                tvSourceUserName.setText(messageItem.getSourceUserName());
            } else {
                // Shown whenever the source user id is null or empty; the name field is not read
                // in that case.
                tvSourceUserName.setText("用户已删除");
            }
            tvData.setText(messageItem.getData());
            tvSendTime.setText(messageItem.getSendTime());
            // The avatar is loaded whether or not the source user counts as deleted.
            ivAvatar.load(messageItem.getSourceAvatar());
            // The cover is optional: a null or empty URL hides the view instead of loading the
            // default.
            if (messageItem.getCover() != null && !messageItem.getCover().isEmpty()) {
                ivCover.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(messageItem.getCover())
                        .placeholder(R.mipmap.default_avatar)
                        .error(R.mipmap.default_avatar)
                        .into(ivCover);
            } else {
                ivCover.setVisibility(View.GONE);
            }
        }

        public interface OnInteractiveMessageClickedListener {
            void onAvatarClicked(InteractiveMessageItem item);

            void onClicked(InteractiveMessageItem item);
        }

        public void setOnItemClickedListener(OnInteractiveMessageClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Video-assistant row showing title, message and a cover, with the default avatar as
     * placeholder and error image. A row tap reports the bound item through the holder's own
     * listener type.
     */
    public static class VideoAssistantViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvDescription;
        private ImageView ivVideoCover;

        private VideoAssistantItem currentVideoItem;
        private OnItemClickedListener onItemClickedListener;

        public VideoAssistantViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_assistant, parent, false));
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivVideoCover = itemView.findViewById(R.id.iv_video_cover);

            itemView.setOnClickListener(view -> {
                if (onItemClickedListener != null && currentVideoItem != null) {
                    onItemClickedListener.onClicked(currentVideoItem);
                }
            });
        }

        public void bindVideoAssistantItem(VideoAssistantItem videoAssistantItem) {
            if (videoAssistantItem == null) {
                return;
            }
            currentVideoItem = videoAssistantItem;
            tvTitle.setText(videoAssistantItem.getTitle());
            tvDescription.setText(videoAssistantItem.getMsg());
            Glide.with(itemView.getContext())
                    .load(videoAssistantItem.getImage())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .into(ivVideoCover);
        }

        public interface OnItemClickedListener {
            void onClicked(VideoAssistantItem item);
        }

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Vote-ranking row built on a view binding. Only the vote button forwards taps, to a plain
     * View.OnClickListener that receives the button view rather than the item.
     */
    public static class ListItemVoteRankViewHo extends RecyclerView.ViewHolder {
        private final ItemVoteRankBinding view;
        private VoteRankItem currentVoteRankItem;
        private View.OnClickListener onVoteClickListener;

        public ListItemVoteRankViewHo(@NonNull ViewGroup parent) {
            // The binding is inflated for its root, then bound again to that same root. The second
            // call resolves the same child views by id, so the field refers to the views
            // RecyclerView is given.
            super(ItemVoteRankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
            view = ItemVoteRankBinding.bind(this.itemView);
            // The listener field is read when the tap happens, so setOnVoteClickListener may be
            // called before or after binding.
            view.btnVote.setOnClickListener(v -> {
                if (onVoteClickListener != null) {
                    onVoteClickListener.onClick(v);
                }
            });
            // 条目本身只拦截点击，不做处理
            view.voteRankItemLayout.setOnClickListener(v -> {
            });
        }

        /**
         * A null item returns without changes. Numbers get label suffixes: the id becomes an entry
         * number, distance gets km and the vote count a vote suffix. Example: id 7, distance 1.2
         * and 35 votes show as 7号, 1.2km and 35票.
         */
        public void bindVoteRankItem(VoteRankItem voteRankItem) {
            if (voteRankItem == null) {
                return;
            }
            currentVoteRankItem = voteRankItem;
            Glide.with(view.getRoot()).load(voteRankItem.getThumbnail())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.itemImage);
            view.itemNumber.setText(voteRankItem.getId() + "号");
            view.itemName.setText(voteRankItem.getName());
            view.itemPrice.setText(voteRankItem.getPrice());
            view.itemAddress.setText(voteRankItem.getAddress());
            view.itemDistance.setText(voteRankItem.getDistance() + "km");
            view.itemCreateTime.setText(voteRankItem.getCreateTime());
            view.itemVoteNumber.setText(voteRankItem.getVoteNumber() + "票");
        }

        public void setOnVoteClickListener(View.OnClickListener onVoteClickListener) {
            this.onVoteClickListener = onVoteClickListener;
        }
    }

    /**
     * Shop-ranking row: ranks up to 3 show a medal image and higher ranks show the rank number.
     * The tap listener is attached during bind and captures the bound item.
     */
    public static class ShopRankViewHo extends RecyclerView.ViewHolder {
        private final ItemShopRankBinding view;
        private OnItemClickListener onItemClickListener;

        public interface OnItemClickListener {
            void onClicked(ShopRankItem item);
        }

        public ShopRankViewHo(@NonNull ViewGroup parent) {
            super(ItemShopRankBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
            view = ItemShopRankBinding.bind(this.itemView);
        }

        /**
         * Ranks 1 and 2 get their own medals, and every other rank up to 3 takes the third medal.
         * Both branches set the visibility of medal and number, so recycled rows switch cleanly
         * between the two kinds.
         */
        public void bindData(ShopRankItem item) {
            // 前三名显示奖牌，其余显示名次数字
            if (item.getRank() <= 3) {
                view.ivRankMedal.setVisibility(View.VISIBLE);
                view.tvRankNumber.setVisibility(View.GONE);
                int medalRes;
                if (item.getRank() == 1) {
                    medalRes = R.mipmap.jin1;
                } else if (item.getRank() == 2) {
                    medalRes = R.mipmap.jin2;
                } else {
                    medalRes = R.mipmap.jin3;
                }
                view.ivRankMedal.setImageResource(medalRes);
            } else {
                view.ivRankMedal.setVisibility(View.GONE);
                view.tvRankNumber.setVisibility(View.VISIBLE);
                view.tvRankNumber.setText(String.valueOf(item.getRank()));
            }
            // The name is cut to at most its first 3 characters, so a five-character name shows
            // three and a two-character name shows both; getFirm must not be null.
            view.ivAvatar.setImageUrl(item.getAvatar(), R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
            // 店名最多显示前3个字符
            view.tvShopName.setText(item.getFirm().substring(0, Math.min(item.getFirm().length(), 3)));
            view.tvPhone.setText(item.getPhone());
            view.tvLikeCount.setText(String.valueOf(item.getDemandLikeNum()));
            view.tvMainBusiness.setText("主营品种:" + item.getBreed());
            // Attached again on every bind so the closure holds the current item. The listener
            // field is read when the tap happens.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClicked(item);
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Quick-message card whose body is a vertical list of TextViews rebuilt from the item's
     * content entries on every bind. Entries flagged as phone become dialable links, and entries
     * flagged as clickable turn blue and open a dial or web intent.
     */
    public static class QuickMessageViewHolder extends RecyclerView.ViewHolder {
        public RoundedAvatarView avatar;
        public TextView nameText;
        public TextView phoneText;
        public LinearLayout contentContainer;
        public TextView timeText;
        public TextView reportText;

        public QuickMessageViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_message, parent, false));
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name_text);
            phoneText = itemView.findViewById(R.id.phone_text);
            contentContainer = itemView.findViewById(R.id.content_container);
            timeText = itemView.findViewById(R.id.time_text);
            reportText = itemView.findViewById(R.id.report_text);
        }

        public void bindData(QuickMessageItem item) {
            bindData(item, "", null);
        }

        public void bindData(QuickMessageItem item, String keyword) {
            bindData(item, keyword, null);
        }
        
        /**
         * keyword must not be null, and getContentArr must not return null, since both are used
         * directly. Passing a null report listener removes any handler left from an earlier bind.
         */
        public void bindData(QuickMessageItem item, String keyword, android.view.View.OnClickListener reportClickListener) {
            // 设置头像
            avatar.setImageUrl(item.getAvatar(), R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);

            // 设置姓名
            nameText.setText(item.getName());

            // 设置电话并处理点击事件
            PhoneNumberLinkifier.linkifyPhoneNumbers(itemView.getContext(), phoneText, item.getPhone());

            // 设置时间
            timeText.setText("创建时间:" + item.getCreateTime());
            
            // 设置举报按钮点击事件
            reportText.setOnClickListener(reportClickListener);

            // 清空容器
            contentContainer.removeAllViews();

            // 处理内容数组
            for (QuickMessageItem.ContentItem contentItem : item.getContentArr()) {
                // The container is emptied first and views are created fresh for each entry, so
                // recycling never stacks old entries. The new views use default TextView styling.
                TextView contentView = new TextView(itemView.getContext());
                String data = contentItem.getData();

                // 如果有关键词且当前文本包含关键词，使用圆角背景高亮显示
                if (!keyword.isEmpty() && data.contains(keyword)) {
                    SpannableString spannableString = new SpannableString(data);
                    int index = data.indexOf(keyword);
                    
                    // 绿色背景 #39B54A + 白色文字
                    final int GROUP_TAG_BG_COLOR = 0xFF39B54A;
                    final int GROUP_TAG_TEXT_COLOR = 0xFFFFFFFF;
                    final float HORIZONTAL_PADDING = 4f; // 使用 dp 单位
                    final float VERTICAL_PADDING = 4f; // 使用 dp 单位
                    
                    // Each hit gets its own span, with the 4 dp paddings multiplied by display
                    // density to get pixels, e.g. 8 px at density 2. The search resumes at index +
                    // 1, so overlapping matches are wrapped too.
                    while (index >= 0) {
                        // 在每个关键词位置应用圆角背景
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(
                            GROUP_TAG_BG_COLOR,
                            GROUP_TAG_TEXT_COLOR,
                            HORIZONTAL_PADDING * itemView.getContext().getResources().getDisplayMetrics().density,
                            VERTICAL_PADDING * itemView.getContext().getResources().getDisplayMetrics().density
                        );
                        spannableString.setSpan(
                                span,
                                index,
                                index + keyword.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        index = data.indexOf(keyword, index + 1);
                    }
                    contentView.setText(spannableString);
                } else {
                    contentView.setText(data);
                }
                
                // 检查类型字段，而不是 data 字段
                // 对于电话类型，使用 linkifyPhoneNumbers 方法将电话号码转换为可点击链接
                if (contentItem.isP()) {
                    // Phone entries are passed to PhoneNumberLinkifier with the raw data string,
                    // not with the highlighted text built above.
                    PhoneNumberLinkifier.linkifyPhoneNumbers(itemView.getContext(), contentView, data);
                } else if (contentItem.isPOW()) {
                    // 可点击类型：蓝色文字并设置点击事件
                    contentView.setTextColor(itemView.getContext().getResources().getColor(R.color.blue));
                    // 在 lambda 中使用 contentItem 来判断类型
                    contentView.setOnClickListener(v -> {
                        // The handler checks the entry's flags again: isP dials, isW opens a web
                        // page, and an entry that is neither does nothing on tap.
                        handleContentClick(contentItem);
                    });
                }

                contentContainer.addView(contentView);
            }
        }

        /**
         * Reached only from the isPOW branch, since phone entries take the linkifier path and
         * never get this listener.
         */
        private void handleContentClick(QuickMessageItem.ContentItem contentItem) {
            Context context = itemView.getContext();
            
            if (contentItem.isP()) {
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                intent.setData(Uri.parse("tel:" + contentItem.getData()));
                context.startActivity(intent);
            } else if (contentItem.isW()) {
                // 打开网页
                String url = contentItem.getData();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Thin holder that exposes its binding for the adapter to fill. The constructor argument is
     * used only as the inflation parent and for its context, and it must be a ViewGroup because of
     * the cast.
     */
    public static class LabelMemberItem extends RecyclerView.ViewHolder {
        public final ItemLabelMemberBinding view;

        /**
         * Uses the same inflate-then-bind pattern as the vote-ranking row, so the public binding
         * covers the views RecyclerView displays.
         */
        public LabelMemberItem(@NonNull View itemView) {
            super(ItemLabelMemberBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemLabelMemberBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper around the label item layout binding; the adapter fills every view, and the
     * argument must be a ViewGroup.
     */
    public static class LabelItem extends RecyclerView.ViewHolder {
        public final LayoutLabelItemBinding view;

        public LabelItem(@NonNull View itemView) {
            super(LayoutLabelItemBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = LayoutLabelItemBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for the select-image layout; the binding field is public and not final, and the
     * argument is cast to ViewGroup.
     */
    public static class SelectImageViewHolder extends RecyclerView.ViewHolder {
        public ViewSelectImageBinding view;

        public SelectImageViewHolder(@NonNull View itemView) {
            super(ViewSelectImageBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ViewSelectImageBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a search section title; text and visibility are set entirely by the
     * adapter.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchTitleBinding view;

        public TitleViewHolder(@NonNull View itemView) {
            super(ItemSearchTitleBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemSearchTitleBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a single-image cell. It is separate from the grid cell class of the same
     * name nested in MomentImageGridAdapter.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ViewImageBinding view;

        public ImageViewHolder(@NonNull View itemView) {
            super(ViewImageBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ViewImageBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper whose binding holds a nested RecyclerView; the adapter provides its layout
     * manager and adapter.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public ViewRecyclerViewBinding viewBinding;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(ViewRecyclerViewBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = ViewRecyclerViewBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a chat-history row, with the binding exposed as viewBinding.
     */
    public static class ChatHistoryItemHolder extends RecyclerView.ViewHolder {
        public LayoutChatHistoryItemBinding viewBinding;

        public ChatHistoryItemHolder(@NonNull View itemView) {
            super(LayoutChatHistoryItemBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = LayoutChatHistoryItemBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a supply row; all binding and clicks are handled by the adapter through
     * viewBinding.
     */
    public static class SupplyItemHolder extends RecyclerView.ViewHolder {
        public ItemSupplyBinding viewBinding;

        public SupplyItemHolder(@NonNull View itemView) {
            super(ItemSupplyBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = ItemSupplyBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a map address row.
     */
    public static class MapAddressHolder extends RecyclerView.ViewHolder {
        public ItemMapBinding viewBinding;

        public MapAddressHolder(@NonNull View itemView) {
            super(ItemMapBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = ItemMapBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a suggested-friend row.
     */
    public static class FriendsSuggestHolder extends RecyclerView.ViewHolder {
        public ItemFriendBinding viewBinding;

        public FriendsSuggestHolder(@NonNull View itemView) {
            super(ItemFriendBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = ItemFriendBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a contact row.
     */
    public static class ContactItemHolder extends RecyclerView.ViewHolder {
        public LayoutContactItemBinding viewBinding;

        public ContactItemHolder(@NonNull View itemView) {
            super(LayoutContactItemBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            viewBinding = LayoutContactItemBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for the image-and-text row that puts its image on the right.
     */
    public static class ImageTxtRightViewHolder extends RecyclerView.ViewHolder {
        public ItemImgTxtRightBinding view;

        public ImageTxtRightViewHolder(@NonNull View itemView) {
            super(ItemImgTxtRightBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemImgTxtRightBinding.bind(this.itemView);
        }
    }

    /**
     * Image-and-text row wrapper that inflates with no parent, so the argument is used only for
     * its context and needs no ViewGroup cast.
     */
    public static class ImageTxtViewHolder extends RecyclerView.ViewHolder {
        public ItemImgTxtBinding view;

        public ImageTxtViewHolder(@NonNull View itemView) {
            super(ItemImgTxtBinding.inflate(LayoutInflater.from(itemView.getContext())).getRoot());
            view = ItemImgTxtBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a group display row with a final binding.
     */
    public static class GroupViewHo extends RecyclerView.ViewHolder {
        public final ItemGroupShowBinding view;

        public GroupViewHo(@NonNull View itemView) {
            super(ItemGroupShowBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemGroupShowBinding.bind(this.itemView);
        }
    }

    /**
     * Thin wrapper for a sticky header row in a person list.
     */
    public static class StickyViewHo extends RecyclerView.ViewHolder {
        public final ItemPsrsonStickyBinding view;

        public StickyViewHo(@NonNull View itemView) {
            super(ItemPsrsonStickyBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemPsrsonStickyBinding.bind(this.itemView);
        }
    }

    /**
     * Video detail row showing cover, message, author, like count and avatar. The row tap reports
     * the last bound item, or null if it is tapped before any bind.
     */
    public static class ItemVideoDetailViewHo extends RecyclerView.ViewHolder {
        public final ItemVideoDetailBinding view;
        private VideoItem currentVideoItem;

        public interface OnItemClickedListener {
            void onClicked(VideoItem data);
        }
        
        private OnItemClickedListener onItemClickedListener;

        public ItemVideoDetailViewHo(@NonNull View itemView) {
            super(ItemVideoDetailBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemVideoDetailBinding.bind(this.itemView);
            bindListener();
        }

        /**
         * A null item returns without changes. Cover and avatar both use mmr_avatar as placeholder
         * and error image.
         */
        public void bindItem(VideoItem videoItem) {
            if (videoItem == null) {
                return;
            }
            currentVideoItem = videoItem;
            // 加载缩略图
            Glide.with(view.getRoot()).load(videoItem.getVideoImg())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.videoImg);

            // 设置消息内容
            String msg = videoItem.getMsg();
            view.detailMsg.setText(msg);

            // 设置作者名称
            view.authorName.setText(videoItem.getTitle());
            view.likeN.setText(String.valueOf(videoItem.getLikeN()));
            Glide.with(view.getRoot()).load(videoItem.getAvatar())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.avatar);
        }

        /**
         * Called once from the constructor; the listener field is read when the tap happens, so it
         * can be set at any time.
         */
        private void bindListener() {
            view.videoSampleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentVideoItem);
                    }
                }
            });
        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }
    }

    // 视频搜索结果的简要条目
    public static class ItemVideoSearchSampleViewHo extends RecyclerView.ViewHolder {
        /**
         * Short search-result entry that shows only a cut-down message, with a tap reporting the
         * bound item.
         */
        public final ItemVideoSearchSampleBinding view;
        private VideoItem currentVideoItem;

        public interface OnItemClickedListener {
            void onClicked(VideoItem data);
        }

        private OnItemClickedListener onItemClickedListener;

        public ItemVideoSearchSampleViewHo(@NonNull View itemView) {
            super(ItemVideoSearchSampleBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemVideoSearchSampleBinding.bind(this.itemView);
            bindListener();
        }

        public void bindItem(VideoItem videoItem) {
            if (videoItem == null) {
                return;
            }
            currentVideoItem = videoItem;

            String msg = videoItem.getMsg();
            // Messages longer than 18 characters keep the first 18 and get three dots, so 25
            // characters become 18 plus "..."; getMsg must not be null here.
            if (msg.length() > 18) {
                msg = msg.substring(0, 18) + "...";  // 截取前18个字符并添加省略号
            }
            view.itemMsg.setText(msg);
        }

        private void bindListener() {
            view.videoSampleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentVideoItem);
                    }
                }
            });
        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }
    }

    // 求购苗木
    public static class ListItemBuyMiaomuViewHo extends RecyclerView.ViewHolder {
        /**
         * Card for a seedling purchase request. For the owner's own posts only, it also shows an
         * edit button and a nested list of offers received with their count, or an empty state
         * when there are none.
         */
        public final ListItemBuyMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem data);
        }

        public interface OnEditClickedListener {
            void onEditClicked(MiaoMuItem data);
        }

        private OnItemClickedListener onItemClickedListener;
        private OnEditClickedListener onEditClickedListener;

        public ListItemBuyMiaomuViewHo(@NonNull View itemView) {
            super(ListItemBuyMiaoMuBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ListItemBuyMiaoMuBinding.bind(this.itemView);
            bindListener();
        }

        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem == null) {
                return;
            }
            currentMiaoMuItem = miaoMuItem;

            // 加载苗木图片
            Glide.with(view.getRoot()).load(miaoMuItem.getImage())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.itemImage);

            // 设置品种
            view.itemBreed.setText("求购:" + miaoMuItem.getBreed());

            // 设置报价人数
            view.itemOfferNum.setText(miaoMuItem.getOfferNum() + "人报价");
            // 设置规格
            view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":" + miaoMuItem.getSpecifiNum() + " 厘米");

            // 设置数量
            view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + miaoMuItem.getUnit());

            // 设置截止时间
            view.itemEndTime.setText("截止时间:" + miaoMuItem.getEndTime());

            // 设置地址和浏览量
            view.itemAddress.setText(miaoMuItem.getLocationDisplayName());
            // The browse count comes from getBrowse_num with a browse suffix. Distance is shown
            // even when it is zero, unlike in ItemMiaomuViewHo.
            view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()) + "浏览");
            view.itemDistance.setText(miaoMuItem.getDistance() + "km");
            // This time line shows the create time, with no update-time preference.
            view.itemUpdateTime.setText(miaoMuItem.getCreateTime());

            // 设置报价用户列表
            setupOfferUsersList(miaoMuItem.getOfferMessages(), miaoMuItem.isSelf());

            // 根据 isSelf 字段控制按钮显示
            if (miaoMuItem.isSelf()) {
                view.itemEditButton.setVisibility(View.VISIBLE);
            } else {
                view.itemEditButton.setVisibility(View.GONE);
            }

        }

        // 设置报价用户列表显示
        private void setupOfferUsersList(List<OfferMessage> offerMessages, boolean isSelf) {
            // 只有自己的帖子才显示我收到的报价
            if (!isSelf) {
                // For posts that are not the user's own, the whole offers container is hidden and
                // the method returns before the list is touched.
                view.offerUsersContainer.setVisibility(View.GONE);
                return;
            }

            // A null or empty offer list both show the empty layout with a count of zero.
            if (offerMessages == null || offerMessages.isEmpty()) {
                // 无报价时显示空布局
                view.offerUsersContainer.setVisibility(View.VISIBLE);
                view.emptyLayout.setVisibility(View.VISIBLE);
                view.offerUsersList.setVisibility(View.GONE);
                view.offerCount.setText("共0条报价");
                return;
            }

            // 显示容器和列表，隐藏空布局
            view.offerUsersContainer.setVisibility(View.VISIBLE);
            view.emptyLayout.setVisibility(View.GONE);
            view.offerUsersList.setVisibility(View.VISIBLE);
            
            // 设置报价数量
            view.offerCount.setText("共" + offerMessages.size() + "条报价");

            // 设置报价列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getRoot().getContext());
            // A new layout manager and OfferMessageAdapter are created on each bind, so the nested
            // list always shows the current item's offers.
            view.offerUsersList.setLayoutManager(layoutManager);

            OfferMessageAdapter adapter = new OfferMessageAdapter();
            adapter.setItems(offerMessages);
            view.offerUsersList.setAdapter(adapter);
        }

        /**
         * Both handlers read currentMiaoMuItem when the tap happens, so each listener receives
         * null if the card is tapped before any bind.
         */
        private void bindListener() {
            // 点击条目本身
            view.miaomuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentMiaoMuItem);
                    }
                }
            });

            // 点击编辑按钮
            view.itemEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEditClickedListener != null) {
                        onEditClickedListener.onEditClicked(currentMiaoMuItem);
                    }
                }
            });

        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }

        public void setOnEditClickedListener(OnEditClickedListener onEditClickedListener) {
            this.onEditClickedListener = onEditClickedListener;
        }
    }

    /**
     * Member row showing avatar, shortened name, phone, main breed, level and member type, with a
     * highlighted background for members flagged as today's.
     */
    public static class ListItemMemberViewHo extends RecyclerView.ViewHolder {

        private final UserAvatarWidget avatarView;
        private final TextView nameTv;
        private final TextView phoneTv;
        private final TextView breedTv;
        private final TextView levelTv;
        private final TextView memberTypeTv;

        private MemberInfo memberInfo;

        public ListItemMemberViewHo(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            phoneTv = itemView.findViewById(R.id.tv_phone);
            breedTv = itemView.findViewById(R.id.tv_breed);
            levelTv = itemView.findViewById(R.id.tv_level);
            memberTypeTv = itemView.findViewById(R.id.member_type);
        }

        /**
         * info must not be null, since its getters are called straight away with no guard.
         */
        public void bindMemberInfo(MemberInfo info) {
            this.memberInfo = info;
            avatarView.setUserInfo(info.getAvatar(), info.getId());

            // The real name wins when it is non-empty, otherwise the account name is used. Names
            // longer than 3 characters keep the first 3, so a five-character name shows its first
            // three.
            String displayText = !TextUtils.isEmpty(info.getRealName()) ? info.getRealName() : info.getName();

            if (!TextUtils.isEmpty(displayText) && displayText.length() > 3) {
                displayText = displayText.substring(0, 3);
            }
            nameTv.setText(displayText);

            phoneTv.setText(info.getPhone());

            breedTv.setVisibility(View.VISIBLE);
            // 设置主营品种文本，如果为空则只显示标签
            if (!TextUtils.isEmpty(info.getBreed())) {
                breedTv.setText("主营品种: " + info.getBreed());
            } else {
                breedTv.setText("主营品种:");
            }

            String levelDisplay = info.getLevel();
            if (!TextUtils.isEmpty(levelDisplay)) {
                // Every occurrence of one fixed word is removed from the level text before
                // display; null or empty levels are passed through unchanged.
                levelDisplay = levelDisplay.replace("会长", "");
            }
            levelTv.setText(levelDisplay);
            memberTypeTv.setText(info.getMemberType());
            
            // 根据今日标志设置背景
            if (info.isToday()) {
                // Both branches set a background, so a recycled row never keeps the today
                // highlight of an earlier member.
                itemView.setBackgroundResource(R.drawable.bg_today_item);
            } else {
                itemView.setBackgroundResource(R.drawable.bg_white_ripple);
            }
        }
    }

    /**
     * Supply seedling card with an optional like button and an owner action panel. showLikeButton
     * comes from the constructor or setShowLikeButton and decides at each bind whether the like
     * area appears. setIsSelf separately shows or hides the owner's match and delete actions.
     */
    public static class ItemMiaomuViewHo extends RecyclerView.ViewHolder {
        public final ItemMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;
        private boolean showLikeButton = false;

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem data);
        }

        public interface OnLikeClickedListener {
            void onLikeClicked(MiaoMuItem data);
        }

        private OnItemClickedListener onItemClickedListener;
        private OnLikeClickedListener onLikeClickedListener;

        public ItemMiaomuViewHo(@NonNull View itemView) {
            super(ItemMiaoMuBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemMiaoMuBinding.bind(this.itemView);
            bindListener();
        }
        
        /**
         * Same as the one-argument constructor, with the like flag set before the listeners are
         * wired.
         */
        public ItemMiaomuViewHo(@NonNull View itemView, boolean showLikeButton) {
            super(ItemMiaoMuBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemMiaoMuBinding.bind(this.itemView);
            this.showLikeButton = showLikeButton;
            bindListener();
        }

        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem == null) {
                return;
            }
            currentMiaoMuItem = miaoMuItem;

            // 加载苗木图片
            Glide.with(view.getRoot()).load(miaoMuItem.getImage())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.itemImage);

            // 设置品种
            view.itemBreed.setText(miaoMuItem.getBreed());

            // 设置价格，去除.0
            String price = String.valueOf(miaoMuItem.getQuote());
            // Removes a trailing .0 so whole prices show without a decimal: a quote printed as
            // 120.0 becomes 120, while 120.5 stays as it is.
            if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            view.itemPrice.setText(price);
            view.itemQuoteUnit.setText(miaoMuItem.getQuoteUnit());
            view.itemUnit.setText("/" + miaoMuItem.getUnit());

            // 设置规格
            view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":" + miaoMuItem.getSpecifiNum() + " 厘米");

            // 设置数量
            view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + miaoMuItem.getUnit());

            // 设置地址和浏览量
            view.itemAddress.setText(miaoMuItem.getLocationDisplayName());
            view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()));

            // 距离大于0时才显示
            if (miaoMuItem.getDistance() > 0) {
                // Zero or negative distance takes the else branch and hides the view.
                view.itemDistance.setVisibility(View.VISIBLE);
                view.itemDistance.setText(miaoMuItem.getDistance() + "km");
            } else {
                view.itemDistance.setVisibility(View.GONE);
            }

            // 使用服务器返回的时间字段，优先使用 updateTime，如果为空则使用 createTime
            String displayTime = miaoMuItem.getUpdateTime();
            if (TextUtils.isEmpty(displayTime)) {
                displayTime = miaoMuItem.getCreateTime();
            }

            view.itemUpdateTime.setText(displayTime);

            // 设置喜欢按钮
            if (showLikeButton) {
                view.likeContainer.setVisibility(View.VISIBLE);
                view.likeCount.setText(String.valueOf(miaoMuItem.getLike_num()));
                // Only a like value of exactly 1 counts as liked; any other value shows the
                // outline icon.
                boolean isLiked = miaoMuItem.getLike() == 1;
                updateLikeIcon(isLiked);
            } else {
                view.likeContainer.setVisibility(View.GONE);
            }
        }

        /**
         * isSelf is a Boolean object, so passing null throws when it is unboxed. The action panel
         * and the match button are shown or hidden together.
         */
        public void setIsSelf(Boolean isSelf) {

            if (isSelf) {
                view.actionPanel.setVisibility(View.VISIBLE);
                view.miaoMuMatchDemand.setVisibility(View.VISIBLE);
            } else {
                view.actionPanel.setVisibility(View.GONE);
                view.miaoMuMatchDemand.setVisibility(View.GONE);
            }
        }

        private void bindListener() {
            // 苗木卡片点击
            view.miaomuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {

                        onItemClickedListener.onClicked(currentMiaoMuItem);
                    }
                }
            });

            // 喜欢按钮点击 -> 仅处理喜欢
            view.likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showLikeButton && onLikeClickedListener != null && currentMiaoMuItem != null) {
                        onLikeClickedListener.onLikeClicked(currentMiaoMuItem);
                    }
                }
            });

            // 处理操作面板中的按钮
            TextView matchDemandButton = (TextView) itemView.findViewById(R.id.miao_mu_match_demand);
            // The match and delete buttons are looked up by id and wired only if the layout
            // contains them.
            if (matchDemandButton != null) {
                matchDemandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentMiaoMuItem != null) {
                            // Passes the breed, the item id in both id positions and true to
                            // DemandUtils.matchDemand, using the tapped view's context.
                            DemandUtils.matchDemand(view.getContext(),
                                                   currentMiaoMuItem.getBreed(),
                                                   currentMiaoMuItem.getId(),
                                                   currentMiaoMuItem.getId(),
                                                   true);
                        }
                    }
                });
            }

            TextView deleteButton = (TextView) itemView.findViewById(R.id.miao_mu_delete);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currentMiaoMuItem != null) {
                            // On successful deletion the item-click listener receives the item, so
                            // the owning screen handles a deletion through the same callback as an
                            // ordinary tap.
                            SupplyDeleteUtils.deleteSupply(view.getContext(), currentMiaoMuItem.getId(),
                                new SupplyDeleteUtils.OnDeleteSuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        // 删除成功后通知外部刷新列表
                                        if (onItemClickedListener != null) {
                                            onItemClickedListener.onClicked(currentMiaoMuItem);
                                        }
                                    }
                                });
                        }
                    }
                });
            }
        }
        
        /**
         * 更新喜欢图标状态
         * @param isLiked 是否已喜欢
         */
        private void updateLikeIcon(boolean isLiked) {
            if (isLiked) {
                // 已喜欢：实心爱心
                view.likeIcon.setImageResource(R.drawable.ic_like_filled);
                // 清除着色，保持原色
                view.likeIcon.setColorFilter(null);
            } else {
                // 未喜欢：空心爱心（白色）
                view.likeIcon.setImageResource(R.drawable.ic_like_outline);
                // The filter tints the outline icon white. The liked branch clears the filter, so
                // a recycled view does not keep the white tint on the filled icon.
                view.likeIcon.setColorFilter(itemView.getContext().getResources().getColor(android.R.color.white));
            }
        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }

        public void setOnLikeClickedListener(OnLikeClickedListener onLikeClickedListener) {
            this.onLikeClickedListener = onLikeClickedListener;
        }
        
        /**
         * Applies at once when an item is already bound, refreshing visibility, count and icon.
         * With no item bound it only stores the flag for the next bind.
         */
        public void setShowLikeButton(boolean showLikeButton) {
            this.showLikeButton = showLikeButton;
            if (currentMiaoMuItem != null) {
                if (showLikeButton) {
                    view.likeContainer.setVisibility(android.view.View.VISIBLE);
                    view.likeCount.setText(String.valueOf(currentMiaoMuItem.getLike_num()));
                    boolean isLiked = currentMiaoMuItem.getLike() == 1;
                    updateLikeIcon(isLiked);
                } else {
                    view.likeContainer.setVisibility(android.view.View.GONE);
                }
            }
        }
    }

    /**
     * Compact seedling list row with optional specification and deadline lines. The deadline
     * appears only after setShowDeadline(true) and only when endTime or forSaleEndDate has text.
     */
    public static class ListItemMiaomuViewHo extends RecyclerView.ViewHolder {
        public final ListItemMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;
        private boolean showDeadline = false; // 默认不显示截止时间

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem data);
        }

        private OnItemClickedListener onItemClickedListener;

        public ListItemMiaomuViewHo(@NonNull View itemView) {
            super(ListItemMiaoMuBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ListItemMiaoMuBinding.bind(this.itemView);
            bindListener();
        }
        
        /**
         * 设置是否显示截止时间
         */
        public void setShowDeadline(boolean showDeadline) {
            // Read during bindMiaoMuItem, so it must be called before binding to affect the row.
            this.showDeadline = showDeadline;
        }
        
        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem == null) {
                return;
            }
            currentMiaoMuItem = miaoMuItem;

            // 加载苗木图片
            Glide.with(view.getRoot()).load(miaoMuItem.getImage())
                    .placeholder(R.mipmap.mmr_avatar)
                    .error(R.mipmap.mmr_avatar)
                    .into(view.itemImage);

            // 设置品种
            view.itemBreed.setText(miaoMuItem.getBreed());

            // 设置价格，去除.0
            String price = String.valueOf(miaoMuItem.getQuote());
            if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            view.itemPrice.setText(price);
            view.itemQuoteUnit.setText(miaoMuItem.getQuoteUnit());
            view.itemUnit.setText("/" + miaoMuItem.getUnit());

            // 设置规格（如果有）
            if (!TextUtils.isEmpty(miaoMuItem.getSpecifi())) {
                // The specification unit falls back to centimetres when getQuantityUnit is empty.
                // A non-empty unit is appended directly with no space, e.g. name, colon, 30, then
                // the unit.
                view.itemSpecification.setVisibility(View.VISIBLE);
                view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":" + miaoMuItem.getSpecifiNum() 
                        + (TextUtils.isEmpty(miaoMuItem.getQuantityUnit()) ? " 厘米" : miaoMuItem.getQuantityUnit()));
            } else {
                view.itemSpecification.setVisibility(View.GONE);
            }

            // 设置数量
            view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + miaoMuItem.getUnit());

            // 设置地址和浏览量
            view.itemAddress.setText(miaoMuItem.getLocationDisplayName());
            view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()));

            // 设置距离和时间
            view.itemDistance.setText(miaoMuItem.getDistance() + "km");
            // Shows the update time as it is, with no create-time fallback in this row.
            view.itemUpdateTime.setText(miaoMuItem.getUpdateTime());
            
            // 设置截止时间（仅在需要显示时显示）
            if (showDeadline) {
                // 优先使用 endTime，如果为空则使用 forSaleEndDate
                String deadline = miaoMuItem.getEndTime();
                if (TextUtils.isEmpty(deadline)) {
                    deadline = miaoMuItem.getForSaleEndDate();
                }
                if (!TextUtils.isEmpty(deadline)) {
                    view.itemDeadline.setVisibility(View.VISIBLE);
                    view.itemDeadline.setText("截止:" + deadline);
                } else {
                    view.itemDeadline.setVisibility(View.GONE);
                }
            } else {
                view.itemDeadline.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the browse container. Nothing in bind shows it again, so the hide stays in effect
         * for this holder across later binds.
         */
        public void hiddenBrowseCount() {
            view.itemBrowseCountContainer.setVisibility(View.GONE);
        }

        private void bindListener() {

            view.miaomuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentMiaoMuItem);
                    }
                }
            });
        }

        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }
    }

    // 短视频
    public static class ItemHomeVideoViewHo extends RecyclerView.ViewHolder {
        /**
         * Home-feed short-video holder that owns its own ExoPlayer, created in the constructor and
         * attached to the player view with controls off and no repeat. bindVideo loads the source
         * and prepares it paused. play and stopVideo start and pause while registering with or
         * abandoning VideoPlaybackCoordinator, and the full-screen button pauses and passes the
         * position out. releasePlayer should be called when the holder is discarded; after it the
         * player field is null.
         */
        public final ItemHomeVideoBinding view;
        /**
         * True after the user pauses or stopVideo runs; it drives whether the toggle overlay is
         * visible.
         */
        private boolean isPausing = false;
        ExoPlayer player;
        private VideoItem currentVideoItem;
        /**
         * A position still to be applied: the ready-state listener seeks to it once and then
         * resets it to zero. It also holds the position captured when entering full screen.
         */
        private long currentPosition = 0;
        
        public interface OnVideoCompletionListener {
            void onVideoCompleted();
        }
        
        // 全屏切换回调接口
        public interface OnVideoFullScreenToggleListener {
            void onFullScreenToggle(VideoItem videoItem, boolean isFullScreen, long currentPosition);
        }
        
        private OnVideoCompletionListener onVideoCompletionListener;
        private OnVideoFullScreenToggleListener onVideoFullScreenToggleListener;
        private Player.Listener playerListener;

        public ItemHomeVideoViewHo(@NonNull View itemView) {
            super(ItemHomeVideoBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemHomeVideoBinding.bind(this.itemView);
            
            // 初始化播放器
            player = VideoCacheManager.newPlayer(view.getRoot().getContext());
            
            // The player is attached to the view once here and reused for every video this holder
            // binds.
            view.playerView.setPlayer(player);
            view.playerView.setUseController(false);
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
            
            // 设置播放完成监听器
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Completion can be reported because repeat is off; the listener field is read
                    // when playback ends, so it may be set after construction.
                    if (playbackState == Player.STATE_ENDED && onVideoCompletionListener != null) {
                        onVideoCompletionListener.onVideoCompleted();
                    }
                }
            });
            
            // 绑定事件监听器
            bindListener();
        }
        
        public void setOnVideoCompletionListener(OnVideoCompletionListener listener) {
            this.onVideoCompletionListener = listener;
        }
        
        public void setOnVideoFullScreenToggleListener(OnVideoFullScreenToggleListener listener) {
            this.onVideoFullScreenToggleListener = listener;
        }

        /**
         * videoItem must not be null. The previous media is stopped and cleared before the new
         * source is set, then the player prepares with playWhenReady false, so the video buffers
         * but waits for play().
         */
        public void bindVideo(VideoItem videoItem) {
            currentVideoItem = videoItem;
            // 重置播放器并设置新视频
            if (player != null) {
                player.stop();
                player.clearMediaItems();
                
                // 获取视频URI
                MediaItem mediaItem = MediaItem.fromUri(videoItem.getSrc());
                player.setMediaItem(mediaItem);
                
                // 设置封面图
                if (videoItem.getVideoImg() != null) {
                    // This cover ImageView is never added to the layout; it only holds the loaded
                    // drawable.
                    ImageView videoCover = new ImageView(view.getRoot().getContext());
                    videoCover.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                    videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    
                    // 加载视频封面图
                    Glide.with(view.getRoot()).load(videoItem.getVideoImg()).into(new CustomTarget<Drawable>() {
                        // The cover loads asynchronously, so it becomes the artwork when it arrives,
                        // if the holder still shows this video.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            videoCover.setImageDrawable(resource);
                            // The identity check drops covers that arrive after the holder has
                            // been bound to another video, so the artwork always matches the
                            // current item.
                            if (currentVideoItem == videoItem) {
                                view.playerView.setDefaultArtwork(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                    
                    // 将封面图设置为artwork
                    view.playerView.setUseArtwork(true);
                    // Set at once with whatever the cover view holds at this point; the callback
                    // above replaces it when the load finishes.
                    view.playerView.setDefaultArtwork(videoCover.getDrawable());
                }
                
                player.prepare();
                player.setPlayWhenReady(false);
            }
        }

        public void play() {
            if (player != null) {
                // Registers this holder, with stopVideo as its callback, before starting playback.
                // The toggle overlay is hidden even if the player was already released.
                VideoPlaybackCoordinator.requestPlay(this, this::stopVideo);
                player.setPlayWhenReady(true);
                player.play();
            }
            isPausing = false;
            view.toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
        }

        /**
         * Pauses without releasing, so a later play() resumes from the same position. isPausing
         * and the overlay are updated even when the player is null.
         */
        public void stopVideo() {
            if (player != null) {
                player.pause();
                player.setPlayWhenReady(false);
                VideoPlaybackCoordinator.abandon(this);
            }
            isPausing = true;
            view.toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
        }

        private void bindListener() {
            // A tap flips the paused state. Pausing abandons the coordinator and resuming requests
            // it again, the same steps as stopVideo and play.
            view.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isPausing = !isPausing;
                    ItemHomeVideoViewHo.this.view.toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
                    if (isPausing) {
                        player.pause();
                        player.setPlayWhenReady(false);
                        VideoPlaybackCoordinator.abandon(ItemHomeVideoViewHo.this);
                    } else {
                        VideoPlaybackCoordinator.requestPlay(ItemHomeVideoViewHo.this, () -> stopVideo());
                        player.setPlayWhenReady(true);
                        player.play();
                    }
                }
            });
            
            // 全屏按钮点击事件
            view.itemVideoFullscreenButton.setOnClickListener(v -> {
                // Captures the position before pausing, abandons the coordinator and hands the
                // item, true and the position to the listener. Without a listener or a bound item
                // the tap does nothing.
                if (onVideoFullScreenToggleListener != null && currentVideoItem != null) {
                    // 保存当前播放位置
                    currentPosition = player.getCurrentPosition();
                    // 停止普通播放
                    player.pause();
                    player.setPlayWhenReady(false);
                    VideoPlaybackCoordinator.abandon(ItemHomeVideoViewHo.this);
                    // 通知进入全屏模式
                    onVideoFullScreenToggleListener.onFullScreenToggle(currentVideoItem, true, currentPosition);
                }
            });
            
            // 添加恢复播放位置的监听器
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Applies a pending position once the player is ready, then clears it, so
                    // later ready transitions do not seek again.
                    if (playbackState == Player.STATE_READY) {
                        // 恢复播放位置
                        if (currentPosition > 0) {
                            player.seekTo(currentPosition);
                            currentPosition = 0; // 重置位置
                        }
                    }
                }
            });
        }
        
        // 释放播放器资源
        public void releasePlayer() {
            // Nulling the field makes later play, stop and seek calls skip the player, and a
            // second release call does nothing.
            if (player != null) {
                player.release();
                player = null;
                VideoPlaybackCoordinator.abandon(this);
            }
        }
        
        // 设置播放位置
        public void setPlaybackPosition(long position) {
            // Seeks now and also stores the position, so the ready listener seeks to the same spot
            // again when the player next becomes ready.
            currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }
        
        // 获取当前视频项
        public VideoItem getCurrentVideoItem() {
            return currentVideoItem;
        }
        
        // 获取当前播放位置
        public long getCurrentPosition() {
            // Returns 0 once the player has been released.
            return player != null ? player.getCurrentPosition() : 0;
        }
        
        // 跳转到指定位置
        public void seekTo(long position) {
            // Same behaviour as setPlaybackPosition: an immediate seek plus a stored position for
            // the next ready state.
            currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }
    }

    // 视频条目
    public static class ItemMomentVideoViewHo extends RecyclerView.ViewHolder {
        /**
         * Full-screen style video holder with its own looping ExoPlayer. Binding only records the
         * item and shows its thumbnail; the media is set and prepared on the first play(). The
         * thumbnail covers the player until the first frame renders and comes back when the player
         * goes idle, ends or reports an error.
         */
        private boolean isPausing = false;
        public ExoPlayer player;
        private boolean commentPanelVisible = false;
        private String replyCommentId;
        public VideoItem currentVideoItem;
        /**
         * Position to seek to when play() next loads media. It is filled by stopVideo while
         * playing or by seekTo, and cleared once applied.
         */
        private long currentPosition = 0;
        //PlayerView 的缩略图
        public ImageView videoThumbnail;
        // 暂停时显示的播放按钮
        public LinearLayout toggleVideo;
        public PlayerView playerView;
        
        public interface OnFavoriteClicked {
            void onFavoriteClicked(int position);
        }
        
        public interface OnAddVideoCommentListener {
            void onAddVideoComment(Integer position, String content, String parentId);
        }
        
        public interface OnCommentPanelVisibleChanged {
            void onChanged(Integer position, boolean visible);
        }
        
        public interface OnLikeClicked {
            void onLikeClicked(int position, int like);
        }
        
        private OnAddVideoCommentListener onAddVideoCommentListener;

        public ItemMomentVideoViewHo(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_fullscreen, parent, false));
            playerView = itemView.findViewById(R.id.player_view);
            videoThumbnail = itemView.findViewById(R.id.video_thumbnail);
            toggleVideo = itemView.findViewById(R.id.toggle_video);

            player = VideoCacheManager.newPlayer(itemView.getContext());
            playerView.setPlayer(player);
            playerView.setUseController(false);
            // Repeat-all with a single media item loops that video continuously.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // 播放器空闲或播放结束
                    if (playbackState == Player.STATE_IDLE
                            || playbackState == Player.STATE_ENDED) {
                        // Idle also covers the stop() done in bindVideo, so the new video's
                        // thumbnail is visible until its first frame renders.
                        videoThumbnail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    // 播放第一帧
                    videoThumbnail.setVisibility(View.GONE);
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // 播放出现错误
                    videoThumbnail.setVisibility(View.VISIBLE);
                }
            });
            
            // 绑定事件监听器
            bindListener();
        }

        public void bindVideo(VideoItem videoItem) {
            // Binding the same video id again does nothing, keeping the loaded media and position.
            // videoItem must not be null here.
            if (currentVideoItem != null && currentVideoItem.getId() == videoItem.getId()) {
                return;
            }
            currentVideoItem = videoItem;
            // 重置播放器，媒体在 play() 时才加载
            if (player != null) {
                player.stop();
                player.clearMediaItems();
                // 加载视频封面图
                videoThumbnail.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(videoItem.getVideoImg()).into(videoThumbnail);
            }
        }

        public void play() {
            if (player != null) {
                // Media is loaded only when the player holds none, which is the first play after a
                // bind. A pending position is applied right after prepare and then cleared.
                if (player.getMediaItemCount() == 0 && currentVideoItem != null) {
                    MediaItem mediaItem = MediaItem.fromUri(currentVideoItem.getSrc());
                    player.setMediaItem(mediaItem);
                    player.prepare();
                    if (currentPosition > 0) {
                        player.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                }
                VideoPlaybackCoordinator.requestPlay(this, this::stopVideo);
                player.setPlayWhenReady(true);
                player.play();
            }
            isPausing = false;
            toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
        }

        public void stopVideo() {
            if (player != null) {
                // The position is saved only while actually playing, so stopping an already paused
                // player keeps the earlier saved value.
                if (player.isPlaying()) {
                    currentPosition = player.getCurrentPosition();
                }
                player.pause();
                player.setPlayWhenReady(false);
                VideoPlaybackCoordinator.abandon(this);
            }
            isPausing = true;
            toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
        }

        /**
         * Also stores the position, so when no media is loaded yet the next play() applies it
         * after preparing.
         */
        public void seekTo(long position) {
            currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }

        public long getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        public VideoItem getCurrentVideoItem() { return currentVideoItem; }

        /**
         * Only the first call that supplies a listener takes effect; once a listener is held,
         * later calls are ignored.
         */
        public void setOnAddVideoCommentListener(OnAddVideoCommentListener onAddVideoCommentListener) {
            if (this.onAddVideoCommentListener == null) {
                this.onAddVideoCommentListener = onAddVideoCommentListener;
            }
        }

        private void bindListener() {
            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isPausing = !isPausing;
                    toggleVideo.setVisibility(isPausing ? View.VISIBLE : View.GONE);
                    if (isPausing) {
                        player.pause();
                        player.setPlayWhenReady(false);
                        VideoPlaybackCoordinator.abandon(ItemMomentVideoViewHo.this);
                    } else {
                        VideoPlaybackCoordinator.requestPlay(ItemMomentVideoViewHo.this, () -> stopVideo());
                        player.setPlayWhenReady(true);
                        player.play();
                    }
                }
            });
        }
        
        // 释放播放器资源
        public void releasePlayer() {
            // Nulling the field makes later play, stop and seek calls skip the player, and a
            // repeat call does nothing.
            if (player != null) {
                player.release();
                player = null;
                VideoPlaybackCoordinator.abandon(this);
            }
        }
    }

    /**
     * Thin wrapper for a person-select row.
     */
    public static class ItemViewHo extends RecyclerView.ViewHolder {

        public final ItemPsrsonSelectBinding view;


        public ItemViewHo(@NonNull View itemView) {
            super(ItemPsrsonSelectBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemPsrsonSelectBinding.bind(this.itemView);
            // Calls setIntercept(false) on the binding's root, a custom view type declared in that
            // layout, once at construction.
            this.view.getRoot().setIntercept(false);
        }
    }

    /**
     * Thin wrapper for a file row with a final binding.
     */
    public static class FileItemViewHo extends RecyclerView.ViewHolder {

        public final ItemFile2Binding view;


        public FileItemViewHo(@NonNull View itemView) {
            super(ItemFile2Binding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ItemFile2Binding.bind(this.itemView);
        }
    }

    public static class DivisionItemViewHo extends RecyclerView.ViewHolder {

        public final ViewDividingLineBinding view;

        /**
         * height is written into the root's layout params, which inflating against a parent
         * ensures exist, and like any layout param height it is in pixels.
         */
        public DivisionItemViewHo(@NonNull View itemView, int height) {
            super(ViewDividingLineBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, false).getRoot());
            view = ViewDividingLineBinding.bind(this.itemView);
            view.getRoot().getLayoutParams().height = height;
        }
    }

}
