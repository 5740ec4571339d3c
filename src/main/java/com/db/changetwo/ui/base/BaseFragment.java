/*
 * Base fragment with empty defaults for the text-change callback and oneMore, so subclasses
 * override only the ones they use.
 */
package com.db.changetwo.ui.base;

import android.support.v4.app.Fragment;

import com.db.changetwo.ui.MyScrollCheckView.ChangeTextListener;

public class BaseFragment extends Fragment implements ChangeTextListener{
    @Override
    public void changeText() {

    }

    public void oneMore(String price, String payType){

    }
}
