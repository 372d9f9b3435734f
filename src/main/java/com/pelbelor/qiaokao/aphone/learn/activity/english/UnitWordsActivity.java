/*
 * Shows a unit's word list and plays a word's audio on tap. start packs a ReqUnitWord into the
 * intent, and onCreate reads it back under the same key. onCreate builds the list with the
 * request's title and sends request code 123 with that same object. Each row's child clicks play
 * the row's audioUrl through the shared AudioRecordController instance, and onDestroy stops that
 * shared player.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.RequestListActivity;
import com.pelbelor.qiaokao.aphone.common.helper.AudioRecordController;
import com.pelbelor.qiaokao.aphone.learn.adapter.WordListAdapter;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqUnitWord;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import zhl.common.request.RequestFactory;

/**
 * 单元单词: the words of a unit with their meanings; the voice button reads a word aloud.
 */
public class UnitWordsActivity extends RequestListActivity {

    /**
     * The request travels as a Serializable extra under the key "req". onCreate casts it straight
     * back, so an intent without it fails there at req.title.
     */
    public static void start(Context context, ReqUnitWord req) {
        context.startActivity(new Intent(context, UnitWordsActivity.class).putExtra("req", req));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReqUnitWord req = (ReqUnitWord) getIntent().getSerializableExtra("req");
        // The adapter starts with null data, so no rows are filled in here.
        WordListAdapter words = new WordListAdapter(R.layout.screens_word_item, null);
        words.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click the adapter reports plays the same row's audioUrl, whichever
                // child was tapped.
                AudioRecordController.getInstance().play(((WordInfo) adapter.getItem(position)).audioUrl, null, 0);
            }
        });
        initList(req.title, words);
        executeRequest(RequestFactory.create(123, req), this);
    }

    @Override
    protected void onDestroy() {
        // The player is a shared singleton, so it is stopped before super; otherwise this screen's
        // word could keep playing after the screen closes.
        AudioRecordController.getInstance().stop();
        super.onDestroy();
    }
}
