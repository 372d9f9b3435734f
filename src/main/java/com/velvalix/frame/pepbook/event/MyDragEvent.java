package com.velvalix.frame.pepbook.event;

import com.foxit.sdk.pdf.annots.Annot;

/**
 * Posted by the reader when a hotspot is touched.
 */
public class MyDragEvent {
    private final Annot annot;

    public MyDragEvent(Annot annot) {
        this.annot = annot;
    }

    public Annot getAnnot() {
        return annot;
    }
}
