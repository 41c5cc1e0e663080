/*
 * Carries the root and four child views of the password page, all found elsewhere and handed to
 * the constructor; getRoot returns the root. The fields are public and final, so callers reach the
 * input, the confirm button and the error label directly.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout page_password. */
public final class PagePasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final EditText input;
    /** The confirm button (input_text). */
    @NonNull
    public final TextView confirm;
    /** The wrong-code label (password_error). */
    @NonNull
    public final TextView error;
    @NonNull
    public final View stub;

    /**
     * Arguments are stored in order. Because confirm and error share a type, passing them swapped
     * would compile and silently swap the button and the label.
     */
    public PagePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input, @NonNull TextView confirm,
                               @NonNull TextView error, @NonNull View stub) {
        this.rootView = rootView;
        this.input = input;
        this.confirm = confirm;
        this.error = error;
        this.stub = stub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
