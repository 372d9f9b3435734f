/*
 * Each method builds a URL on the configured web host and opens it in a web activity: the answer
 * and book pages go through ComPracticeActivity, the member centre through
 * ProgressWebViewActivity.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;

import zhl.common.utils.AppTypeConfig;

/**
 * Opens the app's web pages: answering questions, a book, the member centre.
 */
public class PageLauncher {

    public static void startAnswer(Context context, int knowledgeId, String title) {
        // Only the title is URI-encoded, so names with spaces or & cannot break the query; the
        // numeric id needs no encoding.
        WebEntity entity = new WebEntity(AppTypeConfig.getWebHost()
                + "/views/pages/answerTheQuestion.html?knowledgeId=" + knowledgeId + "&knowledgeName=" + Uri.encode(title));
        // Sharing is turned off for the answer page, while the book page keeps WebEntity's
        // default.
        entity.showShare = false;
        ComPracticeActivity.start(context, entity);
    }

    public static void startBook(Context context, int bookId, String title) {
        ComPracticeActivity.start(context, new WebEntity(AppTypeConfig.getWebHost()
                + "/views/pages/bookDetail.html?bookId=" + bookId + "&bookName=" + Uri.encode(title)));
    }

    public static void openMemberPage(Activity activity) {
        ProgressWebViewActivity.start(activity, AppTypeConfig.getWebHost() + "/views/pages/memberCenter.html", true);
    }
}
