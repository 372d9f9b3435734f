// Stand-in for the maker's zhl.common BaseActivity: support activity with a loading view, toasts, requests and the foreground flag.
package zhl.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    static int defaultLoadingLayout;
    private static int resumedCount;
    /** True while one of these activities is resumed. */
    public static boolean isAppForeground;

    protected Context context;
    private View loadingView;

    public static void setDefaultLoadingLayout(int layoutId) {
        defaultLoadingLayout = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedCount++;
        isAppForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumedCount = Math.max(0, resumedCount - 1);
        isAppForeground = resumedCount > 0;
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelAll(this);
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Lays the default loading layout over the content; the message shows when given.
     */
    public void showLoading(String message) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (loadingView == null) {
            loadingView = inflateLoading(LayoutInflater.from(this), content, defaultLoadingLayout);
            content.addView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setLoadingMessage(loadingView, message);
    }

    public void hideLoading() {
        if (loadingView != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            loadingView = null;
        }
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Shows the loading view and sends the tag as this activity's; the callback hides the loading.
     */
    public void executeRequest(RequestTag tag, RequestCallback callback) {
        showLoading();
        tag.setTag(this);
        RequestManager.request(tag, callback);
    }

    @Override
    public void onClick(View v) {
    }

    static View inflateLoading(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        if (layoutId == 0) {
            return new ProgressBar(inflater.getContext());
        }
        View view = inflater.inflate(layoutId, parent, false);
        view.setClickable(true);
        return view;
    }

    static void setLoadingMessage(View loading, String message) {
        View text = loading.findViewWithTag("loading_message");
        if (text instanceof TextView) {
            ((TextView) text).setText(message);
            text.setVisibility(ToastUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
