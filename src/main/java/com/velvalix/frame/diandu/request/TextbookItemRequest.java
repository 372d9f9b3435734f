/*
 * Sends a GET to rj.bookitem from the constructor with the book id and an optional account. On the
 * main thread, it hands the parsed book, or an error code with a message, to abstract callbacks.
 */
package com.velvalix.frame.diandu.request;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.network.HttpClientFactory;

/**
 * Asks the vendor server for one book when made.
 */
public abstract class TextbookItemRequest implements HttpClientFactory.Reply {

    public TextbookItemRequest(String serverUrl, String bookId) {
        // With no account, HttpClientFactory.call skips the null value, so the query carries only
        // book_id.
        this(serverUrl, bookId, null);
    }

    protected TextbookItemRequest(String serverUrl, String bookId, String account) {
        HttpClientFactory.call(serverUrl, "rj.bookitem", false, this, "book_id", bookId, "account", account);
    }

    public abstract void onSuccess(BookList.TextbooksBean textbook);

    public abstract void onError(int errorCode, String errorMessage);

    @Override
    public void onReply(int status, String body) {
        try {
            BookList reply = new Gson().fromJson(body, BookList.class);
            // Success needs both errcode 110 and a bookinfo. A 110 reply without bookinfo goes to
            // onError with code 110.
            if (reply.errcode == 110 && reply.bookinfo != null) onSuccess(reply.bookinfo);
            else onError(reply.errcode, reply.errmsg);
        } catch (Exception e) {
            // Code 919 covers unparseable replies and network failures alike.
            onError(919, e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        onError(919, message);
    }
}
