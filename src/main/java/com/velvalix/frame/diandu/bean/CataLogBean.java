/*
 * Catalogue reply: an error code, its message and the list of nodes that the reader keeps as its
 * catalogs.
 */
package com.velvalix.frame.diandu.bean;

import java.util.List;

public class CataLogBean {
    private int errcode;
    private String errmsg;
    private List<Catalog> nodes;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<Catalog> getNodes() {
        return nodes;
    }
}
