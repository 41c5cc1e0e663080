package device;

import com.google.gson.JsonObject;

/**
 * Receives the actions that ActionNotifier picks up from ACTION_NOTIFY broadcasts.
 */
public interface ActionListener {
    /** params is null when the broadcast carried none or they were not a JSON object. */
    void onAction(String action, JsonObject params);
}
