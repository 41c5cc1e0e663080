/*
 * Binary searches the first size elements of a sorted int or long array, returning the match index
 * or the bitwise complement of the insertion point.
 */
package arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySearch {

    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    /**
     * Arguments are size, key, array; for [2, 5, 9] with size 3 and key 6 the range narrows to low
     * 2, so it returns ~2 = -3, while the unsigned shift keeps the midpoint right if low + high
     * overflows.
     */
    public static final int binarySearchInt(int i, int i2, int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "array");
        int i3 = 0;
        int i4 = i - 1;
        while (i3 <= i4) {
            int i5 = (i3 + i4) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i2) {
                i3 = i5 + 1;
            } else if (i6 <= i2) {
                return i5;
            } else {
                i4 = i5 - 1;
            }
        }
        return ~i3;
    }

    public static final int binarySearchLong(long[] jArr, int i, long j) {
        Intrinsics.checkNotNullParameter(jArr, "array");
        int i2 = 0;
        int i3 = i - 1;
        while (i2 <= i3) {
            int i4 = (i2 + i3) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i2 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i3 = i4 - 1;
            }
        }
        return ~i2;
    }
}
