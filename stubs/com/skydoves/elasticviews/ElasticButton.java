// Stand-in for ElasticViews (com.skydoves.elasticviews.ElasticButton), written from the project's calls.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatButton;

/** A button that shrinks a little while pressed. */
public class ElasticButton extends AppCompatButton {
    /**
     * Jumps to 0.9 scale at once on press and back to full size on release or cancel, where the
     * library animates the shrink.
     */
    private static final float SCALE = 0.9f;

    public ElasticButton(Context context) {
        super(context);
    }

    public ElasticButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(SCALE);
                setScaleY(SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
