/*
 * Sends a GET to rj.token from the constructor with the app key and the account. On the main
 * thread, a reply carrying a non-empty access token is saved and reported. Any other reply is read
 * again as an error.
 */
package com.velvalix.frame.diandu.net;

import android.app.Application;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.Token;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.utils.PrefsUtil;

/**
 * Asks for the account's access token when made; keeps it under the account's key.
 */
public abstract class TokenRequest implements HttpClientFactory.Reply {
    private final Application app;
    private final String account;

    public TokenRequest(Application app, String account) {
        this.app = app;
        this.account = account;
        HttpClientFactory.call(HttpClientFactory.getBaseUrl(), "rj.token", false, this, "app_key", AppConfig.appKey, "account", account);
    }

    public abstract void onSuccess(Token token);

    public abstract void onFailed(int code, String message);

    @Override
    public void onReply(int status, String body) {
        try {
            Token token = new Gson().fromJson(body, Token.class);
            // The HTTP status is not consulted: a reply counts as a token only if access_token is
            // present and non-empty.
            if (token != null && token.access_token != null && !token.access_token.isEmpty()) {
                // The token is stored under the account name before onSuccess runs, so the
                // callback can already read it from the preferences.
                PrefsUtil.putString(app, account, token.access_token);
                onSuccess(token);
                return;
            }
            // Error replies are parsed as a BookList only to reach its errcode and errmsg fields.
            BookList error = new Gson().fromJson(body, BookList.class);
            onFailed(error.errcode, error.errmsg);
        } catch (Exception e) {
            // Code 916 covers parse failures, such as an empty body that yields null, as well as
            // transport failures.
            onFailed(916, e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        onFailed(916, message);
    }
}
