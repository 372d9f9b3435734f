package com.velvalix.frame.diandu.utils;

import com.velvalix.frame.diandu.bean.Catalog;

import java.util.List;

public class CatalogUtils {
    /** The deepest catalog node whose pages hold the page, or null. */
    public static Catalog findCatalogByPage(List<Catalog> catalogs, int page) {
        Catalog chapter = findChapterByPage(catalogs, page);
        if (chapter == null) return null;
        Catalog child = findCatalogByPage(chapter.getChildren(), page);
        return child != null ? child : chapter;
    }

    /** The top-level node whose pages hold the page, or null. */
    public static Catalog findChapterByPage(List<Catalog> catalogs, int page) {
        if (catalogs == null) return null;
        for (Catalog c : catalogs) {
            if (c.getBeginPosition() <= page && page <= c.getEndPosition()) return c;
        }
        return null;
    }
}
