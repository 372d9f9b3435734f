// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: binds a list to rows, with expandable items, an empty view and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** No header views are ever added here. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /** Shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size() + getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder = viewType == EMPTY_VIEW ? createBaseViewHolder(mEmptyLayout)
                : onCreateDefViewHolder(parent, viewType);
        if (viewType != EMPTY_VIEW) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    setOnItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always builds a plain BaseViewHolder and casts it to K, unlike the library, which
        // creates the adapter's declared holder subclass by reflection when it can.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    public void setOnItemClick(View v, int position) {
        getOnItemClickListener().onItemClick(this, v, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- expandable items: the rows under an expanded item are its sub items, each followed by
    // the rows under it when it is expanded too.

    private IExpandable expandableAt(int dataPosition) {
        T item = getItem(dataPosition);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private void addRowsUnder(IExpandable item, List<T> rows) {
        List<T> subs = item.getSubItems();
        if (subs == null) {
            return;
        }
        for (T sub : subs) {
            rows.add(sub);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                addRowsUnder((IExpandable) sub, rows);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void expandTree(IExpandable item) {
        item.setExpanded(true);
        List<T> subs = item.getSubItems();
        if (subs != null) {
            for (T sub : subs) {
                if (sub instanceof IExpandable) {
                    expandTree((IExpandable) sub);
                }
            }
        }
    }

    /** Shows the sub items of the item at this adapter position; returns how many rows were added. */
    public int expand(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable item = expandableAt(dataPosition);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<T> rows = new ArrayList<>();
        addRowsUnder(item, rows);
        mData.addAll(dataPosition + 1, rows);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Hides every row under the item at this adapter position; returns how many rows were removed. */
    public int collapse(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable item = expandableAt(dataPosition);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        addRowsUnder(item, rows);
        item.setExpanded(false);
        mData.subList(dataPosition + 1, dataPosition + 1 + rows.size()).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, rows.size());
        return rows.size();
    }

    /**
     * Expands the item at this adapter position and everything under it; init = true is for data
     * not yet shown, so the list is not told.
     */
    public int expandAll(int position, boolean init) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable item = expandableAt(dataPosition);
        if (item == null) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        if (item.isExpanded()) {
            addRowsUnder(item, rows);
            mData.subList(dataPosition + 1, dataPosition + 1 + rows.size()).clear();
            rows.clear();
        }
        expandTree(item);
        addRowsUnder(item, rows);
        mData.addAll(dataPosition + 1, rows);
        if (!init) {
            notifyDataSetChanged();
        }
        return rows.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
