// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView), written from the project's calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows the whole picture; a tap tells the photo-tap listener where on the
 * photo (0..1 of its width and height) it landed, or the view-tap listener when it missed the
 * photo (or no photo listener is set).
 */
public class PhotoView extends AppCompatImageView {
    public interface OnViewTapListener {
        void onViewTap(android.view.View view, float x, float y);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    private OnViewTapListener viewTapListener;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        float x = event.getX();
        float y = event.getY();
        Drawable d = getDrawable();
        if (d != null && photoTapListener != null) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float left = values[2] + getPaddingLeft();
            float top = values[5] + getPaddingTop();
            float width = d.getIntrinsicWidth() * values[0];
            float height = d.getIntrinsicHeight() * values[4];
            if (x >= left && x <= left + width && y >= top && y <= top + height) {
                photoTapListener.onPhotoTap(this, (x - left) / width, (y - top) / height);
                return true;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
