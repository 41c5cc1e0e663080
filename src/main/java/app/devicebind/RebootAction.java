package app.devicebind;

import K3.Unit;
import Y3.Function0;
import Z3.Lambda;

import app.utils.RegexUtils;

public final class RebootAction extends Lambda implements Function0 {
    /**
     * Shared instance with arity 0. Invoking it calls reboot on RegexUtils.platform().
     */
    public static final RebootAction INSTANCE = new RebootAction(0);

    public RebootAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        RegexUtils.platform().reboot();
        return Unit.INSTANCE;
    }
}
