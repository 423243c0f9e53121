// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment), written from the project's calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.List;

/**
 * A fragment of a SupportActivity's stack. start puts another fragment on top of this one in the
 * same container (this one is hidden until the new one is popped); startForResult also hands the
 * started fragment's setFragmentResult to this one's onFragmentResult once it is popped.
 * onLazyInitView runs once, the first time the fragment is shown; onSupportVisible and
 * onSupportInvisible follow each time it is shown or hidden.
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    private SupportFragment resultRequester;
    private int requestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** Called once, when the fragment is first shown to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && parentShown()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && parentShown());
        }
    }

    private boolean parentShown() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).dispatchVisible(visible);
                }
            }
        }
    }

    /** Back pressed while this fragment is on top; true when it took the event. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Puts toFragment on top of this one, in this one's container. */
    public void start(SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Starts toFragment; when it is popped, its result comes to this one's onFragmentResult. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.resultRequester = this;
        toFragment.requestCode = requestCode;
        start(toFragment);
    }

    /** Starts toFragment in place of this one, which leaves the stack. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        SupportFragment below = null;
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(this);
        for (int i = index - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && fragments.get(i).getId() == getId()) {
                below = (SupportFragment) fragments.get(i);
                break;
            }
        }
        int containerId = getId();
        fm.popBackStack();
        String tag = toFragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        if (below != null) {
            ft.hide(below);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Replaces this fragment in its container with toFragment. */
    public void replaceFragment(SupportFragment toFragment, boolean addToBackStack) {
        String tag = toFragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction ft = getParentFragmentManager().beginTransaction()
                .replace(getId(), toFragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Pops the top of this fragment's stack. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Pops the stack down to the last started fragment of the given class (it too, if included). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getParentFragmentManager().popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportActivity.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    @Nullable
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.find(getParentFragmentManager(), fragmentClass);
    }

    @Nullable
    public SupportFragment getTopFragment() {
        return SupportActivity.topOf(getParentFragmentManager());
    }

    /** The result handed to the fragment that started this one for a result. */
    public void setFragmentResult(int resultCode, @Nullable Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** The result of a fragment started with startForResult, after it was popped. */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SupportFragment requester = resultRequester;
        if (requester != null && isRemoving() && requester.isAdded()) {
            resultRequester = null;
            final int request = requestCode;
            final int code = resultCode;
            final Bundle data = resultData;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (requester.isAdded()) {
                    requester.onFragmentResult(request, code, data);
                }
            });
        }
    }
}
