/*
 * Base fragment adding a one-time data load and shared handling of request results. onResume calls
 * loadData only on the first resume of this instance, because dataLoaded is never reset.
 * handleResource ends loading and shows a toast for ERROR resources, then dismisses the loading
 * dialog through onRequestComplete whatever the status.
 */
package com.pelbelor.qiaokao.aphone.common.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.entity.Resource;

import zhl.common.base.BaseFragment;
import zhl.common.utils.ToastUtil;

/**
 * 页面基类：根视图交给 findViews 查找控件；第一次 onResume 时 loadData，之后每次重新可见时 onUserVisible
 */
public class QKBaseFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected View contentLayout;
    private boolean dataLoaded;

    protected void initViews() {
    }

    protected void initViews(View view) {
        // The root is stored as contentLayout before findViews runs, so subclass lookups can
        // already use it.
        contentLayout = view;
        findViews(view);
    }

    protected void findViews(View view) {
    }

    protected void initCommonViews() {
    }

    protected void initCommonData() {
    }

    /**
     * 第一次显示时加载数据（此时 onActivityCreated 已经走完）
     */
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataLoaded lives in the instance, so a fragment recreated after a configuration change
        // loads again.
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * 本页没有下拉刷新控件，刷新状态随加载一起结束
     */
    protected void finishRefresh() {
        hideLoading();
    }

    /**
     * 失败时结束加载并提示原因
     */
    protected void showResourceState(Resource resource) {
        // Null and non-error resources are ignored; an error with an empty message ends loading
        // without a toast.
        if (resource != null && resource.status == Resource.ERROR) {
            finishLoading();
            if (!TextUtils.isEmpty(resource.message)) {
                ToastUtil.show(getContext(), resource.message);
            }
        }
    }

    protected void handleResource(Resource resource) {
        showResourceState(resource);
        // Runs for every status, so the loading dialog also closes on success.
        onRequestComplete();
    }

    protected void onRequestComplete() {
        dismissLoadingDialog();
    }

    protected void showPermissionDeniedTip() {
        ToastUtil.show(getContext(), getString(R.string.learn_permission_denied));
    }
}
