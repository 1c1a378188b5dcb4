/*
 * Binds a list of InboxModel rows to a ListView, showing each entry's title, content and creation
 * date in the sb_shouxinxiangleibiao row layout. The list given to the constructor is kept, and
 * addItem extends that same list, so the caller shares it.
 */
package com.braterio.shebao.function.inbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.inbox.model.InboxModel;

import java.util.List;

public class InboxListingAdapter extends BaseAdapter {

	private List<InboxModel> list;
	//视图构造器
	private LayoutInflater myInflater;
	private Context context;

	public InboxListingAdapter(Context ctx, List<InboxModel> list) {
		context = ctx;
		this.list =list;
		myInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself, not a field of the model.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only rebound below. A new row is inflated only when there
		// is none to recycle.
		if(convertView == null){
			convertView = myInflater.inflate(R.layout.sb_shouxinxiangleibiao, null);
			
		}
		TextView title = (TextView)convertView.findViewById(R.id.shouxinxiangtitle);
		TextView neirong = (TextView)convertView.findViewById(R.id.shoukaneirong);
		TextView texttime = (TextView)convertView.findViewById(R.id.shoukashijian);
		
		title.setText(list.get(position).getTitle());
		neirong.setText(list.get(position).getContent());
		texttime.setText(list.get(position).getCreate_date());
		return convertView;
	}
    public void addItem(List<InboxModel> list){
    	// Appends to the list object the constructor received. The caller must then call
    	// notifyDataSetChanged for the ListView to show the new rows.
    	this.list.addAll(list);
    }
	
	
	
	
}
