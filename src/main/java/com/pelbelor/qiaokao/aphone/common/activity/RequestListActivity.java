/*
 * Subclasses must call initList with a title and an adapter before any result arrives, because the
 * callbacks use that adapter and its views. A successful result's data is cast to a List and
 * passed to showItems. A failed result, or a request message, hides loading and shows a toast. The
 * only registered click, the back view, finishes the screen.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.qiaokao.aphone.R;

import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * A list screen with a title bar; when its items come from a request, the answer fills the
 * adapter, and an empty list shows the empty text.
 */
public class RequestListActivity extends BaseActivity implements RequestCallback {

    protected BaseQuickAdapter adapter;

    protected void initList(CharSequence title, BaseQuickAdapter adapter) {
        setContentView(R.layout.screens_list_activity);
        ((TextView) findViewById(R.id.tv_screens_title)).setText(title);
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        this.adapter = adapter;
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_screens_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onRequestResult(RequestTag tag, RequestResult result) {
        hideLoading();
        if (!result.isSuccess()) {
            showToast(result.getMessage());
            return;
        }
        // getData must hold a List or null; null leaves the list empty and shows the empty text.
        showItems((List) result.getData());
    }

    protected void showItems(List items) {
        adapter.setNewData(items);
        // The empty text shows for null or zero items and hides otherwise, so a later non-empty
        // result clears it.
        findViewById(R.id.tv_screens_empty).setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestMessage(RequestTag tag, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
