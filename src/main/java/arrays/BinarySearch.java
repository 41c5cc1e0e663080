package arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySearch {

    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    /**
     * Searches the first size elements of a sorted array for key. It returns the index on a hit,
     * otherwise ~insertion point. For example, [1,3,5], size=3, key 4 gives ~2 = -3.
     */
    public static final int binarySearchInt(int size, int key, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract for long values, but the argument order is array, size, key.
     */
    public static final int binarySearchLong(long[] array, int size, long key) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
}
