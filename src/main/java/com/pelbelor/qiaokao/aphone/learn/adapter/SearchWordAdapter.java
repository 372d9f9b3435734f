/*
 * Shows search results in one of two shapes chosen through setMode. Mode 1 shows a character with
 * its pinyin readings, and mode 2 shows a word with its first sense. With any other mode,
 * including the default 0, nothing is written to the row.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.EnglishMeaning;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.SearchWordInfo;

import java.util.List;

public class SearchWordAdapter extends BaseQuickAdapter {

    private int mode;

    public SearchWordAdapter( int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSearchResult( helper , (SearchWordInfo) item );
    }

    protected void bindSearchResult(BaseViewHolder helper , SearchWordInfo word ){
        if( mode == 1 ){
            // The readings follow the full_space string, in brackets and separated by single
            // spaces; e.g. readings a and b give [a b] after the character.
            StringBuilder meaning = new StringBuilder();
            if( word.pinyin != null && word.pinyin.size() > 0 ){
                meaning.append( mContext.getApplicationContext().getString( R.string.full_space ) );
                meaning.append("[");
                for( String pinyin : word.pinyin ){
                    meaning.append( pinyin ).append( " " );
                }
                // Drops the trailing space left by the loop; the size check above ensures at least
                // one was appended.
                meaning.delete( meaning.length()-1 , meaning.length() );
                meaning.append("]");
            }
            helper.setText(R.id.tv_learn_eng_unit_word, word.character+meaning.toString() );
            helper.setText(R.id.tv_learn_eng_unit_word_explanation, word.meaning);
        }else if( mode == 2 ){
            helper.setText(R.id.tv_learn_eng_unit_word,word.word);
            StringBuilder meaning = new StringBuilder();
            if( word.meanings != null && word.meanings.size() > 0 ){
                // Only the first meaning group and its first gloss are shown, appended with no
                // separator, e.g. pos n. and gloss apple give n.apple.
                EnglishMeaning englishMeaning = word.meanings.get( 0 );
                meaning.append( englishMeaning.pos );
                if( englishMeaning.meaning != null && englishMeaning.meaning.size() > 0 ){
                    meaning.append( englishMeaning.meaning.get( 0 ) ) ;
                }
            }
            helper.setText(R.id.tv_learn_eng_unit_word_explanation, meaning.toString() );
        }

    }

    public void setMode( int mode ){
        this.mode = mode;
    }

}
