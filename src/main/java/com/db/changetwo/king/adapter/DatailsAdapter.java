/*
 * Binds a list of string maps to detail rows, reading the keys "txt", "jl", "kg" and "isopen" from
 * each map. setList swaps the list and triggers a redraw. getView recycles rows through a
 * ViewHolder tag and styles each row from substrings of "txt". It forwards taps on the toggle
 * image and on the "jl" text to the click listener, together with the row position.
 */
package com.db.changetwo.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.changetwo.R;

import java.util.List;
import java.util.Map;

/**
 * 详情页面的数据填充用的Adapter
 */
public class DatailsAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;
	private click clickListener;

	public DatailsAdapter(Context mContext, click click) {
		context = mContext;
		clickListener = click;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Receives taps from each row; position is the adapter index and the View is the tapped child.
	 */
	public interface click {
		public void imageClick(int position, View tag);

		public void textClick(int position, View view);
	}

	@Override
	public int getCount() {
		// A null list, before setList is called, counts as empty, so no rows are built.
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
		View itemView = convertView;
		if (convertView == null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.layout_details_item, parent, false);
			holder = new ViewHolder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//判断是不是VIP项目
		if (list.get(position).get("txt").indexOf("VIP") != -1) {
			holder.txt.setTextColor(context.getResources().getColorStateList(R.color.pro));
		} else {
			holder.txt.setTextColor(context.getResources().getColorStateList(R.color.txt_2a));
		}
		//神秘、VIP、加速、干扰项目不显示tv_jv和底部tag
		if (list.get(position).get("txt").indexOf("神秘") != -1 ||
				list.get(position).get("txt").indexOf("VIP") != -1
				|| list.get(position).get("txt").indexOf("加速") != -1
				|| list.get(position).get("txt").indexOf("干扰") != -1) {
			holder.tv_jv.setVisibility(View.GONE);
			holder.bottom_tag.setVisibility(View.GONE);
		} else {
			holder.tv_jv.setVisibility(View.VISIBLE);
			holder.bottom_tag.setVisibility(View.VISIBLE);
		}

		holder.tv_jv.setText(list.get(position).get("jl"));

		String kg = list.get(position).get("kg");

		// "kg" must be non-null; any value other than "no" or "yes" leaves a recycled row's
		// selected state as it was.
		if (kg.equals("no")) {
			holder.details_tag_s.setSelected(false);
		} else if (kg.equals("yes")) {
			holder.details_tag_s.setSelected(true);
		}
		// Because of the short-circuit, "isopen" is only read when "txt" contains "神秘", so other
		// rows may omit it.
		if (list.get(position).get("txt").indexOf("神秘") != -1 && list.get(position).get("isopen").equals("yes")) {
			holder.txt.setText("防封号");
		} else {
			holder.txt.setText(list.get(position).get("txt"));
		}
		holder.details_tag_s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.imageClick(position, view);
			}
		});
		holder.tv_jv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.textClick(position, view);
			}
		});
		return itemView;
	}

	class ViewHolder {
		private TextView txt, tv_jv;
		private ImageView details_tag_s, bottom_tag;

		public ViewHolder(View itemView) {
			txt = (TextView) itemView.findViewById(R.id.txt);
			tv_jv = (TextView) itemView.findViewById(R.id.tv_jv);
			details_tag_s = (ImageView) itemView.findViewById(R.id.details_tag_s);
			bottom_tag = (ImageView) itemView.findViewById(R.id.bottom_tag);
		}
	}

}
