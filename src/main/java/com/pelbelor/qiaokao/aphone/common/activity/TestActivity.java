/*
 * Acts as a launcher screen for trying other features with fixed sample data. It opens an EPUB
 * reader, a recitation screen, downloads, answer and book pages, music casting, practice history,
 * point-reading and an oral web page. onCreate inflates the layout, creates the RjReaderHelper
 * that point-reading uses, and loads a local image into the drawee view. openEpub configures the
 * shared FolioReader and restores the saved reading position from preferences under a key made by
 * getBookKey; the listener writes the position back. onDestroy clears the helper and the reader
 * listener.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.model.ReadPosition;
import com.folioreader.model.ReadPositionImpl;
import com.folioreader.util.AppUtil;
import com.folioreader.util.ReadPositionListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.helper.CastHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ImageCacheInitializer;
import com.pelbelor.qiaokao.aphone.common.helper.PageLauncher;
import com.pelbelor.qiaokao.aphone.common.helper.PreferenceHelper;
import com.pelbelor.qiaokao.aphone.common.helper.RjReaderHelper;
import com.pelbelor.qiaokao.aphone.common.ui.webview.WebEntity;
import com.pelbelor.qiaokao.aphone.learn.activity.chinese.CnLessonReciteActivity;
import com.pelbelor.qiaokao.aphone.learn.activity.english.ReadBookActivity;
import com.pelbelor.qiaokao.aphone.learn.entity.CnReciteSkipEntity;
import com.pelbelor.qiaokao.aphone.me.activity.AlreadyDownActivity;
import com.pelbelor.qiaokao.aphone.me.activity.PracticeHistoryActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import zhl.common.utils.PathHashUtil;

public class TestActivity extends QKBaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    private SimpleDraweeView imageView;
    /**
     * Created in onCreate and unregistered in onDestroy; openPointRead goes through it.
     */
    private RjReaderHelper rjReaderHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_layout);
        imageView = (SimpleDraweeView) findViewById(R.id.imageView);
        rjReaderHelper = new RjReaderHelper(this);
        // Runs after findViewById, so the drawee view exists when the fixed file URI is handed to
        // the image loader.
        ImageCacheInitializer.loadImage(imageView,
                "file:///storage/emulated/0/zhljjqkstu/image/72633362", 800, 800, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case block is followed by break; without it a click would fall through and also
        // start the next case's screen.
        switch (v.getId()) {
            case R.id.btn_epub: {
                openEpub();
            }
            break;
            case R.id.btn_img: {
                // Builds a recitation entity with a title, an author and eight lines, made of two
                // passages repeated four times, then starts the recite screen with it.
                CnReciteSkipEntity entity = new CnReciteSkipEntity();
                entity.title = "童趣";
                entity.author = "[清] 沈复";
                ArrayList<String> lines = new ArrayList<>();
                lines.add("余忆童稚时，能张目对日，明察秋毫，见藐小之物必细察其纹理，故时有物外之趣。 ");
                lines.add("夏蚊成雷，私拟作群鹤舞于空中，心之所向，则或千或百，果然鹤也；昂首观之，项为之" +
                        "强。又留蚊于素帐中，徐喷以烟，使之冲烟而飞鸣，作青云白鹤观，果如鹤唳云端，为之怡然" +
                        "称快。");
                lines.add("余忆童稚时，能张目对日，明察秋毫，见藐小之物必细察其纹理，故时有物外之趣。 ");
                lines.add("夏蚊成雷，私拟作群鹤舞于空中，心之所向，则或千或百，果然鹤也；昂首观之，项为之" +
                        "强。又留蚊于素帐中，徐喷以烟，使之冲烟而飞鸣，作青云白鹤观，果如鹤唳云端，为之怡然" +
                        "称快。");
                lines.add("余忆童稚时，能张目对日，明察秋毫，见藐小之物必细察其纹理，故时有物外之趣。 ");
                lines.add("夏蚊成雷，私拟作群鹤舞于空中，心之所向，则或千或百，果然鹤也；昂首观之，项为之" +
                        "强。又留蚊于素帐中，徐喷以烟，使之冲烟而飞鸣，作青云白鹤观，果如鹤唳云端，为之怡然" +
                        "称快。");
                lines.add("余忆童稚时，能张目对日，明察秋毫，见藐小之物必细察其纹理，故时有物外之趣。 ");
                lines.add("夏蚊成雷，私拟作群鹤舞于空中，心之所向，则或千或百，果然鹤也；昂首观之，项为之" +
                        "强。又留蚊于素帐中，徐喷以烟，使之冲烟而飞鸣，作青云白鹤观，果如鹤唳云端，为之怡然" +
                        "称快。");
                entity.lines = lines;
                CnLessonReciteActivity.start(this, entity);
            }
            break;

            case R.id.btn_book_download: {
                AlreadyDownActivity.start(this);
            }
            break;

            case R.id.btn_answer: {

                PageLauncher.startAnswer(this, 1, "test");
            }
            break;

            case R.id.btn_music: {
                openMusic();
            }
            break;

            case R.id.btn_practice: {
                PracticeHistoryActivity.start(this);
            }
            break;

            case R.id.btn_diandu: {
                openPointRead();
            }
            break;

            case R.id.btn_diandu_other: {
                ReadBookActivity.start(this, 7, 1, 0);
            }
            break;

            case R.id.btn_book: {
                PageLauncher.startBook(this, 1, "test");
            }
            break;

            case R.id.btn_oral: {
                // The web entity points at a page bundled in the app's assets.
                ComPracticeActivity.start(this, new WebEntity("file:///android_asset/html_oral.html"));
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openPointRead() {
        // Delegates to the helper created in onCreate.
        rjReaderHelper.loadBookChoices();
    }

    private void openMusic() {
        // A remote audio URL and a title are all the entity carries before CastHelper plays it.
        MusicEntity entity = new MusicEntity();
        entity.url = "http://media.example/group1/M07/06/EF/dr5jH16BsVuIF8MoAAAAPE4o7FAAAKh0" +
                "wPqgJ8AAABU932.mp3";
        entity.title = "课文耕读";
        CastHelper.playMusic(this, entity);
    }

    /**
     * open a book at the assets folder.
     */
    private void openEpub() {
        // Uses the saved reader config when one exists, else a new one; text-to-speech is then
        // turned off and both scroll directions are allowed.
        FolioReader folioReader = FolioReader.get();
        Config config = AppUtil.getSavedConfig(getApplicationContext());
        if (config == null) {
            config = new Config();
        }
        config.setShowTts(false);
        config.setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL);

        // Saves the JSON position under the book key and the content position under that key plus
        // "conPos"; the JSON one is read back below the next time the book opens.
        folioReader.setReadPositionListener(new ReadPositionListener() {
            @Override
            public void saveReadPosition(ReadPosition readPosition) {
                PreferenceHelper.putString(getApplicationContext(), getBookKey(), readPosition.toJson());
                System.out.println(readPosition.toJson());
            }

            @Override
            public void saveReadContentPosition(int position) {
                PreferenceHelper.putInt(getApplicationContext(), getBookKey() + "conPos", position);
            }
        });
        String json = PreferenceHelper.getString(getApplicationContext(), getBookKey());
        // Restores a position only when stored JSON exists, so the first open starts at the
        // reader's default place.
        if (!TextUtils.isEmpty(json)) {
            folioReader.setReadPosition(ReadPositionImpl.createInstance(json));
        }
        // Applied after the listener and position are set and before openBook, so the book opens
        // with this config.
        folioReader.setConfig(config, true);

        folioReader.openBook("file:///android_asset/sanguo.epub");
    }


    @Override
    protected void onDestroy() {
        // Unregisters the helper, and drops the reader's listener that holds this screen, before
        // the base class tears down.
        if (rjReaderHelper != null) {
            rjReaderHelper.unregister();
        }
        FolioReader.get().setReadPositionListener(null);
        super.onDestroy();
    }

    /**
     * Both the saved position and the content position are keyed by this value, so the same asset
     * path must give the same key on each call.
     */
    private String getBookKey() {
        String key = "file:///android_asset/sanguo.epub";

        try {
            return PathHashUtil.hash(key);
        } catch (Exception e) {
            e.printStackTrace();
            // If hashing throws, the key is the decimal String.hashCode of the path instead, so
            // positions saved under the hashed key are not found under this one.
            return String.valueOf(key.hashCode());
        }
    }

    private void demoLinkedList() {
        LinkedList<String> linkedList = new LinkedList<>();
        linkedList.add("Test");
        linkedList.get(0);
    }
}
