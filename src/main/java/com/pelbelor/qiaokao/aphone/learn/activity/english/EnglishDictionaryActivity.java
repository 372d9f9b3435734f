package com.pelbelor.qiaokao.aphone.learn.activity.english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.adapter.SearchWordAdapter;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqDayWord;

import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * 英语词典: the words of the book, narrowed by the word searched for.
 */
public class EnglishDictionaryActivity extends BaseActivity implements RequestCallback {

    private SearchWordAdapter adapter;
    private EditText searchView;
    private int bookId;

    public static void start(Context context, ReqDayWord req) {
        context.startActivity(new Intent(context, EnglishDictionaryActivity.class).putExtra("bookId", req.book_id));
    }

    /** 1 汉字 (character with pinyin), 2 英语单词. */
    protected int getMode() {
        return 2;
    }

    protected int getTitleId() {
        return R.string.screens_english_dictionary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_list_activity);
        ((TextView) findViewById(R.id.tv_screens_title)).setText(getTitleId());
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        findViewById(R.id.ll_screens_search).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_screens_search).setOnClickListener(this);
        searchView = (EditText) findViewById(R.id.et_screens_search);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        adapter = new SearchWordAdapter(R.layout.screens_word_item, null);
        adapter.setMode(getMode());
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_screens_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        bookId = getIntent().getIntExtra("bookId", 0);
        search();
    }

    private void search() {
        executeRequest(RequestFactory.create(122, bookId, searchView.getText().toString().trim(), getMode()), this);
    }

    @Override
    public void onRequestResult(RequestTag tag, RequestResult result) {
        hideLoading();
        if (!result.isSuccess()) {
            showToast(result.getMessage());
            return;
        }
        List words = (List) result.getData();
        adapter.setNewData(words);
        findViewById(R.id.tv_screens_empty).setVisibility(words == null || words.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestMessage(RequestTag tag, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_screens_search) {
            search();
        } else {
            finish();
        }
    }
}
