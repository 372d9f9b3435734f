/*
 * Builds, when the class loads, a fixed table that tells the greenrobot EventBus which methods on
 * each subscriber class receive which event types and on which thread. With that table the bus
 * does not have to scan those classes by reflection. The static block wraps each class in a
 * SimpleSubscriberInfo and stores it through putSubscriberInfo into one shared static map.
 * getSubscriberInfo is the method the bus calls, and it answers from that map. Each
 * SubscriberMethodInfo pairs a method name with the type of its single event parameter, and the
 * library resolves these pairs to real methods when a subscriber of that class registers. Every
 * handler here is delivered on the main thread, except the two entries that give no thread mode.
 */
package com.pelbelor.qiaokao.aphone;

import com.velvalix.frame.diandu.bean.CloseInfo;
import com.velvalix.frame.diandu.bean.PlayTrackInfo;
import com.velvalix.frame.diandu.event.SdkEvent;
import com.pelbelor.qiaokao.aphone.activity.GuideActivity;
import com.pelbelor.qiaokao.aphone.activity.MainActivity;
import com.pelbelor.qiaokao.aphone.activity.WelcomeActivity;
import com.pelbelor.qiaokao.aphone.assistant.activity.ChannelActivity;
import com.pelbelor.qiaokao.aphone.assistant.activity.ReadBookCampaignActivity;
import com.pelbelor.qiaokao.aphone.assistant.event.CollectionEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.CommentCountEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.DynamicCommentEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.DynamicEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.LiveCommentInputEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.PaperClickEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.ReadBookCampaignEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.RefreshChannelEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.SingleDynamicEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.SingleStarEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.SkinEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.StarEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.SubmitContentEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.UpdateTeacherInfoEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.UpdateTeacherStateEvent;
import com.pelbelor.qiaokao.aphone.assistant.event.VideoUpdateEvent;
import com.pelbelor.qiaokao.aphone.assistant.dialog.ActionWarnDialog;
import com.pelbelor.qiaokao.aphone.assistant.dialog.CommentDialog;
import com.pelbelor.qiaokao.aphone.assistant.fragment.VideoPlayFragment;
import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.activity.MusicPlayActivity;
import com.pelbelor.qiaokao.aphone.common.activity.ProgressWebViewActivity;
import com.pelbelor.qiaokao.aphone.common.activity.QuestionExamActivity;
import com.pelbelor.qiaokao.aphone.common.activity.QuestionPractiseActivity;
import com.pelbelor.qiaokao.aphone.common.activity.QuestionResultActivity;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.entity.LoginEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.ApkVersionEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.CloseEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoadStateEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoginOutEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.PracticeVideoCloseEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.QuestionEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.PaymentEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.UpdateBookEvent;
import com.pelbelor.qiaokao.aphone.common.helper.RjReaderHelper;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargeChannelActivity;
import com.pelbelor.qiaokao.aphone.common.recharge.RechargeMoneyActivity;
import com.pelbelor.qiaokao.aphone.common.ui.MusicPlaySmallView;
import com.pelbelor.qiaokao.aphone.common.ui.ProgressWebView;
import com.pelbelor.qiaokao.aphone.home.HomeFragment;
import com.pelbelor.qiaokao.aphone.home.activity.LiveActivity;
import com.pelbelor.qiaokao.aphone.home.event.FollowEvent;
import com.pelbelor.qiaokao.aphone.home.event.HideLoadingEvent;
import com.pelbelor.qiaokao.aphone.home.event.RefreshFollowListEvent;
import com.pelbelor.qiaokao.aphone.home.event.RefreshSquareListEvent;
import com.pelbelor.qiaokao.aphone.home.event.RefreshViewEvent;
import com.pelbelor.qiaokao.aphone.home.event.SelectedUserInfoEvent;
import com.pelbelor.qiaokao.aphone.home.event.UserProtocolEvent;
import com.pelbelor.qiaokao.aphone.home.fragment.FollowFragment;
import com.pelbelor.qiaokao.aphone.home.fragment.SquareFragment;
import com.pelbelor.qiaokao.aphone.home.fragment.SquareLiveFragment;
import com.pelbelor.qiaokao.aphone.learn.activity.VideoActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.ReadBookActivity;
import com.pelbelor.qiaokao.aphone.learn.event.ChangeMaterialEvent;
import com.pelbelor.qiaokao.aphone.learn.event.JumpToNextKnowledgeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.MathMaterialChangeEvent;
import com.pelbelor.qiaokao.aphone.learn.event.ReadBookAudioEvent;
import com.pelbelor.qiaokao.aphone.learn.event.ReadBookPageEvent;
import com.pelbelor.qiaokao.aphone.learn.event.ReadBookProgressEvent;
import com.pelbelor.qiaokao.aphone.learn.event.ReadBookStateEvent;
import com.pelbelor.qiaokao.aphone.learn.event.RefreshLearnVipEvent;
import com.pelbelor.qiaokao.aphone.learn.event.ReadBookModeEvent;
import com.pelbelor.qiaokao.aphone.learn.dialog.BookDownLoadFmDialog;
import com.pelbelor.qiaokao.aphone.learn.dialog.MaterialSelectDialogNew;
import com.pelbelor.qiaokao.aphone.learn.entity.VideoLeanSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnBaseFragment;
import com.pelbelor.qiaokao.aphone.learn.fragment.LearnFragment;
import com.pelbelor.qiaokao.aphone.live.activity.LiveBDActivity;
import com.pelbelor.qiaokao.aphone.live.event.LiveBDEvent;
import com.pelbelor.qiaokao.aphone.live.event.RefreshAllLiveEvent;
import com.pelbelor.qiaokao.aphone.live.event.RefreshMyFollowEvent;
import com.pelbelor.qiaokao.aphone.live.event.RefreshWhenReturnEvent;
import com.pelbelor.qiaokao.aphone.live.fragment.AllLiveFragment;
import com.pelbelor.qiaokao.aphone.me.activity.VideoAlreadyDownActivity;
import com.pelbelor.qiaokao.aphone.me.event.KeyNoteBookSelectEvent;
import com.pelbelor.qiaokao.aphone.me.event.MemberCardJumpEvent;
import com.pelbelor.qiaokao.aphone.me.event.MemberCardOcrFinishEvent;
import com.pelbelor.qiaokao.aphone.me.event.UpdateUserCenterEvent;
import com.pelbelor.qiaokao.aphone.me.event.UpdateUserEvent;
import com.pelbelor.qiaokao.aphone.me.event.VideoDownloadEvent;
import com.pelbelor.qiaokao.aphone.me.fragment.AlreadyDownFragment;
import com.pelbelor.qiaokao.aphone.me.fragment.MeFragment;
import com.pelbelor.qiaokao.aphone.person.activity.LoginActivity;
import com.pelbelor.qiaokao.aphone.person.event.LoginSuccessEvent;
import com.pelbelor.qiaokao.aphone.person.event.PhoneBindEvent;
import com.pelbelor.qiaokao.aphone.subscribe.activity.MySubscribeActivity;
import com.pelbelor.qiaokao.aphone.subscribe.event.DynamicSubscribeListEvent;
import com.pelbelor.qiaokao.aphone.subscribe.event.SingleSubscribeListEvent;
import com.pelbelor.qiaokao.aphone.subscribe.event.SubscribeEvent;
import com.pelbelor.qiaokao.aphone.subscribe.event.SubscribeListEvent;
import com.pelbelor.qiaokao.aphone.subscribe.event.SubscribeStateEvent;
import com.pelbelor.qiaokao.aphone.subscribe.fragment.DynamicFragment;
import com.pelbelor.qiaokao.aphone.subscribe.fragment.SingleFragment;
import com.pelbelor.qiaokao.aphone.subscribe.fragment.SubscribeFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import zhl.common.oauth.OauthErrorEvent;

/**
 * EventBus subscriber index: maps each subscriber class to its event handler methods.
 */
public class AphoneSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact class, so a lookup finds an entry only for that class itself and not for
     * its subclasses. The static block fills the map once during class initialization, and
     * afterwards it is only read, because putSubscriberInfo is private and called nowhere else.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<>();

    static {
        // Every entry has the same shape. First comes the subscriber class. Then comes true, which
        // makes the bus keep walking up to the superclass after this entry and consult the index,
        // or reflection, for that class too. Last comes the array of handlers. A three-argument
        // SubscriberMethodInfo takes the library defaults of priority 0 and not sticky.
        // ThreadMode.MAIN runs the handler on the Android main thread: directly if the event was
        // posted there, otherwise queued to it.
        putSubscriberInfo(new SimpleSubscriberInfo(ActionWarnDialog.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("paperClick", PaperClickEvent.class, ThreadMode.MAIN),
        }));

        // PaymentEvent has three listeners in this table: this activity, ProgressWebView and
        // RechargeChannelActivity, each through a method named onEventMainThread. One post reaches
        // every one of them that is registered at that moment, and no order among them is set here
        // because all share priority 0.
        putSubscriberInfo(new SimpleSubscriberInfo(RechargeMoneyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", PaymentEvent.class, ThreadMode.MAIN),
        }));

        // MusicPlaySmallView lists the same event under the same method name, musicStateChange, so
        // each of the two classes must declare its own musicStateChange that takes
        // MusicStateEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(MusicPlayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("musicStateChange", MusicStateEvent.class, ThreadMode.MAIN),
        }));

        // An entry may list any number of handlers, and each becomes a separate subscription keyed
        // by its event type, so KeyNoteBookSelectEvent and CloseEvent are dispatched independently
        // of each other.
        putSubscriberInfo(new SimpleSubscriberInfo(ComPracticeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("keyNoteBookSelectEvent", KeyNoteBookSelectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleCloseEvent", CloseEvent.class, ThreadMode.MAIN),
        }));

        // Because the superclass flag is true, a registered subclass of this fragment also gets
        // these three handlers when the bus walks up to this class, even if the subclass has no
        // entry of its own.
        putSubscriberInfo(new SimpleSubscriberInfo(LearnBaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("changeMaterialInfo", ChangeMaterialEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshLearnVip", RefreshLearnVipEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("jumpToNextKnowledge", JumpToNextKnowledgeEvent.class, ThreadMode.MAIN),
        }));

        // Here subscribeEvent takes SubscribeEvent, while in SubscribeFragment it takes
        // SubscribeStateEvent. The library resolves a handler by name together with parameter
        // type, so the same name on different classes can carry different event types.
        putSubscriberInfo(new SimpleSubscriberInfo(MySubscribeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("subscribeEvent", SubscribeEvent.class, ThreadMode.MAIN),
        }));

        // QuestionEvent goes to three activities in this table (this one, QuestionPractiseActivity
        // and QuestionResultActivity), each through onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(QuestionExamActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", QuestionEvent.class, ThreadMode.MAIN),
        }));

        // The six handlers share the name onEventMainThread and differ only in their parameter
        // type, so they are six overloads on the activity. A post of ReadBookPageEvent, for
        // example, invokes just the overload that takes that type. If an overload is renamed or
        // its parameter changed without updating its line here, the library's lookup by name and
        // type fails when the activity registers.
        putSubscriberInfo(new SimpleSubscriberInfo(ReadBookActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoadStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ReadBookStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ReadBookProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ReadBookPageEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ReadBookAudioEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", ReadBookModeEvent.class, ThreadMode.MAIN),
        }));

        // A view can subscribe just as an activity or fragment can; whatever object is passed to
        // register is looked up here by its class.
        putSubscriberInfo(new SimpleSubscriberInfo(MusicPlaySmallView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("musicStateChange", MusicStateEvent.class, ThreadMode.MAIN),
        }));

        // Keyed to LearnFragment itself; the ChangeMaterialEvent handler is listed separately,
        // under LearnBaseFragment.
        putSubscriberInfo(new SimpleSubscriberInfo(LearnFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mathMaterialChange", MathMaterialChangeEvent.class, ThreadMode.MAIN),
        }));

        // LiveCommentInputEvent is listed here as liveCommentInputEvent and under LiveActivity as
        // commentInputEvent. Each string must match the method name declared in its own class.
        putSubscriberInfo(new SimpleSubscriberInfo(LiveBDActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LiveBDEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("liveCommentInputEvent", LiveCommentInputEvent.class, ThreadMode.MAIN),
        }));

        // Three separate refresh event types, each handled by its own method, so posting one of
        // them triggers only the matching refresh.
        putSubscriberInfo(new SimpleSubscriberInfo(AllLiveFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshMyFollow", RefreshMyFollowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshAllLive", RefreshAllLiveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshWhenReturn", RefreshWhenReturnEvent.class, ThreadMode.MAIN),
        }));

        // LoadStateEvent has four listeners in this table: this activity's downLoadEvent and the
        // onEventMainThread methods of ReadBookActivity, VideoActivity and BookDownLoadFmDialog.
        putSubscriberInfo(new SimpleSubscriberInfo(GuideActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("downLoadEvent", LoadStateEvent.class, ThreadMode.MAIN),
        }));

        // Names such as hidleLoaingView must equal the declared Java method names character for
        // character, spelling included. SquareFragment lists the same name for the same event
        // type.
        putSubscriberInfo(new SimpleSubscriberInfo(FollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("hidleLoaingView", HideLoadingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshView", RefreshViewEvent.class, ThreadMode.MAIN),
        }));

        // SubmitContentEvent, DynamicCommentEvent, StarEvent, CollectionEvent and DynamicEvent are
        // shared with DynamicFragment, but the list event differs: SubscribeListEvent here,
        // DynamicSubscribeListEvent there. A post of one list type therefore reaches only one of
        // the two fragments.
        putSubscriberInfo(new SimpleSubscriberInfo(SubscribeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("submitConnentEvent", SubmitContentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("dynamicCommentEvent", DynamicCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("starEvent", StarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("collectionEvent", CollectionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("subscribeListEvent", SubscribeListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("subscribeEvent", SubscribeStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("dynamicEvent", DynamicEvent.class, ThreadMode.MAIN),
        }));

        // Same method name and event type as QuestionExamActivity's entry, so a single
        // QuestionEvent post reaches both activities if both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(QuestionPractiseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", QuestionEvent.class, ThreadMode.MAIN),
        }));

        // With the superclass flag set, any registered subclass of this base activity receives
        // MusicPlayEvent through handleMusicEvent once the bus walks up to QKBaseActivity.
        putSubscriberInfo(new SimpleSubscriberInfo(QKBaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleMusicEvent", MusicPlayEvent.class, ThreadMode.MAIN),
        }));

        // An event type need not be an event class: VideoLeanSkipEntity objects are posted and
        // matched by their class like any other event.
        putSubscriberInfo(new SimpleSubscriberInfo(VideoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("nextKonwlegeEvent", VideoLeanSkipEntity.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("practiveVideoCloseEvent", PracticeVideoCloseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", LoadStateEvent.class, ThreadMode.MAIN),
        }));

        // Single handler: WelcomeActivity reacts to LoginSuccessEvent through loginSuccessEvent on
        // the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(WelcomeActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("loginSuccessEvent", LoginSuccessEvent.class, ThreadMode.MAIN),
        }));

        // onUpdateTeacherEvent appears twice with different parameter types, so these are two
        // overloads, each resolved and delivered by its own event type.
        putSubscriberInfo(new SimpleSubscriberInfo(VideoPlayFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSkinEvent", SkinEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCommentCountEvent", CommentCountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateTeacherEvent", UpdateTeacherInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateTeacherEvent", UpdateTeacherStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("submitConnentEvent", SubmitContentEvent.class, ThreadMode.MAIN),
        }));

        // The third QuestionEvent listener, again through onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(QuestionResultActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", QuestionEvent.class, ThreadMode.MAIN),
        }));

        // The second PaymentEvent listener; this subscriber is a view class rather than an
        // activity.
        putSubscriberInfo(new SimpleSubscriberInfo(ProgressWebView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", PaymentEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity lists SelectedUserInfoEvent under the same method name, so one post reaches
        // both classes if both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleSelectedUserInfoEvent", SelectedUserInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleUserProtocolEvent", UserProtocolEvent.class, ThreadMode.MAIN),
        }));

        // This entry uses the two-argument constructor, so it gives no thread mode and the library
        // applies ThreadMode.POSTING. The handler then runs synchronously on whichever thread
        // posted ReadBookCampaignEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(ReadBookCampaignActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", ReadBookCampaignEvent.class)
        }));

        // A helper object subscribes like any other. The three imported types CloseInfo,
        // PlayTrackInfo and SdkEvent are matched by class like the app's own events.
        putSubscriberInfo(new SimpleSubscriberInfo(RjReaderHelper.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("getBookUnitAndTitle", CloseInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("getTrackInfo", PlayTrackInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleSdkEvent", SdkEvent.class, ThreadMode.MAIN),
        }));

        // The second LiveCommentInputEvent listener, under the method name commentInputEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(LiveActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("followEvent", FollowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("commentInputEvent", LiveCommentInputEvent.class, ThreadMode.MAIN),
        }));

        // VideoUpdateEvent goes to three listeners: this fragment, VideoAlreadyDownActivity and
        // AlreadyDownFragment, all through onVideoUpdateEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateUserEntity", UpdateUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onUpdateUserCenterEntity", UpdateUserCenterEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVideoUpdateEvent", VideoUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Downloads and updates arrive as two separate event types with their own handlers.
        putSubscriberInfo(new SimpleSubscriberInfo(VideoAlreadyDownActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVideoDownload", VideoDownloadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVideoUpdateEvent", VideoUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Uses the same method names as SubscribeFragment, but subscribeListEvent here takes
        // DynamicSubscribeListEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(DynamicFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("submitConnentEvent", SubmitContentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("dynamicCommentEvent", DynamicCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("starEvent", StarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("collectionEvent", CollectionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("subscribeListEvent", DynamicSubscribeListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("dynamicEvent", DynamicEvent.class, ThreadMode.MAIN),
        }));

        // Reuses the method names of DynamicFragment and SubscribeFragment but with the Single*
        // event types. Posts of their event types therefore never reach this fragment, and the
        // other way round.
        putSubscriberInfo(new SimpleSubscriberInfo(SingleFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("subscribeListEvent", SingleSubscribeListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("dynamicEvent", SingleDynamicEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("starEvent", SingleStarEvent.class, ThreadMode.MAIN),
        }));

        // Single handler: a RefreshChannelEvent post reaches refreshChannelEvent on the main
        // thread.
        putSubscriberInfo(new SimpleSubscriberInfo(ChannelActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshChannelEvent", RefreshChannelEvent.class, ThreadMode.MAIN),
        }));

        // Single handler: LoginActivity receives PhoneBindEvent through handlePhoneBind.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePhoneBind", PhoneBindEvent.class, ThreadMode.MAIN),
        }));

        // The third PaymentEvent listener, under the same name as the other two.
        putSubscriberInfo(new SimpleSubscriberInfo(RechargeChannelActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", PaymentEvent.class, ThreadMode.MAIN),
        }));

        // Four independent handlers, including OauthErrorEvent from the imported oauth package,
        // which is matched by class like the app's own events.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLoginOutEvent", LoginOutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onOauthErrorEvent", OauthErrorEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("appUpdateEvent", ApkVersionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleSelectedUserInfoEvent", SelectedUserInfoEvent.class, ThreadMode.MAIN),
        }));

        // LoginEvent comes from the common entity package rather than an eventbus package; any
        // class can serve as an event type.
        putSubscriberInfo(new SimpleSubscriberInfo(ProgressWebViewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMemberCardJumpEvent", MemberCardJumpEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMemberCardOcrFinishEvent", MemberCardOcrFinishEvent.class, ThreadMode.MAIN),
        }));

        // Single handler: the dialog receives UpdateBookEvent through updateRjBookEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(MaterialSelectDialogNew.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("updateRjBookEvent", UpdateBookEvent.class, ThreadMode.MAIN),
        }));

        // The second entry without a thread mode, so here HideLoadingEvent runs on the posting
        // thread. FollowFragment's handler for the same event runs on the main thread, so one post
        // can invoke the two handlers on different threads.
        putSubscriberInfo(new SimpleSubscriberInfo(SquareFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("hidleLoaingView", HideLoadingEvent.class),
        }));

        // The fourth LoadStateEvent listener, through onEventMainThread.
        putSubscriberInfo(new SimpleSubscriberInfo(BookDownLoadFmDialog.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEventMainThread", LoadStateEvent.class, ThreadMode.MAIN),
        }));



        // The third VideoUpdateEvent listener, under the shared name onVideoUpdateEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(AlreadyDownFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVideoUpdateEvent", VideoUpdateEvent.class, ThreadMode.MAIN),
        }));



        // SubmitContentEvent has four listeners in this table: SubscribeFragment,
        // VideoPlayFragment, DynamicFragment and this dialog, all through submitConnentEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(CommentDialog.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("submitConnentEvent", SubmitContentEvent.class, ThreadMode.MAIN),
        }));



        // Two refresh event types, each with its own handler on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(SquareLiveFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("refreshFollowList", RefreshFollowListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("refreshSquareList", RefreshSquareListEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Takes the key from the info itself, so the class and its handlers cannot get out of step. A
     * second call for the same class would replace the earlier entry and drop its handlers.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        // The class reported by the SimpleSubscriberInfo is the one given as its first constructor
        // argument above.
        subscriberInfoByClass.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * The bus calls this for each class in a registering subscriber's hierarchy, but only if this
     * index was added to the EventBus builder. When it returns null for a class, the bus falls
     * back to scanning that class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup: a subclass of a listed class gets null for itself and is covered
        // only when the bus asks again for its superclass.
        return subscriberInfoByClass.get(subscriberClass);
    }
}
