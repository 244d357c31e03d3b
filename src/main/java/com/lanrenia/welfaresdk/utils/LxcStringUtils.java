/*
 * Collects independent static helpers for strings. They parse URL query text into a map, and
 * measure or cut strings where characters from U+0391 to U+FFE5 count double. They check phone
 * numbers, mail addresses and letters against patterns, and format counts in units of ten thousand
 * (万) and a hundred million (亿), byte sizes and two-decimal amounts. They also indent paragraphs
 * in a TextView with image spans and mask names and card numbers with asterisks. No state is
 * shared; the size constants feed bytesToHuman only.
 */
package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrenia.welfaresdk.helper.RHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LxcStringUtils {

    /**
     * Powers of 1024 used as dividers by bytesToHuman, largest first; T is 1024 to the fourth
     * power.
     */
    private final static long K = 1024;// 定义KB的计算常量
    private final static long M = K * K;// 定义MB的计算常量
    private final static long G = M * K;// 定义GB的计算常量
    private final static long T = G * K;// 定义TB的计算常量

    /**
     * 将一个格式为：[http://203.0.113.1/index.php?agent=1&case=1] 的字符串解析为map<String,String>
     */
    public static Map<String, String> formatToMap(String params) {
        // Null or empty input gives null, while input without a query gives an empty map, so
        // callers must handle both.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Only the text between the first and second "?" is read; with none, the map stays empty.
        // Pairs without a value ("flag", "k=") are skipped, and for a duplicate key the last one wins.
        String[] patt = params.split("[?]");
        if (patt.length < 2) {
            return map;
        }
        if (TextUtils.isEmpty(patt[1]) || !patt[1].contains("&")) {
            // A single pair such as "agent=1" is read here; with "a=b=c" only the first two pieces
            // are kept, giving a -> b.
            String[] parr = patt[1].split("=");
            if (parr != null && parr.length >= 2) {
                map.put(parr[0], parr[1]);
            }
        } else {
            String[] parrs = patt[1].split("&");
            for (int i = 0; i < parrs.length; i++) {
                String[] p_arr = parrs[i].split("=");
                if (p_arr != null && p_arr.length >= 2) {
                    map.put(p_arr[0], p_arr[1]);
                }
            }
        }
        return map;
    }

    /**
     * 判断字符串长度
     *
     * @param value 需要判断的字符串
     * @return int
     */
    public static int strLength(String value) {
        // Counts each character in U+0391..U+FFE5 as two and any other as one, so "ab中" measures
        // 4; null or empty input gives 0.
        int valueLength = 0;
        if (!TextUtils.isEmpty(value)) {
            String chinese = "[\u0391-\uFFE5]";
            for (int i = 0; i < value.length(); i++) {
                String temp = value.substring(i, i + 1);
                if (temp.matches(chinese)) {
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }
            }
        }
        return valueLength;
    }

    /**
     * 根据字符串长度来截取字符串
     *
     * @param value           需要接取的字符串
     * @param subStringLength 截取的长度
     * @return int
     */
    public static int subStringLength(String value, int subStringLength) {
        // Walks the same weighted length as strLength and returns the index of the character at
        // which the running total first reaches the limit. For "ab中文" and 3 the totals run 1, 2,
        // 4, so 2 is returned. A string that never reaches the limit also gives 0, the same as a
        // hit on the first character, and value must not be null.
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
            if (valueLength >= subStringLength) {
                return i;
            }
        }
        return 0;
    }

    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        // The whole string must match: a leading 1, one character from the bracketed set, then
        // exactly nine digits.
        String regEx = "^[1][3,4,5,6,7,9,8][0-9]{9}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }


    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts strings made only of letters and digits, or only of digits and the characters *,
        // # and +, such as "+123#45".
        if (isNumberLetter(phone) || phone.matches("^[0-9*#+]+$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like isNumber and isEmail, this calls matches on the argument directly, so a null argument
     * throws instead of returning false.
     */
    public static Boolean isNumberLetter(String str) {
        if (str.matches("^[A-Za-z0-9]+$")) {
            return true;
        }
        return false;
    }

    public static Boolean isNumber(String str) {
        if (str.matches("^[0-9]+$")) {
            return true;
        }
        return false;
    }

    public static Boolean isEmail(String str) {
        if (str.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            return true;
        }
        return false;
    }

    public static Boolean isChinese(String str) {//判断 是否为中文
        // Starts true, so null or empty input counts as all Chinese; any character outside
        // U+0391..U+FFE5 turns it false.
        Boolean isChinese = true;
        String chinese = "[\u0391-\uFFE5]";
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                String temp = str.substring(i, i + 1);
                if (!temp.matches(chinese)) {
                    isChinese = false;
                }
            }
        }
        return isChinese;
    }

    /**
     * 判断是否含有多字节字符（默认编码下字节数与字符数不同）
     */
    public static boolean hasFullChar(String str) {
        // Uses the platform default charset; under UTF-8, "a中" gives 4 bytes against 2 chars, so
        // it returns true.
        return str.getBytes().length != str.length();
    }

    /**
     * 判断字符串是否包含中文
     *
     * @return true 包含中文 false 不包含
     */
    public static Boolean isContainChinese(String str) {
        Boolean hasChinese = false;
        String chinese = "[\u0391-\uFFE5]";
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                String temp = str.substring(i, i + 1);
                if (temp.matches(chinese)) {
                    hasChinese = true;
                }
            }
        }
        return hasChinese;
    }

    /**
     * 大于等于 10000 以万为单位 大于等于 10^8 以亿为为单位
     */
    public static String formatUnit(int num) {
        String numf = "";
        if (num < 10000) {
            numf = num + "";
        } else if (num < 100000000) {
            // Integer division drops the remainder before scaling, so 123456 gives 12 and then
            // "12万"; the BigDecimal step does not change the whole number kept.
            int num_W = num / 10000;
            BigDecimal num_wan = new BigDecimal(num_W).setScale(2, BigDecimal.ROUND_HALF_UP);
            numf = num_wan.intValue() + "万";
        } else {
            int num_Y = num / 100000000;
            BigDecimal num_yi = new BigDecimal(num_Y).setScale(2, BigDecimal.ROUND_HALF_UP);
            numf = num_yi.intValue() + "亿";
        }
        return numf;
    }

    /**
     * 大于等于 10000 以万为单位 大于等于 10^8 以亿为为单位
     */
    public static String[] formatUnits(float num) {
        String numf[] = new String[2];
        if (num < 10000) {
            // Below 10000 the float is printed as is with an empty unit, so 9999 gives {"9999.0",
            // ""}.
            numf[0] = num + "";
            numf[1] = "";
        } else if (num < 100000000) {
            // 123456f becomes 12.3456, rounded half up to one decimal as 12.3, giving {"12.3",
            // "万"}.
            num /= 10000;
            BigDecimal num_wan = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP);
            numf[0] = num_wan.floatValue() + "";
            numf[1] = "万";
        } else {
            num /= 100000000;
            BigDecimal num_yi = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP);

            numf[0] = num_yi.floatValue() + "";
            numf[1] = "亿";
        }
        return numf;
    }

    /**
     * 大于等于 10000 以万为单位 大于等于 10^8 以亿为为单位
     */
    public static String[] formatUnits(int num) {
        String numf[] = new String[2];
        if (num < 10000) {
            numf[0] = num + "";
            numf[1] = "";
        } else if (num < 100000000) {
            // The division keeps the fraction, but intValue drops it after rounding. So 123456
            // gives 12.3, then 12, then {"12.0", "万"}, while 129999 rounds to 13.0 first and gives
            // "13.0".
            float num_W = num / 10000f;
            BigDecimal num_wan = new BigDecimal(num_W).setScale(1, BigDecimal.ROUND_HALF_UP);
            numf[0] = ((float) num_wan.intValue()) + "";
            numf[1] = "万";
        } else {
            float num_Y =  num / 100000000f;
            BigDecimal num_yi = new BigDecimal(num_Y).setScale(1, BigDecimal.ROUND_HALF_UP);

            numf[0] = ((float) num_yi.intValue()) + "";
            numf[1] = "亿";
        }
        return numf;
    }
    /**
     * 大于等于 10000 以万为单位 大于等于 10^8 以亿为为单位
     */
    public static String formatUnit(float num){
        // Values below 10000 are cut to an integer, so 9999.9 gives "9999". Above that, two
        // decimals are kept, so 123456 gives 12.35 and "12.35万".
        if(num < 10000){
            return (int)num+"";
        }else if(num < 100000000){
            num/= 10000;
            BigDecimal num_wan = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP);
            return num_wan.floatValue()+"万";
        }else
        {
            num/= 100000000;
            BigDecimal num_yi = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP);
            return num_yi.floatValue()+"亿";
        }
    }

    /**
     * 保留两位小数点
     */
    public static String format2Decimal(String num){
        // Null, empty or the text "null" become "0.00", and text that does not parse is returned
        // unchanged. The pattern adds grouping and two decimals, so "1234.5" gives "1,234.50".
        if(TextUtils.isEmpty(num)||"null".equals(num)){//避免 null
            num = "0.00";
        }
        try {
            DecimalFormat df = new DecimalFormat(",##0.00");
            num = df.format(Double.parseDouble(num));
        } catch (Exception e) {
            return num;
        }
        return num;
    }

    public static String bytesToHuman(long size) {
        // Dividers run from largest to smallest, so the first one not above size picks the unit:
        // 1536 stops at K and gives "1.5 KB".
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes are answered here, since no divider would match them.
        if (size < 1)
            return "0 " + units[units.length - 1];
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long size, long divider, String unit) {
        // At most two decimals are shown and trailing zeros are dropped, so 2048 over 1024 prints
        // "2 KB".
        double result = divider > 1 ? (double) size / (double) divider : (double) size;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

    /**
     * 段落缩进2个字符
     */
    public static void setParagraphSpacing(Context context, TextView textView, final String des, int lineHeight, int textSize) {
        // Text without a line break is set as is, with no indent or spacing change.
        if (!des.contains("\n")) {
            textView.setText(des);
            return;
        }

        // Strips every whitespace character except the line break, including U+3000, then starts
        // each paragraph with eight spaces. Each break becomes "\n\r" so that the \r can carry the
        // spacing span.
        String replaceStr = des.replaceAll("[\u3000\\s&&[^\n]]*", "");
        String insertSpaceStr = "        " + replaceStr.replace("\n", "\n\r        ");
        // Records the index of every "\n\r", resuming the search two characters later, past the
        // pair just found. The first index is never -1 here because a line break was checked
        // above.
        int lastIndexOf = insertSpaceStr.indexOf("\n\r");
        List<Integer> integerList = new ArrayList<>();
        integerList.add(lastIndexOf);
        while (lastIndexOf != -1) {
            lastIndexOf = insertSpaceStr.indexOf("\n\r", lastIndexOf + 2);
            if (lastIndexOf != -1) integerList.add(lastIndexOf);
        }

        // The extra line spacing equals textSize, and the line height read back afterwards feeds
        // the drawable height below.
        textView.setLineSpacing(textSize, 1.0f);
        float textViewLineHeight = textView.getLineHeight();
        SpannableString spannableString = new SpannableString(insertSpaceStr);
        Drawable drawable = ContextCompat.getDrawable(context, RHelper.drawable("sdk7477_empty_xml"));
        // The drawable is one pixel wide and its height sets the gap after each paragraph:
        // lineHeight 60, textSize 40 and a line height of 88 give 20 + 48 / 1.2 = 60.
        drawable.setBounds(0, 0, 1, (int) (lineHeight - textSize + ((textViewLineHeight - textSize) / 1.2)));
        for (int offSet : integerList) {
            // Each span covers the \r at offSet + 1 with the drawable, so the break keeps its
            // place and only the gap changes.
            spannableString.setSpan(new ImageSpan(drawable), offSet + 1, offSet + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * 用户名显示 变成星号 只显示第一位
     */
    public static String userNameReplaceWithStar(String username) {
        // Keeps the first character and puts one asterisk for each of the rest, so "abc" gives
        // "a**"; a one-character name gives an empty string.
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        int length = username.length();
        String value = "";
        char[] chars = username.toCharArray();
        if (length >= 2) {
            //只显示第一位，后面都是星号
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < chars.length; i++) {
                sb.append("*");
            }
            value = chars[0] + sb.toString();
        }
        return value;
    }

    /**
     * 正则实现隐式操作
     */
    private static String replaceAction(String source, String regex) {
        return source.replaceAll(regex, "*");
    }

    /**
     * 身份证号进行隐式处理
     */
    public static String idCardReplaceWithStar(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        // Masks every digit that has at least four digits before and after it, so
        // "1234567890123456" gives "1234********3456". A non-digit near either end shortens the
        // run of digits that can be masked.
        return replaceAction(idCard, "(?<=\\d{4})\\d(?=\\d{4})");
    }

    /**
     * 银行卡-隐藏部分用*号代替
     *
     * @param bankCard 银行卡号
     * @return <p><tt>1234564423213211 => ************3211</tt></p>
     */
    public static String bankCardReplaceWithStar(String bankCard) {
        if (TextUtils.isEmpty(bankCard)) {
            return "";
        }
        // The zero-digit lookbehind always matches, so only the lookahead decides: every digit
        // followed by four more digits is masked.
        return replaceAction(bankCard, "(?<=\\d{0})\\d(?=\\d{4})");
    }
}
