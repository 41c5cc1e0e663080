/*
 * One-method hook that receives Android key events and reports whether it consumed them.
 */
package support;

import android.view.KeyEvent;

/** A key-event consumer a device SDK offers (e.g. a keyboard-mode card reader); true = consumed. */
public interface KeyHook {
    boolean onKeyEvent(KeyEvent event);
}
