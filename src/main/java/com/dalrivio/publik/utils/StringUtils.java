/*
 * Text helpers: one puts each character, or each two-char emoji, on its own line; one tests
 * whether a piece of text is exactly one emoji using a fixed pattern; and one cuts out the text
 * between two markers.
 */
package com.dalrivio.publik.utils;

import android.text.SpannableStringBuilder;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * isEmoji uses matches(), so the whole input must fit a single alternative. Text with anything
     * more, such as an emoji followed by a letter, returns false.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile(
            "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)"
            , Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);


    /**
     * Walks the text one char at a time. A single char that matches the pattern, or a two-char run
     * that does, becomes one line. Any other char becomes its own line.
     */
    public static String char2VerChar(CharSequence vx) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int len = vx.length();
        for (int i = 0; i < len; i++) {
            final String s = String.valueOf(vx.charAt(i));
            if (isEmoji(s)) {
                // Concatenating with "\n" turns the piece into a plain String, so spans on the
                // input are not carried over.
                sb.append(vx.subSequence(i, i + 1) + "\n");
            } else {
                // The two-char window keeps an emoji stored as a surrogate pair on one line. The i
                // + 2 <= len check keeps the window inside the text, and i++ skips the second char
                // once it is appended.
                if (i + 1 <= len && (i + 2) <= len && isEmoji(vx.subSequence(i, i + 2))) {
                    sb.append(vx.subSequence(i, i + 2) + "\n");
                    i++;
                } else
                    sb.append(vx.subSequence(i, i + 1) + "\n");
            }
        }

        String str = sb.toString();
        int i = str.lastIndexOf("\n");
        // Drops only the final newline: "ab" builds "a\nb\n" and returns "a\nb". Empty input stays
        // empty because lastIndexOf returns -1.
        if (i >= 0 && i == str.length() - 1)
            str = str.substring(0, i);
        return str;
    }


    public static boolean isEmoji(CharSequence _text) {
        return EMOJI_PATTERN.matcher(_text).matches();
    }

    /**
     * 截取 开头"source"结尾"target"之间的字符串
     */
    public static String subString(String input, String source, String target) {
        // Both searches start at index 0, so only the first occurrence of each marker counts. If
        // target comes before source, substring throws StringIndexOutOfBoundsException.
        int beginIndex = input.indexOf(source);
        int endIndex = input.indexOf(target);
        // A missing marker produces a message string rather than an exception, and callers get it
        // back like normal output.
        if (beginIndex < 0) {
            return "字符串 :---->" + input + "<---- 中不存在 " + source + ", 无法截取目标字符串";
        }
        if (endIndex < 0) {
            return "字符串 :---->" + input + "<---- 中不存在 " + target + ", 无法截取目标字符串";
        }
        input = input.substring(beginIndex, endIndex);
        // For example, input "a[bc]d" with source "[" and target "]" gives begin 1 and end 4, then
        // "[bc", then "bc".
        return input.substring(source.length());
    }

}
