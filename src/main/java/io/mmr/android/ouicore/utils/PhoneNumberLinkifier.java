/*
 * Turns phone numbers into tappable spans that open the dialer prefilled with the number. One path
 * scans free text with an 11-digit mobile-number pattern and marks each match; the bind methods
 * instead treat each given list entry as a whole number and build labeled lines around it. Methods
 * that write to a TextView end in applyLinkedText, which enables the view and routes taps to the
 * spans, or in clearLinks when there is nothing to link, which leaves the view disabled.
 */
package io.mmr.android.ouicore.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电话号码自动识别并转换为拨号链接的工具类
 */
public class PhoneNumberLinkifier {

    // 手机号码正则表达式：11位数字，以1开头，第二位是3-9
    private static final Pattern PHONE_PATTERN = Pattern.compile("1[3-9]\\d{9}");

    /**
     * 自动识别文本中的电话号码并转换为可点击的链接
     * @param context 上下文
     * @param textView 需要处理的 TextView
     * @param text 需要处理的文本
     */
    public static void linkifyPhoneNumbers(Context context, TextView textView, String text) {
        // Uses a fixed blue link color, the same one getLinkifiedText applies.
        linkifyPhoneNumbers(context, textView, text, Color.parseColor("#0066CC"));
    }

    /**
     * 自动识别文本中的电话号码并转换为可点击的链接
     * @param context 上下文
     * @param textView 需要处理的 TextView
     * @param text 需要处理的文本
     * @param linkColor 链接颜色
     */
    public static void linkifyPhoneNumbers(Context context, TextView textView, String text, @ColorInt int linkColor) {
        // Null or empty text leaves a non-clickable, disabled view.
        if (text == null || text.isEmpty()) {
            clearLinks(textView, text);
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        // The pattern has no anchors or boundaries, so find also picks 11-digit runs out of longer
        // text: in "013800138000x" it marks the range [1, 12), skipping the leading 0.
        Matcher matcher = PHONE_PATTERN.matcher(text);

        // 查找所有匹配的电话号码
        while (matcher.find()) {
            // Each span captures its own match, so every number dials itself rather than the last
            // one found.
            String phoneNumber = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // 为每个电话号码创建可点击的 Span
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 调用系统拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                }
            };

            // Span ranges are end-exclusive; the exclusive flags keep text inserted at either edge
            // out of the link.
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置链接颜色
            spannableString.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        applyLinkedText(textView, spannableString);
    }

    /**
     * 将文本转换为带有可点击电话号码的 SpannableString
     * @param context 上下文
     * @param text 需要处理的文本
     * @return 处理后的 SpannableString
     */
    public static SpannableString getLinkifiedText(Context context, String text) {
        // Returns spans only; the caller must give the TextView a LinkMovementMethod, as
        // applyLinkedText does, for taps to reach them. Null or empty input yields an empty
        // string, never null.
        if (text == null || text.isEmpty()) {
            return new SpannableString("");
        }

        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = PHONE_PATTERN.matcher(text);

        // 查找所有匹配的电话号码
        while (matcher.find()) {
            String phoneNumber = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // 为每个电话号码创建可点击的 Span
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 调用系统拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                }
            };

            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置链接颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0066CC")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static void bindPhoneList(Context context, TextView textView, String prefix, List<String> phoneList,
                                     String emptyText, @ColorInt int normalTextColor, @ColorInt int linkColor) {
        if (textView == null) {
            return;
        }
        // The list is copied so removing blank entries never touches the caller's list.
        List<String> phones = phoneList == null ? new ArrayList<>() : new ArrayList<>(phoneList);
        phones.removeIf(p -> p == null || p.isEmpty());
        if (phones.isEmpty()) {
            // With no usable numbers the prefix is followed by emptyText, shown as plain disabled
            // text.
            clearLinks(textView, (prefix == null ? "" : prefix) + emptyText);
            textView.setTextColor(normalTextColor);
            return;
        }

        // Entries are not checked against the pattern. Example: prefix "电话：" and ["13800138000",
        // "", null, "13900139000"] give "电话：13800138000  13900139000" with two links.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i);
            if (i > 0) {
                builder.append("  ");
            }
            appendPhoneSpan(context, builder, phone, linkColor);
        }
        // The base color applies to the labels; the link spans override it for the numbers.
        textView.setTextColor(normalTextColor);
        applyLinkedText(textView, builder);
    }

    public static void bindNamedPhoneList(Context context, TextView textView, List<String> nameList, List<String> phoneList,
                                          String defaultNamePrefix, String emptyText,
                                          @ColorInt int normalTextColor, @ColorInt int linkColor) {
        if (textView == null) {
            return;
        }
        List<String> names = nameList == null ? new ArrayList<>() : new ArrayList<>(nameList);
        List<String> phones = phoneList == null ? new ArrayList<>() : new ArrayList<>(phoneList);
        // Names and numbers pair by index and the longer list sets the line count, so only two
        // empty or null lists take the empty branch; null entries still make lines.
        int count = Math.max(names.size(), phones.size());
        if (count <= 0) {
            clearLinks(textView, emptyText);
            textView.setTextColor(normalTextColor);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append('\n');
            }
            String name = i < names.size() ? names.get(i) : "";
            String phone = i < phones.size() ? phones.get(i) : "";
            if (name == null || name.isEmpty()) {
                // Blank names become the prefix plus a 1-based position: names ["A", null] with
                // prefix "P" give lines starting "A：" and "P2：".
                name = defaultNamePrefix + (i + 1);
            }
            builder.append(name).append("：");
            // A missing number shows emptyText as plain text after the colon.
            if (phone == null || phone.isEmpty()) {
                builder.append(emptyText);
            } else {
                appendPhoneSpan(context, builder, phone, linkColor);
            }
        }
        textView.setTextColor(normalTextColor);
        applyLinkedText(textView, builder);
    }

    /**
     * Same pairing as bindNamedPhoneList, but each line has fixed labels and a blank name shows
     * emptyText instead of a numbered default.
     */
    public static void bindContactPhoneList(Context context, TextView textView, List<String> nameList, List<String> phoneList,
                                            String emptyText, @ColorInt int normalTextColor, @ColorInt int linkColor) {
        if (textView == null) {
            return;
        }
        List<String> names = nameList == null ? new ArrayList<>() : new ArrayList<>(nameList);
        List<String> phones = phoneList == null ? new ArrayList<>() : new ArrayList<>(phoneList);
        int count = Math.max(names.size(), phones.size());
        if (count <= 0) {
            clearLinks(textView, emptyText);
            textView.setTextColor(normalTextColor);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append('\n');
            }
            String name = i < names.size() ? names.get(i) : "";
            String phone = i < phones.size() ? phones.get(i) : "";
            builder.append("联系人：");
            builder.append(name == null || name.isEmpty() ? emptyText : name);
            builder.append("  电话：");
            if (phone == null || phone.isEmpty()) {
                builder.append(emptyText);
            } else {
                appendPhoneSpan(context, builder, phone, linkColor);
            }
        }
        textView.setTextColor(normalTextColor);
        applyLinkedText(textView, builder);
    }

    private static void appendPhoneSpan(Context context, SpannableStringBuilder builder, String phoneNumber, @ColorInt int linkColor) {
        // Start is taken before appending so the spans cover exactly the appended number, which is
        // dialed as given.
        int start = builder.length();
        builder.append(phoneNumber);
        int end = builder.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void applyLinkedText(TextView textView, CharSequence text) {
        textView.setText(text);
        // A transparent highlight hides the tint LinkMovementMethod paints on a pressed link.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Undoes the disabling done by clearLinks and drops any view-level listener so taps go
        // only to the spans.
        textView.setEnabled(true);
        textView.setOnClickListener(null);
    }

    private static void clearLinks(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setMovementMethod(null);
        textView.setOnClickListener(null);
        // Disabled, the view takes no taps.
        textView.setEnabled(false);
    }
}
