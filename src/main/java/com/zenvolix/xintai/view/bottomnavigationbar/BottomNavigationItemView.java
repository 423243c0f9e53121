/*
 * Draws one bottom-navigation item by hand on a canvas: an icon, an optional title, and a red
 * badge dot, with no child views. Callers configure it through the setters (text appearances,
 * tint, ripple, label mode) and then call initialize with a MenuItem. initialize copies the item's
 * checked, enabled, icon, title, id and visibility, and picks the active or inactive text paint.
 * onLayout places the icon bounds and the text baseline according to labelVisibilityMode, and
 * onDraw paints from those values. The ripple background is rebuilt from rippleColor,
 * rippleEnabled and rippleInverted whenever one of them changes through its setter.
 */
package com.zenvolix.xintai.view.bottomnavigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextPaint;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

final class BottomNavigationItemView extends View
{
    /**
     * onCreateDrawableState merges this into the drawable state when the menu item is checked and
     * checkable.
     */
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    /**
     * Null until initialize. It is the source of the checked drawable state.
     */
    public MenuItem menuItem;
    /**
     * Only stored here and returned by getPosition.
     */
    public int position;

    /**
     * 是否被选中，是否需要drawable选中状态
     */
    public boolean checked = false;

    /**
     * 要绘制的图标icon
     */
    public Drawable icon;

    /**
     * Items 文本宽高
     * Item text: width & height
     * 文本框，不是字体
     */
    public final Rect textBounds = new Rect();
    public CharSequence title;
    /**
     * Stored and triggers a relayout, but onLayout sizes the icon from its intrinsic width and
     * height, not from this value.
     */
    public int iconSize;
    public int iconPadding;
    public ColorStateList iconTint = null; // icon 选中前后不同的color

    /**
     * Items 文本颜色，选中/非选中
     */
    public ColorStateList itemTextColor;

    /**
     * labelVisibilityMode
     * 0：icon，text都显示
     * 1：只显示icon
     * 其他值：不绘制icon和text
     */
    public int labelVisibilityMode;

    /**
     * 点击水波纹颜色
     */
    public ColorStateList rippleColor;
    public boolean rippleEnabled;
    public boolean rippleInverted;

    /**
     * Text painter
     */
    public TextPaint textPaint;
    /**
     * Paints resolved from the text appearances. textPaint points at one of these two.
     */
    public TextPaint activeTextPaint;
    public TextPaint inactiveTextPaint;
    /**
     * Colours read from the text appearances. initialize falls back to one of them when
     * itemTextColor is unset.
     */
    public ColorStateList activeTextColor;
    public ColorStateList inactiveTextColor;
    public int textX, textY; // text 绘制位置

    /**
     * 关于RedDot
     */
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean showBadge = false;
    /**
     * A non-positive value means onDraw replaces it with 4dp the first time the badge is drawn.
     */
    public float badgeRadius = -1f;

    public BottomNavigationItemView(Context context)
    {
        super(context);

        // The badge is a filled red circle with anti-aliasing.
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(Color.RED);
        this.setFocusable(true);
        this.activeTextPaint = new TextPaint();
        this.inactiveTextPaint = new TextPaint();
        // Until selectTextPaint runs, text is drawn with a default TextPaint.
        this.textPaint = inactiveTextPaint;
    }

    /**
     * 显示或隐藏 RedDot
     */
    public void setShowBadge(boolean show) {
        // Redraws only when the flag actually changes.
        if (this.showBadge != show) {
            this.showBadge = show;
            invalidate();
        }
    }

    public void setIconPadding(@Dimension int padding) {
        if (iconPadding == padding) {
            return;
        }
        iconPadding = padding;
        // 只有icon和text都显示时iconPadding才影响布局
        if (labelVisibilityMode == 0) {
            requestLayout();
        }
    }

    public void setIcon(Drawable icon) {
        // This compares against the stored copy, so the early return only fires for a drawable
        // that has no constant state and is passed again.
        if (this.icon == icon) {
            return;
        }
        this.icon = icon;
        if (icon != null) {
            Drawable.ConstantState state = icon.getConstantState();
            // newDrawable().mutate() gives this view its own instance, so setState and tinting do
            // not leak into other users of the same resource.
            icon = state != null ? state.newDrawable().mutate() : icon;
            this.icon = icon;
            // Aligns the new icon with the view's current states, such as checked or enabled.
            this.icon.setState(getDrawableState());
            if (iconTint != null) {
                DrawableCompat.setTintList(this.icon, iconTint);
            }
        }
        requestLayout();
    }

    public void setIconSize(@Dimension int iconSize) {
        if (this.iconSize == iconSize) {
            return;
        }
        this.iconSize = iconSize;
        requestLayout();
    }

    /**
     * There is no equality check. The tint is applied to the current icon and kept for icons set
     * later.
     */
    public void setIconTintList(ColorStateList tint) {
        this.iconTint = tint;
        if (icon != null) {
            DrawableCompat.setTintList(icon, tint);
        }
        invalidate();
    }

    public void setTitle(CharSequence title) {
        // A null stored title never matches, so the first title always goes through. A change only
        // redraws and does not request a layout.
        if (this.title != null && this.title.equals(title)) {
            return;
        }
        this.title = title;

        invalidate();
    }


    public void setActiveTextAppearance(@StyleRes int activeTextAppearance) {
        // Reads only the text colour of the appearance. The TypedArray must be recycled after
        // reading.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(activeTextAppearance,
                R.styleable.TextAppearance);

        activeTextColor = typedArray.getColorStateList(R.styleable.TextAppearance_android_textColor);
        typedArray.recycle();

        // A throwaway AppCompatTextView resolves the whole appearance (size, typeface and so on)
        // into a TextPaint, which is kept in place of the view.
        AppCompatTextView tv = new AppCompatTextView(getContext());
        tv.setTextAppearance(getContext(), activeTextAppearance);
        activeTextPaint = tv.getPaint();
        // Centre alignment makes drawText at textX (half the width) centre the title.
        activeTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInactiveTextAppearance(@StyleRes int inactiveTextAppearance) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(inactiveTextAppearance,
                R.styleable.TextAppearance);

        inactiveTextColor = typedArray.getColorStateList(R.styleable.TextAppearance_android_textColor);
        typedArray.recycle();

        AppCompatTextView tv = new AppCompatTextView(getContext());
        tv.setTextAppearance(getContext(), inactiveTextAppearance);
        inactiveTextPaint = tv.getPaint();
        inactiveTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemTextColor(ColorStateList itemTextColor) {
        // A null argument is ignored and the previous colours are kept.
        if (itemTextColor != null) {
            this.itemTextColor = itemTextColor;
            updateTextColor();
        }
    }

    public void setLabelVisibilityMode(int labelVisibilityMode) {
        if (this.labelVisibilityMode == labelVisibilityMode) {
            return;
        }
        this.labelVisibilityMode = labelVisibilityMode;
        requestLayout();
    }

    public void setItemRippleColor(ColorStateList itemRipple) {
       // When the same reference is passed again, nothing is rebuilt. The only effect is to clear
       // the background if the colour is null.
       if (rippleColor == itemRipple) {
            if (rippleColor == null && getBackground() != null) {
                applyBackground(null);
            }
            return;
        }
        rippleColor = itemRipple;
        if (rippleEnabled) {
            // Selected states get the doubled-alpha selected-pressed colour, and all other states
            // get the doubled-alpha pressed colour.
            ColorStateList newRippleColor = RippleColors.createRippleColorStateList(rippleColor);
            RippleDrawable rippleDrawable;
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(Color.TRANSPARENT);
            GradientDrawable maskDrawable = new GradientDrawable();
            maskDrawable.setCornerRadius(0.00001F);
            maskDrawable.setColor(Color.WHITE);
            // When inverted, the ripple has no content or mask layer.
            rippleDrawable =
                    new RippleDrawable(
                            newRippleColor, rippleInverted ? null : bgDrawable, rippleInverted ? null : maskDrawable);
            applyBackground(rippleDrawable);
        } else {
            applyBackground(null);
        }
    }

    /**
     * Same build as setItemRippleColor, but it also rebuilds when the colour is unchanged. This
     * lets setRippleEnabled and setRippleInverted apply their new flags. It returns early only
     * when both the old and new colours are null.
     */
    public void refreshRippleColor(ColorStateList itemRipple) {
        if (rippleColor == null && itemRipple == null) {
            if (rippleColor == null && getBackground() != null) {
                applyBackground(null);
            }
            return;
        }
        rippleColor = itemRipple;
        if (rippleEnabled) {
            ColorStateList newRippleColor = RippleColors.createRippleColorStateList(rippleColor);
            RippleDrawable rippleDrawable;
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(Color.TRANSPARENT);
            GradientDrawable maskDrawable = new GradientDrawable();
            maskDrawable.setCornerRadius(0.00001F);
            maskDrawable.setColor(Color.WHITE);
            rippleDrawable =
                    new RippleDrawable(
                            newRippleColor, rippleInverted ? null : bgDrawable, rippleInverted ? null : maskDrawable);
            applyBackground(rippleDrawable);
        } else {
            applyBackground(null);
        }
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Checked-ness comes from the menu item, not from the checked field.
        if (menuItem != null && menuItem.isCheckable() && menuItem.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Mode 0 draws the icon and then the title at the baseline computed in onLayout. Mode 1
        // draws only the icon. Any other mode draws nothing here, but the badge can still be drawn
        // below.
        switch (labelVisibilityMode) {
            case 0:
                icon.draw(canvas);
                canvas.drawText(title.toString(), textX, textY, textPaint);
                break;
            case 1:
                icon.draw(canvas);
                break;
            default:
                break;

        }

        if (showBadge && icon != null) {
            if (badgeRadius <= 0f) {
                // Computed once. For example, at density 3.0 the radius becomes 12px.
                badgeRadius = dpToPx(4f);
            }
            // The circle is centred on the icon's top-right corner, so it overhangs that corner.
            canvas.drawCircle(icon.getBounds().right, icon.getBounds().top, badgeRadius, badgePaint);
        }
    }


    /**
     * 继承重写onLayout，计算icon和text的位置
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // For example, a 200x100 view with a 48x48 icon in mode 1 gets icon bounds (76, 26, 124,
        // 74).
        final int width = right - left;
        final int height = bottom - top;
        final int iconLeft;
        final int iconTop;
        // 根据显示模式计算位置
        switch (labelVisibilityMode) {
            case 1: {
                // 只需要显示icon，可以居中显示
                int icStart = (width - icon.getIntrinsicWidth()) / 2;
                int iconTopMargin = (height - icon.getIntrinsicHeight()) / 2;
                int icWidth = icStart + icon.getIntrinsicWidth();
                int icHeight = iconTopMargin + icon.getIntrinsicHeight();
                iconLeft = icStart;
                iconTop = iconTopMargin;

                // icon bounds 决定 icon绘制参数
                icon.setBounds(iconLeft, iconTop, icWidth, icHeight);

            }
            break;
            case 0: {
                // Measures with the current textPaint, so selectTextPaint must run before layout
                // for the right font size.
                textPaint.getTextBounds(title.toString(), 0, title.length(), textBounds);
                // For example, height 100, icon 48, text height 14 with textBounds.top -11, and
                // padding 4 give a total of 66. The icon then sits at top 17 to 65, and textY = 65
                // + 4 + 11 = 80.
                int totalHeight = icon.getIntrinsicHeight() + textBounds.height() + iconPadding; // 上下间隔iconPadding
                int icStart = (width - icon.getIntrinsicWidth()) / 2;
                int iconTopMargin = (height - totalHeight) / 2;
                int icWidth = icStart + icon.getIntrinsicWidth();
                int icHeight = iconTopMargin + icon.getIntrinsicHeight();
                iconLeft = icStart;
                iconTop = iconTopMargin;

                // icon bounds 决定 icon绘制参数
                icon.setBounds(iconLeft, iconTop, icWidth, icHeight);
                // drawText 需要基线坐标，所以用 icon底部 + 间距 - textBounds.top
                textX = getWidth() / 2;
                textY = icHeight + iconPadding - textBounds.top;
            }
            break;
            default:
                break;
        }
    }

    public void setRippleEnabled(boolean enabled) {
        this.rippleEnabled = enabled;
        // Rebuilds the background with the current colour so the new flag takes effect right away.
        refreshRippleColor(rippleColor);
    }

    public void setRippleInverted(boolean rippleInverted) {
        this.rippleInverted = rippleInverted;
        refreshRippleColor(rippleColor);
    }

    public void setItemBackgroundResource(@DrawableRes int itemBackgroundResId) {
        // Resource id 0 removes the background.
        Drawable itemBackground = itemBackgroundResId == 0 ? null : ContextCompat.getDrawable(getContext(), itemBackgroundResId);
        applyBackground(itemBackground);
    }

    public void applyBackground(Drawable drawable) {
        if (drawable != null) {
            // Copies through the constant state so this view owns a mutable instance.
            if (drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable().mutate();
            }
        }
        ViewCompat.setBackground(this, drawable);
    }

    /**
     * 刷新颜色
     */
    public final void updateTextColor() {
        // itemTextColor must be non-null by now. If no state matches, the colour falls back to 0.
        // Only the paint currently selected is recoloured.
        int color = itemTextColor.getColorForState(getDrawableState(), 0);
        if (textPaint != null && color != textPaint.getColor()) {
            textPaint.setColor(color);
            invalidate();
        }
    }

    public void initialize(MenuItem menuItem) {
        this.menuItem = menuItem;
        this.checked = menuItem.isChecked();
        // The fallback is chosen once, from the checked state at this call. A later initialize
        // keeps that choice.
        if (this.itemTextColor == null) { // 未设置文字颜色时按选中状态使用文字外观中的颜色
            this.itemTextColor = checked ? activeTextColor : inactiveTextColor;
        }
        // Refreshes before anything reads getDrawableState, so the menu item's checked state is
        // included.
        refreshDrawableState();
        setSelected(menuItem.isChecked());
        setEnabled(menuItem.isEnabled());
        setIcon(menuItem.getIcon());
        setTitle(menuItem.getTitle());
        setId(menuItem.getItemId());
        setVisibility(menuItem.isVisible() ? VISIBLE : GONE);
        // Selects the paint before updateTextColor, so the colour lands on the paint that will
        // draw.
        selectTextPaint();
        updateTextColor();

        // Re-applies the state to the icon, because setIcon returns early when handed the same
        // drawable and would leave its old state.
        this.icon.setState(getDrawableState());
        requestLayout();
        invalidate();
    }

    public final float dpToPx(float dp) {
        // For example, 4dp at density 2.75 is 11px.
        return dp * getResources().getDisplayMetrics().density;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 判断设置textPaint
     */
    public final void selectTextPaint() {
        // Keyed on the checked field that initialize copies from the menu item.
        textPaint = checked ? activeTextPaint : inactiveTextPaint;
    }
}
