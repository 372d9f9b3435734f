/*
 * Holds the hotspots queued for playback and the mode to play them in. Each annotation added is
 * parsed straight away into its content, so the list always holds ready ResData entries in the
 * order they were added.
 */
package com.velvalix.frame.diandu.bean;

import com.foxit.sdk.pdf.annots.Annot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotspots to play and the mode to play them in.
 */
public class PlayData {
    private PlayMode mode;
    private final List<ResData> list = new ArrayList<>();

    public PlayData(PlayMode mode) {
        this.mode = mode;
    }

    public PlayMode getMode() {
        return mode;
    }

    public void setMode(PlayMode mode) {
        this.mode = mode;
    }

    public void clear() {
        list.clear();
    }

    /**
     * If parsing fails, the error is printed and the annotation is still added with null info, so
     * every annotation gets one entry and readers must allow a null AnnotInfo.
     */
    public void addResData(Annot annot) {
        AnnotInfo info = null;
        try {
            info = new Gson().fromJson(annot.getContent(), AnnotInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new ResData(annot, info));
    }

    public int getSize() {
        return list.size();
    }

    public List<ResData> getList() {
        return list;
    }
}
