/*
 * Checks that LearnHomeViewModel.getLearnHomeInfo, for subject 1 and book 101, turns the server's
 * catalogue into flat list rows plus an ordered lesson list. LearnSupport.setUp first resets the
 * server data, the EventBus default instance and the request table. Each row is encoded as
 * resource_id:itemType followed by flag letters, so the whole catalogue can be compared as one
 * string.
 */
package com.pelbelor.qiaokao.aphone.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.KnowledgeEntity;
import com.pelbelor.qiaokao.aphone.learn.entity.req.ReqLearn;
import com.pelbelor.qiaokao.aphone.learn.entity.rsp.RspLearnEntity;
import com.pelbelor.qiaokao.aphone.learn.viewmodel.LearnHomeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void setUp() {
        LearnSupport.setUp();
    }

    /** The home info's catalogue becomes the list rows: depth types, lesson lines, grey empty chapter, the last lesson's branch open. */
    @Test
    public void homeInfoBuildsCatalogRows() {
        LearnHomeViewModel model = new LearnHomeViewModel();
        ReqLearn req = new ReqLearn();
        req.subject_id = 1;
        req.book_id = 101;
        model.getLearnHomeInfo(req);
        // The assertions below read homeInfo only after Replies.await.
        Replies.await();

        RspLearnEntity info = model.homeInfo.getValue().knowledge_info;
        List<String> rows = new ArrayList<>();
        for (MultiItemEntity item : info.changedCatalog) {
            KnowledgeEntity k = (KnowledgeEntity) item;
            // A "g" marks a grey row, "^" marks a row with no top line and "v" marks a row with no
            // bottom line; for example "1101:4^" is an item of type 4 with no top line.
            rows.add(k.resource_id + ":" + k.getItemType() + (k.showGray ? "g" : "") + (k.showTopLine ? "" : "^") + (k.showBottomLine ? "" : "v"));
        }
        assertEquals("[1000:1, 1100:2, 1101:4^, 1102:4v, 1200:2, 2000:1g]", rows.toString());
        // Row 4 is 1200, the section that is collapsed. Its one sub-item, 1201, is therefore
        // absent from the rows, while chapter 1000 at row 0 is expanded.
        KnowledgeEntity section = (KnowledgeEntity) info.changedCatalog.get(4);
        assertFalse(section.isExpanded());
        assertEquals(1, section.getSubItems().size());
        assertTrue(((KnowledgeEntity) info.changedCatalog.get(0)).isExpanded());

        List<Integer> lessons = new ArrayList<>();
        for (KnowledgeEntity k : info.knowledgeList) {
            lessons.add(k.resource_id);
        }
        // knowledgeList holds every lesson in order, including 1201 from the collapsed section.
        assertEquals("[1101, 1102, 1201]", lessons.toString());
    }
}
