// Stand-in for a Foxit PDF page: only its index.
package com.foxit.sdk.pdf;

public class PDFPage {
    private final int index;

    public PDFPage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
