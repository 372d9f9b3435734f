/*
 * Sends the learning page's requests by numeric type and publishes their replies as LiveData.
 * Every request goes through send, which tags it with this model so that onCleared can cancel all
 * of them together. onRequestResult branches on the type: subjects, the reward result and the
 * centre info each have their own LiveData, and any failure goes to resourceState as an error.
 */
package com.pelbelor.qiaokao.aphone.learn.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelbelor.qiaokao.aphone.common.entity.Resource;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqGetReward;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqSubmitMaterial;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnSubjectEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspRewardResult;
import com.pelbelor.qiaokao.aphone.me.entity.RspCenterEntity;

import java.util.List;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestManager;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;

/**
 * 学习页：科目、免费会员弹窗与领取、提交教材
 */
public class LearnViewModel extends ViewModel implements RequestCallback {
    private final MutableLiveData<Resource<String>> resourceState = new MutableLiveData<>();
    public final MutableLiveData<RspLearnEntity> learnData = new MutableLiveData<>();
    public final MutableLiveData<RspRewardResult> rewardResult = new MutableLiveData<>();
    public final MutableLiveData<RspCenterEntity> centerInfo = new MutableLiveData<>();
    public final MutableLiveData<List<RspLearnSubjectEntity>> subjects = new MutableLiveData<>();

    public LiveData<Resource<String>> getResourceState() {
        return resourceState;
    }

    public void loadSubjects() {
        send(RequestFactory.create(485));
    }

    public void loadRewardResult() {
        send(RequestFactory.create(487));
    }

    /**
     * 领取成功后再取个人中心信息（会员列表）
     */
    public void getReward(ReqGetReward req) {
        // The reply data from this request is dropped. Observers learn of success only when
        // centerInfo changes, and a failure at either step reaches resourceState.
        send(RequestFactory.create(488, req));
    }

    public void submitMaterial(ReqSubmitMaterial req) {
        // A successful submit falls to the default branch, so callers see only failures, through
        // resourceState.
        send(RequestFactory.create(489, req));
    }

    private void send(RequestTag tag) {
        tag.setTag(this);
        RequestManager.execute(tag, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestResult(RequestTag tag, RequestResult result) {
        if (!result.isSuccess()) {
            resourceState.setValue(Resource.error(result.getMessage()));
            return;
        }
        switch (tag.getType()) {
            case 485:
                // Posted unchecked, so a null payload reaches observers as null, unlike the reward
                // branch below.
                subjects.setValue((List<RspLearnSubjectEntity>) result.getData());
                break;
            case 487:
                RspRewardResult reward = (RspRewardResult) result.getData();
                // A missing payload becomes a default-constructed RspRewardResult, so this branch
                // never posts null.
                rewardResult.setValue(reward != null ? reward : new RspRewardResult());
                break;
            case 488:
                // This chained request also goes through send, so it is tagged too and onCleared
                // cancels it along with the rest.
                send(RequestFactory.create(19));
                break;
            case 19:
                centerInfo.setValue((RspCenterEntity) result.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestMessage(RequestTag tag, String message) {
        resourceState.setValue(Resource.error(message));
    }

    @Override
    protected void onCleared() {
        RequestManager.cancelAll(this);
    }
}
