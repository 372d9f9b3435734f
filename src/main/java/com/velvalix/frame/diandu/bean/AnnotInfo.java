package com.velvalix.frame.diandu.bean;

/**
 * Content of a hotspot (JSON in the annotation): page, resource id, texts and the audio path.
 */
public class AnnotInfo {
    private String page;
    private String resid;
    private String transWord;
    private String oriWord;
    private String resOnPath;

    public String getPage() {
        return page;
    }

    public String getResid() {
        return resid;
    }

    public String getTransWord() {
        return transWord == null ? "" : transWord;
    }

    public String getOriWord() {
        return oriWord;
    }

    public String getResOnPath() {
        return resOnPath;
    }
}
