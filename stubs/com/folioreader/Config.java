// Stand-in for FolioReader's Config: the reader settings the app sets.
package com.folioreader;

/**
 * Keeps two settings; FolioReader's Config also has font, night mode and theme.
 */
public class Config {

    public enum AllowedDirection {
        ONLY_VERTICAL, ONLY_HORIZONTAL, VERTICAL_AND_HORIZONTAL
    }

    private boolean showTts = true;
    private AllowedDirection allowedDirection = AllowedDirection.ONLY_VERTICAL;

    public Config setShowTts(boolean showTts) {
        this.showTts = showTts;
        return this;
    }

    public boolean isShowTts() {
        return showTts;
    }

    public Config setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
        return this;
    }

    public AllowedDirection getAllowedDirection() {
        return allowedDirection;
    }
}
