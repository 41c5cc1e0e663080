/*
 * Holds fixed arrays of integer attribute resource ids as public static constants. Each array is a
 * separate group, and other code reads it by position.
 */
package app.attrs;

public abstract class StyleableIds {
    public static final int[] rootAttrIds = {0x010100d0, 0x7f040171, 0x7f0401a7, 0x7f0401b2, 0x7f04026b, 0x7f040376, 0x7f040377, 0x7f040378, 0x7f040379, 0x7f04037a, 0x7f04039b};
    public static final int[] buttonAttrIds = {0x01010003, 0x010101ed, 0x7f04003d, 0x7f040347};
    public static final int[] dialogAttrIds = {0x010104ee, 0x7f040000, 0x7f040309, 0x7f0404c7};
    public static final int[] dividerAttrIds = {0x7f0403f3};
    public static final int[] listAttrIds = {0x01010001, 0x010100d0, 0x7f0403a1};
}
