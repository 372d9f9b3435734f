/*
 * Shows the first group's sentences from the intent, plus a trailing total row, in a layout built
 * in code: three buttons above a ListView. Tapping a row selects it and plays it, and the record
 * and mine buttons then act on that row through the presenter. The activity keeps no reference
 * from new EvaluatePresenter(this), so presenter is only set through setPresenter. The presenter
 * calls updateItem, setControlsEnabled and onSharePermissionChecked to update the screen, and it
 * is stopped in onDestroy.
 */
package com.velvalix.frame.diandu.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvalix.frame.diandu.activity.BaseActivity;
import com.velvalix.frame.diandu.bean.EvaluateGroup;
import com.velvalix.frame.diandu.bean.EvaluateSentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluation of one group: tap a sentence to hear it, then record and score it, hear the recording;
 * the last row holds the total.
 */
public class EvaluateActivityHD extends BaseActivity implements EvaluateView, View.OnClickListener {
    EvaluatePresenterContract presenter;
    /**
     * Always ends with the total row added in onCreate, so its last index is never a real
     * sentence.
     */
    final List<EvaluateSentence> sentences = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    Button recordButton;
    Button mineButton;
    Button shareButton;
    /**
     * Index of the last tapped row; starts at 0 before any tap.
     */
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<EvaluateGroup> groups = getIntent().getParcelableArrayListExtra("groups");
        if (groups != null && !groups.isEmpty() && groups.get(0).getSentences() != null) {
            sentences.addAll(groups.get(0).getSentences());
        }
        // The total row is added even when the intent had no sentences, leaving a list of one.
        sentences.add(new EvaluateSentence(true));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        recordButton = button(root, "录音");
        mineButton = button(root, "我的录音");
        shareButton = button(root, "分享");
        // Stays hidden until the permission check answers.
        shareButton.setVisibility(View.GONE);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                selected = pos;
                // selected is set before playback so the buttons then act on this row; tapping the
                // total row also passes its index to playOnline.
                presenter.playOnline(sentences, pos);
            }
        });
        root.addView(list);
        setContentView(root);
        new EvaluatePresenter(this);
        // Fills the rows before the share check starts.
        updateItem(sentences, 0);
        presenter.checkSharePermission();
    }

    private Button button(LinearLayout root, String text) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(this);
        root.addView(b);
        return b;
    }

    @Override
    public void onClick(View v) {
        // Trace: with three sentences plus the total row, size is 4, so selected 3 is ignored and
        // 0 to 2 reach the presenter; with no sentences, even row 0 is ignored.
        if (selected >= sentences.size() - 1) return;
        if (v == recordButton) presenter.toggleTest(sentences, selected);
        else if (v == mineButton) presenter.playOffline(sentences, selected);
    }

    @Override
    public void setPresenter(EvaluatePresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // Only the mine button follows this flag; the record button stays enabled.
        mineButton.setEnabled(enabled);
    }

    @Override
    public void updateItem(List<EvaluateSentence> list, int pos) {
        // Rebuilds every row from sentences; the list and pos arguments are not used.
        adapter.clear();
        for (EvaluateSentence s : sentences) {
            // Trace: a finished sentence shows its text, two spaces and its score; the total row
            // shows the total score only once hasFinish is set.
            adapter.add(s.isTotal() ? (s.isHasFinish() ? "总分 " + s.getTotalScore() : "总分")
                    : s.getText() + (s.isHasFinish() ? "  " + s.getScore() : ""));
        }
    }

    @Override
    public void onSharePermissionChecked(boolean canShare) {
        shareButton.setVisibility(canShare ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the activity itself is torn down.
        presenter.stop();
        super.onDestroy();
    }
}
