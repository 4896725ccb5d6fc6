/*
 * Wraps each item in a vertical row that holds a title container and a content container, filled
 * by the subclass's getTitleView and getContentView. The content container is visible only while
 * the item is in the expanded list. Expansion is tracked by item, compared with equals, rather
 * than by row, so it survives view recycling. RowActions, stored in each row's ItemHolder, sends
 * toggle, click and animated-remove requests back to expand, collapse and remove. With a positive
 * limit, expanding beyond it closes the oldest rows first.
 */
package com.baidu.music.lebo.common.widget.animlist.itemmanipulation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.music.lebo.logic.stats.model.StatEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 每行由标题和可展开的内容组成的列表adapter。子类给出标题和内容视图；同时展开的行数不超过limit，
 * 超出时最早展开的行收起。
 */
public abstract class ExpandableListItemAdapter<T> extends BaseAdapter {

	/** Where the list is shown; click and play statistics read it. */
	public StatEvent statisticsContext = new StatEvent();
	protected final Context mContext;
	private final List<T> items;
	/** Expanded items, oldest first. */
	private final LinkedList<T> expanded = new LinkedList<T>();
	/** Most rows open at once; 0 or less means no limit. */
	private int limit;

	protected ExpandableListItemAdapter(Context context, List<T> items) {
		mContext = context;
		// The adapter works on its own copy, so later changes to the caller's list are not seen;
		// null starts an empty list.
		this.items = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
	}

	/**
	 * The view returned is moved into the row's title container and tagged with the row.
	 */
	public abstract View getTitleView(int position, View convertView, ViewGroup parent);

	public abstract View getContentView(int position, View convertView, ViewGroup parent);

	/** The row's title changed between expanded and collapsed. */
	protected void onExpandStateChanged(View titleView, boolean expanded) {
	}

	/** The row (its tag is the ItemHolder) was expanded. */
	protected void onExpand(View row) {
	}

	/** The row (its tag is the ItemHolder) was collapsed. */
	protected void onCollapse(View row) {
	}

	/** A click on the row's title; returns whether it was handled, otherwise the row toggles. */
	protected boolean onTitleClick(View row, View clickedView) {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void appendItems(Collection<? extends T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void insertItems(int position, Collection<? extends T> list) {
		items.addAll(position, list);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		// The removed item also leaves the expanded list; when equal items repeat, only the first
		// equal entry there is removed.
		expanded.remove(items.remove(position));
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		expanded.clear();
		notifyDataSetChanged();
	}

	/** Sets the most rows open at once and collapses all rows. */
	public void setLimit(int limit) {
		// A limit of 0 or less turns the cap off.
		this.limit = limit;
		expanded.clear();
		notifyDataSetChanged();
	}

	public boolean isExpanded(int position) {
		// Equal items share one expanded state.
		return expanded.contains(items.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		ItemHolder holder;
		// Only rows this adapter built are reused: a LinearLayout tagged with an ItemHolder. Any
		// other convertView is ignored.
		if (convertView instanceof LinearLayout && convertView.getTag() instanceof ItemHolder) {
			row = (LinearLayout) convertView;
			holder = (ItemHolder) row.getTag();
		} else {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			holder = new ItemHolder();
			holder.titleParent = new FrameLayout(mContext);
			holder.contentParent = new FrameLayout(mContext);
			row.addView(holder.titleParent, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.addView(holder.contentParent, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A single RowActions instance fills all four holder roles for the row.
			RowActions actions = new RowActions(this);
			holder.toggler = actions;
			holder.expandHelper = actions;
			holder.manipulator = actions;
			holder.listener = actions;
			row.setTag(holder);
		}
		// The position is updated on every bind, because RowActions reads it from the holder at
		// click time.
		holder.position = position;
		// A row shrunk by a remove animation is shown at full height again.
		ViewGroup.LayoutParams params = row.getLayoutParams();
		// A recycled row left at height 0 by animateRemove would stay invisible without this
		// reset.
		if (params != null && params.height == 0) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			row.setLayoutParams(params);
		}
		// The previous title and content views are handed back as convertView, so subclasses can
		// rebind them in place.
		holder.titleView = bind(holder.titleParent, getTitleView(position, holder.titleView, holder.titleParent), row);
		holder.contentView = bind(holder.contentParent, getContentView(position, holder.contentView, holder.contentParent), row);
		// Visibility follows the item's state, so a recycled row never shows another item's
		// content.
		holder.contentParent.setVisibility(isExpanded(position) ? View.VISIBLE : View.GONE);
		return row;
	}

	private static View bind(ViewGroup parent, View child, View row) {
		// A view that is already in its container is left in place; otherwise it is detached from
		// any old parent and replaces the container's contents.
		if (child.getParent() != parent) {
			if (child.getParent() instanceof ViewGroup) {
				((ViewGroup) child.getParent()).removeView(child);
			}
			parent.removeAllViews();
			parent.addView(child);
		}
		// Each child is tagged with its row, so a click on the title or content can reach the
		// row's ItemHolder.
		child.setTag(row);
		return child;
	}

	void expand(View row) {
		ItemHolder holder = (ItemHolder) row.getTag();
		// A row still showing a removed position cannot be expanded.
		if (holder.position >= items.size()) {
			return;
		}
		// Worked example: with limit 2 and [A, B] open, expanding C removes A, leaving [B, C]. The
		// refresh redraws the visible rows, so A's row shows collapsed.
		if (limit > 0 && expanded.size() >= limit) {
			// The oldest open rows close; visible ones are redrawn collapsed.
			while (expanded.size() >= limit) {
				expanded.removeFirst();
			}
			notifyDataSetChanged();
		}
		expanded.add(items.get(holder.position));
		// The row's content is shown at once, without waiting for the refresh.
		holder.contentParent.setVisibility(View.VISIBLE);
		onExpandStateChanged(holder.titleView, true);
		onExpand(row);
	}

	void collapse(View row) {
		ItemHolder holder = (ItemHolder) row.getTag();
		// The row is collapsed even for an out-of-range position; only the bookkeeping is skipped.
		if (holder.position < items.size()) {
			expanded.remove(items.get(holder.position));
		}
		holder.contentParent.setVisibility(View.GONE);
		onExpandStateChanged(holder.titleView, false);
		onCollapse(row);
	}

	/** Operations on one row; the row's ItemHolder gives the position. */
	public static class RowActions {
		final ExpandableListItemAdapter<?> adapter;

		RowActions(ExpandableListItemAdapter<?> adapter) {
			this.adapter = adapter;
		}

		/**
		 * The state is read from the adapter, not from the row's visibility.
		 */
		public void toggle(View row) {
			ItemHolder holder = (ItemHolder) row.getTag();
			if (adapter.isExpanded(holder.position)) {
				adapter.collapse(row);
			} else {
				adapter.expand(row);
			}
		}

		public void expand(View row) {
			adapter.expand(row);
		}

		public void collapse(View row) {
			adapter.collapse(row);
		}

		/** Title click: the adapter handles it, or the row toggles. */
		public void onItemClick(View row) {
			ItemHolder holder = (ItemHolder) row.getTag();
			// A subclass returning true from onTitleClick stops the toggle.
			if (!adapter.onTitleClick(row, holder.titleView)) {
				toggle(row);
			}
		}

		/** Shrinks the row to nothing, then removes its item. */
		public void animateRemove(final View row) {
			final ItemHolder holder = (ItemHolder) row.getTag();
			final ViewGroup.LayoutParams params = row.getLayoutParams();
			// The row shrinks from its current height to 0 over 300 ms by rewriting its layout
			// height each frame.
			ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 0).setDuration(300L);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// A row without layout params does not shrink, but its item is still removed
					// at the end.
					if (params != null) {
						params.height = (Integer) animation.getAnimatedValue();
						row.setLayoutParams(params);
					}
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The position is read when the animation ends and checked against the current
					// count before removal.
					if (holder.position < adapter.getCount()) {
						adapter.remove(holder.position);
					}
				}
			});
			animator.start();
		}
	}
}
