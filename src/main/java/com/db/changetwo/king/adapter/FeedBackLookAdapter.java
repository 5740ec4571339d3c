/*
 * Binds feedback records, maps with "date", "id" and "stats", to rows that show a time, a number
 * and a status label. Rows are recycled through a ViewHolder tag. Only rows whose status is "1"
 * get a framed label, and clicking it reports the row position to the listener.
 */
package com.db.changetwo.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.changetwo.R;

import java.util.List;
import java.util.Map;

/**
 * 查看反馈的Adapter
 */
public class FeedBackLookAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	private click clickListener;

	public FeedBackLookAdapter(Context context, List<Map<String, String>> list, click click) {

		this.context = context;
		// Keeps the caller's list reference; later edits to it show only after
		// notifyDataSetChanged.
		this.list = list;
		clickListener = click;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_look, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both values go straight to setText, so a missing key gives null text, which TextView
		// shows as empty.
		holder.fb_look_time.setText(list.get(position).get("date"));
		holder.fb_look_number.setText(list.get(position).get("id"));

		String statue = list.get(position).get("stats");

		// "stats" must be non-null; "0" and "1" are the only handled values, and any other leaves
		// fb_look_values untouched. A recycled row loses the finished row's frame and click.
		if (statue.equals("0")) {
			holder.fb_look_values.setText("处理中");
			holder.fb_look_values.setBackgroundResource(0);
			holder.fb_look_values.setOnClickListener(null);
		} else if (statue.equals("1")) {
			holder.fb_look_values.setText("查看结果");
			holder.fb_look_values.setBackgroundResource(R.drawable.shape_red_bian);
			holder.fb_look_values.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// position is the final parameter captured at bind time, so a recycled row
					// reports its current index.
					clickListener.itemClick(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Implemented by the host to act on a finished record; only the position is passed.
	 */
	public interface click {
		public void itemClick(int position);
	}

	class ViewHolder {
		private TextView fb_look_time, fb_look_number, fb_look_values;

		public ViewHolder(View convertView) {
			fb_look_time = (TextView) convertView.findViewById(R.id.fb_look_time);

			fb_look_number = (TextView) convertView.findViewById(R.id.fb_look_number);

			fb_look_values = (TextView) convertView.findViewById(R.id.fb_look_values);
		}
	}
}
