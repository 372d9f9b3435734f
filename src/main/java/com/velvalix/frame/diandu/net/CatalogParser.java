/*
 * Parses catalog JSON into a CataLogBean, using a new Gson for each call.
 */
package com.velvalix.frame.diandu.net;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.CataLogBean;

public class CatalogParser {
    public static CataLogBean parse(String json) {
        return new Gson().fromJson(json, CataLogBean.class);
    }
}
