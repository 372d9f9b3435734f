package com.pelbelor.qiaokao.aphone.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

/**
 * 我的下载: the finished downloads in AccountCleaner's resource folder, with their sizes.
 */
public class AlreadyDownActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlreadyDownActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_list_activity);
        ((TextView) findViewById(R.id.tv_screens_title)).setText(R.string.screens_downloads);
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        List<File> files = new ArrayList<>();
        collect(new File(ToastUtil.getSdCardPath(), "zhlhljqkstu/resource"), files);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_screens_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseQuickAdapter<File, BaseViewHolder>(R.layout.screens_word_item, files) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                helper.setText(R.id.tv_learn_eng_unit_word, item.getName());
                helper.setText(R.id.tv_learn_eng_unit_word_explanation, Formatter.formatFileSize(mContext, item.length()));
            }
        });
        findViewById(R.id.tv_screens_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Unfinished downloads still end in ".part". */
    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, into);
            } else if (!child.getName().endsWith(".part")) {
                into.add(child);
            }
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
