/*
 * Drives one MediaPlayer through a list of hotspot audio files, and onCompletion advances the
 * index. start first expands a two-hotspot REPEAT pick into every hotspot between the pair, then
 * plays from the first. In CONTINUE mode, play adds the next hotspot whenever the end is reached.
 * If that hotspot is on another page, it turns the reader there and waits until
 * setLoadingState(false) says the page's audio is loaded. The playing flag means playback should
 * go on; stop, pause, the end of the list, a missing file and errors all clear it.
 */
package com.velvalix.frame.diandu.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.foxit.sdk.pdf.annots.Annot;
import com.velvalix.frame.diandu.bean.PlayData;
import com.velvalix.frame.diandu.bean.PlayMode;
import com.velvalix.frame.diandu.bean.ResData;
import com.velvalix.frame.diandu.callback.AnnotListener;
import com.velvalix.frame.diandu.event.AnnotEvent;
import com.velvalix.frame.diandu.utils.FileStorage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import sdk.frame.core.reader.BookReader;
import sdk.frame.core.reader.PdfViewManager;

/**
 * Plays the audio of the hotspots in a PlayData: NORMAL/FOLLOW once, CONTINUE on through the
 * following hotspots of the book, REPEAT the range between the two chosen hotspots over and over.
 * Posts AnnotEvent for each hotspot it plays (NO_FILE when its audio is missing) and
 * AnnotEvent(null) at the end; reports each play to the AnnotListener.
 */
public class PlayController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final Context context;
    private PlayData playData;
    private MediaPlayer player;
    private AnnotListener annotListener;
    /**
     * Position in playData's list of the hotspot now playing or waiting; onCompletion reports the
     * hotspot at this position.
     */
    private int index;
    /**
     * Stays true while play waits on loading, so setLoadingState can pick playback up again.
     */
    private boolean playing;
    /**
     * Set when play turns the page, or by setLoadingState. While it is set, play records the index
     * but starts nothing.
     */
    private boolean loading;
    /**
     * Wall-clock start of the current file, used for the duration sent to the listener.
     */
    private long startTime;

    public PlayController(Context context, PlayData playData) {
        this.context = context;
        this.playData = playData;
    }

    public void setAnnotListener(AnnotListener annotListener) {
        this.annotListener = annotListener;
    }

    public void start() {
        // Only a REPEAT pick of exactly two hotspots is expanded; any other list plays as given.
        if (playData.getMode() == PlayMode.REPEAT && playData.getSize() == 2) {
            List<ResData> list = playData.getList();
            Annot from = list.get(0).getAnnot(), to = list.get(1).getAnnot();
            // Only the page index is compared, so two hotspots on the same page keep the order in
            // which they were picked.
            if (from.getPage().getIndex() > to.getPage().getIndex()) {
                Annot t = from;
                from = to;
                to = t;
            }
            // The chosen pair is dropped and replaced by the full range.
            playData.clear();
            // Follows next from the first hotspot until the second has been added. For example,
            // hotspots 2 and 4 of one page give 2, 3 and 4. If the second is never reached, the
            // walk runs on to the book's last hotspot.
            for (Annot a = from; a != null; a = a == to ? null : next(a)) playData.addResData(a);
        }
        play(0);
    }

    /**
     * Stops the current file, then starts the new list from its first hotspot with the same
     * MediaPlayer.
     */
    public void setPlayData(PlayData playData) {
        stop();
        this.playData = playData;
        start();
    }

    public void stop() {
        playing = false;
        if (player != null) player.reset();
    }

    public void pause() {
        playing = false;
        if (player != null && player.isPlaying()) player.pause();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** While loading, the next hotspot waits; playing resumes when loading ends. */
    public void setLoadingState(boolean loading) {
        // Resumes only when loading changes from true to false while playback is still wanted and
        // nothing is sounding. It replays the current index from its start.
        boolean resume = this.loading && !loading && playing && player != null && !player.isPlaying();
        this.loading = loading;
        if (resume) play(index);
    }

    private void play(int i) {
        List<ResData> list = playData.getList();
        // In CONTINUE mode, past the end, the book's next hotspot (if any) is appended for the
        // index to reach.
        if (i >= list.size() && playData.getMode() == PlayMode.CONTINUE && !list.isEmpty()) {
            Annot n = next(list.get(list.size() - 1).getAnnot());
            if (n != null) playData.addResData(n);
            // a page's audio is fetched once the page is shown: move there and wait for its loading
            BookReader reader = PdfViewManager.getInstance().getReader();
            // Only a change of page needs loading; a next hotspot on the current page plays at
            // once.
            if (n != null && reader.getPageIndex() != n.getPage().getIndex()) {
                reader.setPageIndex(n.getPage().getIndex());
                loading = true;
            }
        }
        // REPEAT wraps to the first hotspot instead of ending.
        if (i >= list.size() && playData.getMode() == PlayMode.REPEAT && !list.isEmpty()) i = 0;
        index = i;
        // At the end of the list, playback stops and a null AnnotEvent tells listeners.
        if (i >= list.size()) {
            playing = false;
            EventBus.getDefault().post(new AnnotEvent(null));
            return;
        }
        playing = true;
        // While waiting for a page's audio, index and playing are kept so that setLoadingState can
        // start this hotspot later.
        if (loading) return;
        ResData res = list.get(i);
        // The audio path is the book root plus the hotspot's resOnPath, the same place where
        // AnnotLoader saves it.
        File file = res.getAnnotInfo() == null ? null : new File(FileStorage.getRootPath() + res.getAnnotInfo().getResOnPath());
        // A missing file ends the run with NO_FILE instead of skipping to the next hotspot.
        if (file == null || !file.isFile()) {
            playing = false;
            EventBus.getDefault().post(new AnnotEvent(res, AnnotEvent.NO_FILE));
            return;
        }
        // The hotspot is announced before preparing, so a setup failure right after it is followed
        // by a null event.
        EventBus.getDefault().post(new AnnotEvent(res));
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
            }
            // reset lets the single MediaPlayer be reused for each file. prepare is synchronous
            // and runs on the caller's thread.
            player.reset();
            player.setDataSource(file.getPath());
            player.prepare();
            player.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Setup failures take the same path as player errors: playback stops and the end event
            // is posted.
            onError(player, 0, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // index still names the finished hotspot here, because play(index + 1) runs only after the
        // report.
        ResData res = playData.getList().get(index);
        if (annotListener != null) {
            // The duration is wall time since start, cast to int milliseconds, sent together with
            // the hotspot's page index.
            annotListener.recordTrack(res.getAnnotInfo(), (int) (System.currentTimeMillis() - startTime), res.getAnnot().getPage().getIndex());
        }
        // A pause or stop during the file ends the chain here.
        if (playing) play(index + 1);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        EventBus.getDefault().post(new AnnotEvent(null));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /** The hotspot after a, in reading order, or null at the end of the book. */
    private static Annot next(Annot a) {
        BookReader reader = PdfViewManager.getInstance().getReader();
        if (reader == null) return null;
        int page = a.getPage().getIndex();
        List<Annot> annots = reader.getAnnotsOnPage(page);
        // First looks for the next hotspot on the same page. If a is the last one there, or not
        // found, the search moves on to later pages.
        int i = annots == null ? -1 : annots.indexOf(a);
        if (annots != null && i >= 0 && i + 1 < annots.size()) return annots.get(i + 1);
        // Scans later pages until one has hotspots, and a null list ends the book. For example, if
        // a is last on page 3 and page 4 is empty, the result is the first hotspot of page 5.
        for (List<Annot> p; (p = reader.getAnnotsOnPage(++page)) != null; ) {
            if (!p.isEmpty()) return p.get(0);
        }
        return null;
    }
}
