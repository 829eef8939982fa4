/*
 * Singleton that formats money values with BigDecimal and HALF_UP rounding. It returns plain
 * strings that never use exponent notation.
 */
package com.MiviRio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtils {

    private static PriceUtils instance;

    public static synchronized PriceUtils getInstance() {
        if (instance == null) {
            instance = new PriceUtils();
        }
        return instance;
    }

    /** 保留两位小数，如 4.0 -> "4.00" */
    public String formatFloatNumber(double number) {
        return getPriceTwoDecimal(number, 2);
    }

    public String getPriceTwoDecimal(double number, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 and not to the
        // 2.67 its exact binary value would give.
        return BigDecimal.valueOf(number).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** a / b，保留两位小数，如 "1250","100" -> "12.50" */
    public String getDividePrice(String a, String b) {
        // Throws NumberFormatException on non-numeric text and ArithmeticException when b is zero.
        return new BigDecimal(a).divide(new BigDecimal(b), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
