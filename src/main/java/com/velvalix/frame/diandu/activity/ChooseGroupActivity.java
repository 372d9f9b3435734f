/*
 * Keeps GuideReadActivity's onCreate but replaces its list. Each row is a group name, and a tap
 * opens next() with a copy of this screen's intent whose groups extra holds only the tapped group.
 * Subclasses change the destination by overriding next().
 */
package com.velvalix.frame.diandu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.velvalix.frame.diandu.bean.EvaluateGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the groups of a page; the chosen one opens in the next screen with the same extras.
 */
public class ChooseGroupActivity extends GuideReadActivity {

    protected Class<?> next() {
        return GuideReadActivity.class;
    }

    @Override
    protected void showList() {
        List<String> names = new ArrayList<>();
        for (EvaluateGroup g : groups) names.add(g.getName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ArrayList<EvaluateGroup> one = new ArrayList<>();
                one.add(groups.get(pos));
                // Copying getIntent keeps extras such as chapter_name. setClass retargets the
                // copy, and the put below replaces its groups extra.
                Intent intent = new Intent(getIntent()).setClass(ChooseGroupActivity.this, next());
                intent.putParcelableArrayListExtra("groups", one);
                startActivity(intent);
            }
        });
    }
}
