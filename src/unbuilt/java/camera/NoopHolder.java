/*
 * An empty Holder implementation that declares no members of its own.
 */
package camera;

public final class NoopHolder implements Holder {
}
