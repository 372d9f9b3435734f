// Stand-in for the Foxit-based page reader: keeps the pages of the open book, moves between them with the page callbacks (posted to the main thread, as a renderer reports them later), and shows one button per hotspot of the current page, whose tap posts MyDragEvent as the real reader does on a hotspot.
package sdk.frame.core.reader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.foxit.sdk.pdf.PDFPage;
import com.foxit.sdk.pdf.annots.Annot;
import com.velvalix.frame.pepbook.event.MyDragEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sdk.frame.core.reader.listener.GestureListener;
import sdk.frame.core.reader.listener.PageChangeListener;
import sdk.frame.core.reader.listener.ViewListener;

public class BookReader {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LinearLayout view;
    private final List<List<Annot>> pages = new ArrayList<>();
    private int pageIndex;
    private int orientation;
    private Annot selected;
    private PageChangeListener pageChangeListener;
    private GestureListener gestureListener;

    BookReader(Activity activity, ViewGroup container) {
        this.activity = activity;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gestureListener != null) gestureListener.onSingleTapConfirmed(null);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    void open(List<List<String>> contents) {
        pages.clear();
        for (int i = 0; i < contents.size(); i++) {
            List<Annot> annots = new ArrayList<>();
            for (String c : contents.get(i)) annots.add(new Annot(new PDFPage(i), c));
            pages.add(annots);
        }
        pageIndex = 0;
        showPage();
    }

    private void showPage() {
        view.removeAllViews();
        List<Annot> annots = getAnnotsOnPage(pageIndex);
        if (annots == null) return;
        for (final Annot a : annots) {
            Button b = new Button(activity);
            b.setText(String.valueOf(view.getChildCount() + 1));
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EventBus.getDefault().post(new MyDragEvent(a));
                }
            });
            view.addView(b);
        }
    }


    public int getPageIndex() {
        return pageIndex;
    }

    public int getCurrentPage() {
        return pageIndex;
    }

    public void setPageIndex(final int index) {
        if (index == pageIndex || index < 0 || index >= pages.size()) return;
        final int old = pageIndex;
        pageIndex = index;
        showPage();
        // a renderer reports the move later, on the main thread
        main.post(new Runnable() {
            public void run() {
                if (pageChangeListener == null) return;
                pageChangeListener.onPageChanged(old, index);
                // a listener may have moved the reader again; that move reports its own pages
                if (pageIndex != index) return;
                pageChangeListener.onPageInvisible(old);
                pageChangeListener.onPageVisible(index);
            }
        });
    }

    public List<Annot> getAnnotsOnPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    public Annot getSelectedAnnot() {
        return selected;
    }

    public void setSelectedAnnot(Annot annot) {
        selected = annot;
    }

    public void focusAnnot(Annot annot) {
        if (annot != null) setPageIndex(annot.getPage().getIndex());
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setViewListener(ViewListener listener) {
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setGestureListener(GestureListener listener) {
        gestureListener = listener;
    }

    public void release() {
        pageChangeListener = null;
        gestureListener = null;
        pages.clear();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        PdfViewManager.getInstance().released(this);
    }
}
