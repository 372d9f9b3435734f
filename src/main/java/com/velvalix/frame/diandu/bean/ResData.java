package com.velvalix.frame.diandu.bean;

import com.foxit.sdk.pdf.annots.Annot;

/**
 * One hotspot to play: the annotation and its parsed content.
 */
public class ResData {
    private final Annot annot;
    private final AnnotInfo annotInfo;

    public ResData(Annot annot, AnnotInfo annotInfo) {
        this.annot = annot;
        this.annotInfo = annotInfo;
    }

    public Annot getAnnot() {
        return annot;
    }

    public AnnotInfo getAnnotInfo() {
        return annotInfo;
    }
}
