/*
 * Passes the LoadDataHandler unchanged to the BaseWrapper constructor and adds nothing.
 */
package app.wrap;

public final class ContextWrapper extends BaseWrapper {
    public ContextWrapper(LoadDataHandler loadDataHandler) {
        super(loadDataHandler);
    }
}
