// Stand-in for the maker's zhl.common BaseFragment: support fragment with a loading view, a loading dialog and the visible-again hook.
package zhl.common.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    private static int defaultLoadingLayout;

    private View loadingView;
    private boolean resumedOnce;

    public static void setDefaultLoadingLayout(int layoutId) {
        defaultLoadingLayout = layoutId;
    }

    /**
     * Lays the default loading layout over the fragment's view.
     */
    public void showLoading() {
        if (loadingView == null && getView() instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) getView();
            loadingView = BaseActivity.inflateLoading(LayoutInflater.from(getContext()), root, defaultLoadingLayout);
            root.addView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    public void finishLoading() {
        hideLoading();
    }

    public void showContentView() {
        hideLoading();
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingDialog(String message) {
        if (getActivity() != null) {
            ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder(getActivity(), 0);
            builder.message = message;
            builder.show();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() != null) {
            ProgressDialogFragment.dismissDialog(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    /**
     * Called each time the fragment comes back into view after its first showing.
     */
    protected void onUserVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce && getUserVisibleHint() && !isHidden()) {
            onUserVisible();
        }
        resumedOnce = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onUserVisible();
        }
    }
}
