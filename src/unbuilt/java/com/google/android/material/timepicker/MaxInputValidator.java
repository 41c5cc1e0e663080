/*
 * Previews the field text as it would read after each edit, and accepts the edit only when that
 * text parses as an int no greater than max.
 */
package com.google.android.material.timepicker;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit through only if the whole field text afterwards still parses as an integer no
 * larger than max.
 */
public final class MaxInputValidator implements InputFilter {
    public final int max;

    public MaxInputValidator(int max) {
        this.max = max;
    }

    // Rejects any edit whose resulting number would exceed the maximum.
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after this edit. For example, with "1" in the
            // field, max of 12 and "5" typed, the result is "15" and is refused.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, source.subSequence(start, end).toString());
            // A minus sign passes this test, so with max 12 the text "-5" is accepted.
            if (Integer.parseInt(sb.toString()) <= this.max) {
                return null;
            }
            // An empty replacement drops the typed text. The null above keeps it.
            return "";
        } catch (NumberFormatException unused) {
            // Reached for non-digits and for values beyond int range. Deleting the last character
            // lands here too: clearing "7" leaves "", which does not parse, so the deletion is
            // refused.
            return "";
        }
    }
}
