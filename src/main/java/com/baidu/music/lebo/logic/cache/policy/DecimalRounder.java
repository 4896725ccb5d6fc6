/*
 * Rounds a float to a fixed number of decimals by formatting it with a DecimalFormat pattern and
 * parsing the text back.
 */
package com.baidu.music.lebo.logic.cache.policy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalRounder {
    private DecimalFormat format;

    public DecimalRounder(int decimalLength) {
        initFormat(decimalLength);
    }

    private void initFormat(int decimalLength) {
        // Negative lengths fall back to 2; e.g. 3 builds the pattern "0.000" and 0 builds "0",
        // which drops the fraction.
        if (decimalLength < 0)
            decimalLength = 2;
        StringBuilder sb;
        if (decimalLength != 0) {
            sb = new StringBuilder("0.");
            for (int i = 0; i < decimalLength; i++)
                sb.append("0");
        } else {
            sb = new StringBuilder("0");
        }
        // 固定使用'.'作为小数点,保证结果能被Float.parseFloat解析
        format = new DecimalFormat(sb.toString(), new DecimalFormatSymbols(Locale.US));
    }

    /**
     * DecimalFormat rounds half-even by default, so with zero decimals 2.5 gives 2.0 and 3.5 gives
     * 4.0; with two, 3.14159 gives 3.14. A formatting or parse failure prints the trace and
     * returns 0.
     */
    public float roundValue(float value) {
        float result = 0;
        try {
            String s = format.format(value);
            result = Float.parseFloat(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
