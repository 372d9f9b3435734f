// Stand-in for a Foxit annotation (a point-reading hotspot): its page and its content text.
package com.foxit.sdk.pdf.annots;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.pdf.PDFPage;

public class Annot {
    private final PDFPage page;
    private final String content;

    public Annot(PDFPage page, String content) {
        this.page = page;
        this.content = content;
    }

    public PDFPage getPage() {
        return page;
    }

    public String getContent() throws PDFException {
        if (content == null) throw new PDFException("no content");
        return content;
    }
}
