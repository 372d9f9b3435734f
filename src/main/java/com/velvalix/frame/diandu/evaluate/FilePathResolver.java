package com.velvalix.frame.diandu.evaluate;

import android.content.Context;

import java.io.File;

public class FilePathResolver {
    /** Where the user's recording of a sentence is kept. */
    public static String getRecordPath(Context context, String bookId, String sId) {
        return context.getFilesDir() + File.separator + "record" + File.separator + bookId + File.separator + sId + ".wav";
    }
}
