package app.log2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ValueFormatter {

    /**
     * Converts a string to a float rounded to the specified number of decimal places.
     * <p>
     * This method safely parses the input string as a float number and rounds it
     * using the specified decimal precision. It uses {@link BigDecimal} for
     * precise decimal arithmetic and handles various edge cases including null,
     * empty strings, and invalid number formats.
     * </p>
     * <p>
     * The rounding is performed using {@link RoundingMode#DOWN} strategy,
     * which truncates the value towards zero at the specified scale.
     * </p>
     *
     * @param value      the string representation of a number to convert
     * @param decimalLen the number of decimal places to round to
     * @return the parsed float value rounded to the specified decimal places,
     * or 0.0f if the input is null, empty, or cannot be parsed as a valid number
     */
    public static float toFloatWithScale(String value, int decimalLen) {
        float result = 0;
        if (value != null && !value.isEmpty()) {
            try {
                // DOWN truncates: "2.789" at scale 2 gives 2.78, and "-2.789" gives -2.78. A
                // negative decimalLen truncates to tens or hundreds. The float may not hold the
                // decimal exactly.
                result = new BigDecimal(value).setScale(decimalLen, RoundingMode.DOWN).floatValue();
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }
}
