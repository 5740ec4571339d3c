/*
 * Shows numbered help questions from maps with "content", "tag" and "state". Each bind picks a
 * look from "tag": "t" rotates the arrow to 90 degrees and shows the "state" text. Any other value
 * rotates the arrow back to 0, resets its icon and hides that text. Taps anywhere on the row
 * layout forward the position to the listener.
 */
package com.db.changetwo.king.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.changetwo.R;

import java.util.List;
import java.util.Map;

/**
 * 客服中心页面的用户帮助的Adapter
 */
public class UseHelpAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;
    private itemClick click;

    public UseHelpAdapter(Context context, List<Map<String, String>> list, itemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_usehelp, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Numbers are 1-based: position 0 shows "1". Joining with "" turns the int into a string,
        // so setText does not take the int as a resource id.
        holder.problem_item_id.setText("" + (position + 1));
        holder.problem_item_content.setText(list.get(position).get("content"));
        // "tag" must be non-null. The rotation runs on every bind, so scrolling an expanded row
        // back into view replays the 0 to 90 turn.
        if (list.get(position).get("tag").equals("t")) {
            tranView(holder.problem_item_iv, 0, 90);
            holder.problem_item_state.setVisibility(View.VISIBLE);
            holder.problem_item_state.setText(list.get(position).get("state"));
        } else {
            tranView(holder.problem_item_iv, 90, 0);
            holder.problem_item_iv.setImageResource(R.mipmap.icon_go);
            holder.problem_item_state.setVisibility(View.GONE);
        }

        holder.problem_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(position);
            }
        });
        return convertView;
    }

    public interface itemClick {
        public void click(int position);
    }

    /**
     * The keyframes {start, end, end} are spread evenly over 500 ms, so the turn finishes halfway
     * and then holds: for 0, 90, 90 the view reaches 90 degrees at 250 ms.
     */
    private void tranView(View view, float start, float end) {
        float[] positons = new float[]{start, end, end};
        ObjectAnimator.ofFloat(view, "rotation", positons).setDuration(500).start();
    }

    class ViewHolder {
        private TextView problem_item_id, problem_item_content, problem_item_state;
        private RelativeLayout problem_item_layout;
        private ImageView problem_item_iv;

        public ViewHolder(View convertView) {
            problem_item_layout = (RelativeLayout) convertView.findViewById(R.id.problem_item_layout);
            problem_item_id = (TextView) convertView.findViewById(R.id.problem_item_id);
            problem_item_state = (TextView) convertView.findViewById(R.id.problem_item_state);
            problem_item_content = (TextView) convertView.findViewById(R.id.problem_item_content);
            problem_item_iv = (ImageView) convertView.findViewById(R.id.problem_item_iv);
            // A marquee only scrolls on a single-line view that is selected, which is why
            // setSingleLine and setSelected are set here.
            problem_item_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            problem_item_content.setSingleLine(true);
            problem_item_content.setSelected(true);
            problem_item_content.setFocusable(true);
            problem_item_content.setFocusableInTouchMode(true);
        }
    }
}
