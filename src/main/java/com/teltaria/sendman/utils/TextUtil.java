/*
 * Builds SpannableStrings that recolour, resize or make clickable the first occurrence of given
 * substrings within a text. changeColorByWord and changeSizeByWord style one part.
 * changeColorByWords handles two parts and, when asked, adds MyClickText spans that open the
 * register agreement or privacy policy URL from DELApplication.sConfigBean in WebViewActivity.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.activity.WebViewActivity;

public class TextUtil {


    /**
     * 更改某一段文本的颜色
     *
     * @param color 需要改成的颜色
     * @param all   全部文本
     * @param part  改变颜色的文本
     * @return SpannableString
     */
    public static SpannableString changeColorByWord(int color, String all, String part) {
        // Empty text gives an empty result and an empty part returns the text unstyled. Only the
        // first match is coloured, and a color of 0 adds no span.
        if (TextUtils.isEmpty(all)) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(all);
        if (TextUtils.isEmpty(part)) return spannable;
        int start = all.indexOf(part);
        if (start >= 0) {
            if (color != 0)
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    /**
     * 更改某一段文本的相对字号
     *
     * @param size 相对字号比例
     * @param all  全部文本
     * @param part 改变字号的文本
     * @return SpannableString
     */
    public static SpannableString changeSizeByWord(float size, String all, String part) {

        SpannableString spannable = new SpannableString(all);

        if (TextUtils.isEmpty(all)) return spannable;

        // Only the first match is resized, and a size of 0 leaves the text unchanged; a size of
        // 1.5 draws the part at 150% of the surrounding size.
        int start = all.indexOf(part);
        if (start >= 0) {
            if (size != 0)
                spannable.setSpan(new RelativeSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return spannable;
    }


    /**
     * 更改某两段文本的颜色
     *
     * @param color 需要改成的颜色
     * @param all   全部文本
     * @param part1 改变颜色的文本1
     * @param part2 改变颜色的文本2
     * @return SpannableString
     */
    public static SpannableString changeColorByWords(int color, String all, String part1, String part2, boolean isAllColorFul, Context context) {

        SpannableString spannable = new SpannableString(all);

        if (TextUtils.isEmpty(all)) return spannable;

        int start1 = all.indexOf(part1);
        int start2 = all.indexOf(part2);
        // When both parts are found, a color of 0 skips both the colour and the click spans. When
        // only part2 is found, its colour and click spans are decided independently. When only
        // part1 is found, nothing is added.
        if (start1 >= 0 && start2 >= 0) {
            if (color != 0) {
                if (isAllColorFul) {
                    spannable.setSpan(new MyClickText(context, 1), start1, start1 + part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new MyClickText(context, 2), start2, start2 + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spannable.setSpan(new ForegroundColorSpan(color), start1, start1 + part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new ForegroundColorSpan(color), start2, start2 + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (start2 >= 0) {
            if (color != 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start2, start2 + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isAllColorFul) {
                spannable.setSpan(new MyClickText(context, 2), start2, start2 + part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spannable;
    }

    /**
     * Keeps the caller's context so WebViewActivity can be started from it. changeColorByWords
     * passes 1 for part1 and 2 for part2.
     */
    static class MyClickText extends ClickableSpan {
        private Context context;
        // 1 注册协议，其他 隐私政策
        private int type;

        public MyClickText(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Removes the underline that the base ClickableSpan draws, so the linked part looks
            // like plain coloured text.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Does nothing until the config has been loaded, or when the chosen URL is empty.
            // Otherwise it passes the URL to WebViewActivity under the "url" extra.
            if (DELApplication.sConfigBean != null) {
                String url = type == 1 ? DELApplication.sConfigBean.getRegister_agreement_url() :
                        DELApplication.sConfigBean.getPrivacy_policy_url();
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        }
    }

}
