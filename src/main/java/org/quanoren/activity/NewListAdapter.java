/*
 * Binds NewItem entries to news list rows, reusing recycled rows through a ViewHolder stored as
 * each row's tag. It holds the caller's list by reference, so the owning activity changes that
 * list and calls notifyDataSetChanged() to refresh the rows. Row images load through ImageLoader,
 * and a title turns grey when HaveReaded reports its news id as read.
 */
package org.quanoren.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braterio.shebao.R;

import java.util.List;

import org.quanoren.utils.HaveReaded;
import org.quanoren.utils.ImageLoader;

public class NewListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference and never copied; it must not be null, since getCount() calls size() on
	 * it.
	 */
	private List<NewItem> items;
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	private Activity mActivity;

	public NewListAdapter(Context context, List<NewItem> items, Activity activity) {
		super();
		this.items = items;
		mContext = context;
		mImageLoader = new ImageLoader(context);
		layoutInflater = LayoutInflater.from(context);
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only when no recycled row is offered is a new one inflated and its child views looked up
		// once into the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.news_list_item, null);
			viewHolder.newslist_img = (ImageView) convertView
					.findViewById(R.id.newslist_img);
			viewHolder.newslist_item_title = (TextView) convertView
					.findViewById(R.id.newslist_item_title);
			viewHolder.newslist_item_zhaiyao = (TextView) convertView
					.findViewById(R.id.newslist_item_zhaiyao);
			viewHolder.newslist_item_zuozhe = (TextView) convertView
					.findViewById(R.id.newslist_item_zuozhe);
			viewHolder.newslist_item_datatime = (TextView) convertView
					.findViewById(R.id.newslist_item_datatime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewItem newItem = items.get(position);
		// A null or empty url hides the image; the other branch sets it visible again because a
		// reused row may have been hidden for an earlier item.
		if (newItem.getUrl() == null || "".equals(newItem.getUrl())) {
			viewHolder.newslist_img.setVisibility(View.GONE);
		} else {
			viewHolder.newslist_img.setVisibility(View.VISIBLE);
			mImageLoader.DisplayImage(newItem.getUrl(), mActivity,
					viewHolder.newslist_img);
		}
		// The color is set in both branches because a recycled row keeps whatever color its
		// previous item gave it.
		if (HaveReaded.getInstance().existRead(newItem.getNews_id())) {
			viewHolder.newslist_item_title.setTextColor(mContext
					.getResources().getColor(R.color.grey));
		} else {
			viewHolder.newslist_item_title.setTextColor(mContext
					.getResources().getColor(R.color.black));
		}
		viewHolder.newslist_item_title.setText(newItem.getTitle());
		viewHolder.newslist_item_zhaiyao.setText(newItem.getDescription());
		viewHolder.newslist_item_zuozhe.setText(newItem.getAuthor());
		viewHolder.newslist_item_datatime.setText(newItem.getTime());
		return convertView;
	}

	class ViewHolder {
		ImageView newslist_img;
		TextView newslist_item_zuozhe, newslist_item_title,
				newslist_item_zhaiyao, newslist_item_datatime;
	}

}
