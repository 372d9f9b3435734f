/*
 * Starts reading-related screens: practice pages open RJBaseWebViewActivity with view name,
 * lighting and timing extras, while launchGroupActivity picks one of four evaluation or
 * guided-reading activities from AppConfig.evaluateMode and the group count. The singleton holds
 * no state; its instance methods build on the static web view helpers.
 */
package com.velvalix.frame.diandu;

import lib.sdk.core.analytics.event.EventTracker;

import android.content.Context;
import android.content.Intent;

import com.velvalix.frame.diandu.activity.ChooseGroupActivity;
import com.velvalix.frame.diandu.activity.EvaluateGroupActivity;
import com.velvalix.frame.diandu.activity.GuideReadActivity;
import com.velvalix.frame.diandu.bean.EvaluateGroup;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.evaluate.EvaluateActivityHD;
import com.velvalix.frame.diandu.webview.RJBaseWebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadActivityLauncher {
    private static ReadActivityLauncher instance;

    public static ReadActivityLauncher getInstance() {
        if (instance == null) {
            synchronized (ReadActivityLauncher.class) {
                if (instance == null) {
                    instance = new ReadActivityLauncher();
                }
            }
        }

        return instance;
    }

    public static void launchWebView(Context context, String uploadUrl, String bookId, float page, String viewName,
                                     String parentName, int keepLight, int lightness, int times, boolean bookSelect) {
        Intent intent = new Intent(context, RJBaseWebViewActivity.class);
        intent.putExtra("uploadUrl", uploadUrl);
        intent.putExtra("view_name", viewName);
        intent.putExtra("parent_view_name", parentName);
        intent.putExtra("keep_light", keepLight);
        intent.putExtra("lightness", lightness);
        intent.putExtra("time_type", times);
        intent.putExtra("book_select", bookSelect);
        context.startActivity(intent);
    }

    /**
     * Fills parent name and lighting with null and 0 and passes useCount as "time_type";
     * openWordPractice uses 1 and startPractice uses 3.
     */
    public static void launchWebViewWithType(Context context, String uploadUrl, String viewName, int useCount, boolean bookSelect) {
        launchWebView(context, uploadUrl, null, 0.0f, viewName, null, 0, 0, useCount, bookSelect);
    }

    /**
     * 生字练
     */
    public void openCharacterPractice(Context context, String url_character_lesson) {
        launchWebView(context, url_character_lesson, null, 0.0f, "生字练", null, 0, 0, 1, false);
    }

    /**
     * 评测
     */
    public void launchGroupActivity(Context context, String bookId, int currentPage, String chapterId, String chapterName, List<EvaluateGroup> groupList) {
        // A null or empty group list launches nothing.
        if (groupList != null && groupList.size() != 0) {
            Intent intent = new Intent();
            // Applies the AppConfig offsets: pageStart 1, pageOffset 2 and currentPage 5 give 1 +
            // 5 - 2 = 4; the raw currentPage is sent too.
            int page = AppConfig.pageStart + currentPage - AppConfig.pageOffset;
            intent.putExtra("currentPage", currentPage);
            intent.putExtra("chapter_id", chapterId);
            intent.putExtra("chapter_name", chapterName);
            // book_ID comes from AppConfig.bookId, while the bookId argument is sent as book_info.
            intent.putExtra("book_ID", AppConfig.bookId);
            intent.putExtra("book_info", bookId);
            intent.putExtra("page", page);
            // The raw cast requires groupList to be an ArrayList at runtime, otherwise it throws
            // ClassCastException.
            intent.putParcelableArrayListExtra("groups", (ArrayList) groupList);
            Class<?> intentClass = null;
            // Outside evaluate mode one group opens GuideReadActivity and several open
            // ChooseGroupActivity; in evaluate mode they open EvaluateActivityHD and
            // EvaluateGroupActivity.
            if (!AppConfig.evaluateMode) {
                if (groupList.size() == 1) {
                    intentClass = GuideReadActivity.class;
                } else {
                    intentClass = ChooseGroupActivity.class;
                }
            } else if (groupList.size() == 1) {
                intentClass = EvaluateActivityHD.class;
            } else {
                intentClass = EvaluateGroupActivity.class;
            }
            intent.setClass(context, intentClass);
            context.startActivity(intent);
        }
    }


    public void startPractice(Context context, String url_practice_read, String viewName, boolean bookSelect) {
        // viewName must not be null; only these two names send an analytics event, each tagged
        // with AppConfig.reportId, before launching.
        if (viewName.equals("单词练")) {
            EventTracker.trackEvent("dd010001", AppConfig.reportId);
        } else if (viewName.equals("生字练")) {
            EventTracker.trackEvent("dd010003", AppConfig.reportId);
        }
        launchWebViewWithType(context, url_practice_read, viewName, 3, bookSelect);
    }

    public void openWordPractice(Context context, String url_word_lesson) {
        launchWebViewWithType(context, url_word_lesson, "单词练", 1, false);
    }
}
