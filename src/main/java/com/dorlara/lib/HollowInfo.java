/*
 * Holds per-view hollow data: a shape, a packed flags word, bounds, optional extras and a
 * visibility switch that starts true. Equality and hashing both go by the identity of the wrapped
 * view, so two instances for the same view match in hash-based collections.
 */
package com.dorlara.lib;

import android.graphics.Rect;
import android.view.View;

import com.qw.curtain.lib.shape.Shape;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HollowInfo {

    @Retention(RetentionPolicy.SOURCE)
    public @interface direction {

    }

    public Shape shape;
    public int flags;
    public View view;
    public Rect bounds;

    public SingleIntHolder extras;
    public boolean visible = true;

    public HollowInfo(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HollowInfo) {
            return ((HollowInfo) obj).view == this.view;
        }
        return super.equals(obj);
    }

    /**
     * Worked example: with flags 0x20000005, getFlag(0x20000000) masks out bits 29 and 30 and
     * returns 5, while getFlag(0x40000000) returns 0.
     */
    public int getFlag(int flag) {
        // bits 29 and 30 select the kind, the remaining bits carry the value
        if ((flags & 0x60000000) == flag) {
            return flags & 0x9fffffff;
        }
        return 0;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(view);
    }
}
