/*
 * Immutable holder for the error triple a sync task sends back in its response; INVALID_TOKEN is
 * the one shared predefined error.
 */
package invoke;

/**
 * An error a host-side sync task reports back in its response (errType, errCode, errMsg).
 */
public final class InvokeError {
    /** The client's invoke token was refused by the host. */
    public static final InvokeError INVALID_TOKEN = new InvokeError(1, -2, "invalid invoke token");

    public final int type;
    public final int code;
    public final String message;

    public InvokeError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
