/*
 * Two-argument function that takes an int and a String and returns Unit.a. Both shared instances
 * behave the same, because the two branches are identical.
 */
package com.teltavan.common.http;

import K3.Unit;

import Y3.Function2;

import Z3.Intrinsics;
import Z3.Lambda;

public final class IndexedStringConsumer extends Lambda implements Function2 {

    public static final IndexedStringConsumer ZERO_INDEX_CONSUMER = new IndexedStringConsumer(
            2,
            0
    );

    public static final IndexedStringConsumer ONE_INDEX_CONSUMER = new IndexedStringConsumer(
            2,
            1
    );

    public final int switchIndex;

    @Override
    public final Object invoke(Object p, Object p2) {
        ((Number) p).intValue();
        // The first argument has already been cast to Number, so a non-number throws
        // ClassCastException; the value from intValue is discarded.
        switch (switchIndex) {
            case 0: {
                Intrinsics.checkNotNullParameter("<anonymous parameter 1>", (String) p2);
                return Unit.a;
            }
            default: {
                Intrinsics.checkNotNullParameter("<anonymous parameter 1>", (String) p2);
                return Unit.a;
            }
        }
    }


    /**
     * arity is passed to Lambda; both shared instances pass 2.
     */
    public IndexedStringConsumer(int arity, int index) {
        super(arity);
        this.switchIndex = index;
    }
}
