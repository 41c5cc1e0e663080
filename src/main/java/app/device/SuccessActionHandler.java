/*
 * Wraps a no-argument action as a one-argument Kotlin function that takes a JsonObject. The
 * function checks that the argument is not null, otherwise ignores it, runs the action and returns
 * Unit. Every mode does the same, so the mode chosen at construction does not change behaviour.
 */
package app.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.google.gson.JsonObject;

public final class SuccessActionHandler extends Lambda implements Function1 {
    public final int mode;
    public final Function0 action;

    public SuccessActionHandler(int mode, Function0 action) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.mode) {
            case 0:
                // A receiver that is not a JsonObject throws ClassCastException, and a null
                // receiver throws naming "it"; either way the action does not run.
                Intrinsics.checkNotNullParameter((JsonObject) receiver, "it");
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((JsonObject) receiver, "it");
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((JsonObject) receiver, "it");
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
