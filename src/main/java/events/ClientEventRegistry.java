/*
 * Holds one HandlerRegistry, built at class load and shared by every caller.
 */
package events;

import registry.HandlerRegistry;

/**
 * The one event handler registry of the WMPF client.
 */
public final class ClientEventRegistry {
    public static final HandlerRegistry registry = new HandlerRegistry();

    private ClientEventRegistry() {
    }
}
