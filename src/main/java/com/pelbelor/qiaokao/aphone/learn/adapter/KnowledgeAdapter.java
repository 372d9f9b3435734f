/*
 * Shows a four-level expandable knowledge tree. The constructor maps item types 1 to 4 to separate
 * layouts, and each row is bound by its type. Types 1 to 3 are headings with an expand arrow or
 * greyable text. Type 4 rows are leaves whose labels, counts and sizing depend on the display
 * mode. In unit mode each leaf's resource_id is compared with the selected id, and that row is
 * marked and remembered for getSelectedEntity. The vip flag, selected id and mode therefore need
 * to be set before rows are bound.
 */
package com.pelbelor.qiaokao.aphone.learn.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.helper.NumberFormatUtil;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;

import java.util.List;

import zhl.common.utils.ToastUtil;

public class KnowledgeAdapter extends BaseMultiItemQuickAdapter {


    /**
     * Read only in unit mode; when true, every leaf shows the play label and the vip background
     * whatever its purview.
     */
    private  boolean  isVipUser;
    /**
     * Compared with each leaf's resource_id; the default 0 matches any leaf whose resource_id is
     * 0.
     */
    private  int selectedResourceId;
    /**
     * Assigned only while the selected leaf is bound in unit mode. It is null until that row has
     * been bound, and it keeps its last value if the selection changes without a rebind.
     */
    private KnowledgeEntity selectedEntity;

    private  int displayMode;   //0，单元-1 ，单元-2  单词  3  课文


    public KnowledgeEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Each item's getItemType must be one of the four types registered here; types 2 and 3 use
     * different layouts but identical binding.
     */
    public KnowledgeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1,R.layout.learn_knowledge_item_first);
        addItemType(2,R.layout.learn_knowledge_item_second);
        addItemType(3,R.layout.learn_knowledge_item_third);
        addItemType(4,R.layout.learn_knowledge_item_fouth);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder helper,MultiItemEntity item) {
         switch (helper.getItemViewType()) {
            case 1:
               final KnowledgeEntity firstItem= (KnowledgeEntity) item;
                // An expanded heading hides its divider and shows the up arrow; a collapsed one
                // shows the divider and the right arrow.
                if(  firstItem.isExpanded()){
                        helper.setGone(R.id.view_divider, false);
                }else{
                        helper.setGone(R.id.view_divider, true);
                }
                helper.setImageResource(R.id.img_learn_knowledge_fist_arrow,firstItem.isExpanded()?R.drawable.learn_knowledge_arrow_up:R.drawable.learn_knowledge_arrow_right);
                helper.setText(R.id.tv_learn_knowledge_fist_desc,firstItem.content);
                break;
            case 2:
                final KnowledgeEntity secondItem=(KnowledgeEntity) item;
                TextView secondDes= helper.getView(R.id.tv_learn_knowledge_second_desc);
                secondDes.setText(secondItem.content);
                // Both colours are set on every bind, so a recycled row never keeps the other
                // colour.
                if( secondItem.showGray){
                    secondDes.setTextColor(mContext.getResources().getColor(R.color.textColorHint));
                }else{
                    secondDes.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
                }
                break;
            case 3:
                final  KnowledgeEntity thirdItem=(KnowledgeEntity) item;
                TextView thirdDes= helper.getView(R.id.tv_learn_knowledge_third_desc);
                thirdDes.setText(thirdItem.content);
              if( thirdItem.showGray){
                  thirdDes.setTextColor(mContext.getResources().getColor(R.color.textColorHint));
              }else{
                  thirdDes.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
              }
                break;
            case 4:
                ImageView ivDefault= helper.getView(R.id.learn_knowledge_item_default);
                ImageView ivCurrent= helper.getView(R.id.learn_knowledge_item_current);
                // The study button is registered as a child click target on every leaf in all
                // modes.
                helper.addOnClickListener(R.id.tv_knowledge_item_to_learn);
                KnowledgeEntity fouthItem=(KnowledgeEntity) item;
                if( fouthItem.showTopLine){
                    helper.setGone(R.id.view_line_top, true);
                }else{
                    helper.setGone(R.id.view_line_top, false);
                }
                if( fouthItem.showBottomLine){
                    helper.setGone(R.id.view_line_bottom, true);
                }else{
                    helper.setGone(R.id.view_line_bottom, false);
                }

                final View rel= helper.getView(R.id.tv_knowledge_item_to_learn);
                final  TextView AuditionTv= helper.getView(R.id.tv_knowledge_item_info);
                // Word mode shows the unit's total and important word counts, e.g. word_count 30
                // ends the label in (30个). It never marks a row as current.
                if( displayMode==2){  //单词
                    AuditionTv.setText("单词学习");
                    // Clearing the compound drawables removes the play icon a recycled unit-mode
                    // row may carry.
                    AuditionTv.setCompoundDrawables(null,null,null,null);
                    helper.setText(R.id.tv_learn_knowledge_fourth_desc,"本单元单词("+fouthItem.word_count+"个)");
                    helper.setText(R.id.tv_knowledge_item_persons,"重点单词("+fouthItem.important_word_count+"个)");
                    ivDefault.setVisibility(View.VISIBLE);
                    ivCurrent.setVisibility(View.GONE);
                }else if(  displayMode==3){  //课文
                    AuditionTv.setText("课文学习");
                    AuditionTv.setCompoundDrawables(null,null,null,null);
                    helper.setText(R.id.tv_learn_knowledge_fourth_desc,fouthItem.content);
                    helper.setText(R.id.tv_knowledge_item_persons,NumberFormatUtil.formatCount(fouthItem.study_count)+"同学已学过");
                    ivDefault.setVisibility(View.VISIBLE);
                    ivCurrent.setVisibility(View.GONE);
                    // Text mode hides the study count it has just set. It then resizes the bottom
                    // line and the content block using ToastUtil.dip2px for 29 and 45.
                    helper.getView(R.id.tv_knowledge_item_persons).setVisibility(View.GONE);
                    View view=helper.getView(R.id.view_line_bottom); //调整下位置
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // When the view has no params yet, new ones get width dip2px(1); existing
                    // params keep their width and only change height.
                    if( params!=null){
                        params.height=ToastUtil.dip2px(mContext,29);
                    }else{
                        params=new RelativeLayout.LayoutParams(ToastUtil.dip2px(mContext,1),ToastUtil.dip2px(mContext,29));
                    }
                    view.setLayoutParams(params);

                    LinearLayout linearLayout=helper.getView(R.id.item_content);
                    LinearLayout.LayoutParams linearLayoutParams=(LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    if( linearLayoutParams!=null){
                        linearLayoutParams.height=ToastUtil.dip2px(mContext,45);
                    }else{
                        linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ToastUtil.dip2px(mContext,45));
                    }
                    linearLayout.setLayoutParams(linearLayoutParams);
                } else{  //单元
                    // setCompoundDrawables draws nothing without bounds, so the icon's bounds are
                    // set from its minimum size first.
                    Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_play_free);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    AuditionTv.setCompoundDrawables(drawable,null,null,null);

                    if( isVipUser ){  //vip 用户
                        AuditionTv.setText("播放");
                        rel.setBackgroundResource(R.drawable.learn_knowledge_item_vip);
                    }else{
                            // purview     权限：1 免费 2 vip
                        if(fouthItem.purview==2){
                            AuditionTv.setText("VIP ");
                            rel.setBackgroundResource(R.drawable.learn_knowledge_item_vip);
                        }else if( fouthItem.purview==1){
                            AuditionTv.setText("免费");
                            rel.setBackgroundResource(R.drawable.learn_knowledge_item_free);
                        }
                    }
                    helper.setText(R.id.tv_learn_knowledge_fourth_desc,fouthItem.content);
                    helper.setText(R.id.tv_knowledge_item_persons,NumberFormatUtil.formatCount(fouthItem.study_count)+"同学已学过");
                    // The selected leaf swaps the default marker for the current one and is stored
                    // as selectedEntity; other leaves get the default marker back.
                    if( selectedResourceId==fouthItem.resource_id){
                        //选中态
                        ivDefault.setVisibility(View.GONE);
                        ivCurrent.setVisibility(View.VISIBLE);
                        selectedEntity=fouthItem;
                    }else{
                        ivDefault.setVisibility(View.VISIBLE);
                        ivCurrent.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * None of these setters redraws; the adapter must be refreshed for new values to appear.
     */
    public void setVipUser(boolean vipUser) {
        isVipUser = vipUser;
    }

    public void setSelectedResourceId(int selectedResourceId) {
        this.selectedResourceId = selectedResourceId;
    }

    public int getSelectedResourceId() {
        return selectedResourceId;
    }


    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
