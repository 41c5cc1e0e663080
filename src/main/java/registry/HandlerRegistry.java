package registry;

/**
 * Holder of the WMPF client's event handlers. The app registers none: it only reads
 * {@link events.ClientEventRegistry#registry} so the registry exists before any call.
 */
public final class HandlerRegistry {
}
