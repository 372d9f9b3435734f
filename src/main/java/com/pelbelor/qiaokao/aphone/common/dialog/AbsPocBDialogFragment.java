/*
 * Base dialog fragment that ties network requests, progress and error dialogs, toasts and
 * analytics hooks to the fragment's lifecycle. Every request helper stamps its RequestTag with
 * this fragment's hashCode, and onDestroy cancels everything under that code through
 * RequestManager.cancelAll. The progress helpers read the progressType field, so setProgressType
 * must be called before them for a non-default look. The show and dismiss overrides catch
 * IllegalStateException, and each lifecycle override calls super before reporting to the Sensors
 * Data tracker.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import zhl.common.base.ErrorDialogFragment;
import zhl.common.base.ProgressDialogFragment;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

public class AbsPocBDialogFragment extends DialogFragment implements View.OnClickListener
{
    protected Context context;
    /**
     * Passed to ProgressDialogFragment.Builder by showProgressDialog and both requestWithProgress
     * overloads; it stays 0 until setProgressType is called.
     */
    private int progressType;
    /**
     * Pending posts on this handler are cleared in onDestroy, so none of them run after the
     * fragment is destroyed.
     */
    protected Handler handler = new Handler();

    public void setProgressType(int progressType)
    {
        this.progressType = progressType;
    }

    @Override
    public void dismiss()
    {
        // IllegalStateException is only printed, so a dismiss at a bad lifecycle moment leaves the
        // dialog open instead of crashing the app.
        try
        {
            super.dismiss();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    public void showFromActivity(FragmentActivity activity)
    {
        try
        {
            // The tag is the subclass's simple name, so two open instances of the same subclass
            // share one tag in the fragment manager.
            this.show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Same handling as dismiss: if the transaction throws IllegalStateException, the dialog is
        // not shown and execution continues.
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    protected void showErrorDialog(String error, DialogInterface.OnClickListener listener)
    {

        // A null or empty message is replaced by a fixed default text, so the error dialog never
        // shows blank.
        if (error == null || error.equals(""))
        {
            error = "网络异常";
        }

        new ErrorDialogFragment.Builder(getActivity()).setMessage(error).setOnClickListener(listener).show();
    }

    protected void showProgressDialog()
    {
        new ProgressDialogFragment.Builder(getActivity(),progressType).show();
    }

    protected void dismissProgressDialog()
    {
        ProgressDialogFragment.dismissDialog(getActivity());
    }

    /**
     * 执行网络请求，并自动显示进度框
     */
    public void requestWithProgress(RequestTag tag, RequestCallback callback, com.android.volley.Response.ErrorListener errorListener)
    {
        // Cancelling the progress dialog cancels the request through its tag.
        new ProgressDialogFragment.Builder(getActivity(),progressType).setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                cancelRequest(tag);
            }
        }).show();

        // The tag must be stamped before RequestManager.request, because onDestroy cancels
        // requests by this same hashCode.
        tag.setTag(this.hashCode());
        RequestManager.request(tag, callback, errorListener);
    }

    /**
     * 执行网络请求，并自动显示进度框
     */
    public void requestWithProgress(RequestTag tag, RequestCallback callback)
    {
        new ProgressDialogFragment.Builder(getActivity(),progressType).setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                cancelRequest(tag);
            }
        }).show();

        tag.setTag(this.hashCode());
        RequestManager.request(tag, callback);
    }

    /**
     * 执行网络请求
     */
    public void request(RequestTag tag, RequestCallback callback, com.android.volley.Response.ErrorListener errorListener)
    {
        tag.setTag(this.hashCode());
        RequestManager.request(tag, callback, errorListener);
    }


    /**
     * 执行网络请求
     */
    public void request(RequestTag tag, RequestCallback callback)
    {
        tag.setTag(this.hashCode());
        RequestManager.request(tag, callback);
    }

    /**
     * 执行网络请求
     */
    public void request(RequestTag tag)
    {
        tag.setTag(this.hashCode());
        // Sends the request with a null callback.
        RequestManager.request(tag,null);
    }

    /**
     * 取消网络请求
     */
    public void cancelRequest(RequestTag tag)
    {
        tag.cancel();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for subclasses; it stays null until the fragment is attached.
        this.context = context;
    }
    public void showToast(String toast)
    {
        // Skips the toast when the fragment has no activity or when ToastUtil.isEmpty rejects the
        // text.
        if (getActivity() != null && !ToastUtil.isEmpty(toast))
        {
            Toast t = Toast.makeText(getActivity(),toast,Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER , 0 , 0);
            t.show();
        }
    }
    public void showToast(int toast)
    {
        if (getActivity() != null)
        {
            Toast t = Toast.makeText(getActivity(),toast,Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER , 0 , 0);
            t.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // The base click handler only records the click; a subclass that overrides onClick must
        // call the tracker itself, as MusicCommonDialog does.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy()
    {
        // Posted callbacks and tagged requests are cleared before super.onDestroy, so no queued
        // work or response reaches a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        //取消当前Fragment所有请求
        RequestManager.cancelAll(this.hashCode());
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    public void onInitData()
    {

    }

    /**
     * 重置数据
     */
    public void onReset()
    {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Each analytics override calls super first and then passes the same arguments to the
        // tracker.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume()
    {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
