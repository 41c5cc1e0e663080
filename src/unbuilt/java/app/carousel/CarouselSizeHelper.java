/*
 * Reports parent bounds for a carousel layout manager in one of two arrangements, chosen by mode,
 * using the manager's n and o fields and its D, E, F and G methods. Mode 0 gives left E(), right n
 * - F(), top 0, bottom o and start 0. Any other mode gives left 0, right n, top G(), bottom o -
 * D(), and start n when D0() is true, else 0.
 */
package app.carousel;

import androidx.recyclerview.widget.N_2;

import app.layout.ParentBoundsHelper;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSizeHelper extends ParentBoundsHelper {
    public final CarouselLayoutManager layoutManager;
    public final int mode;

    public CarouselSizeHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        // The first super argument is 0 for mode 1 and 1 for every other mode.
        super(i == 1 ? 0 : 1, 2);
        this.mode = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getParentBottom() {
        switch (mode) {
            case 0:
                return this.layoutManager.o;
            default:
                N_2 n_2 = this.layoutManager;
                // With o = 1920 and D() = 48, the bottom in this mode is 1872.
                return n_2.o - n_2.D();
        }

    }

    @Override
    public final int getParentLeft() {
        switch (mode) {
            case 0:
                return this.layoutManager.E();
            default:
                return 0;
        }
    }

    @Override
    public final int getParentRight() {
        switch (mode) {
            case 0:
                N_2 n_2 = this.layoutManager;
                return n_2.n - n_2.F();
            default:
                return this.layoutManager.n;
        }
    }

    @Override
    public final int getParentStart() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.D0() ? carouselLayoutManager.n : 0;
        }
    }

    @Override
    public final int getParentTop() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return this.layoutManager.G();
        }
    }

}
