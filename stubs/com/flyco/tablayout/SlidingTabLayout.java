// Stand-in for FlycoTabLayout's SlidingTabLayout: a row of tabs (child 0, one per page, each with a tv_tab_title TextView showing the page title) bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Fixed colours here; the library reads them from its tl_textSelectColor and
     * tl_textUnselectColor attributes.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#2F80ED");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page of the pager's adapter; a tab click selects its page. */
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        tabsContainer.removeAllViews();
        // A pager without an adapter fails here with a NullPointerException, where the library
        // throws IllegalStateException.
        int count = vp.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(R.id.tv_tab_title);
            title.setGravity(Gravity.CENTER);
            CharSequence pageTitle = vp.getAdapter().getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Each call adds another listener; the library removes its own first, so repeated calls
        // leave one.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        updateTabSelection(vp.getCurrentItem());
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            title.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
