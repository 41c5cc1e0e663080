/*
 * Checkbox whose button tint can follow the theme: setUseMaterialThemeColors applies a four-state
 * tint list built from three theme colors or clears the tint, and attaching to a window reapplies
 * the list when the flag is on and no tint is set.
 */
package widget;

import util.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.H;

public final class TintedCheckBox extends H {

    /**
     * Rows pair with color indexes 0 to 3: enabled and checked, enabled and unchecked, disabled
     * and checked, disabled and unchecked.
     */
    public static final int[][] STATE_LIST = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached in tintList, so the theme colors are resolved only once
        // per view.
        if (tintList == null) {
            int[] iArr = new int[4];
            int resolveThemeColor = AppUtils.resolveThemeColor(this, 2130968814);
            int resolveThemeColor2 = AppUtils.resolveThemeColor(this, 2130968833);
            int resolveThemeColor3 = AppUtils.resolveThemeColor(this, 2130968855);
            // Each color blends the third theme color with the first (index 0) or the second
            // (indexes 1 to 3) at ratios 1.0, 0.54, 0.38 and 0.38 through AppUtils.blendColors.
            iArr[0] = AppUtils.blendColors(1.0f, resolveThemeColor3, resolveThemeColor);
            iArr[1] = AppUtils.blendColors(0.54f, resolveThemeColor3, resolveThemeColor2);
            iArr[2] = AppUtils.blendColors(0.38f, resolveThemeColor3, resolveThemeColor2);
            iArr[3] = AppUtils.blendColors(0.38f, resolveThemeColor3, resolveThemeColor2);
            tintList = new ColorStateList(STATE_LIST, iArr);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!useMaterialThemeColors) {
            return;
        }
        // A tint already set before attaching is kept.
        if (getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

    public TintedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
