package app.compat;

/**
 * Both methods take the same listener type, so an added listener can later be removed.
 */
public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(listeners.ComponentListener listener);

    void removeOnTrimMemoryListener(listeners.ComponentListener listener);
}
