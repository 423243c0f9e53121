package log.tag;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 数值保留小数位数的方法
 */
public class NumberRounding {

    /**
     * 返回一个保留特定小数位数的 double 数值
     *
     * @param number 传入原数值
     * @param scale  保留小数位数
     */
    @SuppressLint("DefaultLocale")
    public static double roundToScale(double number, int scale) {
        // NaN and infinities make the BigDecimal constructor throw NumberFormatException, so for
        // them this 0 is returned.
        double result = 0;
        try {
            // Going through String.valueOf keeps the printed decimal form, so 2.675 at scale 2
            // rounds to 2.68 instead of the 2.67 that the exact binary value would give.
            BigDecimal bd = new BigDecimal(String.valueOf(number));
            result = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

        } catch (NumberFormatException e) {
        }
        return result;

    }

    /**
     * 返回一个保留 1 位小数的 float 数值 ( xx.x )
     *
     * @param number 传入原数值
     */
    public static float toFloatOneDecimal(double number) {
        // As in roundToScale, an input the BigDecimal constructor rejects leaves this 0.
        float result = 0;
        try {
            BigDecimal bd = new BigDecimal(String.valueOf(number));
            result = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        } catch (NumberFormatException e) {

        }
        return result;
    }

    /**
     * 返回一个保留指定小数位数的字符串
     *
     * @param number 传入原数值
     * @param scale  保留小数位数
     */
    public static String formatFixed(double number, int scale) {
        double num = roundToScale(number, scale);
        String formatWords = "%." + scale + "f";
        String result = String.format(Locale.CHINA, formatWords, num);
        // Commas are turned into dots so the text always uses a dot as the decimal mark; with
        // scale 1, 3.25 rounds to 3.3 and prints as "3.3".
        result = result.replace(",", ".");
        return result;

    }

}
