/*
 * Plays one lesson video in a GSY detail activity backed by ExoPlayer. The source comes from one
 * of four launch extras: a skip entity, a raw URL, a course-resource list or a catalogue entity.
 * onCreate resolves the URL, cover and title, lets the base class build the player from
 * getGSYVideoOptionBuilder, which substitutes a downloaded copy when one exists, and then starts
 * playback at once. Catalogue and course launches run a StudyTimer and, on completion, post
 * CatalogFinishedEvent and may offer practice through SkipDialog; skip-entity launches report
 * start, practice and end to AnalyticsHelper. EventBus events switch the video in place, close the
 * screen and deliver download progress keyed by catalogId.
 */
package com.pelbelor.qiaokao.aphone.learn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.ComPracticeActivity;
import com.pelbelor.qiaokao.aphone.common.cleanup.AccountCleaner;
import com.pelbelor.qiaokao.aphone.common.cleanup.TaskRecord;
import com.pelbelor.qiaokao.aphone.common.config.AppConstants;
import com.pelbelor.qiaokao.aphone.common.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.common.entity.question.QUserAnswerEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.LoadStateEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.PracticeVideoCloseEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.VideoLeaveEvent;
import com.pelbelor.qiaokao.aphone.common.helper.AnalyticsHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.common.helper.BookTextUtil;
import com.pelbelor.qiaokao.aphone.common.helper.timer.StudyTimer;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.event.VideoStartedEvent;
import com.pelbelor.qiaokao.aphone.learn.event.CatalogFinishedEvent;
import com.pelbelor.qiaokao.aphone.learn.dialog.SkipDialog;
import com.pelbelor.qiaokao.aphone.learn.entity.VideoLeanSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.course.CourseResourceEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.knowledgemap.CatalogLevelBaseEntity;
import com.pelbelor.qiaokao.aphone.learn.videoplayer.SampleControlVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestResult;
import zhl.common.request.RequestTag;
import zhl.common.utils.ToastUtil;

/**
 * Implements the player's VideoPlayCallback for its exit, practice and download buttons, and
 * RequestCallback so it can be handed to the downloader; request results only surface failures as
 * toasts.
 */
public class VideoActivity extends GSYBaseActivityDetail implements SampleControlVideo.VideoPlayCallback , RequestCallback {

    /**
     * Extra keys shared by the start helpers, loadIntentData and onSaveInstanceState; the skip
     * entity uses the literal "KEY_FIRST" in the same three places.
     */
    private static final String KEY_KNOWLEDGE_MAP_ENTITY = "key_knowledgemapentity";
    private static final String KEY_COURSE_RESOURCE_ENTITY = "key_courseresourceentity";
    private static final String KEY_VIDEO_URL = "key_video_url";
    //视频播放完毕状态
    private static final String STATE_DONE = "Done";

    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    private Unbinder unbinder;

    /**
     * Resolved in onCreate, overwritten with the local file path in getGSYVideoOptionBuilder when
     * a downloaded copy exists, and replaced by switchVideo.
     */
    private String videoUrl = "";
    private String imageUrl = "";
    private String videoTitle = "";
    /**
     * Cleared when playback comes from a local file, so the player does not cache while playing.
     */
    private boolean useRemoteUrl = true;
    /**
     * Copied from the catalogue entity; 0 makes completion post CatalogFinishedEvent without
     * showing the practice dialog.
     */
    private int videoPlayed = 0;
    private List<QUserAnswerEntity> userAnswers = new ArrayList<>();
    private StudyTimer studyTimer = new StudyTimer();
    private ArrayList<CourseResourceEntity> courseResources;
    private CatalogLevelBaseEntity catalogEntity;
    private VideoLeanSkipEntity skipEntity;
    /**
     * Taken from the first course resource or the catalogue entity; it keys the download, its
     * TaskRecord and CatalogFinishedEvent.
     */
    private long catalogId;
    /**
     * Only course launches set it; above zero it selects the homework path in onAutoComplete and
     * handleExerciseClick, where courseResources is therefore present.
     */
    private int homeworkId;
    private boolean practiceFinished;
    private String exerciseText = "";
    /**
     * Turned off when a URL or skip entity supplies the video; then the timer never starts and
     * onAutoComplete stops after marking the state.
     */
    private boolean skipCheckEnabled = true;
    /**
     * Reported to analytics at practice start and at destroy; it becomes STATE_DONE once playback
     * completes.
     */
    private String playState = "Playing";
    /**
     * Set only when a skip entity arrives in loadIntentData; a value above zero is what makes
     * onDestroy report the end event.
     */
    private long startTime;

    /**
     * Assigned in getGSYVideoOptionBuilder to the file path derived from videoUrl; onCreate and
     * downloadVideo check whether it exists to hide the download button or skip queuing.
     */
    private File videoFile;


    /**
     * Each launcher puts exactly one extra; onCreate prefers the skip entity, then a URL, then
     * course resources, then the catalogue entity.
     */
    public static void startFromCatalog(Context context, CatalogLevelBaseEntity entity) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra(KEY_KNOWLEDGE_MAP_ENTITY, entity);
        context.startActivity(i);
    }

    public static void startFromCourseResources(Context context, ArrayList<CourseResourceEntity> entity) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra(KEY_COURSE_RESOURCE_ENTITY, entity);
        context.startActivity(i);
    }

    public static void startFromUrl(Context context, String videoUrl) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra(KEY_VIDEO_URL, videoUrl);
        context.startActivity(i);
    }

    public static void startFromSkipEntity(Context context, VideoLeanSkipEntity skipEntity) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra("KEY_FIRST", skipEntity);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The saved bundle only decides whether anything is read; every value comes from the
        // launch intent.
        loadIntentData(savedInstanceState);
        if (skipEntity != null) {
            videoUrl = skipEntity.video_ur;
        }
        // Empty here means neither a URL nor a skip entity came in. A course list with at least
        // one entry wins over the catalogue entity, and its first entry supplies catalogId and
        // homeworkId even when it has no content items, which leaves the URL empty.
        if (TextUtils.isEmpty(videoUrl)) {
            if (courseResources != null && courseResources.size() > 0) {
                if (courseResources.get(0).content != null && courseResources.get(0).content.size() > 0) {
                    videoUrl = courseResources.get(0).content.get(0).video_url;
                    imageUrl = courseResources.get(0).content.get(0).image_url;
                    videoTitle = courseResources.get(0).content.get(0).material_title;
                }
                catalogId = courseResources.get(0).catalog_id;
                homeworkId = courseResources.get(0).homework_id;
                // The practice button is hidden for course launches and shown for catalogue
                // launches; updateVideoInfo decides it instead for skip entities.
                detailPlayer.setGoExerciseShow(false);
            } else {
                catalogEntity = (CatalogLevelBaseEntity) getIntent().getSerializableExtra(KEY_KNOWLEDGE_MAP_ENTITY);
                videoUrl = catalogEntity.getVideo_url();
                imageUrl = catalogEntity.getVideo_image_url();
                catalogId = catalogEntity.getCatalog_id();
                videoTitle = catalogEntity.getCatalog_zh_text();
                videoPlayed = catalogEntity.video_played;
                detailPlayer.setGoExerciseShow(true);

            }
        } else {
            skipCheckEnabled = false;
        }

        // Must follow the URL, cover and title resolution because the option builder reads those
        // fields.
        initVideoBuilderMode();
        detailPlayer.loadCoverImage(this, imageUrl);
        // Selects the ExoPlayer kernel before the start click below triggers playback.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        // From here on the field holds whatever getFullWindowPlayer returns, so the callback,
        // labels, download button and later switches all act on that player.
        detailPlayer = (SampleControlVideo) detailPlayer.getFullWindowPlayer();
        detailPlayer.setCallBack(this);
        detailPlayer.getmLLTop().setVisibility(View.INVISIBLE);
        setExerciseLabel();
        // videoFile is assigned only inside getGSYVideoOptionBuilder(), so it must already be set by this point; a cached
        // copy collapses the download button to a 0x0 layout.
        if (videoFile.exists()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            detailPlayer.getmIvdown().setLayoutParams(params);
        }
        // Starts playback without waiting for the user.
        detailPlayer.getStartButton().performClick();
        EventBus.getDefault().post(new VideoStartedEvent());
        // Only catalogue and course launches are timed; onResume and onPause then resume and pause
        // this same timer.
        if (skipCheckEnabled) {
            studyTimer.start();
        }
        // Runs after the exercise-button setup so a skip entity's if_has_question decides the
        // final visibility; a null entity leaves everything unchanged.
        updateVideoInfo(skipEntity);

    }

    /**
     * Sets the title from the entity and shows the practice button only when if_has_question is 1;
     * it runs at start and after each switch.
     */
    private void updateVideoInfo(VideoLeanSkipEntity skipEntity) {
        if (skipEntity != null) {
            detailPlayer.setVideoTitle(skipEntity.title);
            if(skipEntity.if_has_question==1){
                detailPlayer.setGoExerciseShow(true);
            }else{
                detailPlayer.setGoExerciseShow(false);
            }

        }
    }

    private void loadIntentData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            courseResources = (ArrayList<CourseResourceEntity>) getIntent().getSerializableExtra(KEY_COURSE_RESOURCE_ENTITY);
            videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
            skipEntity = getIntent().getExtras().getParcelable("KEY_FIRST");
            if (skipEntity != null) {
                // The start event and startTime pair with the end event in onDestroy, both keyed
                // by knowledge point and subject name.
                AnalyticsHelper.trackVideoStart(skipEntity.knowledge_id, BookTextUtil.getSubjectName(skipEntity.subject_id));
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(saveInstanceState, outPersistentState);
        saveInstanceState.putString(KEY_VIDEO_URL, videoUrl);
        saveInstanceState.putParcelable("KEY_FIRST", skipEntity);
        saveInstanceState.putSerializable(KEY_COURSE_RESOURCE_ENTITY, courseResources);
    }


    /**
     * The label is kept in exerciseText because the completion dialog receives the same text.
     */
    private void setExerciseLabel() {
        exerciseText = "去做练习";
        detailPlayer.getExecise().setText(exerciseText);
    }

    /**
     * The base activity reaches the player through this, so it returns the field as reassigned in
     * onCreate.
     */
    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return getDetailPlayer();
    }

    public StandardGSYVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }



    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The path is derived from videoUrl with resource type 3, the same type downloadVideo
        // queues.
        videoFile = new File(AccountCleaner.getResourcePath(3, 0L, videoUrl));
        // If the derived file exists, videoUrl becomes its absolute path and setCacheWithPlay gets
        // false, so the local copy plays without caching; otherwise the remote URL plays with
        // caching on.
        if (videoFile.exists()) {
            videoUrl = videoFile.getAbsolutePath();
            useRemoteUrl = false;
        }
        // Auto-rotation is off here and in getDetailOrientationRotateAuto.
        return new GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setLooping(false)
                .setVideoTitle(videoTitle)
                .setCacheWithPlay(useRemoteUrl)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1.0F)
        ;
    }

    /**
     * Posting a VideoLeanSkipEntity switches to the next knowledge point in place; VideoLeaveEvent
     * is posted before the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextKonwlegeEvent(VideoLeanSkipEntity entity) {
        EventBus.getDefault().post(new VideoLeaveEvent());
        switchVideo(entity);

    }


    /**
     * Posts VideoLeaveEvent and then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void practiveVideoCloseEvent(PracticeVideoCloseEvent entity) {
        EventBus.getDefault().post(new VideoLeaveEvent());
        finish();
    }


    /**
     * Replaces the URL and skip entity so later practice, analytics and downloads use the new
     * knowledge point; the player changes source without rebuilding the options.
     */
    public void switchVideo(VideoLeanSkipEntity entity) {
        videoUrl = entity.video_ur;
        skipEntity = entity;
        detailPlayer.switchVideoUrl(entity.video_ur);
        updateVideoInfo(entity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (studyTimer != null) {
            studyTimer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (studyTimer != null) {
            studyTimer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Only skip-entity launches set startTime. The duration is whole seconds: 95 400 ms after
        // start gives 95. The knowledge point reported is the current skipEntity, which
        // switchVideo may have replaced.
        if (startTime > 0) {
            AnalyticsHelper.trackVideoEnd(skipEntity.knowledge_id, BookTextUtil.getSubjectName(skipEntity.subject_id), playState, (int) ((System.currentTimeMillis() - startTime) / 1000));
        }
        super.onDestroy();
        // Ends the registration made in onCreate so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
        if (studyTimer != null) {
            studyTimer.release();
        }
        unbinder.unbind();
    }

    /**
     * Catalogue launches never set homeworkId, so they fall to the videoPlayed check: a first
     * viewing only posts CatalogFinishedEvent, while a repeat viewing also offers practice. Course
     * launches with a homework id save the study time when the first resource's score is -1, then
     * post the event and offer practice.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        playState = STATE_DONE;
        // Seeking stays disabled until onPrepared re-enables it for the next source.
        detailPlayer.setProgressEnableClick(false);
        if (!skipCheckEnabled) {
            return;
        }
        if (homeworkId > 0) {
            if (courseResources.size() > 0 && courseResources.get(0).score == -1) {
                saveSpendTime();
            }
            EventBus.getDefault().post(new CatalogFinishedEvent(catalogId));
            // Confirming the dialog runs the same handler as the player's practice button on
            // launches without a skip entity.
            final SkipDialog skipDialog = SkipDialog.newInstance(2, exerciseText, 0);
            skipDialog.show(getSupportFragmentManager(), "");
            skipDialog.setCallback(new SkipDialog.SkipDialogCallback() {
                @Override
                public void onConfirm() {
                    VideoActivity.this.handleExerciseClick();
                }
            });
        } else if (videoPlayed == 0) {//之前没有看过
            EventBus.getDefault().post(new CatalogFinishedEvent(catalogId));
        } else {
            EventBus.getDefault().post(new CatalogFinishedEvent(catalogId));
            final SkipDialog skipDialog = SkipDialog.newInstance(2, exerciseText, 0);
            skipDialog.show(getSupportFragmentManager(), "");
            skipDialog.setCallback(new SkipDialog.SkipDialogCallback() {
                @Override
                public void onConfirm() {
                    VideoActivity.this.handleExerciseClick();
                }
            });
        }
    }




    /**
     * Unless practiceFinished is set, pauses the timer and writes the elapsed time into the first
     * course resource; its callers only reach it on homework launches whose first score is -1.
     */
    private void saveSpendTime() {
        if (!practiceFinished) {
            if (studyTimer != null) {
                studyTimer.pause();
                courseResources.get(0).spend_time = studyTimer.getSpendTime();
            }
        }
    }


    /**
     * Re-enables the seeking that onAutoComplete turned off.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        detailPlayer.setProgressEnableClick(true);
    }

    @Override
    public void clickForFullScreen() {
        super.clickForFullScreen();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Finishes at once instead of running the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onExit() {
        finish();
    }


    @Override
    public void onPracticeClick() {
        // A catalogue or course launch has no skip entity: the button does what the end dialog's does.
        if (skipEntity == null) {
            handleExerciseClick();
            return;
        }
        openPractice();
    }

    /**
     * Keeps the base activity from rotating with the sensor, matching setRotateViewAuto(false).
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    /**
     * In the homework branch the compound condition reduces to courseResources.size() <= 1: with
     * one resource the no-questions toast shows, and with two or more no toast shows whatever
     * their scores. Other launches only get a toast.
     */
    private void handleExerciseClick() {
        if (homeworkId > 0) {
            if (courseResources.size() > 0 && courseResources.get(0).score == -1) {
                saveSpendTime();
            }
            if ((courseResources.size() <= 1 || courseResources.get(1).score <= -1) && courseResources.size() <= 1) {
                ToastUtil.show(this, "暂无题目");
            }
        } else {
            ToastHelper.show("去做题的先屏蔽");
        }
    }


    @Override
    public void onDownloadClick() {
        downloadVideo();
    }


    /**
     * 申请下载视频文件
     */
    private void downloadVideo() {
        // After a cached start videoUrl is already the local path, and onCreate has hidden the
        // button.
        String strAddVideo = videoUrl;
        if (!TextUtils.isEmpty(strAddVideo)) {
            // Collapses the download button to 0x0 first so it cannot be tapped again.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            detailPlayer.getmIvdown().setLayoutParams(params);
            ToastUtil.show(this, "视频开始下载");
            ArrayList<ResourceFileEn> arrayList = new ArrayList<>();

            // Queues only when no file exists at the derived path.
            if (!videoFile.exists()) {
                ResourceFileEn resourceFileEn = new ResourceFileEn();
                resourceFileEn.id = 0;
                resourceFileEn.url = strAddVideo;
                resourceFileEn.size = 0;
                resourceFileEn.type = 3;
                arrayList.add(resourceFileEn);
            }
            if (arrayList.size() > 0) {
                // catalogId is narrowed to int for the per-catalogue downloader, and this activity
                // is passed as the callback; the long value keys the TaskRecord read in
                // onEventMainThread.
                AccountCleaner.forCatalog((int) catalogId).getDownloader().download(arrayList, this);
            }
        } else {
            ToastUtil.show(this, "没有找到视频");
        }
    }

    /**
     * The event's contents are ignored; the state comes from the TaskRecord for catalogId.
     * Failure, pause and success each remove the record, so later events with no record do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadStateEvent event) {
        TaskRecord taskRecord = TaskRecord.find(catalogId);
        if (null != taskRecord) {
            if (taskRecord.getState().equals(LoadStateEvent.LoadState.LOADING)) {
                // Progress is copied to the round bar on each loading event.
                detailPlayer.getmRoundProgressBar().setProgress(taskRecord.getProgress());
            } else if (taskRecord.getState().equals(LoadStateEvent.LoadState.FAILURE)) {
                ToastUtil.show(this, "下载资源失败，请检查您的网络");
                TaskRecord.remove(catalogId);
            } else if (taskRecord.getState().equals(LoadStateEvent.LoadState.PAUSE)) {
                ToastUtil.show(this, "下载已取消");
                TaskRecord.remove(catalogId);
            } else if (taskRecord.getState().equals(LoadStateEvent.LoadState.SUCCESS)) {
                // Lets the player update its download control for the completed file.
                detailPlayer.onDownloadFinished();
                TaskRecord.remove(catalogId);
                System.out.println("downloadSuccess" + catalogId);
                ToastUtil.show(this, "下载完成");
            }
        }
    }

    @Override
    public void onRequestMessage(RequestTag requestTag, String s) {

    }

    /**
     * Only failures are surfaced, as a toast of the result message.
     */
    @Override
    public void onRequestResult(RequestTag requestTag, RequestResult requestResult) {
        if (!requestResult.isSuccess()) {
            ToastUtil.show(this, requestResult.getMessage());
            return;
        }
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * Fills QuestionWebViewActivity's static fields from a course resource, or zeroes them when it
     * is null; answerType is 2 either way.
     */
    private void applyQuestionParams(CourseResourceEntity entity) {
        if (entity != null) {
            QuestionWebViewActivity.homeworkId = entity.homework_id;
            QuestionWebViewActivity.homeworkItemType = entity.homework_item_type;
            QuestionWebViewActivity.catalogId = entity.catalog_id;
            QuestionWebViewActivity.gold = entity.gold;
            QuestionWebViewActivity.answerType = 2;
        }else{
            QuestionWebViewActivity.homeworkId = 0;
            QuestionWebViewActivity.homeworkItemType = 0;
            QuestionWebViewActivity.catalogId = 0;
            QuestionWebViewActivity.gold = 0;
            QuestionWebViewActivity.answerType = 2;
        }
    }

    private void openPractice() {
        WebEntity entity = new WebEntity();
        // Needs a non-null skipEntity. The title is encoded as a query value.
        entity.url = AppConstants.resolvePath("views/pages/answerTheQuestion.html?entry=0&businessId=100022&knowledgeId=" + skipEntity.knowledge_id + "&subjectId=" + skipEntity.subject_id + "&bookId=" + skipEntity.book_id + "&knowledgeName=" + Uri.encode(skipEntity.title));
        // The practice page opens full screen with no title bar or share option; query values
        // other than the title are appended unencoded.
        entity.showTitleBar = false;
        entity.showShare = false;
        entity.fullScreen = true;
        ComPracticeActivity.start(this, entity);

        // Reports the current playState and the duration in whole seconds, so 245 000 ms gives
        // 245.
        AnalyticsHelper.trackPracticeStart(skipEntity.knowledge_id, BookTextUtil.getSubjectName(skipEntity.subject_id), playState, detailPlayer.getDuration() / 1000);

    }


}
