package app.device;

/**
 * The client's callback for CardReader: the state of the swing-card service binding, and each card
 * id broadcast by the service. Called on the UI thread.
 */
public interface CardCallback {
    /** The service is bound and its card reader runs. */
    void onConnected();

    /** The service refused the binding because its card reader failed to start. */
    void onStartFailed();

    /** The service went away. */
    void onDisconnected();

    /** A card was swiped; cardId is ten digits. */
    void onCard(String cardId);
}
