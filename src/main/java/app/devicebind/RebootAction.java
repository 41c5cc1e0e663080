package app.devicebind;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.teltavan.common.util.SdkHolder;

public final class RebootAction extends Lambda implements Function0 {
    /**
     * Shared instance with arity 0. Invoking it calls reboot on the device SDK.
     */
    public static final RebootAction INSTANCE = new RebootAction(0);

    public RebootAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        SdkHolder.sdk.reboot();
        return Unit.INSTANCE;
    }
}
