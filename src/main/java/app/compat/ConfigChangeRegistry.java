/*
 * Declares adding and removing configuration-change listeners given as raw androidx Consumer
 * objects.
 */
package app.compat;

public interface ConfigChangeRegistry {
    void addOnConfigurationChangedListener(androidx.core.util.Consumer listener);

    void removeOnConfigurationChangedListener(androidx.core.util.Consumer listener);
}
