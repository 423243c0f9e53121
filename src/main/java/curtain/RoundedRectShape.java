/*
 * Draws a hollow region as a rounded rectangle: the region's integer bounds are converted to a
 * float rectangle and painted with the given paint.
 */
package curtain;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlara.lib.HollowInfo;
import com.qw.curtain.lib.shape.Shape;

public class RoundedRectShape implements Shape {
    /**
     * Applied as both the x and y corner radius.
     */
    public float radius;

    public RoundedRectShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo hollowInfo) {
        Rect rect = hollowInfo.bounds;
        canvas.drawRoundRect(new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom), this.radius, this.radius, paint);
    }
}
