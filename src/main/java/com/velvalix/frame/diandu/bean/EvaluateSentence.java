/*
 * Carries one sentence for speech evaluation together with its result and the state of its row:
 * text, translations, audio file path, score, progress counters and playing, testing and listening
 * flags. It can cross a Parcel, but only its string, number and flag fields are written. The four
 * list fields are left out, so a copy rebuilt from a Parcel has them null. Instances made in code
 * start with currentProgress at -2, while parcelled copies keep whatever value was written.
 */
package com.velvalix.frame.diandu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.ise.result.entity.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * 评测句子对象
 */

public class EvaluateSentence implements Parcelable {
    //评测对象
    private String str_date;
    private String end_date;
    private String file_path;
    private String score;
    private String s_id;
    private int jump_page;
    private String text;
    private String translateAll;
    private String res_id;
    private String translate;
    private String name;
    /**
     * scoreResults, words, lowScore and durations are not parcelled. Anything that reads them
     * after the sentence crosses a Parcel sees null.
     */
    private List<EvaluateScoreResult> scoreResults;
    private List<TracksData.ScoreResult> words;
    /**
     * Holds Word entries from the speech evaluation library, while lowWord below is a separate
     * string that is parcelled.
     */
    private ArrayList<Word> lowScore;
    /**
     * Raw List with no element type, so callers must cast what they take out of it.
     */
    private List durations;
    private String lowWord;


    private boolean isTotal;
    private boolean hasFinish;
    private int totalScore;
    private long totalProgress;
    /**
     * Starts at -2 for both public constructors, a value no real non-negative progress can equal.
     * The Parcel constructor overwrites it with the written value.
     */
    private long currentProgress = -2;
    private boolean isTesting;
    private boolean isPlayingOriginal;
    private boolean isPlayingMine;
    private String evaluate_text;
    private boolean isOnlineListening;
    private boolean isOfflineListening;

    /**
     * Sets only isTotal. Every other field keeps its default, and currentProgress is -2.
     */
    public EvaluateSentence(boolean isTotal) {
        this.isTotal = isTotal;
    }

    /**
     * Reads values in the exact order writeToParcel wrote them, with booleans taken as bytes where
     * non-zero means true. The list fields are not read, so they stay null.
     */
    protected EvaluateSentence(Parcel in) {
        str_date = in.readString();
        end_date = in.readString();
        file_path = in.readString();
        score = in.readString();
        s_id = in.readString();
        jump_page = in.readInt();
        text = in.readString();
        translateAll = in.readString();
        res_id = in.readString();
        translate = in.readString();
        name = in.readString();
        isTotal = in.readByte() != 0;
        hasFinish = in.readByte() != 0;
        totalScore = in.readInt();
        totalProgress = in.readLong();
        currentProgress = in.readLong();
        isTesting = in.readByte() != 0;
        isPlayingOriginal = in.readByte() != 0;
        isPlayingMine = in.readByte() != 0;
        evaluate_text = in.readString();
        isOnlineListening = in.readByte() != 0;
        isOfflineListening = in.readByte() != 0;
        // lowWord is read last because it is written last. A new field must be appended after it
        // in both methods.
        lowWord = in.readString();
    }

    public static final Creator<EvaluateSentence> CREATOR = new Creator<EvaluateSentence>() {
        @Override
        public EvaluateSentence createFromParcel(Parcel in) {
            return new EvaluateSentence(in);
        }

        @Override
        public EvaluateSentence[] newArray(int size) {
            return new EvaluateSentence[size];
        }
    };

    public ArrayList<Word> getLowScore() {
        return lowScore;
    }

    public void setLowScore(ArrayList<Word> lowScore) {
        this.lowScore = lowScore;
    }

    public String getLowWord() {
        return lowWord;
    }

    public void setLowWord(String lowWord) {
        this.lowWord = lowWord;
    }

    public List getDurations() {
        return durations;
    }

    public void setDurations(List durations) {
        this.durations = durations;
    }

    public String getStr_date() {
        return str_date;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getJump_page() {
        return jump_page;
    }

    public void setJump_page(int jump_page) {
        this.jump_page = jump_page;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTranslateAll() {
        return translateAll;
    }

    public void setTranslateAll(String translateAll) {
        this.translateAll = translateAll;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Empty constructor. isTotal is false and currentProgress is -2.
     */
    public EvaluateSentence() {
    }

    public List<EvaluateScoreResult> getScoreResults() {
        return scoreResults;
    }

    public void setScoreResults(List<EvaluateScoreResult> scoreResults) {
        this.scoreResults = scoreResults;
    }

    public List<TracksData.ScoreResult> getWords() {
        return words;
    }

    public void setWords(List<TracksData.ScoreResult> words) {
        this.words = words;
    }


    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }


    public boolean isHasFinish() {
        return hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }


    public boolean isTotal() {
        return isTotal;
    }

    /**
     * Writes isTotal, the same flag the boolean constructor sets.
     */
    public void setTotal(boolean total) {
        isTotal = total;
    }

    public boolean isTesting() {
        return isTesting;
    }

    public void setTesting(boolean testing) {
        isTesting = testing;
    }

    public boolean isPlayingOriginal() {
        return isPlayingOriginal;
    }

    public void setPlayingOriginal(boolean playingOriginal) {
        isPlayingOriginal = playingOriginal;
    }

    public boolean isPlayingMine() {
        return isPlayingMine;
    }

    public void setPlayingMine(boolean playingMine) {
        isPlayingMine = playingMine;
    }


    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public boolean isOnlineListening() {
        return isOnlineListening;
    }

    public void setOnlineListening(boolean onlineListening) {
        isOnlineListening = onlineListening;
    }

    public boolean isOfflineListening() {
        return isOfflineListening;
    }

    public void setOfflineListening(boolean offlineListening) {
        isOfflineListening = offlineListening;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(str_date);
        dest.writeString(end_date);
        dest.writeString(file_path);
        dest.writeString(score);
        dest.writeString(s_id);
        dest.writeInt(jump_page);
        dest.writeString(text);
        dest.writeString(translateAll);
        dest.writeString(res_id);
        dest.writeString(translate);
        dest.writeString(name);
        dest.writeByte((byte) (isTotal ? 1 : 0));
        dest.writeByte((byte) (hasFinish ? 1 : 0));
        dest.writeInt(totalScore);
        dest.writeLong(totalProgress);
        dest.writeLong(currentProgress);
        dest.writeByte((byte) (isTesting ? 1 : 0));
        dest.writeByte((byte) (isPlayingOriginal ? 1 : 0));
        dest.writeByte((byte) (isPlayingMine ? 1 : 0));
        dest.writeString(evaluate_text);
        dest.writeByte((byte) (isOnlineListening ? 1 : 0));
        dest.writeByte((byte) (isOfflineListening ? 1 : 0));
        dest.writeString(lowWord);
    }
}
