/*
 * Sends a GET to rj.booklist from the constructor with the app key and the account. The reply
 * arrives on the main thread and is parsed with Gson into either the list or an error code and
 * message.
 */
package com.velvalix.frame.diandu.net;

import android.app.Application;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.config.AppConfig;

/**
 * Asks for the books the account may read when made.
 */
public abstract class BookListRequest implements HttpClientFactory.Reply {

    public BookListRequest(Application app, String account) {
        HttpClientFactory.call(HttpClientFactory.getBaseUrl(), "rj.booklist", false, this, "app_key", AppConfig.appKey, "account", account);
    }

    public abstract void onFailed(int code, String message);

    public abstract void onSuccess(BookList books);

    @Override
    public void onReply(int status, String body) {
        try {
            BookList list = new Gson().fromJson(body, BookList.class);
            // errcode 110 marks success; any other code goes to onFailed together with the
            // server's errmsg.
            if (list.errcode == 110) onSuccess(list);
            else onFailed(list.errcode, list.errmsg);
        } catch (Exception e) {
            // Parse failures also end here with code 915, like network failures. This includes an
            // empty body, where Gson returns null and reading errcode throws.
            onFailed(915, e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        onFailed(915, message);
    }
}
