/*
 * Holds the question and answer text views of one list row, which are looked up once when the
 * holder is built, and fills them from a CommonProblemInfo's title and content on each bind.
 */
package com.db.changetwo.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.CommonProblemInfo;

public class CommonProblemViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "CommonProblemViewHolder";
    TextView question;
    TextView answer;
    private Activity mActivity;

    public CommonProblemViewHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View view){
        question = (TextView) view.findViewById(R.id.question);
        answer = (TextView) view.findViewById(R.id.answer);
    }

    public void bindTo(CommonProblemInfo itemInfo, int position, Activity mActivity){
        this.mActivity = mActivity;
        // A null item leaves a recycled row showing the text from its previous bind.
        if (itemInfo != null){
            question.setText(itemInfo.getTitle());
            answer.setText(itemInfo.getContent());
        }
    }
}
