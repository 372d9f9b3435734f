/*
 * Shows a read-only word list, marking important words and offering a voice icon only when a word
 * has audio.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.util.List;

public class WordListAdapter extends BaseQuickAdapter {



    public WordListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWordItem( helper , (WordInfo) item );
    }

    protected void bindWordItem( BaseViewHolder helper , WordInfo word ){
        // An if_important of 1 shows the marker and any other value hides it. Both icons are set
        // on every bind, so recycled rows never keep another word's state.
        if( word.if_important ==1 ){  //是否是重点词汇  1为是
            helper.setGone(R.id.img_learn_eng_unit_import, true);
        }else{
            helper.setGone(R.id.img_learn_eng_unit_import, false);
        }
        helper.setText(R.id.tv_learn_eng_unit_word,word.word);
        helper.setText(R.id.tv_learn_eng_unit_word_explanation,word.changedMeaning);

        if( TextUtils.isEmpty( word.audioUrl )){
            helper.setGone(R.id.img_learn_eng_unit_voice, false);
        }else{
            helper.setGone(R.id.img_learn_eng_unit_voice, true);
        }

        // Registered as a child click target, so taps on the icon reach the item child click
        // listener with this row's position.
        helper.addOnClickListener(R.id.img_learn_eng_unit_voice);
    }
}
