/*
 * Shows three box items side by side and moves the selection left or right on a swipe or a tap on
 * a side item. init builds three LottyItems from a BaseDataDq set, with the middle one checked,
 * wraps each in an ItemView and asks AnimatorCenter to place them. A turn reorders dataList, moves
 * the checked flag, rebinds every view and animates the views, then calls the listener.
 * AnimatorCenter reports through changeState, which decides whether touches are acted on.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Describe: 可点击滚动列表
 */
public class CheckScroolView extends LinearLayout implements AnimatorStateListener {
    /**
     * Views keep their list order; only the item data bound to them moves between turns.
     */
    private ArrayList<ItemView> viewList;//item的view集合（保持三个）
    private ArrayList<LottyItem> dataList;//item的数据集合
    private float pressX,moveX,itemX;
    private AnimatorCenter center;
    /**
     * turnLeft and turnRight read this value to decide whether dataList is rotated before the
     * checked flag moves.
     */
    private int lrr=0;//目前的状态,-1:左移，0無移动，1:右移。

    private Context mContext;
    private boolean canClick = true;
    private boolean isCircle = false;//是否循环滚动

    public CheckScroolView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CheckScroolView(Context context, AttributeSet attrs)  {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CheckScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Item size, margin and move distance come from DisplayUtil, and the three default prices
        // come from the update info.
        UpdateInfo message = APPDatasUtil.getUpdateMessage(mContext);
        int itemHeight = DisplayUtil.getItemHeight(mContext);
        itemX = DisplayUtil.getItemWidth(mContext);
        int margin = DisplayUtil.getMargin(mContext);
        moveX = DisplayUtil.getMoveX(mContext);
        center = new AnimatorCenter(moveX,itemX,this);
        dataList=new ArrayList<>();
        viewList=new ArrayList<>();

        BaseData dataDq = new BaseDataDq(message.getJf_dqg(), message.getJf_dqr(), message.getJf_dqb());
        // Only the item at index 1 starts checked, so getCheckItem returns the middle item before
        // any turn.
        LottyItem dq = LottyItem.getItem(0,false,dataDq);
        dataList.add(dq);
        ItemView itemView = new ItemView(mContext,dataList.get(0), (int)itemX, itemHeight, margin);
        viewList.add(itemView);

        dq = LottyItem.getItem(1,true,dataDq);
        dataList.add(dq);
        ItemView itemView2 = new ItemView(mContext,dataList.get(1), (int)itemX, itemHeight, margin);
        viewList.add(itemView2);

        dq = LottyItem.getItem(2,false,dataDq);
        dataList.add(dq);
        ItemView itemView3 = new ItemView(mContext,dataList.get(2), (int)itemX, itemHeight, margin);
        viewList.add(itemView3);

        if (viewList!=null&&!viewList.isEmpty()) {
            for (ItemView iv : viewList) {
                addView(iv);
            }
        }

        // The views are placed only after all three are added, with index 0 on the left, 1 in the
        // centre and 2 on the right.
        center.firstLeft(viewList.get(0));
        center.firstCenter(viewList.get(1));
        center.firstRight(viewList.get(2));

        if (viewList.size()>3){
            isCircle = false;
        }else {
            isCircle = true;
        }
    }

    public void turnLeft(){

        // The list is rotated left only when the previous turn was also left. From lrr 0 with
        // [A,B,C], no rotation happens, B is unchecked and C becomes checked.
        if(lrr==-1){
            dataList.add(dataList.get(0));
            dataList.remove(0);
        }

        dataList.get(1).isCheck=false;
        dataList.get(2).isCheck=true;
        int count = dataList.size();
        for (int i=0;i<count;i++){
            viewList.get(i).setmItem(dataList.get(i));
        }
        if (isCircle) {
            center.leftToRight(viewList.get(0));
            center.centerToLeft(viewList.get(1));
            center.rightToCenter(viewList.get(2));
        }else{
            center.leftOut(viewList.get(0));
            center.centerToLeft(viewList.get(1));
            center.rightToCenter(viewList.get(2));
            center.rightIn(viewList.get(3));
        }
        lrr=-1;

        // setListener must be called before the first turn, because both turn methods call the
        // listener unconditionally.
        listener.changeText();
    }

    public void turnRight(){

        // When the previous turn was not left, the last item moves to the front: [A,B,C] becomes
        // [C,A,B], then B is unchecked and A is checked.
        if(lrr!=-1){
            dataList.add(0,dataList.get(dataList.size()-1));
            dataList.remove(dataList.size()-1);
        }

        dataList.get(2).isCheck=false;
        dataList.get(1).isCheck=true;
        int count = dataList.size();
        for (int i=0;i<count;i++){
            viewList.get(i).setmItem(dataList.get(i));
        }
        if (isCircle) {
            center.rightToLeft(viewList.get(0));
            center.leftToCenter(viewList.get(1));
            center.centerToRight(viewList.get(2));
        }else {
            center.leftIn(viewList.get(0));
            center.leftToCenter(viewList.get(1));
            center.centerToRight(viewList.get(2));
            center.rightOut(viewList.get(3));
        }
        lrr=1;

        listener.changeText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used, so the thresholds below compare against screen positions
                // rather than view-relative ones.
                pressX=event.getRawX();
                if(pressX<itemX*2&&pressX>itemX&&canClick){
                }
                break;
            case MotionEvent.ACTION_UP:
                if (canClick){
                    // A drag of more than 200 px to the right turns right. So does a tap with
                    // under 20 px of drift left of itemX-moveX: with itemX 300 and moveX 50, a tap
                    // at 200 turns right.
                    if(event.getRawX()-pressX>200||(event.getRawX()<(itemX-moveX)&&Math.abs(event.getRawX()-pressX)<20)){
                        turnRight();
                    }else if(event.getRawX()-pressX<-200||(event.getRawX()>itemX*2+moveX&&Math.abs(event.getRawX()-pressX)<20)){
                        turnLeft();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returning true keeps every touch from the child item views, so this view's onTouchEvent
     * handles all input.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returns the first item marked checked, or null when none is marked.
     */
    public LottyItem getCheckItem(){
        for (LottyItem l:dataList){
            if(l.isCheck){
                return l;
            }
        }
        return null;
    }

    @Override
    public void changeState(boolean isStart) {
        // Touches are acted on only while the most recent call passed true.
        canClick = isStart;

    }

    //选中项切换后的回调
    private ChangeTextListener listener;
    public void setListener(ChangeTextListener listener){
        this.listener = listener;
    }
}
