/*
 * Deferred UI action of the QR-code page, packaged as a Kotlin zero-argument function. The page
 * and message are captured at construction, and the toast is built only when invoke runs.
 */
package constraints;

import android.content.Context;
import android.widget.Toast;

import com.teltavan.device.fragments.PageQrcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a message of the QR-code page (kind 5: a failed status query) as a long toast; nothing is
 * shown once the page has left its activity.
 */
public final class QrcodeMessageAction extends Lambda implements Function0 {
    private final PageQrcode page;
    private final int kind;
    private final String message;

    public QrcodeMessageAction(PageQrcode page, int kind, String message) {
        // Arity 0, matching Function0.
        super(0);
        this.page = page;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public Object invoke() {
        // The context is looked up on each call rather than captured, so a page that has detached
        // since construction shows nothing.
        Context context = this.page.getContext();
        if (context != null) {
            Toast.makeText(context, this.message, Toast.LENGTH_LONG).show();
        }
        // Function0 callers expect Unit as the result.
        return Unit.INSTANCE;
    }
}
