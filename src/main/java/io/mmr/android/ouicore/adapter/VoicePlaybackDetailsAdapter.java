/*
 * Lists voice playback entries, one row each, with an optional sender name, the message text, the
 * send time and a playback-state label. Binding fills the holder's text views and turns phone
 * numbers in the text into tappable links that open the dialer. It also colours the label and the
 * row by the entry's status. The list from the constructor or setItems is read directly by
 * position and is not copied.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.PlaybackStatus;
import io.mmr.android.ouicore.entity.VoicePlaybackDetailsItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情列表适配器
 */
public class VoicePlaybackDetailsAdapter extends RecyclerView.Adapter<VoicePlaybackDetailsAdapter.ViewHolder> {

    private List<VoicePlaybackDetailsItem> dataList;
    /**
     * The pattern has month, day and time of day but no year, and it formats in the device's
     * default locale and time zone.
     */
    private SimpleDateFormat dateFormat;

    public VoicePlaybackDetailsAdapter(List<VoicePlaybackDetailsItem> dataList) {
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_playback_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoicePlaybackDetailsItem item = dataList.get(position);

        // 设置发送方姓名
        if (!TextUtils.isEmpty(item.getSenderName())) {
            holder.tvSenderName.setText(item.getSenderName());
            holder.tvSenderName.setVisibility(View.VISIBLE);
        } else {
            holder.tvSenderName.setVisibility(View.GONE);
        }

        // 设置内容文本，包含可点击的电话号码
        setContentWithPhoneLinks(holder.tvContent, item.getText());

        // 设置发送时间
        String time = dateFormat.format(new Date(item.getTimestamp()));
        // The timestamp is read as milliseconds since the epoch, as the Date constructor expects.
        holder.tvTime.setText(time);

        // 设置播放状态指示
        setPlaybackStatusIndicator(holder, item);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置播放状态指示
     */
    private void setPlaybackStatusIndicator(@NonNull ViewHolder holder, VoicePlaybackDetailsItem item) {
        PlaybackStatus status = item.getPlaybackStatus();
        // A missing status counts as not played and so takes the default branch.
        if (status == null) {
            status = PlaybackStatus.NOT_PLAYED;
        }

        Context context = holder.itemView.getContext();

        // Default is written first but still catches only statuses that are not PLAYING or PLAYED.
        // Every branch sets text colour, background and alpha, because a recycled row would
        // otherwise keep the previous row's highlight or dimming.
        switch (status) {
            default:
                // 未播放 - 显示蓝色
                holder.tvPlayingStatus.setText("未播放");
                holder.tvPlayingStatus.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
                holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                holder.itemView.setAlpha(1.0f);
                break;

            case PLAYING:
                // 正在播放 - 显示绿色，背景高亮
                holder.tvPlayingStatus.setText("正在播放");
                holder.tvPlayingStatus.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
                holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_green_light));
                holder.itemView.setAlpha(1.0f);
                break;

            case PLAYED:
                // 已播放 - 显示灰色，背景变淡
                holder.tvPlayingStatus.setText("已播放");
                holder.tvPlayingStatus.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                holder.itemView.setAlpha(0.7f);
                break;
        }
    }

    /**
     * 设置带电话号码链接的文本内容
     */
    private void setContentWithPhoneLinks(TextView textView, String content) {
        // Null or empty content clears the view so a recycled row does not keep its old text.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }

        // 匹配电话号码的正则表达式
        String phonePattern = "1[3-9]\\d{9}|400[-\\d]{7,10}|800[-\\d]{7,10}|\\d{3,4}[-\\s]?\\d{7,8}";
        // At each position the alternatives are tried left to right. They are an 11-digit number
        // starting with 1 and then 3-9, 400 or 800 followed by 7 to 10 digits or dashes, or 3-4
        // digits with an optional dash or space and then 7-8 digits. For example, in "call
        // 13812345678" the first alternative matches indices 5 to 16.
        Pattern pattern = Pattern.compile(phonePattern);
        Matcher matcher = pattern.matcher(content);

        // This first find only tests whether any number exists; text without one is shown plain,
        // with no spans.
        if (!matcher.find()) {
            // 没有电话号码，直接显示文本
            textView.setText(content);
            return;
        }

        // 重置匹配器
        matcher.reset();

        // The probe above moved the matcher past the first number, so it is reset before this
        // loop; without the reset the first number would get no link.
        SpannableString spannableString = new SpannableString(content);

        while (matcher.find()) {
            // Each span keeps its own number string, so tapping a link dials the number under it.
            String phoneNumber = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // 创建可点击的跨度
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    makePhoneCall(widget.getContext(), phoneNumber);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF0066CC); // 蓝色
                    ds.setUnderlineText(true);
                }
            };

            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod sends taps to the ClickableSpan onClick; without it the links would
        // only look clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 拨打电话
     */
    private void makePhoneCall(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
            // Any exception, such as no activity to handle the intent, shows a short toast naming
            // the number.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法拨打电话: " + phoneNumber, Toast.LENGTH_SHORT).show();
        }
    }

    public void setItems(List<VoicePlaybackDetailsItem> dataList) {
        this.dataList = dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSenderName;
        TextView tvContent;
        TextView tvTime;
        TextView tvPlayingStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPlayingStatus = itemView.findViewById(R.id.tvPlayingStatus);
        }
    }

}
