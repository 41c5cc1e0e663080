/*
 * The three possible start kinds; StartTest expects SETUP first, REGULAR on repeat and UPDATE
 * after a version change.
 */
package startup;

/** How this start relates to the last one: same version, first install, or a new version. */
public enum StartupType {
    REGULAR,
    SETUP,
    UPDATE
}
