package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Expandable rows of the BaseQuickAdapter stand-in, and xUtils view injection. */
@RunWith(RobolectricTestRunner.class)
public class AdapterAndViewStandInsTest {

    static class Node extends AbstractExpandableItem<Node> {
        final String name;

        Node(String name, Node... subs) {
            this.name = name;
            if (subs.length > 0) {
                setSubItems(new ArrayList<>(Arrays.asList(subs)));
            }
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    static class Adapter extends BaseQuickAdapter<Node, BaseViewHolder> {
        Adapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, Node item) {
        }

        String rows() {
            StringBuilder b = new StringBuilder();
            for (Node n : getData()) {
                b.append(n.name).append(' ');
            }
            return b.toString().trim();
        }
    }

    @Test
    public void expandCollapseAndExpandAll_showTheRowsUnderAnItem() {
        Node b = new Node("b", new Node("b1"), new Node("b2"));
        Node a = new Node("a", b, new Node("c"));
        Adapter adapter = new Adapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(a, new Node("z"))));

        assertEquals(2, adapter.expand(0));
        assertEquals("a b c z", adapter.rows());
        assertEquals(0, adapter.expand(0));
        adapter.expand(1);
        assertEquals("a b b1 b2 c z", adapter.rows());

        // collapsing a hides every row under it; b stays expanded and comes back with a
        assertEquals(4, adapter.collapse(0));
        assertEquals("a z", adapter.rows());
        assertFalse(a.isExpanded());
        assertTrue(b.isExpanded());
        adapter.expand(0);
        assertEquals("a b b1 b2 c z", adapter.rows());

        adapter.collapse(1);
        assertEquals("a b c z", adapter.rows());
        assertEquals(4, adapter.expandAll(0, false));
        assertEquals("a b b1 b2 c z", adapter.rows());
        assertEquals(6, adapter.getItemCount());
    }

    @Test
    public void emptyView_isTheOnlyRowWhileThereIsNoData() {
        Adapter adapter = new Adapter();
        adapter.setEmptyView(new View(RuntimeEnvironment.getApplication()));
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));
        adapter.setNewData(new ArrayList<>(Arrays.asList(new Node("a"), new Node("b"))));
        assertEquals(2, adapter.getItemCount());
    }

    static class Base {
        @ViewInject(2)
        private TextView inBase;
    }

    static class Holder extends Base {
        @ViewInject(1)
        private TextView own;
        @ViewInject(3)
        private TextView missing;

        TextView inBase() {
            return ((Base) this).inBase;
        }
    }

    @Test
    public void inject_fillsPrivateFieldsOfTheClassAndItsSuperclass() {
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        List<TextView> views = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            TextView v = new TextView(root.getContext());
            v.setId(id);
            root.addView(v);
            views.add(v);
        }
        Holder holder = new Holder();
        ViewUtils.inject(holder, root);
        assertSame(views.get(0), holder.own);
        assertSame(views.get(1), holder.inBase());
        assertEquals(null, holder.missing);
    }
}
