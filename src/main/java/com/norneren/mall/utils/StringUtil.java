/*
 * Turns prices, timestamps, distances and coupon values into display strings, and builds the
 * agreement sentence whose two titles open BaseWebViewActivity. Number formats use Locale.US so
 * the decimal mark is a dot; dates use Locale.CHINA and the device time zone.
 */
package com.norneren.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.norneren.mall.module.base.BaseWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文本格式化
 */
public class StringUtil {

    /** 价格, 两位小数, 不带 "¥": 12.5 → "12.50" */
    public static String formatProductPrice(double price) {
        // Two decimals are always shown: 12 becomes "12.00".
        return String.format(Locale.US, "%.2f", price);
    }

    public static String formatProductPrice(float price) {
        return formatProductPrice((double) price);
    }

    /** 订单时间(毫秒时间戳) → "2024-03-05 10:30" */
    public static String formatOrderTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 距离(米) → "850m" / "1.2km" */
    public static String formatDistance(Double distance) {
        // The argument must not be null, since it is unboxed here.
        if (distance < 1000) {
            // Math.round yields a long, matching %d: 849.6 becomes "850m".
            return String.format(Locale.US, "%dm", Math.round(distance));
        }
        // Values of 1000 and up keep one decimal: 1234 gives "1.2km"; 999.6 stays in the branch
        // above and shows "1000m".
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /** 优惠券到期时间(毫秒时间戳) → "2024-03-05" */
    public static String formatCouponTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** 折扣(几折) → 8.5 → "8.5", 8.0 → "8" */
    public static String formatCouponDiscount(double discount) {
        return plain(discount);
    }

    /** 抵扣金额, 不带 "¥": 12.0 → "12", 12.5 → "12.5" */
    public static String formatCouponPrice(double price) {
        return plain(price);
    }

    private static String plain(double value) {
        // Rounds to two places, then drops trailing zeros: 8.50 gives "8.5", 12.00 gives "12";
        // toPlainString avoids the "1.2E+2" form that stripTrailingZeros yields for 120.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * "我已阅读并同意《用户使用协议》和《隐私政策》", 两个书名可点击, 打开对应网页。
     * 显示它的 TextView 需设置 LinkMovementMethod。
     */
    public static CharSequence getXMHProtocol(final Context context) {
        // The builder keeps each appended piece's spans, so both titles stay clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        builder.append(link(context, "《用户使用协议》", "用户注册协议", "https://www.mall.example/useragreement.html"));
        builder.append("和");
        builder.append(link(context, "《隐私政策》", "用户隐私政策", "https://www.mall.example/policy.html"));
        return builder;
    }

    /**
     * Returns the text coloured and clickable; a click opens BaseWebViewActivity with the given
     * title and url as extras.
     */
    private static SpannableString link(final Context context, String text, final String title, final String url) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#574399")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                // The context should be an Activity, since no new-task flag is added to the
                // intent.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#574399"));
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
