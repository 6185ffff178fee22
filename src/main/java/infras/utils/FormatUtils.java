package infras.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for display and for stored fractions.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Drops a zero fraction: 25.0 gives "25", 12.5 gives "12.5".
     */
    public static String formatZeroPoint(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds half up to the given number of decimals, e.g. (0.123456, 5) gives 0.12346.
     */
    public static double scaledNumber(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
