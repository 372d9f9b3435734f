/*
 * Shows word rows that each carry a checkbox. The checked state is kept on the WordInfo objects
 * themselves, so it survives view recycling. bindCheckableWord fills the texts, the voice icon and
 * the checkbox. checkAll and checkImportant rewrite the flags across the whole data list and
 * redraw it, and getSelectedWords collects the flagged words afterwards. Every item in the data
 * list must be a WordInfo, since binding and all three bulk methods cast to it.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckableWordAdapter extends BaseQuickAdapter {

    /**
     * Filled from each WordInfo's checked field, where the checked state lives, when asked for.
     */
    private List<WordInfo> selectedWords = new ArrayList<>();

    public CheckableWordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCheckableWord( helper , (WordInfo) item );
    }

    protected void bindCheckableWord( BaseViewHolder helper , WordInfo word ){
        helper.setText(R.id.tv_learn_eng_unit_word,word.word);
        helper.setText(R.id.tv_learn_eng_unit_word_explanation,word.changedMeaning);

        // An empty or null audioUrl passes false to setGone, which hides the voice icon. The child
        // click is registered in either case.
        if( TextUtils.isEmpty( word.audioUrl )){
            helper.setGone(R.id.img_learn_eng_unit_voice, false);
        }else{
            helper.setGone(R.id.img_learn_eng_unit_voice, true);
        }
        helper.addOnClickListener(R.id.img_learn_eng_unit_voice);

        CheckBox cbWord = helper.getView(R.id.cb_learn_word);

        // The listener is cleared before setChecked because a recycled checkbox still holds the
        // listener bound to an earlier word; without this step, restoring this row's state would
        // write it into that other word.
        cbWord.setOnCheckedChangeListener( null );
        if( word.checked ){
            cbWord.setChecked( true );
        }else{
            cbWord.setChecked( false );
        }
        cbWord.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            if( isChecked ){
                word.checked = true;
            }else{
                word.checked = false;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick( buttonView );
        });

    }

    public void checkAll(boolean chk){
        for( WordInfo wordInfo : (List<WordInfo>) getData() ){
            wordInfo.checked = chk;
        }
        notifyDataSetChanged();
    }

    /**
     * Non-important words are unchecked whatever chk is, so checkImportant(false) clears every
     * word.
     */
    public void checkImportant( boolean chk ){
        for( WordInfo wordInfo : (List<WordInfo>) getData() ){
            if( wordInfo.if_important == 1 ){  //是否是重点词汇  1为是
                wordInfo.checked = chk;
            }else{
                wordInfo.checked = false;
            }
        }
        notifyDataSetChanged();
    }

    public List<WordInfo> getSelectedWords() {
        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes with the next call.
        selectedWords.clear();
        for( WordInfo wordInfo : (List<WordInfo>) getData() ){
            if( wordInfo.checked ){
                selectedWords.add( wordInfo );
            }
        }
        return selectedWords;
    }
}
