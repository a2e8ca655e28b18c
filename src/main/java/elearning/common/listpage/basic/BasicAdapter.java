/*
 * Adapter base over a list that subclasses fill: a null or empty list reports zero items and null
 * items, and each item id is its position.
 */
package elearning.common.listpage.basic;

import android.widget.BaseAdapter;

import elearning.util.ListUtil;

import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {

	protected List<T> mSourceList;

	@Override
	public int getCount() {
		return ListUtil.isEmpty(mSourceList) ? 0 : mSourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return ListUtil.isEmpty(mSourceList) ? null : mSourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
