/*
 * Holds the guide layout's root and its status label, both handed in already found; getRoot
 * returns that root to callers of the ViewBinding interface.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout guide. */
public final class GuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView statusText;

    /**
     * Both views are stored as given; the binding never inflates or looks anything up itself.
     */
    public GuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
