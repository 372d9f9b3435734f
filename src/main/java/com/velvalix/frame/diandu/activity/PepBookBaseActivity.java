/*
 * Hosts a PDF textbook reader with tap-to-play audio annotations. onCreate inflates the root view,
 * registers for EventBus events and builds the loading view and annotation loader. openBook then
 * initializes the shared PdfViewManager reader, picks a local, cached or online source, and wires
 * the page-change and gesture callbacks. The annotation contents of each page that becomes visible
 * go to the AnnotLoader. Drag, download and annotation events handled on the main thread drive the
 * PlayController through the static playMode. Plays reported by the controller are accumulated
 * into per-resource track records, which releaseResources posts as one PlayTrackInfo.
 */
package com.velvalix.frame.diandu.activity;

import sdk.frame.core.reader.PdfViewManager;
import sdk.frame.core.reader.listener.GestureListener;
import sdk.frame.core.reader.listener.PageChangeListener;
import sdk.frame.core.stats.event.EventTracker;
import sdk.frame.core.util.log.AppLogger;
import sdk.frame.core.util.text.StringUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.pdf.annots.Annot;
import com.foxit.uiextensions.config.Config;
import com.google.gson.Gson;
import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.bean.AnnotInfo;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.Catalog;
import com.velvalix.frame.diandu.bean.PlayData;
import com.velvalix.frame.diandu.bean.PlayMode;
import com.velvalix.frame.diandu.bean.PlayTrackInfo;
import com.velvalix.frame.diandu.bean.ResData;
import com.velvalix.frame.diandu.bean.TracksData;
import com.velvalix.frame.diandu.callback.AnnotListener;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.event.AnnotEvent;
import com.velvalix.frame.diandu.event.ResourseDownloadEvent;
import com.velvalix.frame.diandu.event.ShowBuyDialog;
import com.velvalix.frame.diandu.pdf.listener.ViewModeListener;
import com.velvalix.frame.diandu.player.AnnotLoader;
import com.velvalix.frame.diandu.player.PlayController;
import com.velvalix.frame.diandu.utils.CatalogUtils;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.LibraryUtils;
import com.velvalix.frame.diandu.utils.PrefsUtil;
import com.velvalix.frame.diandu.view.LoadingView;
import com.velvalix.frame.diandu.view.ParentNoScrollView;
import com.velvalix.frame.diandu.view.ToastUtil;
import com.velvalix.frame.pepbook.bean.PepBook;
import com.velvalix.frame.pepbook.event.MyDragEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点读主页界面
 */

public abstract class PepBookBaseActivity extends BaseActivity {
    /*
    页面相关
     */
    private List<TracksData> tracks=new ArrayList<>();
    protected int bookType;
    protected BookList.TextbooksBean textbook;
    protected String bookTitle;
    /**
     * Filled from the opened book's page count by BookLoadListener.
     */
    protected int totalPages;
    protected int sessionCount;
    /**
     * Captured in onCreate and reported by reportPlayTrack alongside the close time.
     */
    private long openTime;
    /**
     * Updated by onPageChanged, restored by BookLoadListener, saved in onPause, and stamped onto
     * new play records.
     */
    protected int currentPage = 0;


    /**
     * Catalog node of the shown page. loadPageAnnots refreshes it and addTrack fills it on demand,
     * and it is copied into new track records as group id and name.
     */
    protected String nodeName;
    protected String nodeId;
    protected Catalog currentCatalog;
    protected List<Catalog> catalogs;
    protected Context context;
    protected View rootView;
    protected RelativeLayout readView;

    /**
     * Package-private so the load callbacks and retry helpers in this package can show progress
     * and errors on it. It is created in onCreate, so nothing may use it before then.
     */
    LoadingView loadingView;






    /**
     * Created anew on each openBook call; OnlineBookLoader sets its URL before handing it to the
     * reader.
     */
    protected PepBook book;
    private TextView translateView;

    /**
     * 播放相关
     */
    public static PlayMode playMode = PlayMode.NORMAL;
    /**
     * Created on the first playback request in playAnnot or onReceive, and reused afterwards by
     * swapping in new play data.
     */
    protected PlayController playController;
    /**
     * Built only at the end of openBook, so the drag, repeat and continuous-play handlers depend
     * on openBook having completed.
     */
    protected PlayData playData;
    protected AnnotLoader annotLoader;
    /**
     * Read by loadPageAnnots, where it is compared with landscapeMode; openBook sets it from the
     * device orientation.
     */
    protected int orientationMode ;
    /**
     * openBook copies either this value or landscapeMode into orientationMode, so the two values
     * must stay distinct.
     */
    public int portraitMode = 0;
    /**
     * Static, so the setting is shared by every instance of the activity; it is read in
     * onAnnotChange.
     */
    public static boolean translateEnabled=false;
    public static boolean continuousPlay=false;

    /**
     * For each play the controller reports, sends an analytics event with the book and resource
     * ids and then records the duration through addTrack.
     */
    private AnnotListener annotListener = new AnnotListener() {
        @Override
        public void recordTrack(AnnotInfo info, int duration, int pageNum) {
            AppLogger.log("PRViewBaseActivity", "统计一次播放————————————————————");
            EventTracker.track("dd100004", AppConfig.bookId+","+info.getResid());
             PepBookBaseActivity.this.addTrack(info,duration,pageNum);
        }
    };

    public int landscapeMode = 1;//书籍方向
    /**
     * Page of the annotation in the latest AnnotEvent; shouldStopPlaying compares it with
     * currentPage.
     */
    protected int annotPage;

    /**
     * Keeps one TracksData per resource id. A repeated play appends its duration to the existing
     * record, while a new resource gets a fresh record carrying the catalog node, chapter, page
     * and text.
     */
    private void addTrack(AnnotInfo info, int duration, int pageNum) {
        // The node is looked up from the current page only when none is set yet. If no catalog
        // matches, the play is not recorded at all.
        if (StringUtils.isEmpty(nodeId)) {
            currentCatalog = CatalogUtils.findCatalogByPage(catalogs, currentPage);
            if (currentCatalog == null) {
                return;
            }
            nodeId = currentCatalog.getNodeID();
            nodeName = currentCatalog.getNodeName();
        }
        // The chapter fields stay empty strings when the page has no chapter entry.
        Catalog catalog = CatalogUtils.findChapterByPage(catalogs, currentPage);
        String chapter_id = "";
        String chapter_name = "";
        if (catalog != null) {
            chapter_id = catalog.getNodeID();
            chapter_name = catalog.getNodeName();
        }
        // Durations arrive in milliseconds and are stored in seconds, so 2500 becomes 2.5.
        double d_duration = duration / 1000.0;
        TracksData tracksData = new TracksData();
        tracksData.setS_id(info.getResid());
        // The probe object carries only the resource id, so this check depends on how TracksData
        // defines equality; the loop then finds the matching record by id.
        if (tracks.contains(tracksData)) {
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).getS_id().equals(info.getResid())) {
                    tracks.get(i).getDurations().add(d_duration);
                    return;
                }
            }
            return;
        }
        tracksData.setG_id(nodeId);
        tracksData.setName(nodeName);
        List<Double> durations = new ArrayList<>();
        durations.add(d_duration);
        tracksData.setDurations(durations);
        // Uses the translated word and falls back to the original one when the translation is
        // empty.
        tracksData.setEvaluateText(StringUtils.isEmpty(info.getTransWord()) ? info.getOriWord() : info.getTransWord());
        tracksData.setJump_page(currentPage);
        tracksData.setEnd_date(d_duration);
        tracksData.setStr_date(0);
        tracksData.setFile_path(info.getResOnPath());
        tracksData.setText(info.getOriWord());
        tracksData.setChapter_id(chapter_id);
        tracksData.setChapter_name(chapter_name);
        tracks.add(tracksData);
    }














    /**
     * Can be called off the main thread, because the view change is posted with runOnUiThread.
     * Values strictly between 0 and 100 show a whole percentage, so 42.7 shows 42%; 0, 100 or
     * anything outside that range shows an empty label.
     */
    protected void updateProgress(final float progress) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress > 0 && progress < 100) {
                        loadingView.show((int) progress + "%");
                    } else {
                        loadingView.show("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Moves the reader only when it exists and shows a different page, so repeated calls for the
     * current page cause no extra page change.
     */
    protected void syncPage(int pageNum) {
        if (PdfViewManager.getInstance().getReader() != null && PdfViewManager.getInstance().getReader().getPageIndex() != pageNum) {
            PdfViewManager.getInstance().getReader().setPageIndex(pageNum );
        }
    }
    /*
    连读播放
     */
    protected void playAnnot(Annot annot) {
        EventTracker.track("dd100008", AppConfig.bookId+",2");
        // Stopping first clears the selected annotation and halts any current run before the new
        // data is set up.
        stopPlayback();
        if (annot != null) {
            noScrollView.setCanScroll(false);
            try {
                // The page is read from the annotation's JSON content. A parse failure is only
                // logged, and setup continues on the current page.
                AnnotInfo annotInfo = new Gson().fromJson(annot.getContent().toString(), AnnotInfo.class);
                int page = Integer.parseInt(annotInfo.getPage());
                if (page != currentPage) {
                    syncPage(page);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mode is static and is also written into playData, so later drag events are
            // handled as continuous playback.
            playMode = PlayMode.CONTINUE;
            playData.setMode(playMode);
            playData.clear();
            playData.addResData(annot);
            // The controller is created only once; later calls hand it the refreshed data instead
            // of starting another one.
            if (playController == null) {
                playController = new PlayController(this, playData);
                playController.setAnnotListener(annotListener);
                playController.start();
            } else {
                playController.setPlayData(playData);
            }
        } else {
            ToastUtil.makeText(this, "无连读内容", Toast.LENGTH_SHORT).show();
        }
    }

    /*
        停止播放
         */
    private void stopPlayback() {
        // Each step is skipped when its object does not exist yet, so this works before the reader
        // or controller are created.
        if (PdfViewManager.getInstance().getReader() != null) {
            PdfViewManager.getInstance().getReader().setSelectedAnnot(null);
        }
        if (playController != null) {
            playController.stop();
        }
    }

    protected abstract void speakText(String text);

    protected abstract void onSelectionReady();

    /**
     * 上报播放记录
     */
    private void reportPlayTrack() {
        PlayTrackInfo playTrackInfo = new PlayTrackInfo();
        playTrackInfo.setBook_id(AppConfig.bookId);
        playTrackInfo.setPageNum(currentPage);

        // Open and close times are sent as epoch-millisecond strings, together with every record
        // addTrack has gathered.
        playTrackInfo.setOpenTime(openTime + "");
        playTrackInfo.setCloseTime(System.currentTimeMillis() + "");
        playTrackInfo.setTracks(tracks);
        EventBus.getDefault().post(playTrackInfo);
        EventTracker.track("dd100002", AppConfig.bookId);
    }

    /**
     * 由播放数据判断是否需要停止播放
     *
     * @return 是否停止
     */
    private boolean shouldStopPlaying() {
        // True only in NORMAL mode while the controller is playing and the last annotation event
        // came from another page. For example, annotPage 3 with currentPage 5 pauses playback,
        // whereas continuous and repeat playback keep running.
        return playController != null && playMode == PlayMode.NORMAL &&
                playController.isPlaying() && annotPage!=currentPage;
    }


    /**
     * Gathers the raw content strings of the page's annotations and passes them to the
     * AnnotLoader. A content string that fails to read is skipped without stopping the others.
     */
    public void loadPageAnnots(final int pageIndex) {
        try {
            if (playController != null) {
                // The controller is flagged as loading before anything is read; in this method
                // only the empty branch below clears that flag.
                playController.setLoadingState(true);
            }

            ArrayList<String> contents = new ArrayList<>();
            List<Annot> annots = PdfViewManager.getInstance().getReader().getAnnotsOnPage(pageIndex);
            if (annots != null && annots.size() > 0) {
                for (Annot annot : annots) {
                    try {
                        contents.add(annot.getContent());
                    } catch (PDFException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 横屏时同时加载右侧页
            if(orientationMode==landscapeMode){
                List<Annot> annotsOnPage = PdfViewManager.getInstance().getReader().getAnnotsOnPage(pageIndex + 1);
                if (annotsOnPage != null && annotsOnPage.size() > 0) {
                    for (Annot annot : annotsOnPage) {
                        try {
                            contents.add(annot.getContent());
                        } catch (PDFException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With no content the AnnotLoader is not called, so this branch clears the loading
            // flag and marks the content ready itself.
            if (!contents.isEmpty() ){
                annotLoader.loadAnnots(pageIndex, contents);
            }else {
                if (playController != null) {
                    playController.setLoadingState(false);
                }
                showContentReady();
            }
            // A null lookup result keeps the previous nodeId and nodeName.
            currentCatalog = CatalogUtils.findCatalogByPage(catalogs, pageIndex);
            if (currentCatalog != null) {
                nodeId = currentCatalog.getNodeID();
                nodeName = currentCatalog.getNodeName();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The retry buttons may run this again, in which case the reader is initialized again and a
     * new PepBook replaces the old one.
     */
    protected void openBook(String bookKey) {
        showLoading();
        try {
            // The reader configuration comes from a raw resource. Any Exception or Error during
            // setup reports a load error, finishes the activity and skips everything below.
            InputStream inputStream = getApplicationContext().getResources().openRawResource(R.raw.uiextensions_config);
            Config config = new Config(inputStream);
            inputStream.close();
            PdfViewManager.getInstance().init(this, readView, false, config);
            // If the configuration is neither portrait nor landscape, orientationMode keeps its
            // previous value, which starts at 0 and equals portraitMode.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                PdfViewManager.getInstance().getReader().setOrientation(1);
                orientationMode=portraitMode;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PdfViewManager.getInstance().getReader().setOrientation(3);
                orientationMode=landscapeMode;
            }
            PdfViewManager.getInstance().getReader().setViewListener(new ViewModeListener(this));

        } catch (Exception ex) {
            LibraryUtils.onLoadError(this);
            finish();
            return;
        } catch (Error error) {
            LibraryUtils.onLoadError(this);
            finish();
            Log.e("PepBookManager", "so load Error");
            return;
        }
        book = new PepBook();
        book.setId(AppConfig.bookId);

        // Sources are tried in order: the downloaded file, then the cache file, then an online
        // address fetched by OnlineBookLoader, which loads the book once the URL arrives.
        if (FileStorage.isDownloaded(textbook)) {
            AppLogger.log("PRViewBaseActivity", "加载已下载pdf");
            book.setPdfPath(FileStorage.getLocalPdfPath(textbook));
            PdfViewManager.getInstance().loadBook(book);
        } else {
            book.setPdfPath(FileStorage.getCachePath(textbook));
            if (FileStorage.isCached(textbook)) {
                PdfViewManager.getInstance().loadBook(book);
                AppLogger.log("PRViewBaseActivity", "加载缓存pdf");
            } else {
                new OnlineBookLoader(this, this, AppConfig.getServerUrl(), FileStorage.getRemotePath(textbook), bookKey);
            }
        }
      // A new callback object is created on each call and routes progress, success and failure
      // back into this activity.
      PdfViewManager.getInstance().setBookLoadCallback(new BookLoadListener(this,bookKey));

        PdfViewManager.getInstance().getReader().setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int oldPageNum, int newPageNum) {
                try {
                    // 超出可读页数时跳回
                    if (!AppConfig.limitedRead && newPageNum > AppConfig.freePageLimit) {
                        speakText("clickread");
                        if (PdfViewManager.getInstance().getReader() != null) {
                            // With freePageLimit 10, moving to page 11 sends the reader back to
                            // index 9, while page 10 itself is accepted; currentPage keeps its old
                            // value in the rejected case.
                            PdfViewManager.getInstance().getReader().setPageIndex(AppConfig.freePageLimit - 1);
                        }
                    } else {
                        currentPage = newPageNum;
                        EventTracker.track("dd100007", AppConfig.bookId+","+newPageNum);
                        syncPage(currentPage);
                    }
                    AppLogger.log("PRViewBaseActivity", "onPageChanged：oldNum--->" + oldPageNum + "_____________newNum--->" + newPageNum);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageMoved(boolean success, int oldPageNum, int newPageNum) {
                AppLogger.log("PRViewBaseActivity", "onPageMoved");
            }

            @Override
            public void onPageJumped() {
                AppLogger.log("PRViewBaseActivity", "onPageJumped");
            }

            @Override
            public void onPageVisible(int pageIndex) {
                AppLogger.log("PRViewBaseActivity", "onPageVisible__" + pageIndex);

                // Every page that becomes visible reloads its annotations, which also refreshes
                // the catalog node.
                loadPageAnnots(pageIndex);
            }

            @Override
            public void onPageInvisible(int pageIndex) {
                AppLogger.log("PRViewBaseActivity", "onPageInvisible____" + pageIndex);

                // Leaving a page pauses normal playback of an annotation from another page, clears
                // the selection and hides the translation.
                if (shouldStopPlaying()) {
                    AppLogger.log("PRViewBaseActivity", "isStopPlay");
                    if (PdfViewManager.getInstance().getReader() != null) {
                        PdfViewManager.getInstance().getReader().setSelectedAnnot(null);
                    }
                    playController.pause();
                    translateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageWillMove(int pageIndex, int page_offset) {
                AppLogger.log("PRViewBaseActivity", "onPageWillMove");
            }

            @Override
            public void onPagesWillRemove(int[] page_range) {
                AppLogger.log("PRViewBaseActivity", "onPagesWillRemove");
            }

            @Override
            public void onPagesRemoved(boolean success, int[] page_range) {
                AppLogger.log("PRViewBaseActivity", "onPagesRemoved");
            }

            @Override
            public void onPagesWillInsert(int insert_index, int[] page_range) {
                AppLogger.log("PRViewBaseActivity", "onPagesWillInsert");
            }

            @Override
            public void onPagesInserted(boolean success, int insert_index, int[] page_range) {
                AppLogger.log("PRViewBaseActivity", "onPagesInserted");
            }

            @Override
            public void onPagesWillRotate(int[] pageIndexes, int rotation) {
                AppLogger.log("PRViewBaseActivity", "onPagesWillRotate");
            }

            @Override
            public void onPagesRotated(boolean success, int[] pageIndexes, int rotation) {
                AppLogger.log("PRViewBaseActivity", "onPagesRotated");
            }
        });
        PdfViewManager.getInstance().getReader().setGestureListener(new GestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                AppLogger.log("PRViewBaseActivity", "onSingleTapConfirmed");
                 // A single tap passes false to the subclass's setPlaybackState and leaves the
                 // event unconsumed.
                 setPlaybackState(false);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                AppLogger.log("PRViewBaseActivity", "onDoubleTap");
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                AppLogger.log("PRViewBaseActivity", "onDoubleTapEvent");
                return false;
            }
        });
        // playData takes whatever static playMode is current when the book is opened.
        playData = new PlayData(playMode);
    }

    protected abstract void setPlaybackState(boolean isPlay);

    protected abstract void onRepeatSelectStart();

    protected abstract void onRepeatStart();

    protected abstract void updateControls(boolean isPlaying);

    protected abstract void resetPlayState();


    /**
     * Set by BookLoadListener once the reader reports the book as open.
     */
    protected boolean bookOpened;

    /**
     * Set by the load callbacks: 1 while the reader loads, 2 after a failed open.
     */
    protected int loadState;

    /**
     * Releases the reader, posts the play records, unregisters from EventBus, interrupts the
     * annotation loader and stops the controller. An exception from stopping the controller is
     * only logged.
     */
    protected void releaseResources() {
        AppLogger.log("PRViewBaseActivity", "destroy");
        if (PdfViewManager.getInstance().getReader() != null) {
            PdfViewManager.getInstance().getReader().release();
        }
        reportPlayTrack();
        EventBus.getDefault().unregister(this);
        if (annotLoader != null) {
            annotLoader.interrupt();
        }
        if (playController != null) {
            try {
                playController.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void showLoading() {
        loadingView.show("正在加载书籍...");
    }

    protected void showContentReady() {
        loadingView.setReady(true);
    }

    protected void hideLoading() {
        loadingView.hide();
    }

    /**
     * Scrolling is turned off during continuous play and once a repeat range is complete. It is
     * turned back on by resetToNormal and after the start of a range is picked.
     */
    protected ParentNoScrollView noScrollView;

    protected View getRootView() {
        return rootView;
    }

    /**
     * Maps download states to the loading view and the controller's loading flag. State 0 shows a
     * spinner, 1 shows the event tip, 2 clears the text and marks content ready, 3 marks ready and
     * hides the view, and 4 only keeps the flag set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(ResourseDownloadEvent event) {
        switch (event.getState()) {
            // States 0 and 1 keep the controller waiting; state 2 is the only state that clears
            // its loading flag.
            case 0:
                AppLogger.log("LoadThread", "0");
                loadingView.showSpinner();
                if (playController != null) {
                    playController.setLoadingState(true);
                }
                break;
            case 1:
                AppLogger.log("LoadThread", event.getTip() + "");
                loadingView.show(event.getTip());
                if (playController != null) {
                    playController.setLoadingState(true);
                }
                break;
            case 2:
                AppLogger.log("LoadThread", "2");
                loadingView.show("");
                loadingView.setReady(true);
                if (playController != null) {
                    playController.setLoadingState(false);
                }
                break;
            // State 3 hides the loading view but still leaves the controller flagged as loading,
            // just as state 4 does.
            case 3:
                loadingView.setReady(true);
                loadingView.hide();
                if (playController != null) {
                    playController.setLoadingState(true);
                }
                // 继续执行下一分支
            case 4:
                if (playController != null) {
                    playController.setLoadingState(true);

                }
                break;
        }
    }

    /**
     * Handles an annotation dropped by drag. CONTINUE and NORMAL replace the play data and start
     * or update the controller below, REPEAT_SELECT builds a two-entry range, FOLLOW only replaces
     * the data, and REPEAT ignores the drop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MyDragEvent event) {
        try {
            switch (playMode) {
                case CONTINUE:
                    playData.clear();
                    playData.addResData(event.getAnnot());
                    break;
                case NORMAL:
                    EventTracker.trackEvent("dd010050", AppConfig.bookId,"","page_index:"+currentPage);
                    playData.clear();
                    playData.addResData(event.getAnnot());
                    break;
                case REPEAT_SELECT:


                    // startRepeatSelect empties the data, so the first drag records the range
                    // start and calls onSelectionReady. The second drag adds the end, switches to
                    // REPEAT and starts playback.
                    if (playData.getSize() == 0) {
                        noScrollView.setCanScroll(true);
                        playData.addResData(event.getAnnot());
                        onSelectionReady();
                    } else {
                        noScrollView.setCanScroll(false);
                        playData.addResData(event.getAnnot());
                        playMode = PlayMode.REPEAT;
                        playData.setMode(playMode);
                        onRepeatStart();

                        if (playController == null) {
                            playController = new PlayController(this, playData);
                            playController.setAnnotListener(annotListener);
                            playController.start();
                        } else {
                            playController.setPlayData(playData);
                        }
                        updateControls(playController.isPlaying());
                    }
                    return;
                // FOLLOW falls through to the REPEAT return, so the data is replaced but the
                // controller is not touched here.
                case FOLLOW:
                    playData.clear();
                    playData.addResData(event.getAnnot());
                case REPEAT:
                    return;
            }

            // Reached only from CONTINUE and NORMAL. It creates the controller once or swaps in
            // the data, then lets the subclass refresh its controls.
            if (playController == null) {
                playController = new PlayController(this, playData);
                playController.setAnnotListener(annotListener);
                playController.start();
            } else {
                playController.setPlayData(playData);
            }
            updateControls(playController.isPlaying());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 结束复读模式
     */
    protected void resetToNormal() {
        // Returns from any mode to NORMAL: stops playback, empties the data, re-enables scrolling
        // and clears the selection.
        stopPlayback();
        playMode = PlayMode.NORMAL;
        playData.setMode(playMode);
        playData.clear();
        noScrollView.setCanScroll(true);
        if (PdfViewManager.getInstance().getReader() != null) {
            PdfViewManager.getInstance().getReader().setSelectedAnnot(null);
        }
        // onAnnotChange handles this null event by hiding the translation. Because the mode is
        // already NORMAL, it does not call resetPlayState.
        EventBus.getDefault().post(new AnnotEvent(null));
    }

    /**
     * 进入复读选择模式
     */
    protected void startRepeatSelect() {
        EventTracker.track("dd100008", AppConfig.bookId+",0");
        playMode = PlayMode.REPEAT_SELECT;
        playData.setMode(playMode);
        // Clearing the data makes onReceive treat the next drag as the start of the repeat range
        // and the one after it as the end.
        playData.clear();
        onRepeatSelectStart();
    }

    /**
     * Applies a selection change from the player. NO_FILE reports the missing file and resets
     * playback, and a null resource clears the selection. Otherwise the annotation is selected and
     * focused, and its page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnotChange(AnnotEvent event) {
        try {
            // annotPage is updated before any other check, so shouldStopPlaying sees the latest
            // page even when the method returns early.
            if(event.getResAnnot()!=null) {
                if(event.getResAnnot().getAnnotInfo()!=null) {
                    annotPage = Integer.parseInt(event.getResAnnot().getAnnotInfo().getPage());
                }
            }
            if (event.getState() == AnnotEvent.NO_FILE) {
                AppLogger.log("qqq","llll");
                ToastUtil.makeText(getApplication(), "未找到资源文件", Toast.LENGTH_SHORT).show();
                resetPlayState();
                loadingView.hide();
                return;
            }
            ResData resAnnot = event.getResAnnot();
            if (resAnnot == null) {
                if (PdfViewManager.getInstance().getReader() != null) {
                    PdfViewManager.getInstance().getReader().setSelectedAnnot(null);
                }
                translateView.setVisibility(View.GONE);
                // Only continuous and repeat runs are reset when the selection ends; other modes
                // keep their state.
                if (playData.getMode() == PlayMode.CONTINUE ||
                        playData.getMode() == PlayMode.REPEAT) {
                    resetPlayState();
                }
                return;
            }
            Annot selectedAnnot=null;
            if (PdfViewManager.getInstance().getReader() != null) {
                 selectedAnnot = PdfViewManager.getInstance().getReader().getSelectedAnnot();
            }
            AnnotInfo annotInfo = resAnnot.getAnnotInfo();
            AppLogger.log("PRViewBaseActivity", annotInfo == null ? "" : annotInfo.getResid());
            // The translation shows only when the setting is enabled, the subject id equals "12"
            // and the annotation has a translated word; otherwise it is hidden.
            if (translateEnabled && "12".equals(AppConfig.subjectId) && annotInfo != null && !annotInfo.getTransWord().isEmpty()) {
                translateView.setVisibility(View.VISIBLE);
                translateView.setText(annotInfo.getTransWord());
            } else {
                translateView.setVisibility(View.GONE);
            }

            // Selecting the annotation that is already selected returns here, so the reader is
            // neither refocused nor moved.
            if (selectedAnnot != null && resAnnot.getAnnot()!=null&& resAnnot.getAnnot().equals(selectedAnnot)) {
                return;
            }
            PdfViewManager.getInstance().getReader().setSelectedAnnot(resAnnot.getAnnot());
            PdfViewManager.getInstance().getReader().focusAnnot(resAnnot.getAnnot());
            // Jumps only when the annotation lies on a page other than the reader's current one.
            if (resAnnot != null && resAnnot.getAnnot().getPage().getIndex() != PdfViewManager.getInstance().getReader().getCurrentPage()) {
                PdfViewManager.getInstance().getReader().setPageIndex(resAnnot.getAnnot().getPage().getIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Hands an empty string to the subclass's speakText when a purchase-dialog event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBuy(ShowBuyDialog dialog) {
        speakText("");

    }
    /**
     * Creates the views, loading view and annotation loader that the rest of the class relies on,
     * and marks the session start in openTime.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        AppLogger.log("PRViewBaseActivity", "onCreate");
        // This registration pairs with the unregister call in releaseResources.
        EventBus.getDefault().register(this);
        openTime = System.currentTimeMillis();
        rootView = LayoutInflater.from(this).inflate(R.layout.view_read_root, null);
        readView = (RelativeLayout) rootView.findViewById(R.id.read_view);
        noScrollView = (ParentNoScrollView) rootView.findViewById(R.id.no_scroll);
        translateView = (TextView) rootView.findViewById(R.id.tv_read_translate);
        loadingView = new LoadingView(rootView);
        annotLoader = new AnnotLoader<>(this);
        // Retry reloads the current page's annotations when a reader exists; otherwise it only
        // hides the loading view.
        loadingView.setOnRetryListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (PdfViewManager.getInstance().getReader() != null) {
                    loadPageAnnots(currentPage);
                } else {
                    hideLoading();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current page under the book id on every pause.
        PrefsUtil.saveLastPage(this, AppConfig.bookId, currentPage);
    }
}
