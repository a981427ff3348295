/*
 * Builds and fills message rows. createViewHolder inflates the layout_msg frame and fixes the
 * holder's view type. bindData then picks the side from the sender, inflates that side's stub with
 * layouts(viewType) the first time it is needed, fills the avatar, nickname and send state shared
 * by all layouts, and hands the rest to a binder for each kind. Left and right layouts use
 * different view ids, which find bridges by trying the left id first. Taps go through open or
 * shareIntent, long presses to ChatActivity.showMessageMenu. setMessageAdapter must come before
 * bindData for the title-based highlight to see a conversation title.
 */
package io.mmr.android.ouiconversation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.databinding.LayoutMsgBinding;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouiconversation.widget.SendStateView;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.RedPacketItem;
import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.WukongGroupSystemMessageFormatter;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageStatus;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.PictureInfo;
import io.mmr.android.ouicore.ui.AssociationListActivity;
import io.mmr.android.ouicore.ui.AssociationMemberListActivity;
import io.mmr.android.ouicore.ui.MapSeedlingActivity;
import io.mmr.android.ouicore.ui.MapSeedlingShareNavigationResolver;
import io.mmr.android.ouicore.ui.MarketListActivity;
import io.mmr.android.ouicore.ui.MarketMemberListActivity;
import io.mmr.android.ouicore.ui.MerchantMapProfileActivity;
import io.mmr.android.ouicore.ui.MomentDetailActivity;
import io.mmr.android.ouicore.ui.MomentDetailShareNavigationResolver;
import io.mmr.android.ouicore.ui.MomentsCircleActivity;
import io.mmr.android.ouicore.ui.MomentsCircleShareNavigationResolver;
import io.mmr.android.ouicore.ui.RedPacketDialog;
import io.mmr.android.ouicore.ui.SellDetailActivity;
import io.mmr.android.ouicore.ui.UserProfileActivity;
import io.mmr.android.ouicore.ui.VideoListActivity;
import io.mmr.android.ouicore.utils.CommunityShareNavigationResolver;
import io.mmr.android.ouicore.utils.CurrentUser;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.AvatarImage;
import io.mmr.android.ouicore.widget.MmrWebViewActivity;
import io.mmr.android.ouicore.widget.SharePopupView;

/**
 * The rows of the message list. Each row is layout_msg: the message sits in its left stub (from
 * others) or its right stub (own), inflated with the layout of the row's kind; group system
 * messages show as a centred notice. Tapping opens what the message carries, a long press the
 * message menu of the chat.
 */
public class MessageViewHolder {

    private MessageViewHolder() {
    }

    /**
     * The view type is fixed for the holder's life. RecyclerView only reuses a holder for rows of
     * the same type, so the stubs inflated for that type stay valid.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), viewType);
    }

    /** The layouts of a view type: {from others, own}. */
    static int[] layouts(int viewType) {
        // Any type not listed falls to the text layouts, for example 11101; 10101 and 10105 share
        // one pair. A new array is built on each call.
        switch (viewType) {
            case 103:
                return new int[]{R.layout.layout_msg_audio_left, R.layout.layout_msg_audio_right};
            case 108:
                return new int[]{R.layout.layout_msg_card_left, R.layout.layout_msg_card_right};
            case 900:
                return new int[]{R.layout.layout_msg_supply_left, R.layout.layout_msg_supply_right};
            case 901:
                return new int[]{R.layout.layout_msg_shop_left, R.layout.layout_msg_shop_right};
            case 902:
                return new int[]{R.layout.layout_msg_red_packet_left, R.layout.layout_msg_red_packet_right};
            case 10101:
            case 10105:
                return new int[]{R.layout.layout_msg_share_left, R.layout.layout_msg_share_right};
            case 10103:
                return new int[]{R.layout.layout_msg_share_video_left, R.layout.layout_msg_share_video_right};
            default:
                return new int[]{R.layout.layout_msg_txt_left, R.layout.layout_msg_txt_right};
        }
    }

    /**
     * These types never reach the stubs: bindData shows them in frame.notice and returns early.
     */
    static boolean isNotice(int viewType) {
        return viewType == 1001 || viewType == 1002 || viewType == 10104;
    }

    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        private final LayoutMsgBinding frame;
        private final int viewType;
        /**
         * left and right stay null until their stub is first inflated, which is why show checks
         * for null.
         */
        private View left;
        private View right;
        /**
         * Set from outside; highlight treats null as no conversation title.
         */
        private MessageAdapter messageAdapter;

        MsgViewHolder(@NonNull LayoutMsgBinding frame, int viewType) {
            super(frame.getRoot());
            this.frame = frame;
            this.viewType = viewType;
        }

        public void setMessageAdapter(MessageAdapter messageAdapter) {
            this.messageAdapter = messageAdapter;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
        }

        public void bindData(Message message, int position) {
            boolean mine = CurrentUser.isSelf(message.getSendID());
            // Reset on every bind, because a recycled holder may still show these from an earlier
            // message.
            frame.choose.setVisibility(View.GONE);
            frame.unRead.setVisibility(View.GONE);
            if (isNotice(viewType)) {
                frame.notice.setVisibility(View.VISIBLE);
                // The custom payload is parsed and formatted into notice text; a message without a
                // custom element gives an empty string to parse.
                frame.notice.setText(WukongGroupSystemMessageFormatter.format(CustomMessagePayload.parse(data(message))));
                // Hides any side inflated before.
                show(null);
                return;
            }
            frame.notice.setVisibility(View.GONE);
            // A recycled holder can end up with both sides inflated when it alternates between own
            // and others' messages; show keeps only the current one visible.
            View content = mine ? right() : left();
            show(content);
            AvatarImage avatar = find(content, R.id.avatar, R.id.avatar2);
            if (avatar != null) {
                avatar.load(message.getSenderFaceUrl());
            }
            TextView nickName = find(content, R.id.nickName, R.id.nickName2);
            if (nickName != null) {
                nickName.setText(message.getSenderNickname());
                // The nickname is shown only in session type 2, and only above others' messages.
                nickName.setVisibility(message.getSessionType() == 2 && !mine ? View.VISIBLE : View.GONE);
            }
            TextView vanish = find(content, R.id.readVanishNum, R.id.readVanishNum2);
            if (vanish != null) {
                vanish.setVisibility(View.GONE);
            }
            SendStateView sendState = content.findViewById(R.id.sendState2);
            if (sendState != null) {
                sendState.setSendState(message.getStatus());
            }
            // The read label appears only for own messages that succeeded, outside session type 2;
            // otherwise it stays hidden by the reset above.
            if (mine && message.getSessionType() != 2 && message.getStatus() == MessageStatus.SUCCEEDED) {
                frame.unRead.setVisibility(View.VISIBLE);
                frame.unRead.setText(message.isRead() ? "已读" : "未读");
            }
            // The long press always reports handled, even when the context is not a ChatActivity
            // and no menu opens.
            content.setOnLongClickListener(v -> {
                Context context = v.getContext();
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).showMessageMenu(message);
                }
                return true;
            });
            // Types whose left layout is the text one map to 0 and reach bindText: 11101 gives 0,
            // while 902 stays 902 and goes to bindRedPacket. Notice types never get here.
            switch (layouts(viewType)[0] == R.layout.layout_msg_txt_left ? 0 : viewType) {
                case 103:
                    bindAudio(content, message);
                    break;
                case 108:
                    bindCard(content, message);
                    break;
                case 900:
                    // An empty payload parses to null, and the binders return early on null.
                    bindSupply(content, JSON.parseObject(payload(message)));
                    break;
                case 901:
                    bindShop(content, JSON.parseObject(payload(message)));
                    break;
                case 902:
                    bindRedPacket(content, message);
                    break;
                case 10101:
                case 10103:
                case 10105:
                    bindShare(content, JSON.parseObject(payload(message)));
                    break;
                default:
                    bindText(content, message, mine);
            }
        }

        /**
         * A ViewStub can be inflated only once, so the inflated view is cached; a second inflate
         * would fail because the stub has already left its parent.
         */
        private View left() {
            if (left == null) {
                ViewStub stub = frame.left;
                stub.setLayoutResource(layouts(viewType)[0]);
                left = stub.inflate();
            }
            return left;
        }

        private View right() {
            if (right == null) {
                ViewStub stub = frame.right;
                stub.setLayoutResource(layouts(viewType)[1]);
                right = stub.inflate();
            }
            return right;
        }

        /**
         * Passing null hides both sides.
         */
        private void show(View content) {
            if (left != null) {
                left.setVisibility(left == content ? View.VISIBLE : View.GONE);
            }
            if (right != null) {
                right.setVisibility(right == content ? View.VISIBLE : View.GONE);
            }
        }

        /** Text, pictures, videos, files, locations, quotes and the other plain kinds. */
        private void bindText(View content, Message message, boolean mine) {
            // Each pair is a left id then a right id, so one binder serves both sides.
            TextView text = find(content, R.id.content, R.id.content2);
            ImageView picture = find(content, R.id.picture1, R.id.picture2);
            View play = find(content, R.id.playBtn1, R.id.playBtn2);
            View download = find(content, R.id.downloadView1, R.id.downloadView);
            View quoteLy = find(content, R.id.quoteLy1, R.id.quoteLy2);
            TextView quoteContent = find(content, R.id.quoteContent1, R.id.quoteContent2);
            int type = message.getContentType();
            String url = null;
            // A picture uses its source URL or local path; a video uses its snapshot, else the
            // video URL itself. Every other type leaves url null and shows the text view.
            if (type == 102 && message.getPictureElem() != null) {
                url = pictureUrl(message.getPictureElem());
            } else if (type == 104 && message.getVideoElem() != null) {
                url = firstNonEmpty(message.getVideoElem().getSnapshotUrl(), message.getVideoElem().getVideoUrl());
            }
            // Picture and text are exclusive; the play button marks type 104 and the download view
            // marks type 105.
            picture.setVisibility(url == null ? View.GONE : View.VISIBLE);
            play.setVisibility(type == 104 ? View.VISIBLE : View.GONE);
            download.setVisibility(type == 105 ? View.VISIBLE : View.GONE);
            text.setVisibility(url == null ? View.VISIBLE : View.GONE);
            if (url != null) {
                PictureInfo info = message.getPictureElem() == null ? null : message.getPictureElem().getSourcePicture();
                // The size comes from the source picture. A video has no picture element, so 0 by
                // 0 goes in. The limit is half the screen width, for example 540 px on a screen
                // 1080 px wide.
                MessageImageDisplaySizer.Size size = MessageImageDisplaySizer.resolve(info == null ? 0 : info.getWidth(),
                        info == null ? 0 : info.getHeight(), content.getResources().getDisplayMetrics().widthPixels / 2);
                // The layout params are changed in place before the image loads.
                picture.getLayoutParams().width = size.width;
                picture.getLayoutParams().height = size.height;
                Glide.with(picture).load(url).into(picture);
            }
            // The quote line shows the quoted sender followed by the parsed quoted text.
            Message quote = message.getQuoteElem() == null ? null : message.getQuoteElem().getQuoteMessage();
            quoteLy.setVisibility(quote == null ? View.GONE : View.VISIBLE);
            if (quote != null) {
                quoteContent.setText(quote.getSenderNickname() + ": " + IMUtil.getMsgParse(quote, false));
            }
            // Type 11101 with content the policy supports shows resolved text with highlighted
            // keywords; everything else shows the parsed message.
            if (viewType == 11101 && QuickMessageBindingPolicy.hasSupportedContent(message)) {
                text.setText(highlight(QuickMessageTextResolver.resolve(message)));
            } else {
                text.setText(IMUtil.getMsgParse(message, false));
            }
            // Clicks go to whichever of picture or text is visible. Its long press is passed on to
            // the content view, so the message menu still opens.
            View target = url == null ? text : picture;
            target.setOnClickListener(v -> open(v.getContext(), message));
            target.setOnLongClickListener(v -> {
                content.performLongClick();
                return true;
            });
        }

        /**
         * Ranges from the conversation title win; the app's keyword list is used only when the
         * title yields none. Each range is coloured red from start, inclusive, to end, exclusive.
         */
        private CharSequence highlight(String content) {
            SpannableString text = new SpannableString(content);
            String title = messageAdapter == null ? null : messageAdapter.getConversationTitle();
            java.util.List<QuickMessageKeywordHighlightResolver.Range> ranges = QuickMessageKeywordHighlightResolver.resolveForConversationTitle(content, title);
            if (ranges.isEmpty()) {
                ranges = QuickMessageKeywordHighlightResolver.resolve(content, BaseApp.inst().getKeywordItemList());
            }
            for (QuickMessageKeywordHighlightResolver.Range range : ranges) {
                text.setSpan(new ForegroundColorSpan(Color.RED), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }

        /** A picture, video or file opens in the viewer the system has; a card opens the profile. */
        private static void open(Context context, Message message) {
            String url = null;
            String type = "*/*";
            if (message.getContentType() == 102) {
                url = pictureUrl(message.getPictureElem());
                type = "image/*";
            } else if (message.getContentType() == 104 && message.getVideoElem() != null) {
                url = firstNonEmpty(message.getVideoElem().getVideoUrl(), message.getVideoElem().getVideoPath());
                type = "video/*";
            } else if (message.getContentType() == 105 && message.getFileElem() != null) {
                url = firstNonEmpty(message.getFileElem().getSourceUrl(), message.getFileElem().getFilePath());
            } else if (message.getContentType() == 108 && message.getCardElem() != null) {
                // A card goes straight to the profile and never reaches the viewer intent.
                context.startActivity(new Intent(context, UserProfileActivity.class).putExtra("user_id", message.getCardElem().getUserID()));
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                // A leading slash marks a local path, so /storage/a.mp4 becomes a file Uri;
                // anything else is parsed as given.
                Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (Exception ignored) {
                // No viewer for this kind on the device.
            }
        }

        private void bindAudio(View content, Message message) {
            TextView duration = find(content, R.id.duration, R.id.duration2);
            // The duration shows as seconds followed by two quote marks, so 12 becomes 12''; with
            // no sound element it shows 0''.
            long seconds = message.getSoundElem() == null ? 0 : message.getSoundElem().getDuration();
            duration.setText(seconds + "''");
            View bubble = find(content, R.id.content, R.id.content2);
            // Every tap makes a new MediaPlayer, prepares it asynchronously and starts it once
            // prepared; the player is released when playback completes. The remote URL is tried
            // before the local path.
            bubble.setOnClickListener(v -> {
                if (message.getSoundElem() == null) {
                    return;
                }
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(firstNonEmpty(message.getSoundElem().getSourceUrl(), message.getSoundElem().getSoundPath()));
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.prepareAsync();
                } catch (Exception ignored) {
                    // The recording cannot be played here.
                }
            });
        }

        /** A card shows the user's name and opens the profile. */
        private void bindCard(View content, Message message) {
            TextView name = find(content, R.id.cardNickName, R.id.cardNickName2);
            // The tap goes to open, which starts the profile only when the message's content type
            // is 108.
            name.setText(message.getCardElem() == null ? "" : message.getCardElem().getNickname());
            name.setOnClickListener(v -> open(v.getContext(), message));
        }

        private void bindSupply(View content, JSONObject item) {
            if (item == null) {
                return;
            }
            // Missing fields show as empty text, and setText skips ids absent from the layout.
            setText(content, R.id.item_name, item.getString("breed"));
            setText(content, R.id.item_quote, item.getString("quote"));
            setText(content, R.id.item_quote_unit, item.getString("quoteUnit"));
            setText(content, R.id.item_unit, item.getString("unit"));
            setText(content, R.id.item_specifi, item.getString("specifi"));
            setText(content, R.id.item_specifiNum, item.getString("specifiNum"));
            setText(content, R.id.item_num, item.getString("num"));
            setText(content, R.id.item_address, item.getString("address"));
            setText(content, R.id.item_browse_num, item.getString("browse_num"));
            ImageView image = content.findViewById(R.id.image_view);
            Glide.with(image).load(item.getString("thumbnail")).into(image);
            // The id is read at bind time; a missing id gives 0 and a missing contentType gives 1.
            content.findViewById(R.id.panel_supply_item).setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), SellDetailActivity.class)
                            .putExtra("Id", item.getIntValue("id"))
                            .putExtra("miaomu_type", item.getIntValue("contentType", 1))));
        }

        private void bindShop(View content, JSONObject user) {
            if (user == null) {
                return;
            }
            setText(content, R.id.shop_name, user.getString("name"));
            setText(content, R.id.shop_company, user.getString("firm"));
            setText(content, R.id.shop_phone, user.getString("phone"));
            setText(content, R.id.shop_address, user.getString("address"));
            // userID is preferred, with id as the fallback; the result is fixed at bind time for
            // the click.
            String userId = firstNonEmpty(user.getString("userID"), user.getString("id"));
            content.findViewById(R.id.panel_shop_item).setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), UserProfileActivity.class).putExtra("user_id", userId)));
        }

        private void bindRedPacket(View content, Message message) {
            // The payload is parsed into a RedPacketItem; no item means no text and no click.
            RedPacketItem item = JSON.parseObject(payload(message), RedPacketItem.class);
            if (item == null) {
                return;
            }
            setText(content, R.id.red_packet_message, item.getRedMsg());
            setText(content, R.id.red_packet_sender, item.getName());
            content.findViewById(R.id.panel_red_packet_item).setOnClickListener(v ->
                    new RedPacketDialog(v.getContext(), item, message.getGroupID(), message.getSessionType() == 2).show());
        }

        private void bindShare(View content, JSONObject item) {
            if (item == null) {
                return;
            }
            // Both the article and the video field ids are set; setText skips whichever the
            // inflated layout lacks, so one binder covers both share layouts.
            setText(content, R.id.item_title, item.getString("title"));
            setText(content, R.id.item_summary, item.getString("summary"));
            setText(content, R.id.video_title, item.getString("title"));
            setText(content, R.id.video_description, item.getString("summary"));
            // Type 10103 uses the video layout's preview view; the other types use image_view.
            ImageView image = content.findViewById(viewType == 10103 ? R.id.video_preview : R.id.image_view);
            Glide.with(image).load(item.getString("imageUrl")).into(image);
            // The target is worked out at click time from the card's JSON.
            content.findViewById(R.id.item_to_detail).setOnClickListener(v -> v.getContext().startActivity(shareIntent(v.getContext(), item)));
        }

        /**
         * The in-app screen a shared card's type names, when the card carries its target (the share
         * resolvers); any other card opens its web link.
         */
        static Intent shareIntent(Context context, JSONObject card) {
            // The branches are tried in order, so a positive moment id wins over every other
            // match, and the web page is used only when none match. Every resolver runs first,
            // whichever branch is taken.
            SharePopupView.ShareItem item = SharePopupView.deserializeShareItem(card.toJSONString());
            int momentId = MomentDetailShareNavigationResolver.resolve(item);
            MomentsCircleShareNavigationResolver.Result circle = MomentsCircleShareNavigationResolver.resolve(item);
            MapSeedlingShareNavigationResolver.Result map = MapSeedlingShareNavigationResolver.resolve(item);
            CommunityShareNavigationResolver.Result community = CommunityShareNavigationResolver.resolve(item);
            // A video card's ext is "<user id>,<video id>" (VideoShareItemFactory).
            String[] video = item.ext == null ? new String[0] : item.ext.split(",");
            JSONObject info = card.getJSONObject("info");
            if (momentId > 0) {
                return new Intent(context, MomentDetailActivity.class).putExtra(MomentDetailActivity.EXTRA_MOMENT_ID, momentId);
            } else if (circle.isValid()) {
                return new Intent(context, MomentsCircleActivity.class).putExtra(MomentsCircleActivity.EXTRA_SEARCH_KEYWORD, circle.keyword)
                        .putExtra(MomentsCircleActivity.EXTRA_FILTER_CITY, circle.city).putExtra(MomentsCircleActivity.EXTRA_FILTER_PROVINCE, circle.province);
            } else if (item.shareType == ShareType.VideoList && video.length == 2) {
                return new Intent(context, VideoListActivity.class).putExtra("user_id", video[0]).putExtra("video_id", video[1]);
            } else if (map.isValid()) {
                return MapSeedlingActivity.buildShareIntent(context, map);
            } else if (item.shareType == ShareType.MerchantMapProfile && info != null && info.getIntValue("merchantId") > 0) {
                return new Intent(context, MerchantMapProfileActivity.class).putExtra(MerchantMapProfileActivity.EXTRA_MERCHANT_ID, info.getIntValue("merchantId"));
            } else if (community.destination == CommunityShareNavigationResolver.Destination.ASSOCIATION_LIST) {
                return new Intent(context, AssociationListActivity.class).putExtra(AssociationListActivity.EXTRA_KEYWORD, community.keyword);
            } else if (community.destination == CommunityShareNavigationResolver.Destination.MARKET_LIST) {
                return new Intent(context, MarketListActivity.class).putExtra(MarketListActivity.EXTRA_KEYWORD, community.keyword);
            } else if (community.destination == CommunityShareNavigationResolver.Destination.ASSOCIATION_MEMBERS) {
                return new Intent(context, AssociationMemberListActivity.class).putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_ID, community.id)
                        .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_NAME, community.name).putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_LOGO, community.logo)
                        .putExtra(AssociationMemberListActivity.EXTRA_ASSOCIATION_LOCATION, community.location).putExtra(AssociationMemberListActivity.EXTRA_KEYWORD, community.keyword);
            } else if (community.destination == CommunityShareNavigationResolver.Destination.MARKET_MEMBERS) {
                return new Intent(context, MarketMemberListActivity.class).putExtra(MarketMemberListActivity.EXTRA_MARKET_ID, community.id)
                        .putExtra(MarketMemberListActivity.EXTRA_MARKET_NAME, community.name).putExtra(MarketMemberListActivity.EXTRA_MARKET_LOGO, community.logo)
                        .putExtra(MarketMemberListActivity.EXTRA_MARKET_LOCATION, community.location).putExtra(MarketMemberListActivity.EXTRA_KEYWORD, community.keyword);
            }
            return new Intent(context, MmrWebViewActivity.class).putExtra("mmr_web_view_url", item.href);
        }

        /**
         * Null text shows as empty; an id the layout lacks is ignored.
         */
        private static void setText(View content, int id, String text) {
            TextView view = content.findViewById(id);
            if (view != null) {
                view.setText(text == null ? "" : text);
            }
        }

        /** The view of a left layout by its id, else of a right layout by its own. */
        @SuppressWarnings("unchecked")
        private static <T extends View> T find(View content, int leftId, int rightId) {
            // Returns null when neither id exists. The cast is unchecked, so the caller's declared
            // type must match the view found.
            View view = content.findViewById(leftId);
            return (T) (view != null ? view : content.findViewById(rightId));
        }

        private static String data(Message message) {
            // An empty string when the message has no custom element.
            return message.getCustomElem() == null ? "" : message.getCustomElem().getData();
        }

        /** The item a custom message carries ({"data": {"type": .., "data": item}}). */
        private static String payload(Message message) {
            // The result feeds JSON.parseObject in bindData and bindRedPacket.
            return CustomMessagePayload.parse(data(message)).dataString();
        }

        private static String pictureUrl(PictureElem elem) {
            PictureInfo source = elem == null ? null : elem.getSourcePicture();
            // Source URL first, then the source path; a null element gives null.
            return firstNonEmpty(source == null ? null : source.getUrl(), elem == null ? null : elem.getSourcePath());
        }

        /**
         * Only the first argument is checked: ("", "/a.jpg") gives "/a.jpg", and ("", null) gives
         * null.
         */
        private static String firstNonEmpty(String first, String second) {
            return TextUtils.isEmpty(first) ? second : first;
        }
    }
}
