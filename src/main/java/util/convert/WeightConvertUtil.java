/*
 * Converts scale readings: hex text whose byte pairs are character codes becomes a decimal weight,
 * and inches become centimetres.
 */
package util.convert;

import java.math.BigDecimal;

public class WeightConvertUtil {
    public static Double parseHexWeight(String hexStr, int decimalPlaces) {
        StringBuilder sb = new StringBuilder();
        // Needs an even-length string, or substring throws on the last pair.
        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            sb.append((char) Integer.parseInt(str, 16));
        }
        if (decimalPlaces == 0) {
            // If the characters are "0756", a point goes after the third one, giving "075.6",
            // which truncates to 75.6.
            return new BigDecimal(sb.insert(3, ".").toString()).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            return new BigDecimal(sb.insert(2, ".").toString()).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }
    }
    public static Double inchesToCm(Double inches) {
        // Truncates rather than rounds: 3 inches gives 7.62, reported as 7.6.
        return BigDecimal.valueOf(inches).multiply(new BigDecimal("2.54")).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
