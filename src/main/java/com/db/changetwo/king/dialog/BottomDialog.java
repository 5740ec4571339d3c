/*
 * Wraps a full-screen PopupWindow that holds a NumberPicker with cancel and confirm buttons.
 * setClick must be called before selectData. selectData hands the target view and alias to the
 * listener, loads the picker with an array of labels and shows the popup at the bottom of the
 * parent. The two buttons report to the listener, the popup itself is exposed through getDialog,
 * and a release above the picker panel closes it.
 */
package com.db.changetwo.king.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.db.changetwo.R;

/**
 * bettom Dialog用的对话框
 */
public class BottomDialog implements View.OnClickListener {

	private PopupWindow selectPopupWindow;

	private LinearLayout dialog_select_layout;
	private NumberPicker dialog_picker;
	private Context context;
	private sureAndCancleClick click;
	/**
	 * Length of the previous array, starting at 0, used by selectData to order the picker updates.
	 */
	private int mOldSize;

	public BottomDialog(Context mContext) {
		context = mContext;
		createDialog();
	}

	@SuppressWarnings("deprecation")
	private void createDialog() {
		@SuppressLint("InflateParams")
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
		selectPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.tt));
		selectPopupWindow.setBackgroundDrawable(dw);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any release above the top edge of the picker panel dismisses the popup;
				// returning true consumes every touch on the root.
				int height = view.findViewById(R.id.dialog_select_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit);
						dialog_select_layout.startAnimation(animation);
						selectPopupWindow.dismiss();
					}
				}
				return true;
			}
		});

		TextView dialog_cancle = (TextView) view.findViewById(R.id.dialog_cancle);
		dialog_cancle.setOnClickListener(this);
		TextView dialog_sure = (TextView) view.findViewById(R.id.dialog_sure);
		dialog_sure.setOnClickListener(this);

		dialog_picker = (NumberPicker) view.findViewById(R.id.dialog_picker);

		// Blocks focus on the picker's inner text field, so values cannot be typed and no keyboard
		// opens.
		dialog_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// 是否循环显示picker数据
		dialog_picker.setWrapSelectorWheel(false);

		dialog_select_layout = (LinearLayout) view.findViewById(R.id.dialog_select_layout);
	}

	public void selectData(View prantView, String[] array, TextView view, String alias) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter);
		dialog_select_layout.startAnimation(animation);
		click.setClick(view, alias);
		// This order keeps the labels array at least as long as the range at each step. Growing
		// from 3 to 5 sets 5 labels while max is still 2. Shrinking to 3 lowers max to 2 before
		// setting 3 labels. An empty array would ask for a max of -1.
		if (array.length > mOldSize) {
			// 先设置值，再设置范围
			dialog_picker.setDisplayedValues(array);
			dialog_picker.setMinValue(0);
			dialog_picker.setMaxValue(array.length - 1);
		} else {
			dialog_picker.setMinValue(0);
			dialog_picker.setMaxValue(array.length - 1);
			dialog_picker.setDisplayedValues(array);
		}
		// Each call restarts the selection at the first entry.
		dialog_picker.setValue(0);
		// 记录旧值
		mOldSize = array.length;
		selectPopupWindow.showAtLocation(prantView, Gravity.BOTTOM, 0, 0);

	}

	public interface sureAndCancleClick {
		public void sureClick(NumberPicker picker);

		public void cancleCLick();

		public void setClick(View view, String alias);

	}

	public void setClick(sureAndCancleClick click) {
		this.click = click;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dialog_cancle:
				click.cancleCLick();
				break;

			case R.id.dialog_sure:
				click.sureClick(dialog_picker);
				break;

			default:
				break;
		}
	}

	public PopupWindow getDialog() {

		return selectPopupWindow;
	}

}
