/*
 * Shows a page that only inflates the page_black layout. onShow and onHide do nothing; onInflate
 * wraps the layout's root view in the binding as a ConstraintLayout.
 */
package com.teltavan.device.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavan.common.base.BaseFragment;
import com.teltavan.device.R;

import databinding.PageBlackBinding;

public final class PageBlack extends BaseFragment<PageBlackBinding> {
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public PageBlackBinding onInflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        View rootView = layoutInflater.inflate(R.layout.page_black, viewGroup, false);
        if (rootView != null) {
            return new PageBlackBinding((ConstraintLayout) rootView);
        }
        // Reached only when inflation returns null. The message names the missing root.
        throw new NullPointerException("rootView");
    }
}
