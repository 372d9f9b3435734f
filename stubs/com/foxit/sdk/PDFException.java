// Stand-in for Foxit's checked PDF exception.
package com.foxit.sdk;

public class PDFException extends Exception {
    public PDFException(String msg) {
        super(msg);
    }
}
