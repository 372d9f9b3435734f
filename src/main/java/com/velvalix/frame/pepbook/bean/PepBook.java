package com.velvalix.frame.pepbook.bean;

/**
 * The book handed to the reader: its id, the local pdf path and, for online reading, the URL.
 */
public class PepBook {
    private String id;
    private String pdfPath;
    private String url;
    private int totalPage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
