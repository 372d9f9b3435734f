/*
 * Shows plain word rows with a WordInfo's word and changedMeaning, and registers the voice icon as
 * a child click target. Unlike the other word adapters here, it never hides that icon.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.util.List;

public class SimpleWordAdapter extends BaseQuickAdapter {

    public SimpleWordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSimpleWord( helper , (WordInfo) item );
    }

    protected void bindSimpleWord( BaseViewHolder helper , WordInfo word ){
        helper.setText(R.id.tv_learn_eng_unit_word,word.word);
        helper.setText(R.id.tv_learn_eng_unit_word_explanation,word.changedMeaning);

        helper.addOnClickListener(R.id.img_learn_eng_unit_voice);
    }

}
