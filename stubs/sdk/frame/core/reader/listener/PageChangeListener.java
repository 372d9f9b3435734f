// Stand-in for the reader's page callbacks (the Foxit page-event set).
package sdk.frame.core.reader.listener;

public interface PageChangeListener {
    void onPageChanged(int oldPageNum, int newPageNum);

    void onPageMoved(boolean success, int oldPageNum, int newPageNum);

    void onPageJumped();

    void onPageVisible(int pageIndex);

    void onPageInvisible(int pageIndex);

    void onPageWillMove(int pageIndex, int pageOffset);

    void onPagesWillRemove(int[] pageRange);

    void onPagesRemoved(boolean success, int[] pageRange);

    void onPagesWillInsert(int insertIndex, int[] pageRange);

    void onPagesInserted(boolean success, int insertIndex, int[] pageRange);

    void onPagesWillRotate(int[] pageIndexes, int rotation);

    void onPagesRotated(boolean success, int[] pageIndexes, int rotation);
}
