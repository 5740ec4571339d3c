/*
 * Slides chest images between a left slot, an enlarged center slot, a right slot and off screen,
 * using translation and scale animations whose offsets all come from the moveX and itemX given to
 * the constructor. Each public method looks up its AnimatorSet and ObjectAnimators by fixed string
 * keys in two maps. On first use it builds and stores them. On every call it retargets them to the
 * given view and starts the set. Start values are fixed, so a view not already at them jumps there
 * when the set starts; rightIn, leftToRight, rightOut and rightToLeft also report start and end to
 * the shared AnimatorStateListener.
 */
package com.db.changetwo.ui.MyScrollCheckView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.HashMap;

public class AnimatorCenter {
    /**
     * One AnimatorSet per movement, keyed by that movement's own name string (for example "ctl"
     * for centerToLeft). An entry is added only on the method's first call, and every later call
     * reuses it.
     */
    private HashMap<String,AnimatorSet> animatorSetHashMap;
    /**
     * Single animators, keyed by movement prefix plus property. They are stored in the same block
     * that creates the matching set, so whenever a set is found its animators are present too.
     */
    private HashMap<String,ObjectAnimator> objectAnimatorHashMap;
    /**
     * Set only in the constructor and read only when a movement is first built. Every translation
     * is a sum of this and itemX, e.g. with moveX 200 and itemX 300, centerToLeft goes from 0 to
     * -500.
     */
    private float moveX = 0;//以中间的宝箱为起点计算偏移量
    /**
     * Second distance in the translations. Moves into or out of the center cover itemX plus moveX,
     * e.g. rightToCenter goes 200 to -300 with the numbers above, a 500 px move.
     */
    private float itemX = 0;
    /**
     * Center-slot enlargement. Moves into the center scale X 1 to 1.2 and Y 1 to 1.15, and moves
     * out of it run the reverse, so the two values work as a pair.
     */
    private float scaleNumX = 1.2f;//X值增加的倍数
    private float scaleNumY = 1.15f;//Y值增加的倍数
    /**
     * The four reporting movements call this unconditionally at start and end, and the constructor
     * does not check it, so it must be non-null whenever one of those movements runs.
     */
    private AnimatorStateListener listener;
    /**
     * Only stores the distances and listener and creates empty caches; no animator exists until a
     * movement method is first called.
     */
    public AnimatorCenter(float moveX,float itemX,AnimatorStateListener listener){
        this.listener = listener;
        animatorSetHashMap=new HashMap<>();
        objectAnimatorHashMap=new HashMap<>();
        this.moveX=moveX;
        this.itemX=itemX;
    }
    /**
     * Returns null only before a movement's first call, which is what the callers test to decide
     * whether to build and cache a new set.
     */
    private AnimatorSet getAnimatorSet(String type){
        return animatorSetHashMap.get(type);
    }
    /**
     * Same lookup for single animators; null means that movement has not been built yet.
     */
    private ObjectAnimator getobjectAnimatorHashMap(String type){
        return objectAnimatorHashMap.get(type);
    }

    /**放大中间宝箱
     * @param view 宝箱的图片
     */
    public void firstCenter(View view){
        // Enlarges the view in place over 1000 ms, scaleX 1 to 1.2 and scaleY 1 to 1.15, with no
        // translation.
        String firstcenter = "firstcenter";
        String fc_scaleX ="fc_scaleX";//X值比例
        String fc_scaleY ="fc_scaleY";//Y值比例
        AnimatorSet animatorSet = getAnimatorSet(firstcenter);
        ObjectAnimator animator = getobjectAnimatorHashMap(fc_scaleX);
        ObjectAnimator animator2 =getobjectAnimatorHashMap(fc_scaleY);
        // First call only: build the set, give it its duration, create the animators and store
        // everything. Later calls skip this block.
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(firstcenter,animatorSet);
            animatorSet.setDuration(1000);//设置时间
            // The lookups above ran before any animator for this movement was stored, so this
            // always creates one, with the view passed now as its first target.
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleNumX);
            }
            if (animator2==null) {
                //需要改变的值和初始值
                animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleNumY);
            }
            // Runs both scales in parallel; the set's 1000 ms duration is applied to each child.
            animatorSet.playTogether(animator,animator2);//设置执行动画
            objectAnimatorHashMap.put(fc_scaleX,animator);
            objectAnimatorHashMap.put(fc_scaleY,animator2);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        // Retargeting runs on every call because the cached animators still point at the view they
        // were last used with. Calling this for a second view moves the shared animators to that
        // view.
        animator2.setTarget(view);
        // Replays from the fixed start values, so a view that is already enlarged snaps back to
        // scale 1 before growing again.
        animatorSet.start();//开始动画
    }

    /**宝箱的位置往左移动一个位置（宝箱状态不变）
     * @param view 宝箱的图片
     */
    public void firstLeft(View view) {
        // Slides the view left from translation 0 to -moveX over 1000 ms, keeping its scale. Its
        // end value, e.g. -200, is where leftOut starts.
        String firstleft="firstleft";
        String fl_translationX="fl_translationX";//X的移动量
        AnimatorSet animatorSet = getAnimatorSet(firstleft);
        ObjectAnimator animator = getobjectAnimatorHashMap(fl_translationX);
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(firstleft,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null){
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", 0, -moveX);
            }
            // A single animator, so the set only lends it the shared duration.
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(fl_translationX,animator);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        // Each start resets translationX to 0 first, whatever the view's current offset.
        animatorSet.start();//开始动画
    }

    /**宝箱的位置往右移动一个位置（宝箱状态不变）
     * @param view 宝箱的图片
     */
    public void firstRight(View view){
        // Mirror of firstLeft: 0 to +moveX over 1000 ms. With moveX 200 the view ends 200 px right
        // of its layout position, the value rightIn, rightToCenter and leftToRight start from.
        String firstright="firstright";
        String fr_translationX ="fr_translationX";
        AnimatorSet animatorSet = getAnimatorSet(firstright);
        ObjectAnimator animator = getobjectAnimatorHashMap(fr_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(firstright,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator == null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", 0, moveX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(fr_translationX,animator);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从中间往左移动到第一的位置（X值变小，Y值变小）
     * @param view 宝箱的图片
     */
    public void centerToLeft(View view){
        // Moves an enlarged center view to the left slot. Translation goes 0 to -(itemX+moveX),
        // e.g. 0 to -500, while scaleX shrinks 1.2 to 1 and scaleY 1.15 to 1, all in 1000 ms.
        // leftToCenter runs exactly the reverse values.
        String ctl="ctl";
        String ctl_translationX="ctl_translationX";
        String ctl_scaleX="ctl_scaleX";
        String ctl_scaleY="ctl_scaleY";
        AnimatorSet animatorSet = getAnimatorSet(ctl);
        ObjectAnimator animator = getobjectAnimatorHashMap(ctl_translationX);
        ObjectAnimator animator2 = getobjectAnimatorHashMap(ctl_scaleX);
        ObjectAnimator animator3 = getobjectAnimatorHashMap(ctl_scaleY);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ctl,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", 0, -(itemX+moveX));
            }
            if (animator2==null) {
                //需要改变的值和初始值
                animator2 = ObjectAnimator.ofFloat(view, "scaleX", scaleNumX, 1f);
            }
            if (animator3==null) {
                //需要改变的值和初始值
                animator3 = ObjectAnimator.ofFloat(view, "scaleY", scaleNumY, 1f);
            }
            // All three run in parallel, so the view shrinks while it slides.
            animatorSet.playTogether(animator,animator2,animator3);//设置执行动画
            objectAnimatorHashMap.put(ctl_translationX,animator);
            objectAnimatorHashMap.put(ctl_scaleX,animator3);
            objectAnimatorHashMap.put(ctl_scaleY,animator2);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animator2.setTarget(view);
        animator3.setTarget(view);
        // Starts from scale 1.2 by 1.15 even if the view is at normal size, so it jumps up before
        // shrinking.
        animatorSet.start();//开始动画
    }

    /**宝箱从第一个往左移动出界面
     * @param view 宝箱的图片
     */
    public void leftOut(View view){
        // Moves a left-slot view from -moveX to -itemX, e.g. -200 to -300, which is where leftIn
        // begins.
        String lo="lo";
        String lo_translationX="lo_translationX";
        AnimatorSet animatorSet = getAnimatorSet(lo);
        ObjectAnimator animator = getobjectAnimatorHashMap(lo_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(lo,animatorSet);
            // 750 ms, the only duration other than 1000 ms, so this exit ends a quarter second
            // before a 1000 ms movement started with it.
            animatorSet.setDuration(750); //设置时间
            //需要改变的值和初始值
            if (animator==null) {
                animator = ObjectAnimator.ofFloat(view, "translationX", -moveX, -itemX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(lo_translationX,animator);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从右往中间移动（X值变大，Y值变大）
     * @param view 宝箱的图片
     */
    public void rightToCenter(View view){
        // Moves a view from +moveX to -itemX while enlarging it to 1.2 by 1.15, e.g. 200 to -300.
        // Its end values are the start values of centerToRight.
        String rtc="rtc";
        String rtc_translationX="rtc_translationX";
        String rtc_scaleX="rtc_scaleX";
        String rtc_scaleY="rtc_scaleY";
        AnimatorSet animatorSet = getAnimatorSet(rtc);
        ObjectAnimator animator = getobjectAnimatorHashMap(rtc_translationX);
        ObjectAnimator animator2 = getobjectAnimatorHashMap(rtc_scaleX);
        ObjectAnimator animator3 = getobjectAnimatorHashMap(rtc_scaleY);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(rtc,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator== null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", moveX, -itemX);
            }
            if (animator2 ==null) {
                //需要改变的值和初始值
                animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleNumX);
            }
            if (animator3==null) {
                //需要改变的值和初始值
                animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleNumY);
            }
            // Translation and both scales share the 1000 ms, so the view reaches full size as it
            // arrives.
            animatorSet.playTogether(animator,animator2,animator3);//设置执行动画
            objectAnimatorHashMap.put(rtc_translationX,animator);
            objectAnimatorHashMap.put(rtc_scaleX,animator3);
            objectAnimatorHashMap.put(rtc_scaleY,animator2);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animator2.setTarget(view);
        animator3.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从最右边进入界面
     * @param view 宝箱的图片
     */
    public void rightIn(View view){
        // Slides a view from moveX to moveX-itemX, e.g. 200 to -100, and reports start and end
        // through the listener.
        String ri="ri";
        String ri_translationX="ri_translationX";
        AnimatorSet animatorSet = getAnimatorSet(ri);
        ObjectAnimator animator = getobjectAnimatorHashMap(ri_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ri,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", moveX, moveX - itemX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(ri_translationX,animator);
            // The listener is attached only in the first-call block, so repeat calls never add a
            // second copy. changeState fires once at each start and once at each end.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Reports false as the set starts; the paired end callback reports true.
                    listener.changeState(false);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.changeState(true);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱往右边平移，状态不变（平移动画）
     * @param view 宝箱的图片
     */
    public void leftToRight(View view){
        // Shifts a view right from moveX to moveX+2*itemX, e.g. 200 to 800, keeping its scale.
        // rightToLeft starts from this end value.
        String ltr="ltr";
        String ltr_translationX ="ltr_translationX";
        AnimatorSet animatorSet = getAnimatorSet(ltr);
        ObjectAnimator animator = getobjectAnimatorHashMap(ltr_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ltr,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", moveX, moveX + 2*itemX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(ltr_translationX,animator);

            // Same start/end reporting as rightIn, attached once for this movement.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.changeState(false);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.changeState(true);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从第一位置往中间走，放大（X/Y增加倍数）
     * @param view 宝箱的图片
     */
    public void leftToCenter(View view){
        // Reverse of centerToLeft: -(moveX+itemX) to 0 while scaling up to 1.2 by 1.15, e.g. -500
        // to 0 over 1000 ms.
        String ltc="ltc";
        String ltc_translationX ="ltc_translationX";
        String ltc_scaleX="ltc_scaleX";
        String ltc_scaleY="ltc_scaleY";
        AnimatorSet animatorSet = getAnimatorSet(ltc);
        ObjectAnimator animator = getobjectAnimatorHashMap(ltc_translationX);
        ObjectAnimator animator2 = getobjectAnimatorHashMap(ltc_scaleX);
        ObjectAnimator animator3 = getobjectAnimatorHashMap(ltc_scaleY);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ltc,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", -(moveX + itemX), 0);
            }
            if (animator2==null) {
                //需要改变的值和初始值
                animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, scaleNumX);
            }
            if (animator3==null) {
                //需要改变的值和初始值
                animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, scaleNumY);
            }
            animatorSet.playTogether(animator,animator2,animator3);//设置执行动画
            objectAnimatorHashMap.put(ltc_translationX,animator);
            objectAnimatorHashMap.put(ltc_scaleX,animator3);
            objectAnimatorHashMap.put(ltc_scaleY,animator2);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animator2.setTarget(view);
        animator3.setTarget(view);
        // Snaps the view to -(moveX+itemX) at normal size before moving, whatever its current
        // state.
        animatorSet.start();//开始动画
    }

    /**宝箱从左侧外面进入到左边的位置
     * @param view 宝箱的图片
     */
    public void leftIn(View view){
        // Brings a view from -itemX to -moveX, e.g. -300 to -200. It reverses leftOut's values but
        // takes 1000 ms instead of 750.
        String li="li";
        String li_translationX ="li_translationX";
        AnimatorSet animatorSet = getAnimatorSet(li);
        ObjectAnimator animator = getobjectAnimatorHashMap(li_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(li,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", -itemX, -moveX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(li_translationX,animator);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从中间往右移动（X值变小，Y值变小）
     * @param view 宝箱的图片
     */
    public void centerToRight(View view){
        // Reverse of rightToCenter: -itemX to moveX, e.g. -300 to 200, while shrinking from 1.2 by
        // 1.15 back to 1.
        String ctr="ctr";
        String ctr_translationX ="ctr_translationX";
        String ctr_scaleX ="ctr_scaleX";
        String ctr_scaleY="ctr_scaleY";
        AnimatorSet animatorSet = getAnimatorSet(ctr);
        ObjectAnimator animator = getobjectAnimatorHashMap(ctr_translationX);
        ObjectAnimator animator2 = getobjectAnimatorHashMap(ctr_scaleX);
        ObjectAnimator animator3 = getobjectAnimatorHashMap(ctr_scaleY);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ctr,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", -itemX, moveX);
            }
            if (animator2==null) {
                //需要改变的值和初始值
                animator2 = ObjectAnimator.ofFloat(view, "scaleX", scaleNumX, 1f);
            }
            if (animator3==null) {
                //需要改变的值和初始值
                animator3 = ObjectAnimator.ofFloat(view, "scaleY", scaleNumY, 1f);
            }
            animatorSet.playTogether(animator,animator2,animator3);//设置执行动画
            objectAnimatorHashMap.put(ctr_translationX,animator);
            objectAnimatorHashMap.put(ctr_scaleX,animator3);
            objectAnimatorHashMap.put(ctr_scaleY,animator2);
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animator2.setTarget(view);
        animator3.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从右边的位置走出界面
     * @param view 宝箱的图片
     */
    public void rightOut(View view) {
        // Reverse of rightIn: moveX-itemX back to moveX, e.g. -100 to 200, with the same listener
        // reporting.
        String ro="ro";
        String ro_translationX ="ro_translationX";
        AnimatorSet animatorSet = getAnimatorSet(ro);
        ObjectAnimator animator = getobjectAnimatorHashMap(ro_translationX);
        if (animatorSet==null) {
            animatorSet = new AnimatorSet();
            animatorSetHashMap.put(ro,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", moveX - itemX, moveX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(ro_translationX,animator);
            // Added only when the set is first built, like the other reporting movements.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.changeState(false);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.changeState(true);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        //改变动画执行的对象
        animator.setTarget(view);
        animatorSet.start();//开始动画
    }

    /**宝箱从右边的位置往左平移，状态不变（平移动画）
     * @param view 宝箱的图片
     */
    public void rightToLeft(View view){
        // Runs from moveX+2*itemX to -moveX, e.g. 800 to -200. That 1000 px covers twice the
        // distance of leftToRight in the same 1000 ms, so it moves twice as fast.
        String rtl="rtl";
        String rtl_translationX="rtl_translationX";
        AnimatorSet animatorSet = getAnimatorSet(rtl);
        ObjectAnimator animator = getobjectAnimatorHashMap(rtl_translationX);
        if (animatorSet==null) {
            animatorSet= new AnimatorSet();
            animatorSetHashMap.put(rtl,animatorSet);
            animatorSet.setDuration(1000); //设置时间
            if (animator==null) {
                //需要改变的值和初始值
                animator = ObjectAnimator.ofFloat(view, "translationX", moveX + 2*itemX, -moveX);
            }
            animatorSet.play(animator);//设置执行动画
            objectAnimatorHashMap.put(rtl_translationX,animator);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.changeState(false);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.changeState(true);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        //改变动画执行的对象
        animator.setTarget(view);
        // Like every movement here, the snap to the start value happens as the set starts.
        animatorSet.start();//开始动画
    }
}
