// Stand-in for FolioReader's ReadPosition: where in a book the reader is.
package com.folioreader.model;

public interface ReadPosition {
    String getBookId();

    String getChapterHref();

    int getChapterIndex();

    String toJson();
}
