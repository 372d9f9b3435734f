package com.pelbelor.qiaokao.aphone.common.ui.webview;

import java.io.Serializable;

/**
 * A web page to open and how to show it.
 */
public class WebEntity implements Serializable {
    public String url;
    public boolean showTitleBar = true;
    public boolean showShare = true;
    public boolean fullScreen;

    public WebEntity() {
    }

    public WebEntity(String url) {
        this.url = url;
    }

    public WebEntity(String url, boolean showTitleBar) {
        this.url = url;
        this.showTitleBar = showTitleBar;
    }
}
