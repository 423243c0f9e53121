// Stand-in for Curtain (com.qw.curtain.lib.shape.Shape), written from the project's calls.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.dorlara.lib.HollowInfo;

/** The outline of a hollow cut in the guide's dim background around a view. */
public interface Shape {
    void drawShape(Canvas canvas, Paint paint, HollowInfo info);
}
