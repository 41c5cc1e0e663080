/*
 * A one-argument Kotlin function object that casts its argument to Boolean, discards the value and
 * returns Unit; INSTANCE is its shared instance, built with arity 1.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda implements Function1 {
    public static final BooleanCallback INSTANCE = new BooleanCallback(1);

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }

    public BooleanCallback(int arity) {
        super(arity);
    }
}
