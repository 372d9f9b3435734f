/*
 * Reuses the English dictionary screen, changing only the title and the mode sent with each
 * search. getMode returns 1, which the parent passes both to the word adapter and to request 122;
 * start puts the book id under the same extra key the parent reads in onCreate.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.chinese;

import android.content.Context;
import android.content.Intent;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.activity.english.EnglishDictionaryActivity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqDayWord;

/**
 * 汉语字典: the characters of the book with their pinyin, narrowed by the character searched for.
 */
public class ChineseDictionaryActivity extends EnglishDictionaryActivity {

    public static void start(Context context, ReqDayWord req) {
        context.startActivity(new Intent(context, ChineseDictionaryActivity.class).putExtra("bookId", req.book_id));
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected int getTitleId() {
        return R.string.screens_chinese_dictionary;
    }
}
