// Stand-in for FolioReader's ReadPositionListener; saveReadContentPosition is the app's addition to it.
package com.folioreader.util;

import com.folioreader.model.ReadPosition;

public interface ReadPositionListener {
    void saveReadPosition(ReadPosition readPosition);

    void saveReadContentPosition(int position);
}
