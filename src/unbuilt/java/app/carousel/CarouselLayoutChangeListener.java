/*
 * Listens for layout changes and, only when at least one of the four edges moved, posts a
 * NetworkCheckTask built with 15 and the carousel layout manager to the view. The work then runs
 * later instead of inside this callback.
 */
package app.carousel;

import app.tasks.NetworkCheckTask;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // getClass() throws NullPointerException here if the listener was built with a null layout
        // manager.
        carouselLayoutManager.getClass();
        if (left != left2 || top != top2 || right != right2 || bottom != bottom2) {
            view.post(new NetworkCheckTask(15, carouselLayoutManager));
        }
    }
}
