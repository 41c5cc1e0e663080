/*
 * Fixed int arrays of ids, each sorted in ascending order, several of them empty; the count word
 * in each name matches the array length. The arrays are shared by every reader, and final fixes
 * only the reference, so writing an element changes it everywhere.
 */
package app.theme;

public abstract class ThemeAttrIds {
    /**
     * Each empty array is a separate instance, so NO_ATTRS_A == NO_ATTRS_C is false even though
     * both have length 0.
     */
    public static final int[] NO_ATTRS_A = new int[0];
    public static final int[] SINGLE_ATTR_B = {2130968744};
    public static final int[] NO_ATTRS_C = new int[0];
    public static final int[] PAIR_ATTRS_D = {2130968786, 2130968789};
    public static final int[] TRIPLE_ATTRS_E = {2130968787, 2130969320, 2130969525};
    public static final int[] PAIR_ATTRS_F = {2130968687, 2130968688};
    public static final int[] SINGLE_ATTR_G = {2130968687};
    public static final int[] TRIPLE_ATTRS_H = {16843017, 16843264, 2130969097};
    public static final int[] SEVEN_ATTRS_I = {16843296, 16843916, 2130968974, 2130969563, 2130969564, 2130969565, 2130969566};
    public static final int[] NO_ATTRS_J = new int[0];
    public static final int[] QUAD_ATTRS_K = {16842766, 2130968751, 2130969524, 2130969569};
    public static final int[] NO_ATTRS_L = new int[0];
    public static final int[] NO_ATTRS_M = new int[0];
    public static final int[] NO_ATTRS_N = new int[0];
    public static final int[] PAIR_ATTRS_O = {2130968734, 2130969802};
    public static final int[] PAIR_ATTRS_P = {2130969526, 2130969534};
    public static final int[] TRIPLE_ATTRS_Q = {16843958, 16844159, 2130969266};
    /**
     * Differs from TRIPLE_ATTRS_Q only in its first id; the last two ids are the same.
     */
    public static final int[] TRIPLE_ATTRS_R = {16842804, 16844159, 2130969266};
    public static final int[] FIVE_ATTRS_S = {2130969285, 2130969287, 2130969407, 2130969616, 2130969747};
    public static final int[] SINGLE_ATTR_T = {2130969320};
    public static final int[] SINGLE_ATTR_U = {2130968694};
    /**
     * Consecutive ids from 2130968898 to 2130968908 with 2130968903 left out, so index 5 holds
     * 2130968904.
     */
    public static final int[] TEN_ATTRS_V = {2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908};
    public static final int[] NO_ATTRS_W = new int[0];
    public static final int[] NO_ATTRS_X = new int[0];
    public static final int[] NO_ATTRS_Y = new int[0];
    public static final int[] SINGLE_ATTR_Z = {2130969709};
    public static final int[] NO_ATTRS_UPPER_A = new int[0];
    public static final int[] TRIPLE_ATTRS_UPPER_B = {16842804, 2130968996, 2130968997};
}
