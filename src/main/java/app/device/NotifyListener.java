/*
 * Callback type for the arguments of APP_NOTIFY broadcasts.
 */
package app.device;

/**
 * Receives the args of each APP_NOTIFY broadcast that AppNotifier picks up.
 */
public interface NotifyListener {
    void onNotify(String args);
}
