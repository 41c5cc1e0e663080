/*
 * Single-argument function whose behaviour is fixed by switchIndex. Indexes 0 to 4 take a
 * RequestBuilder and return it unchanged. Index 5 takes a String, 6 a Number, and 7 or above a
 * File, and these three return Unit.a. The eight shared instances cover those indexes.
 */
package com.teltavan.common.http;

import java.io.File;

import K3.Unit;

import Y3.Authorizor;

import Z3.Intrinsics;
import Z3.Lambda;

import v4.RequestBuilder;

public final class TypedConsumer extends Lambda implements Authorizor {

    public static final TypedConsumer REQUEST_PASS_A = new TypedConsumer(1, 0);

    public static final TypedConsumer REQUEST_PASS_B = new TypedConsumer(1, 1);

    public static final TypedConsumer REQUEST_PASS_C = new TypedConsumer(1, 2);

    public static final TypedConsumer REQUEST_PASS_D = new TypedConsumer(1, 3);

    public static final TypedConsumer REQUEST_PASS_E = new TypedConsumer(1, 4);

    public static final TypedConsumer STRING_CONSUMER = new TypedConsumer(1, 5);

    public static final TypedConsumer NUMBER_CONSUMER = new TypedConsumer(1, 6);

    public static final TypedConsumer FILE_CONSUMER = new TypedConsumer(1, 7);

    public final int switchIndex;

    @Override
    public final Object invoke(Object p) {
        switch (switchIndex) {
            case 0:
            case 1:
            case 2:
            case 3: {
                // Cases 0 to 4 return the same receiver they were given, so applying one to a
                // builder gives that builder back.
                RequestBuilder receiver = (RequestBuilder) p;
                Intrinsics.checkNotNullParameter("$this$null", receiver);
                return receiver;
            }
            case 4: {
                RequestBuilder token = (RequestBuilder) p;
                Intrinsics.checkNotNullParameter("$this$null", token);
                return token;
            }
            case 5: {
                // Each cast checks the argument type, and a wrong type throws ClassCastException.
                Intrinsics.checkNotNullParameter("it", (String) p);
                return Unit.a;
            }
            case 6: {
                ((Number) p).intValue();
                return Unit.a;
            }
            default: {
                Intrinsics.checkNotNullParameter("it", (File) p);
                return Unit.a;
            }
        }
    }


    /**
     * Every shared instance passes arity 1 to Lambda.
     */
    public TypedConsumer(int arity, int index) {
        super(arity);
        this.switchIndex = index;
    }
}
