/*
 * Builds its tab views once, in the constructor, from the menu resource, and keeps the checked
 * state on the MenuItems themselves. A tab click goes through select, which first rechecks every
 * tab through check and then tells the listener, so the listener already sees the new selection.
 * clearSelection uses the same check path with no item but tells no listener. The middle action
 * view gets no click handler here, and check skips it because only BottomNavigationItemView
 * children are touched.
 */
package com.zenvolix.xintai.view.bottomnavigationbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;

import com.welvaria.za.R;

/**
 * The home screen's bottom bar: one BottomNavigationItemView per item of the menu given by
 * app:menu, each with the item's id, so findViewById(itemId).performClick() selects it. An
 * optional app:actionLayout view sits in the middle and handles its own clicks; clearSelection
 * leaves no item checked while that view is the chosen tab.
 */
public class BottomNavigationBar extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final ColorStateList itemTextColor;
    private final ColorStateList itemIconTint;
    private View actionView;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    /**
     * MenuBuilder is a restricted AppCompat class, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new MenuBuilder(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar);
        int menuRes = a.getResourceId(R.styleable.BottomNavigationBar_menu, 0);
        int actionLayout = a.getResourceId(R.styleable.BottomNavigationBar_actionLayout, 0);
        ColorStateList text = a.getColorStateList(R.styleable.BottomNavigationBar_itemTextColor);
        itemIconTint = a.getColorStateList(R.styleable.BottomNavigationBar_itemIconTint);
        a.recycle();
        // ColorStateList takes the first state set that matches. The checked entry must therefore
        // come before the empty set, which matches any state and gives the fallback colour.
        itemTextColor = text != null ? text : new ColorStateList(
                new int[][]{BottomNavigationItemView.CHECKED_STATE_SET, new int[0]},
                new int[]{Color.parseColor("#1E88E5"), Color.parseColor("#757575")});
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            // The first item starts checked, so one tab shows as selected before any click.
            MenuItem item = menu.getItem(i).setCheckable(true).setChecked(i == 0);
            BottomNavigationItemView view = new BottomNavigationItemView(context);
            view.setPosition(i);
            view.setItemTextColor(itemTextColor);
            view.setIconTintList(itemIconTint);
            view.setIconSize((int) view.dpToPx(24));
            view.initialize(item);
            view.setOnClickListener(v -> select(item));
            // Zero width with weight 1 makes every tab, and the action view below, share the bar's
            // width equally.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (actionLayout != 0) {
            actionView = LayoutInflater.from(context).inflate(actionLayout, this, false);
            // Inserted at half the tab count. With 4 tabs it goes at index 2, two tabs on each
            // side; with 5 it also goes at index 2, leaving two tabs on the left and three on the
            // right.
            addView(actionView, getChildCount() / 2, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** The middle view from app:actionLayout, or null. */
    @Nullable
    public View getActionView() {
        return actionView;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(MenuItem item) {
        check(item);
        if (listener != null) listener.onNavigationItemSelected(item);
    }

    /** Leaves no menu item checked. */
    public void clearSelection() {
        check(null);
    }

    private void check(@Nullable MenuItem selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationItemView) {
                BottomNavigationItemView view = (BottomNavigationItemView) child;
                // Items are compared by identity, so null leaves every tab unchecked. Each view is
                // then initialized again from its item once the flag is set.
                view.menuItem.setChecked(view.menuItem == selected);
                view.initialize(view.menuItem);
            }
        }
    }

    /** Shows or hides the red dot on the item with this id. */
    public void setBadgeVisible(@IdRes int itemId, boolean visible) {
        // An id that finds nothing, or finds a view that is not a tab, leaves every badge as it
        // was.
        View view = findViewById(itemId);
        if (view instanceof BottomNavigationItemView) {
            ((BottomNavigationItemView) view).setShowBadge(visible);
        }
    }
}
