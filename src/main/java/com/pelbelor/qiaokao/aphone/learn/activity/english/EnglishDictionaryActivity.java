/*
 * Shows a searchable list of a book's words through RequestListActivity, running request 122 with
 * the book id, the trimmed search text and the mode when created, on any editor action and on a
 * tap of the search button. Subclasses override getMode and getTitleId to reuse the screen; the
 * mode reaches both the adapter and every request. Any click on another view that uses this
 * listener closes the screen.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.RequestListActivity;
import com.pelbelor.qiaokao.aphone.learn.adapter.SearchWordAdapter;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqDayWord;

import zhl.common.request.RequestFactory;

/**
 * 英语词典: the words of the book, narrowed by the word searched for.
 */
public class EnglishDictionaryActivity extends RequestListActivity {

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
        SearchWordAdapter words = new SearchWordAdapter(R.layout.screens_word_item, null);
        words.setMode(getMode());
        initList(getString(getTitleId()), words);
        findViewById(R.id.ll_screens_search).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_screens_search).setOnClickListener(this);
        searchView = findViewById(R.id.et_screens_search);
        // Every editor action starts a search whatever its actionId, and returning true consumes
        // the action.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        // A missing extra gives book id 0.
        bookId = getIntent().getIntExtra("bookId", 0);
        // bookId is read before this first search, so the opening request already uses the passed
        // id.
        search();
    }

    private void search() {
        // Trimming means a query of only spaces is sent as an empty string.
        executeRequest(RequestFactory.create(122, bookId, searchView.getText().toString().trim(), getMode()), this);
    }

    @Override
    public void onClick(View v) {
        // Every other view that uses this listener finishes the activity.
        if (v.getId() == R.id.tv_screens_search) {
            search();
        } else {
            finish();
        }
    }
}
