package app.core;

import Z3.h;

import d4.b_2;
import d4.c_2;

import kotlin.text.Charsets;

import javax.crypto.spec.SecretKeySpec;

public abstract class CipherConfig {
    public static final SecretKeySpec AES_KEY;
    public static final int[] EMPTY_IDS;
    public static final String REPEATED_EIGHT;

    static {
        byte[] bytes = "changeme".getBytes(Charsets.UTF_8);
        h.d("getBytes(...)", bytes);
        AES_KEY = new SecretKeySpec(bytes, "AES");
        EMPTY_IDS = new int[0];
        // "8" repeated six times
        String repeated = "";
        int length = "8".length();
        if (length != 0) {
            if (length != 1) {
                StringBuilder builder = new StringBuilder("8".length() * 6);
                b_2 iterator = new c_2(1, 6, 1).iterator();
                while (iterator.o) {
                    iterator.a();
                    builder.append((CharSequence) "8");
                }
                repeated = builder.toString();
                h.b(repeated);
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
