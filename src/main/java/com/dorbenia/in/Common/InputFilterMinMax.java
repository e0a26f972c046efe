/*
 * An InputFilter that lets an edit through only when the resulting text parses as an int within
 * the bounds, inclusive. The bounds may be given in either order.
 */
package com.dorbenia.in.Common;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private double min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Judges the text that the edit makes: dest with its dstart..dend part replaced by the
            // new text.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    /**
     * Puts a and b in order, so (1, 100) and (100, 1) accept the same values.
     */
    private boolean isInRange(double a, double b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
