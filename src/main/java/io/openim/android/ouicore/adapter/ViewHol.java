/*
 * Defines the RecyclerView view holders used by this module's adapters, grouped as static nested
 * classes of one container class. Each constructor inflates its layout into the parent without
 * attaching it, then keeps typed view references, either through a generated binding or through
 * findViewById. The richer holders have bind methods that copy an entity's fields into the views
 * and keep the last bound item, and their click listeners read that item when the click happens.
 * The two video holders each own one ExoPlayer, built in the constructor and used until
 * releasePlayer. They also keep a saved position that seek, fullscreen or stop calls write and
 * that a later ready event or bindVideo call uses once and then resets to zero.
 */
package io.openim.android.ouicore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.databinding.ItemFile2Binding;
import io.openim.android.ouicore.databinding.ItemFriendBinding;
import io.openim.android.ouicore.databinding.ItemGroupShowBinding;
import io.openim.android.ouicore.databinding.ItemHomeVideoBinding;
import io.openim.android.ouicore.databinding.ItemImgTxtBinding;
import io.openim.android.ouicore.databinding.ItemImgTxtRightBinding;
import io.openim.android.ouicore.databinding.ItemLabelMemberBinding;
import io.openim.android.ouicore.databinding.ItemMapBinding;
import io.openim.android.ouicore.databinding.ItemMiaoMuBinding;
import io.openim.android.ouicore.databinding.ItemMomentVideoBinding;
import io.openim.android.ouicore.databinding.ItemPsrsonSelectBinding;
import io.openim.android.ouicore.databinding.ItemPsrsonStickyBinding;
import io.openim.android.ouicore.databinding.ItemSearchTitleBinding;
import io.openim.android.ouicore.databinding.ItemShopRankBinding;
import io.openim.android.ouicore.databinding.ItemSupplyBinding;
import io.openim.android.ouicore.databinding.ItemVideoDetailBinding;
import io.openim.android.ouicore.databinding.ItemVideoSearchSampleBinding;
import io.openim.android.ouicore.databinding.ItemVoteRankBinding;
import io.openim.android.ouicore.databinding.LayoutChatHistoryItemBinding;
import io.openim.android.ouicore.databinding.LayoutContactItemBinding;
import io.openim.android.ouicore.databinding.LayoutLabelItemBinding;
import io.openim.android.ouicore.databinding.ListItemBuyMiaoMuBinding;
import io.openim.android.ouicore.databinding.ListItemMiaoMuBinding;
import io.openim.android.ouicore.databinding.ViewDividingLineBinding;
import io.openim.android.ouicore.databinding.ViewImageBinding;
import io.openim.android.ouicore.databinding.ViewRecyclerViewBinding;
import io.openim.android.ouicore.databinding.ViewSelectImageBinding;
import io.openim.android.ouicore.entity.MemberInfo;
import io.openim.android.ouicore.entity.MiaoMuItem;
import io.openim.android.ouicore.entity.QuickMessageItem;
import io.openim.android.ouicore.entity.ShopRankItem;
import io.openim.android.ouicore.entity.VideoItem;
import io.openim.android.ouicore.entity.VoteRankItem;
import io.openim.android.ouicore.widget.RoundedAvatarView;

/**
 * Holds no state of its own; each nested holder is created on its own by an adapter's
 * onCreateViewHolder and shares nothing with the others.
 */
public class ViewHol {

    /**
     * Uses findViewById instead of a binding. bindData rebuilds the content list on every bind, so
     * one holder can be recycled across items with different numbers of content entries.
     */
    public static class QuickMessageViewHolder extends RecyclerView.ViewHolder {
        public RoundedAvatarView avatar;
        public TextView nameText;
        public TextView phoneText;
        public LinearLayout contentContainer;
        public TextView timeText;

        public QuickMessageViewHolder(ViewGroup view) {
            super(LayoutInflater.from(view.getContext())
                    .inflate(R.layout.item_quick_message, view, false));
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name_text);
            phoneText = itemView.findViewById(R.id.phone_text);
            contentContainer = itemView.findViewById(R.id.content_container);
            timeText = itemView.findViewById(R.id.time_text);
        }

        /**
         * Delegates with an empty keyword, so the highlight branch is skipped because
         * keyword.isEmpty() is true.
         */
        public void bindData(QuickMessageItem item) {
            bindData(item, "");
        }
        
        /**
         * keyword must be non-null because isEmpty is called on it, and item.getContentArr() must
         * be non-null for the for-each loop. Every call overwrites the avatar, name, phone and
         * time and rebuilds the content list, so a recycled holder shows nothing of the previous
         * item.
         */
        public void bindData(QuickMessageItem item, String keyword) {
            avatar.setImageUrl(item.getAvatar());
            nameText.setText(item.getName());
            phoneText.setText(item.getPhone());
            timeText.setText("创建时间:" + item.getCreateTime());

            // 清空并动态添加内容文本
            contentContainer.removeAllViews();
            // The container is cleared just before this loop. Without that, a recycled holder
            // would keep the previous item's TextViews and append the new ones after them.
            for (QuickMessageItem.ContentItem contentItem : item.getContentArr()) {
                // A new TextView per entry means colors and click listeners from earlier binds
                // never carry over. Entries whose isPOW() is false keep the default color and get
                // no click listener.
                TextView textView = new TextView(itemView.getContext());
                
                String text = contentItem.getData();
                
                // 如果有搜索词，高亮显示
                if (!keyword.isEmpty() && text.contains(keyword)) {
                    // The SpannableString copies the text so that spans can be added. The
                    // plain-text branch below is used when the keyword is empty or does not occur
                    // in the entry.
                    SpannableString spannableString = new SpannableString(text);
                    // The first match is taken from position 0. The loop below then walks every
                    // later occurrence until indexOf returns -1.
                    int startPos = text.indexOf(keyword);
                    
                    // The search resumes at startPos + 1, not at the end of the match, so
                    // overlapping occurrences are marked too. "aa" in "aaa" gives spans [0,2) and
                    // [1,3), and "12" in "1212" matches at 0 and 2, after which a search from 3
                    // returns -1 and ends the loop.
                    while (startPos >= 0) {
                        // A new span object is created for each match because setting the same
                        // span object again moves it instead of adding a second range.
                        spannableString.setSpan(
                            new BackgroundColorSpan(itemView.getContext().getResources().getColor(R.color.mmr_main_color)),
                            startPos,
                            startPos + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        startPos = text.indexOf(keyword, startPos + 1);
                    }
                    
                    textView.setText(spannableString);
                } else {
                    textView.setText(text);
                }

                // 设置点击事件
                if (contentItem.isPOW()) {
                    // Only entries whose isPOW() is true get the link color and a listener. The
                    // lambda captures this loop's contentItem, so each TextView reacts with its
                    // own entry.
                    textView.setTextColor(itemView.getContext().getResources().getColor(R.color.light_blue_600));
                    textView.setOnClickListener(v -> {
                        handleContentClick(contentItem);
                    });
                }

                contentContainer.addView(textView);
            }
        }

        /**
         * isP() is checked first, so an entry for which both isP() and isW() are true only opens
         * the dialer, and one for which neither is true does nothing on click. The intent is
         * started from the item view's context. If no app handles it, startActivity throws
         * ActivityNotFoundException, which this method does not catch.
         */
        private void handleContentClick(QuickMessageItem.ContentItem contentItem) {
            Context context = itemView.getContext();
            if (contentItem.isP()) {
                // 电话号码 - 启动拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The entry text is appended unchanged after the "tel:" scheme and opened with
                // ACTION_DIAL, which shows the number without placing the call.
                intent.setData(Uri.parse("tel:" + contentItem.getData()));
                context.startActivity(intent);
            } else if (contentItem.isW()) {
                // 网址 - 打开浏览器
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
     * Despite its name, the constructor argument must be the parent ViewGroup, because it is cast
     * to one for inflation.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchTitleBinding view ;

        public TitleViewHolder(View itemView) {
            // Inflating against the parent with attachToRoot false gives the root the parent's
            // layout params without adding it. A non-ViewGroup argument throws ClassCastException
            // here.
            super(ItemSearchTitleBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            // The binding is recreated from the root with bind because the inflate result cannot
            // be kept in a field before the super call completes. Several sibling holders below
            // repeat this inflate-then-bind pattern.
            this.view = ItemSearchTitleBinding.bind(this.itemView);
        }
    }

    /**
     * Renders one vote-ranking row. A vote-button click is forwarded to a listener that can be
     * supplied after construction.
     */
    public static class ListItemVoteRankViewHo extends RecyclerView.ViewHolder {
        private final ItemVoteRankBinding view;
        private VoteRankItem currentVoteRankItem;
        private View.OnClickListener onVoteClickListener;

        public ListItemVoteRankViewHo(ViewGroup parentView) {
            super(ItemVoteRankBinding.inflate(LayoutInflater.from(parentView.getContext()), parentView, false).getRoot());
            this.view = ItemVoteRankBinding.bind(itemView);
            // The listener field is read when the click happens, so setOnVoteClickListener can be
            // called after construction or changed later. While it is null, vote clicks are
            // ignored. The view passed on is the vote button.
            view.btnVote.setOnClickListener(clickedView -> {
                if (onVoteClickListener != null) {
                    onVoteClickListener.onClick(clickedView);
                }
            });
            view.voteRankItemLayout.setOnClickListener(clickedView -> {
                // 这里可以添加item点击事件
            });
        }

        public void setOnVoteClickListener(View.OnClickListener listener) {
            this.onVoteClickListener = listener;
        }

        /**
         * A null item changes nothing, so the views keep whatever the holder showed before.
         */
        public void bindVoteRankItem(VoteRankItem voteRankItem) {
            if (voteRankItem != null) {
                this.currentVoteRankItem = voteRankItem;

                // Glide's into on an ImageView cancels any earlier request for that view, so a
                // recycled holder does not receive the previous item's image. The avatar mipmap is
                // shown while loading and when the load fails.
                Glide.with(view.getRoot())
                        .load(voteRankItem.getThumbnail())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.itemImage);

                // Id, distance and vote count are joined with fixed suffix literals, so id 7
                // renders as "7号" and a distance of 2.5 as "2.5km".
                view.itemNumber.setText(voteRankItem.getId() + "号");
                view.itemName.setText(voteRankItem.getName());
                view.itemPrice.setText(voteRankItem.getPrice());
                view.itemAddress.setText(voteRankItem.getAddress());
                view.itemDistance.setText(voteRankItem.getDistance() + "km");
                view.itemCreateTime.setText(voteRankItem.getCreateTime());
                view.itemVoteNumber.setText(voteRankItem.getVoteNumber() + "票");
            }
        }
    }

    /**
     * Uses the same inflate-then-bind pattern as TitleViewHolder, so the argument must again be
     * the parent ViewGroup. The holders from here to FriendsSuggestHolder follow the same shape
     * with different bindings.
     */
    public static class SelectImageViewHolder extends RecyclerView.ViewHolder {
        public ViewSelectImageBinding view ;

        public SelectImageViewHolder(View itemView) {
            super(ViewSelectImageBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.view = ViewSelectImageBinding.bind(this.itemView);
        }
    }

    public static class ChatHistoryItemHolder extends RecyclerView.ViewHolder {
        public LayoutChatHistoryItemBinding viewBinding;

        public ChatHistoryItemHolder(View itemView) {
            super(LayoutChatHistoryItemBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = LayoutChatHistoryItemBinding.bind(this.itemView);
        }
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ViewImageBinding view ;

        public ImageViewHolder(View itemView) {
            super(ViewImageBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.view = ViewImageBinding.bind(this.itemView);
        }
    }
    public static class ContactItemHolder extends RecyclerView.ViewHolder {
        public LayoutContactItemBinding viewBinding;

        public ContactItemHolder(View itemView) {
            super(LayoutContactItemBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = LayoutContactItemBinding.bind(this.itemView);
        }
    }
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ViewRecyclerViewBinding viewBinding;

        public RecyclerViewHolder(View itemView) {
            super(ViewRecyclerViewBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = ViewRecyclerViewBinding.bind(this.itemView);
        }
    }

    public static class SupplyItemHolder extends RecyclerView.ViewHolder {
        public ItemSupplyBinding viewBinding;

        public SupplyItemHolder(View itemView) {
            super(ItemSupplyBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = ItemSupplyBinding.bind(this.itemView);
        }
    }
    public static class MapAddressHolder extends RecyclerView.ViewHolder {
        public ItemMapBinding viewBinding;

        public MapAddressHolder(View itemView) {
            super(ItemMapBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = ItemMapBinding.bind(this.itemView);
        }
    }
    public static class FriendsSuggestHolder extends RecyclerView.ViewHolder {
        public ItemFriendBinding viewBinding;

        public FriendsSuggestHolder(View itemView) {
            super(ItemFriendBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.viewBinding = ItemFriendBinding.bind(this.itemView);
        }
    }
    public static class ImageTxtViewHolder extends RecyclerView.ViewHolder {
        public ItemImgTxtBinding view ;

        public ImageTxtViewHolder(View itemView) {
            // Unlike its siblings, this holder inflates without a parent, so the layout root's
            // layout_ attributes are not applied. RecyclerView assigns default layout params when
            // it adds the view. The argument is used only for its context.
            super(ItemImgTxtBinding.inflate(LayoutInflater.from(itemView.getContext())).getRoot());
            this.view = ItemImgTxtBinding.bind(this.itemView);
        }
    }

    public static class ImageTxtRightViewHolder extends RecyclerView.ViewHolder {
        public ItemImgTxtRightBinding view;

        public ImageTxtRightViewHolder(View itemView) {
            super(ItemImgTxtRightBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            this.view = ItemImgTxtRightBinding.bind(this.itemView);
        }
    }

    public static class LabelItem extends RecyclerView.ViewHolder {
        public final LayoutLabelItemBinding view;

        public LabelItem(View itemView) {
            super(LayoutLabelItemBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            view = LayoutLabelItemBinding.bind(this.itemView);
        }
    }
    public static class LabelMemberItem extends RecyclerView.ViewHolder {
        public final ItemLabelMemberBinding view;

        public LabelMemberItem(View itemView) {
            super(ItemLabelMemberBinding.inflate(LayoutInflater.from(itemView.getContext()),(ViewGroup) itemView,false).getRoot());
            view = ItemLabelMemberBinding.bind(this.itemView);
        }
    }
    /**
     * Renders one listing row for a MiaoMuItem. A row click reports the last bound item to the
     * listener.
     */
    public static class ListItemMiaomuViewHo extends RecyclerView.ViewHolder {
        public final ListItemMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;
        private OnItemClickedListener onItemClickedListener;

        public ListItemMiaomuViewHo(View parentView) {
            super(ListItemMiaoMuBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ListItemMiaoMuBinding.bind(itemView);
            // The row listener is installed once here and reads currentMiaoMuItem when a click
            // happens, so it always reports the most recently bound item. A click before the first
            // bind reports null.
            bindListener();
        }

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem item);
        }

        /**
         * bindMiaoMuItem never sets this container back to visible. Once hidden, it stays hidden
         * on this holder through later binds.
         */
        public void hiddenBrowseCount() {
            this.view.itemBrowseCountContainer.setVisibility(View.GONE);
        }

        /**
         * A null item is ignored, which leaves both the views and currentMiaoMuItem as they were.
         */
        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem != null) {
                this.currentMiaoMuItem = miaoMuItem;

                Glide.with(view.getRoot())
                        .load(miaoMuItem.getImage())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.itemImage);

                view.itemBreed.setText(miaoMuItem.getBreed());
                // The cast to int truncates toward zero, so a quote of 12.9 shows as "12" and -1.5
                // as "-1".
                view.itemPrice.setText(String.valueOf((int) miaoMuItem.getQuote()));
                view.itemQuoteUnit.setText(miaoMuItem.getQuoteUnit());
                view.itemUnit.setText("/" + miaoMuItem.getUnit());

                // Visibility is set in both branches so that a recycled holder does not keep the
                // previous item's state. The unit falls back to a default literal with a leading
                // space when getQuantityUnit is empty, so specifi "A", specifiNum 5 and an empty
                // unit give "A:5 厘米".
                if (!TextUtils.isEmpty(miaoMuItem.getSpecifi())) {
                    view.itemSpecification.setVisibility(View.VISIBLE);
                    view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":"
                            + miaoMuItem.getSpecifiNum() + (TextUtils.isEmpty(miaoMuItem.getQuantityUnit()) ? " 厘米" : miaoMuItem.getQuantityUnit()));
                } else {
                    view.itemSpecification.setVisibility(View.GONE);
                }
                // Here the count and unit are joined with a colon, so num 10 and unit U give
                // "数量:10:U".
                view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + ":" + miaoMuItem.getUnit());

                view.itemAddress.setText(miaoMuItem.getAddress());

                // The count is turned into a String first, because passing an int to setText would
                // pick the resource-id overload.
                view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()));
                view.itemDistance.setText(miaoMuItem.getDistance() + "km");
                view.itemUpdateTime.setText(miaoMuItem.getUpdateTime());
            }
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

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Renders one row of a buy request. The specification line is always shown with a fixed unit
     * literal and is never hidden. The view named itemUpdateTime receives the create time.
     */
    public static class ListItemBuyMiaomuViewHo extends RecyclerView.ViewHolder {
        public final ListItemBuyMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;
        private OnItemClickedListener onItemClickedListener;

        public ListItemBuyMiaomuViewHo(View parentView) {
            super(ListItemBuyMiaoMuBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ListItemBuyMiaoMuBinding.bind(itemView);
            // As in the other listing holders, the click listener is installed once and reads
            // currentMiaoMuItem when the click happens.
            bindListener();
        }

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem item);
        }

        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem != null) {
                this.currentMiaoMuItem = miaoMuItem;

                Glide.with(view.getRoot())
                        .load(miaoMuItem.getImage())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.itemImage);

                // 商品信息
                view.itemBreed.setText("求购:" + miaoMuItem.getBreed());
                // Appends the offer count to a fixed suffix literal, so 3 offers render as "3人报价".
                view.itemOfferNum.setText(miaoMuItem.getOfferNum() + "人报价");
                view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":"
                        + miaoMuItem.getSpecifiNum() + " 厘米");
                view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + miaoMuItem.getUnit());
                view.itemEndTime.setText("截止时间:" + miaoMuItem.getEndTime());
                view.itemAddress.setText(miaoMuItem.getAddress());

                // 统计信息
                view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()) + "浏览");
                view.itemDistance.setText(miaoMuItem.getDistance() + "km");

                // 时间信息
                view.itemUpdateTime.setText(miaoMuItem.getCreateTime());
            }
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

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Like ListItemMiaomuViewHo, but the price keeps its fraction and an action panel can be shown
     * through setIsSelf.
     */
    public static class ItemMiaomuViewHo extends RecyclerView.ViewHolder {
        public final ItemMiaoMuBinding view;
        private MiaoMuItem currentMiaoMuItem;
        private OnItemClickedListener onItemClickedListener;

        public ItemMiaomuViewHo(View parentView) {
            super(ItemMiaoMuBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemMiaoMuBinding.bind(itemView);
            bindListener();
        }

        public interface OnItemClickedListener {
            void onClicked(MiaoMuItem item);
        }

        public void bindMiaoMuItem(MiaoMuItem miaoMuItem) {
            if (miaoMuItem != null) {
                this.currentMiaoMuItem = miaoMuItem;

                Glide.with(view.getRoot())
                        .load(miaoMuItem.getImage())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.itemImage);

                view.itemBreed.setText(miaoMuItem.getBreed());
                // The price text is trimmed only when its string form ends in ".0". So 12.0 shows
                // as "12", 12.5 stays "12.5", and a value printed as "1.0E7" is left unchanged
                // because it does not end in ".0".
                String priceStr = String.valueOf(miaoMuItem.getQuote());
                if (priceStr.endsWith(".0")) {
                    priceStr = priceStr.substring(0, priceStr.length() - 2);
                }
                view.itemPrice.setText(priceStr);
                view.itemQuoteUnit.setText(miaoMuItem.getQuoteUnit());
                view.itemUnit.setText("/" + miaoMuItem.getUnit());
                // 规格信息
                 view.itemSpecification.setText(miaoMuItem.getSpecifi() + ":"
                         + miaoMuItem.getSpecifiNum() + " 厘米");
                // 数量信息
                view.itemQuantity.setText("数量:" + miaoMuItem.getNum() + miaoMuItem.getUnit());
                // 地址信息
                view.itemAddress.setText(miaoMuItem.getAddress());
                // 统计信息
                view.itemBrowseCount.setText(String.valueOf(miaoMuItem.getBrowse_num()));
                // 时间信息
                view.itemUpdateTime.setText(miaoMuItem.getUpdateTime());
            }
        }

        /**
         * The Boolean is unboxed in the if, so passing null throws NullPointerException. Both
         * branches set visibility, so a recycled holder never keeps the previous row's panel
         * state.
         */
        public void setIsSelf(Boolean isSelf){
            if(isSelf) {
                view.actionPanel.setVisibility(View.VISIBLE);
            } else {
                view.actionPanel.setVisibility(View.GONE);
            }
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

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    /**
     * Plays one video per holder without looping or on-screen controls. It reports completion and
     * fullscreen requests to listeners and keeps a pending seek position that is applied once when
     * the player becomes ready.
     */
    public static class ItemHomeVideoViewHo extends RecyclerView.ViewHolder {
        public final ItemHomeVideoBinding view;
        private VideoItem currentVideoItem;
        private OnVideoFullScreenToggleListener onVideoFullScreenToggleListener;
        public interface OnVideoCompletionListener {
            void onVideoCompleted();
        }
        public interface OnVideoFullScreenToggleListener {
            void onFullScreenToggle(VideoItem videoItem, boolean isPlaying, long pos);
        }

        private OnVideoCompletionListener onVideoCompletionListener;

        public void setOnVideoCompletionListener(OnVideoCompletionListener listener) {
            this.onVideoCompletionListener = listener;
        }

        public void setOnVideoFullScreenToggleListener(OnVideoFullScreenToggleListener listener) {
            this.onVideoFullScreenToggleListener = listener;
        }

        /**
         * Package-private and set to null by releasePlayer. After that, only the methods that
         * check for null may be called.
         */
        ExoPlayer player;
        private Player.Listener playerListener;

        public ItemHomeVideoViewHo(View parentView) {
            super(ItemHomeVideoBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemHomeVideoBinding.bind(itemView);
            // Each holder builds its own player here, and it lives until releasePlayer. The
            // controller is hidden so that taps reach the click handler set in bindListener.
            player = new ExoPlayer.Builder(view.getRoot().getContext()).build();
            this.view.playerView.setPlayer(player);
            this.view.playerView.setUseController(false);
            // 不循环播放
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);

            // 添加播放完成监听器
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // With REPEAT_MODE_OFF, playback ends in STATE_ENDED, which is the only state
                    // forwarded. The completion listener is read when the event arrives, so it can
                    // be set after construction.
                    if (playbackState == Player.STATE_ENDED) {
                        if (onVideoCompletionListener != null) {
                            onVideoCompletionListener.onVideoCompleted();
                        }
                    }
                }
            });
            // This must run after the player is assigned, because bindListener adds a second
            // player listener and installs click handlers that use the player.
            bindListener();
        }

        /**
         * Pending seek target in milliseconds. Zero means none, and the STATE_READY listener in
         * bindListener consumes it.
         */
        private long currentPosition = 0;

        /**
         * videoItem must be non-null. The player is stopped and cleared before the new item is
         * set, so the old item is never mixed with the new one. The new item is prepared with
         * playWhenReady false, so it does not start until play() is called.
         */
        public void bindVideo(VideoItem videoItem) {
            this.currentVideoItem = videoItem;
            player.stop();  // 确保停止之前的播放
            player.clearMediaItems();  // 清除之前的媒体项

            MediaItem mediaItem = MediaItem.fromUri(videoItem.getSrc());
            player.setMediaItem(mediaItem);

            // 如果有缩略图URL，可以设置自定义的预览图
            if (videoItem.getVideoImg() != null) {
                // 创建一个ImageView来加载缩略图
                ImageView imageView = new ImageView(view.getRoot().getContext());
                // This ImageView is never added to the layout. It only receives the thumbnail
                // drawable.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // 使用Glide加载缩略图
                Glide.with(view.getRoot())
                    .load(videoItem.getVideoImg())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            // The holder may be rebound before the thumbnail arrives. Comparing by
                            // identity with currentVideoItem makes only the still-current item set
                            // the artwork, and a late result for an earlier item is dropped.
                            if (currentVideoItem == videoItem) {
                                view.playerView.setDefaultArtwork(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

                // 设置为播放器的预览图
                view.playerView.setUseArtwork(true);
                // This runs right after the load is started. It uses whatever drawable the
                // ImageView holds at that moment, and the callback above sets the artwork again
                // once the resource is ready.
                view.playerView.setDefaultArtwork(imageView.getDrawable());
            }

            // Preparing with playWhenReady false buffers the item but leaves it paused. The
            // STATE_READY listener can still apply a pending seek at this point.
            player.prepare();
            player.setPlayWhenReady(false);
        }

        /**
         * The player is null-checked, but the pause flag and the toggle view are updated either
         * way. The toggle is hidden while playing.
         */
        public void play() {
            if (player != null) {
                player.setPlayWhenReady(true);
                player.play();
            }
            this.isPausing = false; // 播放时将暂停标志设为false
            view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
        }

        /**
         * Pauses and clears playWhenReady, then marks the holder as paused so the toggle view is
         * shown.
         */
        public void stopVideo() {
            if (player != null) {
                player.pause();
                player.setPlayWhenReady(false);
            }
            this.isPausing = true; // 停止时设置播放标志为true，保持按钮可见
            view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
        }

        private void bindListener() {
            view.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped before the view and the player are updated, so the
                    // toggle is visible exactly while paused. The click parameter named view
                    // shadows the binding field, hence the qualified
                    // ItemHomeVideoViewHo.this.view.
                    isPausing = !isPausing;
                    ItemHomeVideoViewHo.this.view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
                    if (isPausing) {
                        player.pause();
                    } else {
                        player.setPlayWhenReady(true);
                        player.play();
                    }
                }
            });

            // 添加全屏按钮点击事件
            view.itemVideoFullscreenButton.setOnClickListener(v -> {
                // Fires only when a listener is set and an item is bound. The position is saved
                // and the player paused before the callback, and true is always passed as the
                // second argument. The saved position also stays pending for the next STATE_READY.
                if (onVideoFullScreenToggleListener != null && currentVideoItem != null) {
                    currentPosition = player.getCurrentPosition();
                    // 在触发全屏之前，先暂停当前视频并保存位置
                    player.pause();
                    onVideoFullScreenToggleListener.onFullScreenToggle(currentVideoItem, true, currentPosition);
                }
            });

            // 添加Player监听器，在播放就绪后跳转到指定位置
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The seek is applied once and then reset. For example, a fullscreen tap at
                    // 42000 ms stores 42000, the next ready event seeks there and sets the value
                    // to 0, and the ready event that follows the seek's own buffering sees 0 and
                    // does not seek again.
                    if (state == Player.STATE_READY && currentPosition > 0) {
                        player.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                }
            });
        }

        private boolean isPausing = false;

        /**
         * After release, play, stopVideo, seekTo and getCurrentPosition guard against null, but
         * bindVideo and the click handlers use player directly. So this must be the holder's last
         * call.
         */
        public void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        /**
         * Seeks at once and also stores the value, so setPlaybackPosition(5000) seeks now and
         * seeks to 5000 again on the next ready event.
         */
        public void setPlaybackPosition(long position) {
            this.currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }

        public VideoItem getCurrentVideoItem() {
            return currentVideoItem;
        }

        /**
         * Reads the live player position rather than the stored pending value, and returns 0 once
         * the player is released.
         */
        public long getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        /**
         * Has the same effect as setPlaybackPosition: an immediate seek plus a pending value for
         * the next ready event.
         */
        public void seekTo(long position) {
            this.currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }
    }

    /**
     * Plays one looping video with a cover image. It saves the position when stopped and restores
     * it on the next bind, and forwards the comment listener it is given.
     */
    public static class ItemMomentVideoViewHo extends RecyclerView.ViewHolder {
        public final ItemMomentVideoBinding view;
        public VideoItem currentVideoItem;
        private boolean commentPanelVisible = false;
        private OnAddVideoCommentListener onAddVideoCommentListener;
        private String replyCommentId;
        public ExoPlayer player;
        public interface OnLikeClicked {
            void onLikeClicked(int position, int videoId);
        }
        public interface OnFavoriteClicked {
            void onFavoriteClicked(int position);
        }

        public interface OnAddVideoCommentListener {
            void onAddVideoComment(Integer position, String content, String replyCommentId);
        }

        public interface OnCommentPanelVisibleChanged {
            void onChanged(Integer position, boolean commentPanelVisible);
        }

        private boolean isPausing = false;

        public ItemMomentVideoViewHo(View parentView) {
            super(ItemMomentVideoBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemMomentVideoBinding.bind(itemView);
            player = new ExoPlayer.Builder(view.getRoot().getContext()).build();
            this.view.playerView.setPlayer(player);
            this.view.playerView.setUseController(false);
            // REPEAT_MODE_ALL restarts the single item when it ends, so the video loops until
            // paused.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);

            // 添加播放器状态监听
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // The cover image is hidden when buffering starts and shown again on
                    // STATE_ENDED. STATE_READY leaves it unchanged.
                    if (playbackState == Player.STATE_BUFFERING) {
                        // 视频缓冲时隐藏封面图
                        view.videoThumbnail.setVisibility(View.GONE);
                    } else if (playbackState == Player.STATE_ENDED) {
                        // 在视频结束时显示封面图
                        view.videoThumbnail.setVisibility(View.VISIBLE);
                    }
                }
            });

            bindListener();
        }

        /**
         * videoItem must be non-null. The cover is loaded through Glide and the media is prepared.
         * Unlike the home holder, this method does not set playWhenReady, so whether the new item
         * starts on its own depends on the player's current playWhenReady value.
         */
        public void bindVideo(VideoItem videoItem) {
            this.currentVideoItem = videoItem;
            player.stop();  // 确保停止之前的播放
            player.clearMediaItems();  // 清除之前的媒体项

            // 加载新的视频缩略图
            Glide.with(view.getRoot())
                .load(videoItem.getVideoImg())
                .into(view.videoThumbnail);

            MediaItem mediaItem = MediaItem.fromUri(videoItem.getSrc());
            player.setMediaItem(mediaItem);
            player.prepare();

            // 恢复播放位置
            if (currentPosition > 0) {
                // A position saved by stopVideo or seekTo is used once and then cleared. For
                // example, stopping at 8000 ms stores 8000, and the next bindVideo seeks to 8000
                // and resets the value to 0.
                player.seekTo(currentPosition);
                currentPosition = 0;
            }
        }

        /**
         * There is no null check, so calling this after releasePlayer throws NullPointerException.
         * Playing hides the toggle view.
         */
        public void play() {
            player.setPlayWhenReady(true);
            player.play();
            this.isPausing = false;
            view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
        }

        /**
         * Pending position in milliseconds, written by stopVideo and seekTo and consumed by
         * bindVideo. Zero means none.
         */
        private long currentPosition = 0;

        public void stopVideo() {
            // 只在视频正在播放时保存位置
            if (player.isPlaying()) {
                // The position is saved only while playing. Calling stopVideo on an already paused
                // player leaves the earlier saved value, or 0, unchanged.
                currentPosition = player.getCurrentPosition();
            }
            player.pause();
            this.isPausing = true;
            view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
        }

        /**
         * Seeks now and keeps the value pending, so the next bindVideo seeks to it again and then
         * clears it.
         */
        public void seekTo(long position) {
            this.currentPosition = position;
            if (player != null) {
                player.seekTo(position);
            }
        }

        public long getCurrentPosition() {
            return player != null ? player.getCurrentPosition() : 0;
        }

        /**
         * The listener is stored only while the field is null. After a non-null listener is set,
         * later calls are ignored, but a first call with null still leaves room for a later one.
         */
        public void setOnAddVideoCommentListener(OnAddVideoCommentListener listener) {
            if (this.onAddVideoCommentListener == null) {
                this.onAddVideoCommentListener = listener;
            }
        }

        private void bindListener() {
            // 视频点击：播放/暂停切换
            view.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first, so the toggle view is visible exactly while
                    // paused. The qualified this.view is needed because the click parameter named
                    // view shadows the binding field.
                    isPausing = !isPausing;
                    ItemMomentVideoViewHo.this.view.toggleVideo.setVisibility(isPausing?View.VISIBLE:View.GONE);
                    if (isPausing) {
                        player.pause();
                    } else {
                        player.setPlayWhenReady(true);
                        player.play();
                    }
                }
            });

        }

        /**
         * Releases the player and nulls it. play, stopVideo, bindVideo and the click handler do
         * not check for null, so nothing else may follow this call.
         */
        public void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        public VideoItem getCurrentVideoItem() {
            return currentVideoItem;
        }
    }

    /**
     * Shows one shortened video caption. A row click reports the last bound VideoItem to the
     * listener.
     */
    public static class ItemVideoSearchSampleViewHo extends RecyclerView.ViewHolder {
        public final ItemVideoSearchSampleBinding view;
        private OnItemClickedListener onItemClickedListener;
        private VideoItem currentVideoItem;

        public ItemVideoSearchSampleViewHo(View parentView) {
            super(ItemVideoSearchSampleBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemVideoSearchSampleBinding.bind(itemView);
            bindListener();
        }

        public interface OnItemClickedListener {
            void onClicked(VideoItem item);
        }

        /**
         * getMsg must be non-null because length() is called on it. Text longer than 18 characters
         * keeps its first 18 plus "...", so a 20-character caption becomes 21 characters, while an
         * 18-character caption is kept whole.
         */
        public void bindItem(VideoItem videoItem) {
            if (videoItem != null) {
                this.currentVideoItem = videoItem;
                String msg = videoItem.getMsg();
                if (msg.length() > 18) {
                    msg = msg.substring(0, 18) + "...";
                }
                view.itemMsg.setText(msg);
            }
        }

        /**
         * The listener and the item are both read when a click happens. A click before the first
         * bind reports null.
         */
        private void bindListener() {
            view.videoSampleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentVideoItem);
                    }
                }
            });
        }

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    public static class ItemVideoDetailViewHo extends RecyclerView.ViewHolder {
        public final ItemVideoDetailBinding view;
        private OnItemClickedListener onItemClickedListener;
        private VideoItem currentVideoItem;

        public ItemVideoDetailViewHo(View parentView) {
            super(ItemVideoDetailBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemVideoDetailBinding.bind(itemView);
            bindListener();
        }

        public interface OnItemClickedListener {
            void onClicked(VideoItem item);
        }

        /**
         * A null item leaves the views unchanged. The cover and the avatar are two separate Glide
         * loads into different views, and the like count is turned into a String so that setText
         * does not treat it as a resource id.
         */
        public void bindItem(VideoItem videoItem) {
            if (videoItem != null) {
                this.currentVideoItem = videoItem;
                Glide.with(view.getRoot())
                        .load(videoItem.getVideoImg())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.videoImg);

                String msg = videoItem.getMsg();
                view.detailMsg.setText(msg);

                view.authorName.setText(videoItem.getTitle());
                view.likeN.setText(String.valueOf(videoItem.getLikeN()));
                Glide.with(view.getRoot())
                        .load(videoItem.getAvatar())
                        .placeholder(R.mipmap.mmr_avatar)
                        .error(R.mipmap.mmr_avatar)
                        .into(view.avatar);
            }
        }

        private void bindListener() {
            view.videoSampleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onClicked(currentVideoItem);
                    }
                }
            });
        }

        public void setOnItemClickedListener(OnItemClickedListener listener) {
            this.onItemClickedListener = listener;
        }
    }

    public static class StickyViewHo extends RecyclerView.ViewHolder {
        public final ItemPsrsonStickyBinding view;

        public StickyViewHo(View parentView) {
            super(ItemPsrsonStickyBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemPsrsonStickyBinding.bind(itemView);
        }
    }

    public static class GroupViewHo extends RecyclerView.ViewHolder {
        public final ItemGroupShowBinding view;

        public GroupViewHo(View parentView) {
            super(ItemGroupShowBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemGroupShowBinding.bind(itemView);
        }
    }

    public static class ItemViewHo extends RecyclerView.ViewHolder {
        public final ItemPsrsonSelectBinding view;

        public ItemViewHo(View parentView) {
            super(ItemPsrsonSelectBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemPsrsonSelectBinding.bind(itemView);
            this.view.getRoot().setIntercept(false);
        }
    }

    public static class FileItemViewHo extends RecyclerView.ViewHolder {
        public final ItemFile2Binding view;

        public FileItemViewHo(View parentView) {
            super(ItemFile2Binding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ItemFile2Binding.bind(itemView);
        }
    }

    /**
     * A spacer row whose height in pixels is given by the caller when the holder is created.
     */
    public static class DivisionItemViewHo extends RecyclerView.ViewHolder {
        public final ViewDividingLineBinding view;

        public DivisionItemViewHo(View parentView, int px) {
            super(ViewDividingLineBinding.inflate(LayoutInflater.from(parentView.getContext()), (ViewGroup) parentView, false).getRoot());
            this.view = ViewDividingLineBinding.bind(itemView);
            // The layout params exist because inflation against the parent generated them. The
            // height is changed in place before the view is attached, so it takes effect at
            // RecyclerView's first layout.
            this.view.getRoot().getLayoutParams().height = px;
        }
    }

    /**
     * Renders one shop-ranking row with a medal for the top ranks. Its click listener is installed
     * on each bind rather than in the constructor.
     */
    public static class ShopRankViewHo extends RecyclerView.ViewHolder {
        private final ItemShopRankBinding view;
        private OnItemClickListener onItemClickListener;

        public interface OnItemClickListener {
            void onClicked(ShopRankItem shopRankItem);
        }

        public ShopRankViewHo(ViewGroup parentView) {
            super(ItemShopRankBinding.inflate(LayoutInflater.from(parentView.getContext()), parentView, false).getRoot());
            view = ItemShopRankBinding.bind(itemView);
        }

        /**
         * item and item.getFirm() must be non-null. The shop name shows at most the first three
         * characters of getFirm(), so "ABCDE" becomes "ABC" and "AB" stays "AB". Each bind
         * replaces the row's click listener with one that captures this item.
         */
        public void bindData(ShopRankItem item) {
            // 设置排名图标或数字
            if (item.getRank() <= 3) {
                // Any rank of 3 or below shows a medal: 1 gets jin1, 2 gets jin2, and every other
                // such value gets jin3. Both views have their visibility set on each bind, so a
                // recycled row never shows the medal and the number together.
                view.ivRankMedal.setVisibility(View.VISIBLE);
                view.tvRankNumber.setVisibility(View.GONE);
                view.ivRankMedal.setImageResource(
                        item.getRank() == 1 ? R.mipmap.jin1 :
                                item.getRank() == 2 ? R.mipmap.jin2 :
                                        R.mipmap.jin3
                );
            } else {
                view.ivRankMedal.setVisibility(View.GONE);
                view.tvRankNumber.setVisibility(View.VISIBLE);
                view.tvRankNumber.setText(String.valueOf(item.getRank()));
            }

            // 加载头像
            Glide.with(view.ivAvatar)
                    .load(item.getAvatar())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .into(view.ivAvatar);

            // 设置商户名（取前三个字符）
            view.tvShopName.setText(item.getFirm().substring(0, Math.min(item.getFirm().length(), 3)));

            // 设置手机号
            view.tvPhone.setText(item.getPhone());

            // 设置点赞数
            view.tvLikeCount.setText(String.valueOf(item.getDemandLikeNum()));

            // 设置主营品种
            view.tvMainBusiness.setText("主营品种:" + item.getBreed());

            // 设置点击事件
            itemView.setOnClickListener(v -> {
                // The listener field is read when the click happens, so setOnItemClickListener can
                // be called before or after bindData.
                if (onItemClickListener != null) {
                    onItemClickListener.onClicked(item);
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    }

    /**
     * Renders one member row through findViewById lookups. A row click reports the last bound
     * MemberInfo.
     */
    public static class ListItemMemberViewHo extends RecyclerView.ViewHolder {
        private final android.widget.ImageView avatarView;
        private final android.widget.TextView nameTv;
        private final android.widget.TextView phoneTv;
        private final android.widget.TextView breedTv;
        private final android.widget.TextView levelTv;
        private MemberInfo memberInfo;

        private OnItemClickedListener onItemClickedListener;

        public interface OnItemClickedListener {
            void onClicked(MemberInfo item);
        }


        public ListItemMemberViewHo(ViewGroup parentView) {
            super(android.view.LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_member, parentView, false));
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameTv = itemView.findViewById(R.id.tv_name);
            phoneTv = itemView.findViewById(R.id.tv_phone);
            breedTv = itemView.findViewById(R.id.tv_breed);
            levelTv = itemView.findViewById(R.id.tv_level);

            // A click is forwarded only when both a listener and a bound member exist, so clicks
            // before the first bind are ignored.
            itemView.setOnClickListener(v -> {
                if (onItemClickedListener != null && memberInfo != null) {
                    onItemClickedListener.onClicked(memberInfo);
                }
            });
        }

        /**
         * member must be non-null. Every field is set on every bind, including the background, so
         * a recycled row shows nothing of the previous member.
         */
        public void bindMemberInfo(MemberInfo member) {
            this.memberInfo = member;
            com.bumptech.glide.Glide.with(itemView.getContext())
                    .load(member.getAvatar())
                    .placeholder(R.mipmap.ic_my_friend)
                    .error(R.mipmap.ic_my_friend)
                    .into(avatarView);
            // 如果真实姓名不为空，优先显示真实姓名
            String displayName = "";
            // The real name is used when it is non-empty. Otherwise getName() is used even if it
            // is empty or null.
            if (!TextUtils.isEmpty(member.getRealName())) {
                displayName = member.getRealName();
            } else {
                displayName = member.getName();
            }

            // 限制名字长度，避免过长显示
            if (!TextUtils.isEmpty(displayName) && displayName.length() > 3) {
                // Names longer than three characters are cut to the first three, so "ABCDE" shows
                // as "ABC". Empty or null names skip this step.
                displayName = displayName.substring(0, 3);
            }

            nameTv.setText(displayName);
            phoneTv.setText(member.getPhone());

            // 总是显示主营品种标签
            breedTv.setVisibility(View.VISIBLE);
            // The breed label is always shown. Without a breed, it keeps just the prefix text with
            // no trailing space.
            if (!TextUtils.isEmpty(member.getBreed())) {
                breedTv.setText("主营品种: " + member.getBreed());
            } else {
                breedTv.setText("主营品种:");
            }

            // 格式化会员级别，去掉"会长"字样
            String levelText = member.getLevel();
            if (!TextUtils.isEmpty(levelText)) {
                // Every occurrence of the literal is removed. A null level is passed to setText as
                // null, which shows empty text.
                levelText = levelText.replace("会长", "");
            }
            levelTv.setText(levelText);

            // 设置是否为今日会员
            if (member.isToday()) {
                // The background is set in both branches so that a recycled row does not keep the
                // highlight from a previous member.
                itemView.setBackgroundResource(R.drawable.bg_today_item);
            } else {
                itemView.setBackgroundResource(R.drawable.bg_white_ripple);
            }
        }
        public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
            this.onItemClickedListener = onItemClickedListener;
        }
    }
}
