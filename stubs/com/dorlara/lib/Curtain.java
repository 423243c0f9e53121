// Stand-in for the Curtain guide library's Curtain (vendored as com.dorlara.lib), written from the project's calls.
package com.dorlara.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;
import java.util.List;

/**
 * A guide over the screen: a dim layer with hollows around the given views (each in its shape,
 * widened by its padding), and a top layout whose views may have click listeners. show puts it up
 * as a full-screen dialog; a listener's guide.dismissGuide() takes it down.
 */
public class Curtain {
    /** The guide being shown. */
    public interface IGuide {
        void dismissGuide();
    }

    public interface OnViewInTopClickListener {
        void onClick(View current, IGuide currentHost);
    }

    static final int FLAG_PADDING = 0x20000000;

    private final FragmentManager fragmentManager;
    private final Context context;
    private final List<HollowInfo> hollows = new ArrayList<>();
    private final SparseArray<OnViewInTopClickListener> topClicks = new SparseArray<>();
    private int topLayoutRes;
    private int backgroundColor = 0xAA000000;

    public Curtain(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.context = activity;
    }

    public Curtain(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.context = fragment.requireContext();
    }

    private HollowInfo hollowOf(View view) {
        for (HollowInfo info : hollows) {
            if (info.view == view) {
                return info;
            }
        }
        HollowInfo info = new HollowInfo(view);
        hollows.add(info);
        return info;
    }

    /** A hollow around the view. */
    public Curtain with(View view) {
        hollowOf(view);
        return this;
    }

    /** The view's hollow, widened by padding pixels on each side. */
    public Curtain withPadding(View view, int padding) {
        hollowOf(view).flags = FLAG_PADDING | padding;
        return this;
    }

    public Curtain withShape(View view, com.qw.curtain.lib.shape.Shape shape) {
        hollowOf(view).setShape(shape);
        return this;
    }

    /** The layout drawn over the dim layer. */
    public Curtain setTopView(int layoutRes) {
        topLayoutRes = layoutRes;
        return this;
    }

    public Curtain addOnTopViewClickListener(int viewId, OnViewInTopClickListener listener) {
        topClicks.put(viewId, listener);
        return this;
    }

    public Curtain setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public void show() {
        GuideDialogFragment dialog = new GuideDialogFragment();
        dialog.curtain = this;
        dialog.show(fragmentManager, GuideDialogFragment.class.getName());
    }

    // The same calls under their renamed names.

    public Curtain a(int viewId, OnViewInTopClickListener listener) {
        return addOnTopViewClickListener(viewId, listener);
    }

    public Curtain c(int layoutRes) {
        return setTopView(layoutRes);
    }

    public void d() {
        show();
    }

    public Curtain e(View view) {
        return with(view);
    }

    public Curtain g(View view, int padding) {
        return withPadding(view, padding);
    }

    public Curtain i(View view, com.qw.curtain.lib.shape.Shape shape) {
        return withShape(view, shape);
    }

    /** The dim layer with its hollows. */
    static final class GuideView extends View {
        private final List<HollowInfo> hollows;
        private final int color;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context, List<HollowInfo> hollows, int color) {
            super(context);
            this.hollows = hollows;
            this.color = color;
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(color);
            int[] self = new int[2];
            getLocationOnScreen(self);
            for (HollowInfo info : hollows) {
                if (!info.isVisible() || info.view == null) {
                    continue;
                }
                int[] loc = new int[2];
                info.view.getLocationOnScreen(loc);
                int padding = info.getFlag(FLAG_PADDING);
                int left = loc[0] - self[0] - padding;
                int top = loc[1] - self[1] - padding;
                info.bounds = new Rect(left, top, left + info.view.getWidth() + 2 * padding,
                        top + info.view.getHeight() + 2 * padding);
                if (info.shape != null) {
                    info.shape.drawShape(canvas, paint, info);
                } else {
                    canvas.drawRect(info.bounds, paint);
                }
            }
        }
    }

    /** The full-screen dialog that shows the guide. */
    public static final class GuideDialogFragment extends DialogFragment implements IGuide {
        Curtain curtain;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (curtain == null) {
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            if (curtain == null) {
                return root;
            }
            root.addView(new GuideView(inflater.getContext(), curtain.hollows, curtain.backgroundColor),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (curtain.topLayoutRes != 0) {
                View top = inflater.inflate(curtain.topLayoutRes, root, false);
                root.addView(top);
                for (int i = 0; i < curtain.topClicks.size(); i++) {
                    View target = top.findViewById(curtain.topClicks.keyAt(i));
                    OnViewInTopClickListener listener = curtain.topClicks.valueAt(i);
                    if (target != null) {
                        target.setOnClickListener(v -> listener.onClick(v, this));
                    }
                }
            }
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        @Override
        public void dismissGuide() {
            dismissAllowingStateLoss();
        }
    }
}
