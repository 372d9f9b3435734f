// Stand-in for FolioReader's ReadPositionImpl: a read position kept as JSON {bookId, chapterHref, chapterIndex}.
package com.folioreader.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadPositionImpl implements ReadPosition {
    private final String bookId;
    private final String chapterHref;
    private final int chapterIndex;

    public ReadPositionImpl(String bookId, String chapterHref, int chapterIndex) {
        this.bookId = bookId;
        this.chapterHref = chapterHref;
        this.chapterIndex = chapterIndex;
    }

    /** null when the JSON can't be read. */
    public static ReadPositionImpl createInstance(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new ReadPositionImpl(o.optString("bookId"), o.optString("chapterHref"), o.optInt("chapterIndex"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public String getChapterHref() {
        return chapterHref;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public String toJson() {
        try {
            // Only these three keys are written; the library's JSON also holds the chapter id,
            // usingId and the exact location value.
            return new JSONObject().put("bookId", bookId).put("chapterHref", chapterHref)
                    .put("chapterIndex", chapterIndex).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
