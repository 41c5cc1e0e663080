package app.compat;

/**
 * Both methods take the same listener type, so an added listener can later be removed.
 */
public interface ConfigChangeRegistry {
    void addOnConfigurationChangedListener(listeners.ComponentListener listener);

    void removeOnConfigurationChangedListener(listeners.ComponentListener listener);
}
