/*
 * Download event for one book, immutable apart from speed and total, which are set after
 * construction. The two short constructors both set progress to 0. One takes the id from the book
 * and uses an empty message; the other carries an id and a message but no book object.
 */
package com.velvalix.frame.diandu.bean;

/**
 * Download state of a book package, posted on EventBus: 1 paused, 2 downloading (100: done),
 * 3 unzipping, 4 ready, 5 error, 6 started.
 */
public class PRDownloadInfo {
    private final String bookId;
    private final int progress;
    private final int state;
    private final String message;
    private final BookList.TextbooksBean textbook;
    private String downloadSpeed;
    private long total;

    public PRDownloadInfo(String bookId, int progress, int state, String message, BookList.TextbooksBean textbook) {
        this.bookId = bookId;
        this.progress = progress;
        this.state = state;
        this.message = message;
        this.textbook = textbook;
    }

    /**
     * textbook must not be null, because its book_id is read before anything else.
     */
    public PRDownloadInfo(BookList.TextbooksBean textbook, int state) {
        this(textbook.book_id, 0, state, "", textbook);
    }

    /**
     * For events without a book object; textbook stays null, so readers of this event must allow
     * for that.
     */
    public PRDownloadInfo(String bookId, int state, String message) {
        this(bookId, 0, state, message, null);
    }

    public String getBookId() {
        return bookId;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
