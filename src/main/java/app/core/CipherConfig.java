/*
 * Builds three shared constants once, on first class load: an AES key spec from a stored setting,
 * a table of powers of ten, and a six-character string of eights. BaseApplication.mStorage must be
 * ready before any member is touched, since the static block reads it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlin.text.Charsets;

import javax.crypto.spec.SecretKeySpec;

import com.teltavan.common.base.BaseApplication;

public abstract class CipherConfig {
    public static final SecretKeySpec AES_KEY;
    public static final int[] CODE_MODULI;
    public static final String REPEATED_EIGHT;

    static {
        // The maintenance code key is the stored "device.codeKey" setting, by default the built-in one.
        byte[] bytes = BaseApplication.mStorage.getString("device.codeKey", "changeme").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        AES_KEY = new SecretKeySpec(bytes, "AES");
        // Entry n is ten to the n-th power for n from 0 to 8, so x % CODE_MODULI[6] keeps the low
        // six decimal digits, e.g. 12345678 % 1000000 = 345678.
        CODE_MODULI = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
        // "8" repeated six times
        String repeated = "";
        int length = "8".length();
        // Length 0 leaves the empty string, length 1 fills a char array, longer inputs go through
        // a StringBuilder; with the one-character "8" the middle branch runs.
        if (length != 0) {
            if (length != 1) {
                StringBuilder builder = new StringBuilder("8".length() * 6);
                IntIterator iterator = new IntRange(1, 6).iterator();
                while (iterator.hasNext()) {
                    iterator.nextInt();
                    builder.append((CharSequence) "8");
                }
                repeated = builder.toString();
                Intrinsics.checkNotNull(repeated);
            } else {
                char single = "8".charAt(0);
                char[] chars = new char[6];
                for (int index = 0; index < 6; index++) {
                    chars[index] = single;
                }
                repeated = new String(chars);
            }
        }
        REPEATED_EIGHT = repeated;
    }
}
