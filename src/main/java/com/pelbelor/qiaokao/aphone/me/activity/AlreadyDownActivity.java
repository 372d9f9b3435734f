/*
 * Lists every finished file under a fixed resource folder on the SD-card path, and each row shows
 * the file name and its size. onCreate sets up the list through the base class, walks the folder
 * once and hands the result to showItems.
 */
package com.pelbelor.qiaokao.aphone.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.RequestListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zhl.common.utils.ToastUtil;

/**
 * 我的下载: the finished downloads in AccountCleaner's resource folder, with their sizes.
 */
public class AlreadyDownActivity extends RequestListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlreadyDownActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(getString(R.string.screens_downloads), new BaseQuickAdapter<File, BaseViewHolder>(R.layout.screens_word_item) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                helper.setText(R.id.tv_learn_eng_unit_word, item.getName());
                // Formatter.formatFileSize turns item.length() in bytes into a short size string
                // in the device's locale.
                helper.setText(R.id.tv_learn_eng_unit_word_explanation, Formatter.formatFileSize(mContext, item.length()));
            }
        });
        List<File> files = new ArrayList<>();
        // A missing folder yields an empty list rather than an error, because collect stops on a
        // null listing.
        collect(new File(ToastUtil.getSdCardPath(), "zhlhljqkstu/resource"), files);
        showItems(files);
    }

    /** Unfinished downloads still end in ".part". */
    private static void collect(File dir, List<File> into) {
        // listFiles returns null when dir is not a readable directory. Its order is not
        // guaranteed, so rows follow the file system's order.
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
}
