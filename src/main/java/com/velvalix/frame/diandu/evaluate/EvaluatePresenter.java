/*
 * Drives a sentence-by-sentence reading evaluation screen: it plays each sentence's segment of the
 * source audio, plays back the user's recording, runs a timed evaluation through the audio player,
 * and asks the server whether sharing is allowed. The sentence list, current index, play mode,
 * last playback state and the testing flag are shared by all of these paths, and each public entry
 * point replaces the stored list with the one it is given. An evaluation starts in toggleTest,
 * which calls startEvaluate and starts a countdown on the handler. The countdown ends by itself or
 * through the player's result or error callback, and the result callback also recomputes the
 * summary score. When playOnline finds no local audio file it downloads one, then calls itself
 * again on the UI thread; stop() cancels pending countdown messages and releases both players.
 */
package com.velvalix.frame.diandu.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvalix.frame.diandu.PRSDKManager;
import com.velvalix.frame.diandu.bean.EvaluateSentence;
import com.velvalix.frame.diandu.bean.SharePermissionBean;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.api.ApiService;
import com.velvalix.frame.diandu.network.HttpClientFactory;
import com.velvalix.frame.diandu.engine.AudioPlayer;
import com.velvalix.frame.diandu.engine.MediaAudioPlayer;
import com.velvalix.frame.diandu.engine.SdkAudioPlayer;
import com.velvalix.frame.diandu.listener.EvaluateListener;
import com.velvalix.frame.diandu.utils.PRFileUtil;
import com.velvalix.frame.diandu.utils.PlaybackController;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.PrefsUtil;
import com.velvalix.frame.diandu.view.ToastUtil;

import common.log.AppLogger;
import common.text.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description:   测评界面presenter
 */

public class EvaluatePresenter implements EvaluatePresenterContract {

    private String tag = "EvaluatePresenter";

    private EvaluateView view;

    private AudioPlayer player;

    private List<EvaluateSentence> sentences;

    private Context context;

    /**
     * Remaining countdown in milliseconds; toggleTest sets it from estimateDuration and every
     * handler tick subtracts progressInterval from it.
     */
    private long totalTime;

    /**
     * Position of the sentence last chosen for playback; playback state changes refresh this row,
     * and a finished download replays it.
     */
    private int currentIndex;

    private PlaybackController playbackController;

    /**
     * Cleared whenever the playback controller reports a state other than 3.
     */
    private boolean playing;

    /**
     * True from the start of an evaluation until its result, its error or the end of the
     * countdown; while set, playOnline and playOffline refuse to start, and toggleTest stops
     * rather than starts.
     */
    private boolean testing;

    //1 播放原音，2 播放录音
    int playMode = 0;

    /**
     * Last state reported by the playback controller; for the same sentence and mode, playOnline
     * and playOffline pause when it is 2 and resume when it is 1.
     */
    int playState;

    /**
     * setPresenter runs before getContext is read, and the player implementation is chosen once
     * here from AppConfig.useSdkPlayer.
     */
    public EvaluatePresenter(EvaluateView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.context = view.getContext();
        this.player = AppConfig.useSdkPlayer ? new SdkAudioPlayer(context) : new MediaAudioPlayer(context);
        this.playbackController = new PlaybackController(context);
        this.playbackController.setListener(new PlaybackController.PlaybackListener() {
            @Override
            public void onPlayComplete() {
                AppLogger.debug(tag, "playComplete");
            }

            @Override
            public void onPlayStateChange(int state) {
                AppLogger.debug(tag, "playStateChange:  " + state);
                playState = state;
                // Any reported state change redraws the row at currentIndex, so the view can
                // reflect the new playState.
                if (state != 3) {
                    playing = false;
                }
                refreshItem(currentIndex);
            }
        });
        this.player.setEvaluateListener(new EvaluateListener() {
            @Override
            public void onEvaluateResult(EvaluateSentence evaluateSentence, int pos) {
                // The summary is computed before the row is redrawn, and all handler messages are
                // removed so that no pending countdown tick calls stopEvaluate after the result
                // has arrived.
                computeTotalScore();
                testing = false;
                handler.removeCallbacksAndMessages(null);
                EvaluatePresenter.this.view.setControlsEnabled(true);
                EvaluatePresenter.this.view.updateItem(sentences, pos);
            }

            @Override
            public void onEvaluateError(String errorMsg) {
                // No position comes with an error, so the row at currentIndex is redrawn instead
                // of an evaluated position.
                testing = false;
                handler.removeCallbacksAndMessages(null);
                EvaluatePresenter.this.view.setControlsEnabled(true);
                EvaluatePresenter.this.view.updateItem(sentences, currentIndex);
            }

            @Override
            public void onVolumeChanged(int volume) {

            }
        });
    }

    private void refreshItem(int pos) {
        view.updateItem(sentences, pos);
    }

    /*进度条更新间隔*/
    private long progressInterval = 700;

    /**
     * Message 0 is a countdown tick and message 1 ends the countdown. Each tick reschedules itself
     * after progressInterval. With 3800 ms, the ticks leave 3100, 2400, 1700, 1000, 300 and then
     * -400 ms; at -400 a message 1 is queued, and it runs about 4900 ms after the start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    totalTime -= progressInterval;
                    int currentPos = msg.arg1;
                    Message message = new Message();
                    //如果剩余时长大于0，进度条继续滚动
                    if (totalTime > 0) {
                        //继续更新进度条
                        message.what = 0;
                    } else {
                        //计时结束
                        message.what = 1;
                    }
                    //当前句子位置
                    message.arg1 = currentPos;
                    // On the last tick the remaining time passed here can be negative.
                    updateProgress(totalTime, currentPos);
                    handler.sendMessageDelayed(message, progressInterval);
                    break;
                case 1:
                    testing = false;
                    AppLogger.debug(tag, "计时完成");
                    // -1 marks the row's countdown as finished; the score itself arrives later
                    // through onEvaluateResult.
                    updateProgress(-1, msg.arg1);
                    player.stopEvaluate();
                default:
                    break;
            }
        }
    };

    private void updateProgress(long currentProgress, int pos) {
        // Requires sentences to be set and pos to be within range.
        sentences.get(pos).setCurrentProgress(currentProgress);
        view.updateItem(sentences, pos);
    }

    @Override
    public void stop() {
        //停止
        handler.removeCallbacksAndMessages(null);
        if (playbackController != null)
            playbackController.release();
        if (player != null)
            player.release();
    }

    @Override
    public void toggleTest(List<EvaluateSentence> sentences, int pos) {
        // Playback is paused first so the source audio does not run during a recording.
        playbackController.pause();
        this.sentences = sentences;
        if (testing) {
            AppLogger.debug(tag, "stop test");
            //停止
            handler.removeMessages(0);
            updateProgress(-1, pos);
            player.stopEvaluate();
        } else {
            AppLogger.debug(tag, "start test");
            testing = true;
            // Controls stay disabled until onEvaluateResult or onEvaluateError enables them again.
            view.setControlsEnabled(false);
            if (player != null) {
                EvaluateSentence bean = sentences.get(pos);
                player.startEvaluate(bean, pos);
                // evaluate_text is timed when present; an empty one falls back to the display
                // text.
                String text = TextUtil.isEmpty(bean.getEvaluate_text()) ? bean.getText() : bean.getEvaluate_text();
                totalTime = estimateDuration(text);
                AppLogger.debug(tag, "totalTime:" + totalTime);
                // The starting total is stored on the sentence so the view can compare
                // currentProgress against it.
                bean.setTotalProgress(totalTime);
                //开始计时
                Message message = new Message();
                message.what = 0;
                message.arg1 = pos;
                // The first tick comes one interval after the start, not at once.
                handler.sendMessageDelayed(message, progressInterval);
            }
        }
    }

    @Override
    public void checkSharePermission() {
        // A new Retrofit instance is built on each call; on Android its callbacks are delivered on
        // the main thread, so the view is called directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpClientFactory.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        retrofit2.Call<JsonObject> permission;
        // The flag chooses between the V2 and V1 permission endpoints, which both take the app
        // key.
        if (AppConfig.useV2Permission)
            permission = service.queryPermissionV2(AppConfig.appKey);
        else
            permission = service.queryPermission(AppConfig.appKey);
        permission.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // The view gets true only when errcode is "110" and isInvalid() is true; a null
                // body, a parse exception, any other payload or a network failure gives false.
                if (response != null && response.body() != null) {
                    try {
                        String json = response.body().toString();
                        SharePermissionBean bean = new Gson()
                                .fromJson(json, SharePermissionBean.class);
                        if ("110".equals(bean.getErrcode()) && bean.isInvalid()) {
                            view.onSharePermissionChecked(true);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                view.onSharePermissionChecked(false);
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                view.onSharePermissionChecked(false);
            }
        });
    }

    @Override
    public void playOnline(List<EvaluateSentence> sentences, int pos) {
        // The last entry is the row into which computeTotalScore writes the total, so selecting
        // it, or passing no list, only pauses playback.
        if (sentences == null || sentences.size() - 1 == pos) {
            if (playbackController != null)
                playbackController.pause();
            return;
        }
        if (testing) {
            ToastUtil.makeText(context, "测评中…").show();
            return;
        }
        this.sentences = sentences;
        // Selecting the same sentence again in source-audio mode toggles between pause and resume
        // instead of restarting.
        if (playMode == 1 && currentIndex == pos) {
            if (playState == 2) {
                playbackController.pause();
                return;
            }
            if (playState == 1) {
                playbackController.resume();
                return;
            }
        }
        playbackController.pause();
        currentIndex = pos;
        playMode = 1;
        if (sentences != null && sentences.size() > pos) {
            AppLogger.debug(tag, "onListenOnline: sid==" + sentences.get(pos).getS_id() + "...start==" + sentences.get(pos).getStr_date() + "...stop==" + sentences.get(pos).getEnd_date());
            //如果文件存在 则开始播放 否则下载
            File audioFile = new File(FileStorage.getRootPath() + sentences.get(pos).getFile_path());
            if (audioFile.exists()) {
                //从句子开始时间播放到结束时间
                //毫秒数
                int start = (int) (Double.parseDouble(sentences.get(pos).getStr_date()) * 1000);
                int end = (int) (Double.parseDouble(sentences.get(pos).getEnd_date()) * 1000);
                playbackController.playSegment(this.sentences.get(pos), audioFile, start, end);
            } else {
                // Playback is not started now; a successful download calls playOnline again for
                // currentIndex.
                downloadAudio(sentences.get(pos).getFile_path());
            }
        }

    }

    @Override
    public void playOffline(List<EvaluateSentence> sentences, int pos) {
        // The same-sentence pause and resume check runs before the testing check, so a recording
        // can still be paused or resumed during an evaluation.
        if (playMode == 2
                && currentIndex == pos) {
            if (playState == 2) {
                playbackController.pause();
                return;
            }
            if (playState == 1) {
                playbackController.resume();
                return;
            }
        }
        playbackController.pause();
        if (testing) {
            ToastUtil.makeText(context, "测评中…").show();
            return;
        }
        playMode = 2;
        this.sentences = sentences;
        currentIndex = pos;
        // The recording's location comes from the current book id and the sentence id.
        File recordFile = new File(FilePathResolver.getRecordPath(context, AppConfig.getBookId(), sentences.get(pos).getS_id()));
        AppLogger.debug(tag, "" + FilePathResolver.getRecordPath(context, AppConfig.getBookId(), sentences.get(pos).getS_id()));
        playbackController.playRecord(this.sentences.get(currentIndex), recordFile);
    }

    /**
     * 下载
     *
     * @param path 音频文件相对路径
     */
    private void downloadAudio(String path) {
        // Shows a toast right away and fetches the file in the background; on success it replays
        // the current sentence.
        AppLogger.info(tag, "下载_" + path);
        ToastUtil.makeText(context, "下载中，请稍后重试").show();
        final File file = new File(FileStorage.getRootPath() + path);
        // The URL carries AppConfig.urlSuffix, is signed with the book id and a stored preference,
        // and is then encoded before use.
        String url = HttpClientFactory.getResourceUrl()
                + path + "?" + AppConfig.urlSuffix;
        // Bytes are written to a "_tmp" file and renamed at the end, so a partial download never
        // sits at the path that playOnline checks with exists().
        final File tempFile = new File(file.getAbsolutePath() + "_tmp");
        Request request = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(PRFileUtil.encodeString(HttpClientFactory.buildSignedUrl(AppConfig.getBookId(),
                        PrefsUtil.getString(context,
                                AppConfig.prefKey), url, "0")))
                .build();
        // OkHttp runs these callbacks on a background thread, so UI work goes through
        // runOnUiThread, and this needs context to be an Activity.
        PRSDKManager.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.debug(tag, "下载失败");
                showLoadError("下载失败!");
            }

            @Override
            public void onResponse(Call call, Response response) {
                FileOutputStream outputStream = null;
                try {
                    AppLogger.debug(tag, "连接成功");
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        outputStream = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[1024 * 10];
                        int len;
                        long total = response.body().contentLength();
                        //记录总的进度
                        long sum = 0;
                        int oldPro = -1;
                        while ((len = inputStream.read(buffer)) > 0) {
                            //把保存在本地文件中
                            outputStream.write(buffer, 0, len);
                            //记录进度
                            sum += len;
                            // Percent of the reported length, for example 5120 of 10240 bytes
                            // gives 50.
                            int pro = (int) ((sum * 100 / total));
                            if (oldPro != pro) {
                                oldPro = pro;
                            }
                        }
                        outputStream.close();
                        // Any existing file is deleted first, so the rename leaves the new
                        // download at the final path.
                        if (file.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                        //noinspection ResultOfMethodCallIgnored
                        tempFile.renameTo(file);
                        inputStream.close();
                        AppLogger.info(tag, toString() + "--下载完成");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //开始播放
                                playOnline(sentences, currentIndex);
                            }
                        });
                    } else {
                        AppLogger.info(tag, toString() + "--下载失败");
                        showLoadError("下载失败!");
                    }
                    if (response.body() != null) {
                        response.body().close();
                    }
                } catch (Exception e) {
                    // closing the response also closes its body's input stream
                    response.close();
                    try {
                        // The output stream is closed on the error path as well, so the temp file
                        // handle is not left open.
                        if (outputStream != null) outputStream.close();
                    } catch (IOException ignored) {
                    }
                    showLoadError("下载失败!");
                    AppLogger.debug(tag, "下载失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets how long the countdown runs before a recording is stopped. For subjectId "12" it allows
     * 600 ms per whitespace-separated word, otherwise 500 ms per character, plus 2000 ms in both
     * cases. For example, "how are you" under "12" gives 3 * 600 + 2000 = 3800 ms.
     */
    private long estimateDuration(String text) {
        int totalTime;
        if (("12").equals(AppConfig.subjectId)) {
            // Trimming first stops leading whitespace from producing an empty first token; " hi
            // there " counts as 2 words, so 2 * 600 + 2000 = 3200 ms.
            totalTime = text.trim().split("\\s+").length * 600;
        } else {
            // Every character counts, spaces included: "abc d" gives 5 * 500 + 2000 = 4500 ms.
            totalTime = text.length() * 500;
        }
        totalTime += 2000;
        return totalTime;
    }

    /**
     * The message argument is not used; the toast always shows the same fixed text.
     */
    private void showLoadError(final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(context, "资源加载失败，请稍后再试").show();
            }
        });
    }

    /**
     * Averages the scores of every entry except the last and stores the rounded average on the
     * last entry, but returns without change if any earlier entry is not finished.
     */
    private void computeTotalScore() {
        //计算总得分
        int totalScore = 0;
        int size = sentences.size();
        for (int i = 0; i < size - 1; i++) {
            if (!sentences.get(i).isHasFinish())
                //发现测评未完成 直接return
                return;
            // Each score is cut to an int before it is summed, so "87.9" adds 87.
            totalScore += (int) Double.parseDouble(sentences.get(i).getScore());
        }
        // Scores 80 and 85 give 165 / 2 = 82.5, which the +0.5 below rounds to 83; a list holding
        // only the summary row gives 0.0 / 0, which is NaN, and casting it gives 0.
        double result = totalScore * 1.0 / (size - 1);
        //加0.5 近似到整数
        sentences.get(sentences.size() - 1).setTotalScore((int) (result + 0.5));
        sentences.get(sentences.size() - 1).setHasFinish(true);
        // The summary row is redrawn on its own, separate from the row that onEvaluateResult
        // updates afterwards.
        view.updateItem(sentences, sentences.size() - 1);

    }
}
