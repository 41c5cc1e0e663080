/*
 * Carries the QR-code layout's root plus its image, refresh button and bottom view, all handed in;
 * getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout qrcode. */
public final class QrcodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final TextView refreshButton;
    @NonNull
    public final View bottomView;

    /**
     * Stored exactly as passed, with no inflation or view lookup here.
     */
    public QrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrImage, @NonNull TextView refreshButton,
                         @NonNull View bottomView) {
        this.rootView = rootView;
        this.qrImage = qrImage;
        this.refreshButton = refreshButton;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
