/*
 * Sends a subject's learning-page requests and turns their replies into LiveData. Each public call
 * builds a request by numeric type and passes it to send, which tags the request with this model.
 * onRequestResult then branches on the same type: it posts errors to resource, the prepared home
 * reply to homeInfo and the material list to materials. onCleared cancels the requests by this
 * same tag.
 */
package com.pelbelor.qiaokao.aphone.learn.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelbelor.qiaokao.aphone.common.entity.Resource;
import com.pelbelor.qiaokao.aphone.common.helper.CatalogHelper;
import com.pelbelor.qiaokao.aphone.learn.entity.CommonMaterialEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearn;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearnLog;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnHomeInfo;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * 一个科目的学习页：教材树、学习首页（目录和工具）、学习记录
 */
public class LearnHomeViewModel extends ViewModel implements RequestCallback {
    private final MutableLiveData<Resource> resource = new MutableLiveData<>();
    public final MutableLiveData<RspLearnHomeInfo> homeInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CommonMaterialEntity>> materials = new MutableLiveData<>();

    public LiveData<Resource> getResource() {
        return resource;
    }

    public void getLearnHomeInfo(ReqLearn req) {
        send(RequestFactory.create(486, req));
    }

    public void getMaterialList(ReqGetMaterial req) {
        send(RequestFactory.create(490, req));
    }

    public void saveLearnLog(ReqLearnLog req) {
        // A successful reply of this type falls to the default branch, so only a failure is
        // visible, through resource.
        send(RequestFactory.create(491, req));
    }

    private void send(RequestTag tag) {
        // Tagging with this lets onCleared pass the same object to RequestManager.cancelAll.
        tag.setTag(this);
        RequestManager.execute(tag, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestResult(RequestTag tag, RequestResult result) {
        // This check runs before the switch, so a failure of any type only posts an error.
        // LiveData.setValue requires the main thread, so results must be delivered there.
        if (!result.isSuccess()) {
            resource.setValue(Resource.error(result.getMessage()));
            return;
        }
        switch (tag.getType()) {
            case 486:
                RspLearnHomeInfo info = (RspLearnHomeInfo) result.getData();
                if (info == null) {
                    resource.setValue(Resource.error("暂无学习内容"));
                    return;
                }
                RspLearnEntity knowledge = info.knowledge_info;
                if (knowledge != null) {
                    // The tree is built using last_study_resource_id and whether if_deal equals
                    // TYPE_DEAL_EMPTY_MENU. The tree and knowledgeList are both filled before
                    // homeInfo is set, so observers never see them unset.
                    knowledge.changedCatalog = CatalogHelper.buildCatalogTree(knowledge.catalog_list,
                            knowledge.last_study_resource_id, knowledge.if_deal == RspLearnEntity.TYPE_DEAL_EMPTY_MENU);
                    knowledge.knowledgeList = new ArrayList<>();
                    collectLessons(knowledge.catalog_list, knowledge.knowledgeList);
                }
                homeInfo.setValue(info);
                break;
            case 490:
                ArrayList<CommonMaterialEntity> list = (ArrayList<CommonMaterialEntity>) result.getData();
                // A null list becomes an empty one, so this branch never posts null to materials.
                materials.setValue(list != null ? list : new ArrayList<>());
                break;
            default:
                break;
        }
    }

    /**
     * 按目录顺序收集所有课（叶子）
     */
    private static void collectLessons(List<KnowledgeEntity> catalog, List<KnowledgeEntity> out) {
        // Walks depth-first in list order. Entries of type 2 are added without descending; all
        // others recurse into children_list. For example, [A{B(2), C{D(2)}}, E(2)] gives [B, D,
        // E]. A null list or child list adds nothing.
        if (catalog == null) {
            return;
        }
        for (KnowledgeEntity entity : catalog) {
            if (entity.type == 2) {
                out.add(entity);
            } else {
                collectLessons(entity.children_list, out);
            }
        }
    }

    @Override
    public void onRequestMessage(RequestTag tag, String message) {
        resource.setValue(Resource.error(message));
    }

    @Override
    protected void onCleared() {
        RequestManager.cancelAll(this);
    }
}
