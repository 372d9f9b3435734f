/*
 * Lists the sentences of the first group from the groups extra and plays a clip of audio when one
 * is tapped. onCreate reads the extras, builds the ListView and calls showList, which subclasses
 * may override. The PlaybackController created there is released in onDestroy.
 */
package com.velvalix.frame.diandu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvalix.frame.diandu.bean.EvaluateGroup;
import com.velvalix.frame.diandu.bean.EvaluateSentence;
import com.velvalix.frame.diandu.utils.FileStorage;
import com.velvalix.frame.diandu.utils.PlaybackController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Guided reading of one group ("groups" extra): each sentence plays its part of the original audio.
 */
public class GuideReadActivity extends BaseActivity {
    protected List<EvaluateGroup> groups;
    protected ListView listView;
    private PlaybackController playback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = getIntent().getParcelableArrayListExtra("groups");
        // A missing extra becomes an empty list, so showList and subclasses can iterate over
        // groups without a null check.
        if (groups == null) groups = new ArrayList<>();
        setTitle(getIntent().getStringExtra("chapter_name"));
        listView = new ListView(this);
        setContentView(listView);
        showList();
    }

    protected void showList() {
        // Only group 0 is shown; with no groups or a null sentence list, the list has no rows.
        final List<EvaluateSentence> sentences = groups.isEmpty() || groups.get(0).getSentences() == null
                ? new ArrayList<EvaluateSentence>() : groups.get(0).getSentences();
        List<String> texts = new ArrayList<>();
        for (EvaluateSentence s : sentences) texts.add(s.getText());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        playback = new PlaybackController(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                EvaluateSentence s = sentences.get(pos);
                // The clip runs from str_date to end_date, read as seconds and turned into
                // milliseconds: "1.5" and "3.25" give 1500 and 3250. A non-numeric value throws on
                // tap, and file_path is appended to the root path unchanged.
                playback.playSegment(s, new File(FileStorage.getRootPath() + s.getFile_path()),
                        (int) (Double.parseDouble(s.getStr_date()) * 1000), (int) (Double.parseDouble(s.getEnd_date()) * 1000));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when a subclass overrides showList without creating the controller, as
        // ChooseGroupActivity does.
        if (playback != null) playback.release();
        super.onDestroy();
    }
}
