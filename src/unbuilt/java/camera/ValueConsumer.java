/*
 * A one-argument callback with two shared instances picked by kind: kind 0 takes a String and any
 * other kind takes an Image. Each casts its argument, passes it to h.e under the name "it", and
 * returns K3.l_2.a.
 */
package camera;

import Y3.l_2;
import Z3.h;
import Z3.i_2;

import android.media.Image;

public final class ValueConsumer extends i_2 implements l_2 {
    public static final ValueConsumer STRING_CONSUMER = new ValueConsumer(1, 0);
    public static final ValueConsumer IMAGE_CONSUMER = new ValueConsumer(1, 1);
    public final int kind;

    @Override
    public final Object b(Object t) {
        // An argument of the wrong type for the kind makes the cast throw ClassCastException.
        switch (kind) {
            case 0:
                h.e("it", (String)t);
                return K3.l_2.a;
            default:
                h.e("it", (Image)t);
                return K3.l_2.a;
        }
    }

    public ValueConsumer(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
