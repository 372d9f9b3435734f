package com.pelbelor.qiaokao.aphone.learn.activity.english;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.adapter.WordListAdapter;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqUnitWord;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.io.IOException;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * 单元单词: the words of a unit with their meanings; the voice button reads a word aloud.
 */
public class UnitWordsActivity extends BaseActivity implements RequestCallback {

    private WordListAdapter adapter;
    private MediaPlayer player;

    public static void start(Context context, ReqUnitWord req) {
        context.startActivity(new Intent(context, UnitWordsActivity.class).putExtra("req", req));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_list_activity);
        ReqUnitWord req = (ReqUnitWord) getIntent().getSerializableExtra("req");
        ((TextView) findViewById(R.id.tv_screens_title)).setText(req.title);
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        adapter = new WordListAdapter(R.layout.screens_word_item, null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                play(((WordInfo) adapter.getItem(position)).audioUrl);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_screens_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        executeRequest(RequestFactory.create(123, req), this);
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

    private void play(String url) {
        if (player != null) {
            player.release();
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            showToast("音频播放失败");
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
