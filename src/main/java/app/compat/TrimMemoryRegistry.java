/*
 * Declares adding and removing trim-memory listeners given as raw androidx Consumer objects.
 */
package app.compat;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(androidx.core.util.Consumer listener);

    void removeOnTrimMemoryListener(androidx.core.util.Consumer listener);
}
