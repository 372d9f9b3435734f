/*
 * Fetches a book's pages with request 121 on creation and shows them in a ViewPager once the
 * result arrives. onRequestResult fills pages and only then builds the adapter and page counter,
 * so neither exists before a successful response. Each page is an ImageView loaded by Glide;
 * tapping it plays the page's audio through the shared AudioRecordController, which onDestroy
 * stops. A failed result or a request message only hides loading and shows a toast.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.helper.AudioRecordController;
import com.pelbelor.qiaokao.aphone.learn.entity.BookPageEntity;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * 课本点读: the pages of a book (by grade and volume, or by book id) one by one; a tap on a page
 * reads it aloud.
 */
public class ReadBookActivity extends BaseActivity implements RequestCallback {

    /**
     * Null until the first successful result, which turns a null payload into an empty list.
     */
    private List<BookPageEntity> pages;
    private TextView pageView;

    public static void start(Context context, int gradeId, int volume, int bookId) {
        context.startActivity(new Intent(context, ReadBookActivity.class)
                .putExtra("gradeId", gradeId).putExtra("volume", volume).putExtra("bookId", bookId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_book_activity);
        ((TextView) findViewById(R.id.tv_screens_title)).setText(R.string.screens_read_book);
        // The activity is the click listener, and onClick finishes for any view, so this back view
        // closes the screen.
        findViewById(R.id.tv_screens_back).setOnClickListener(this);
        pageView = findViewById(R.id.tv_read_book_page);
        Intent intent = getIntent();
        // Each of the three extras defaults to 0 when missing; they are passed in the order grade,
        // volume, book id.
        executeRequest(RequestFactory.create(121, intent.getIntExtra("gradeId", 0),
                intent.getIntExtra("volume", 0), intent.getIntExtra("bookId", 0)), this);
    }

    @Override
    public void onRequestResult(RequestTag tag, RequestResult result) {
        hideLoading();
        if (!result.isSuccess()) {
            showToast(result.getMessage());
            return;
        }
        // A null payload becomes an empty list, so getCount and showPageNumber never meet a null
        // list.
        pages = result.getData() == null ? new ArrayList<BookPageEntity>() : (List<BookPageEntity>) result.getData();
        ViewPager pager = findViewById(R.id.vp_read_book);
        pager.setAdapter(new PageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNumber(position);
            }
        });
        // onPageSelected is not fired for the page shown first, so the counter is set for position
        // 0 here.
        showPageNumber(0);
    }

    @Override
    public void onRequestMessage(RequestTag tag, String message) {
        hideLoading();
        showToast(message);
    }

    private void showPageNumber(int position) {
        // Example: position 2 with 5 pages shows 3/5; an empty list shows the empty text instead
        // of a count.
        pageView.setText(pages.isEmpty() ? getString(R.string.screens_empty) : (position + 1) + "/" + pages.size());
    }

    private void readPage(BookPageEntity page) {
        // Tapping a page without an audio url does nothing.
        if (!TextUtils.isEmpty(page.audio_url)) {
            AudioRecordController.getInstance().play(page.audio_url, null, 0);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The controller is a shared instance, so playback is stopped here to keep it from running
        // on after the screen is gone.
        AudioRecordController.getInstance().stop();
        super.onDestroy();
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView itself, so a view matches an object only when they
            // are the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BookPageEntity page = pages.get(position);
            ImageView imageView = new ImageView(ReadBookActivity.this);
            Glide.with(ReadBookActivity.this).load(page.image_url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readPage(page);
                }
            });
            // The view has to be added to the container here; destroyItem later removes that same
            // object.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
