/*
 * Backs an expandable list of insurance records where every item in the shared list is one group
 * and also the data of that group's single child. getGroupView titles each row from getTitle and
 * picks a background from getType. getChildView is left to subclasses, which read the same item
 * back through getChild. Pages arrive through putItems.
 */
package com.braterio.shebao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.imp.JIJIE;
import com.braterio.shebao.model.BaseBaoxianMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the insurance detail lists: each item is one group, titled by the item and
 * coloured by its season, with one child that the subclass draws from the same item.
 */
public abstract class CommentBaseExAdapter extends BaseExpandableListAdapter {

	List<BaseBaoxianMode> items = new ArrayList<BaseBaoxianMode>();

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so the title and background below must be set on every call, not
			// only for freshly inflated views.
			convertView = View.inflate(parent.getContext(), R.layout.item_ex_group, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.group_text);
		BaseBaoxianMode it = (BaseBaoxianMode) getGroup(groupPosition);
		title.setText(it.getTitle());
		switch (it.getType()) {
		case JIJIE.TYPE_CUN:
			title.setBackgroundResource(R.drawable.group_title_chun);
			break;
		case JIJIE.TYPE_XIA:
			title.setBackgroundResource(R.drawable.group_title_xia);
			break;
		case JIJIE.TYPE_QIU:
			title.setBackgroundResource(R.drawable.group_title_qiu);
			break;
		case JIJIE.TYPE_DONG:
			title.setBackgroundResource(R.drawable.group_title_dong);
			break;
		// Clearing the background matters for recycled rows: without it, a row reused for an
		// unmatched type would keep the previous item's colour.
		default:
			title.setBackgroundResource(0);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when items are inserted, so they are not declared
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Appends a page of items.
	 */
	public void putItems(List<? extends BaseBaoxianMode> its) {
		// The page is appended, not swapped in, and must not be null because ArrayList.addAll
		// throws on a null collection.
		items.addAll(its);
		notifyDataSetChanged();
	}
}
