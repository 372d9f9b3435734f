/*
 * Opens a textbook for point reading from the intent extras, copying its ids, the purchase flag
 * and the free-page count into the static AppConfig settings before the view is built and openBook
 * runs. Three buttons drive playback: continue plays from the first annotation of the current
 * page, repeat either starts picking a repeat span or cancels back to normal, and translate flips
 * a flag. The overridden hooks keep the mode label, the repeat button and the control bar in step
 * with the play state. On close, the reader is released and the page it closed on is posted as a
 * CloseInfo event.
 */
package com.velvalix.frame.diandu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.foxit.sdk.pdf.annots.Annot;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.CataLogBean;
import com.velvalix.frame.diandu.bean.CloseInfo;
import com.velvalix.frame.diandu.bean.PlayMode;
import com.velvalix.frame.diandu.callback.ReqCallBack;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.event.SdkEvent;
import com.velvalix.frame.diandu.utils.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import sdk.frame.core.reader.PdfViewManager;

/**
 * The point-reading screen: opens the book at the given page; a book not bought reads up to its
 * free pages (ex_pages), then offers buying.
 */
public class PRViewActivity extends PepBookBaseActivity implements View.OnClickListener {
    public static final String KEY_OPEN_ENABLED = "KEY_OPEN_ENABLED";
    public static final String EXTRA_OPEN_DIRECT = "open_direct";
    public static final String EXTRA_POSITION = "position";
    static final String EXTRA_CAN_READ = "can_read";
    private TextView modeView;
    private Button repeatButton;
    private View controls;

    /**
     * The book travels under the literal key "book", which onCreate reads back, so both places
     * must change together.
     */
    public static void start(Activity activity, BookList.TextbooksBean book, boolean canRead, int page) {
        Intent intent = new Intent(activity, PRViewActivity.class);
        intent.putExtra("book", book);
        intent.putExtra(EXTRA_CAN_READ, canRead);
        intent.putExtra(EXTRA_POSITION, page);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a book there is nothing to open; finishing early leaves textbook null, and
        // onDestroy uses that to skip releasing the reader.
        textbook = getIntent().getParcelableExtra("book");
        if (textbook == null) {
            finish();
            return;
        }
        // Both book-id settings get the same id, along with the subject, so code reading either
        // name sees this book.
        AppConfig.bookId = AppConfig.currentBookId = textbook.book_id;
        AppConfig.subjectId = textbook.subject_id;
        // When the caller passed no can_read extra, PRSDKManager's purchase state for this book
        // decides; per AppConfig, true means the book may be read in full.
        AppConfig.limitedRead = getIntent().getBooleanExtra(EXTRA_CAN_READ, PRSDKManager.getInstance().hasBuy(textbook.book_id));
        // The book's own ex_pages replaces the default limit of 5 for as long as this reader is
        // the last to set it.
        AppConfig.freePageLimit = textbook.ex_pages;
        // Opens at page 0 when no position extra was given.
        currentPage = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The views below can only be found after setContentView has built the layout.
        setContentView(getRootView());
        modeView = (TextView) findViewById(R.id.tv_read_mode);
        repeatButton = (Button) findViewById(R.id.btn_read_repeat);
        controls = findViewById(R.id.read_controls);
        repeatButton.setOnClickListener(this);
        findViewById(R.id.btn_read_continue).setOnClickListener(this);
        findViewById(R.id.btn_read_translate).setOnClickListener(this);
        // openBook receives the preference value stored under the current user id.
        openBook(PrefsUtil.getValue(this, AppConfig.userId));
        // the catalogue names the units that the usage tracks are counted under
        PRSDKManager.getInstance().getBookCatalogById(textbook.book_id, new ReqCallBack() {
            public void onReqSuccess(Object data) {
                // Only a successful reply replaces catalogs; a failed request leaves it as it was.
                catalogs = ((CataLogBean) data).getNodes();
            }

            public void onReqFailed(int code, String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_read_continue) {
            // With no reader, or no annotations on the current page, playAnnot receives null.
            List<Annot> annots = PdfViewManager.getInstance().getReader() == null ? null
                    : PdfViewManager.getInstance().getReader().getAnnotsOnPage(currentPage);
            playAnnot(annots == null || annots.isEmpty() ? null : annots.get(0));
        } else if (v.getId() == R.id.btn_read_repeat) {
            // In NORMAL mode the button starts picking a span; in any other mode (CONTINUE,
            // REPEAT_SELECT, REPEAT or FOLLOW) the same button cancels back to normal.
            if (playMode == PlayMode.NORMAL) startRepeatSelect();
            else resetPlayState();
        } else if (v.getId() == R.id.btn_read_translate) {
            // Only the flag flips here; nothing is redrawn.
            translateEnabled = !translateEnabled;
        }
    }

    /** The buy tip: on reaching the free-page limit ("clickread") or when asked to (""). */
    @Override
    protected void speakText(String text) {
        // The message depends on whether text is "clickread"; the buy button posts SdkEvent code 2
        // carrying this activity, and cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("clickread".equals(text) ? "试读已结束，购买后可阅读全部内容" : "购买后可阅读全部内容")
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        EventBus.getDefault().post(new SdkEvent(2, PRViewActivity.this));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onSelectionReady() {
        modeView.setText("请点选复读终点");
    }

    @Override
    protected void setPlaybackState(boolean isPlay) {
        // Trace: while playing, the bar is always shown; when not playing, a visible bar is hidden
        // and a hidden one is shown, so each stop toggles it.
        controls.setVisibility(isPlay || controls.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRepeatSelectStart() {
        modeView.setText("请点选复读起点");
        // The button switches to its cancel label because onClick cancels from any mode other than
        // NORMAL.
        repeatButton.setText("取消复读");
    }

    @Override
    protected void onRepeatStart() {
        modeView.setText("复读中");
    }

    @Override
    protected void updateControls(boolean isPlaying) {
        // The label follows playMode, not the isPlaying argument.
        repeatButton.setText(playMode == PlayMode.NORMAL ? "复读" : "取消复读");
    }

    @Override
    protected void resetPlayState() {
        // The base reset runs first, then the label is cleared and the button goes back to its
        // repeat text.
        resetToNormal();
        modeView.setText("");
        repeatButton.setText("复读");
    }

    @Override
    protected void onDestroy() {
        // Only a screen that opened a book releases the reader and posts the page it was on;
        // otherwise it just unregisters from EventBus.
        if (textbook != null) {
            releaseResources();
            EventBus.getDefault().post(new CloseInfo(currentPage));
        } else {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
