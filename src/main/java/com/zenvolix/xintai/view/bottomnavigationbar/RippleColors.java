package com.zenvolix.xintai.view.bottomnavigationbar;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

/**
 * Utility class holding methods for working with ripple colors.
 */
public final class RippleColors
{

    /**
     * 按压水波纹颜色数组
     * {@link #createRippleColorStateList(ColorStateList)}
     */
    public static final int[] selectedPressedStates = {
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };
    public static final int[] selectedStates = {
            android.R.attr.state_selected
    };
    public static final int[] pressedStates = {android.R.attr.state_pressed};

    /**
     * 按压状态和选中状态颜色状态列表
     * Create a ColorStateList from the ripple color, adapted for use with an item in the
     * BottomNavigationView by doubling the alpha value of the ripple color for certain states.
     *
     * @param rippleColor 水波纹颜色
     * @return 由选中和默认 2个颜色组成的颜色状态列表
     */
    public static ColorStateList createRippleColorStateList(@Nullable ColorStateList rippleColor)
    {
        // StateSet.NOTHING matches any state, so it must stay last or the selected entry is never
        // reached.
        int[][] stateList = {selectedStates, StateSet.NOTHING};
        // Selected items use the doubled selected+pressed colour, and all others use the doubled
        // pressed colour.
        int[] rippleColors = {
                getDoubledColorForState(rippleColor, selectedPressedStates),
                getDoubledColorForState(rippleColor, pressedStates)
        };
        return new ColorStateList(stateList, rippleColors);
    }

    @TargetApi(21)
    @ColorInt
    public static int withDoubledAlpha(@ColorInt int color)
    {
        // Alpha is doubled and capped at 255, with RGB unchanged: 64 becomes 128, and 144 becomes
        // 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    @ColorInt
    public static int getDoubledColorForState(@Nullable ColorStateList colorStateList, int[] state)
    {
        int color = colorStateList != null ? colorStateList
                .getColorForState(state, colorStateList.getDefaultColor()) : Color.TRANSPARENT;
        return withDoubledAlpha(color);
    }
}
