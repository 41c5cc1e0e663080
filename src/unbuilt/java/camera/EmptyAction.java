/*
 * A shared no-argument action whose c() does nothing and returns l_2.a.
 */
package camera;

import Y3.a_2;
import Z3.i_2;

import K3.l_2;

public final class EmptyAction extends i_2 implements a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction(0);

    @Override
    public final Object c() {
        return l_2.a;
    }

    public EmptyAction(int arity) {
        super(arity);
    }
}
