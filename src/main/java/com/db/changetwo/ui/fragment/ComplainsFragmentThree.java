/*
 * Collects two text entries, checks that neither is blank, and submits them with the user id as a
 * type "3" complaint with an empty order number. The request runs through OkHttpUtil on an RxJava
 * io thread. onCreateView inflates the layout and hooks the upload view to onClick, which runs
 * check and then login. The result comes back on the main thread, where onNext chooses a toast
 * from the result's flags and clears both fields only when the message is "success". The
 * subscriber is kept in a field so onDestroy can dispose it.
 */
package com.db.changetwo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.OkHttpUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

public class ComplainsFragmentThree extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned from getActivity in initView; toasts and the user id lookup depend on it, so
     * initView must have run before a tap.
     */
    private Context mContext;
    private EditText lxfs;
    private EditText detail;
    private TextView upoload;
    /**
     * Only the subscriber from the most recent submission; each login call overwrites it, and
     * onDestroy disposes the one held at that time.
     */
    private ResourceSubscriber<OkHttpResult> resultSubscriber;

    /**
     * The layout is inflated with a null parent, so container supplies no layout parameters; the
     * super.onCreateView result is ignored.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = View.inflate(this.getActivity(), R.layout.fragment_complain_3, null);
        this.initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        this.mContext = this.getActivity();
        this.lxfs = (EditText) rootView.findViewById(R.id.lxfs);

        SpannableString s = new SpannableString(getString(R.string.complain_hint_2));
        // 12 is in dp because the second argument is true; spanning 0 to length resizes the whole
        // hint only, not text the user types.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(12, true);
        s.setSpan(textSize, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.lxfs.setHint(s);

        this.detail = (EditText) rootView.findViewById(R.id.detail);
        this.upoload = (TextView) rootView.findViewById(R.id.upload);
        this.upoload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // initView registers this listener only on the upload view, so no other id reaches
            // here.
            case R.id.upload:
                this.check();
                break;
        }
    }

    private void check() {
        // After trim, whitespace-only input is empty; the trimmed value is the one submitted.
        String lxfs = this.lxfs.getText().toString().trim();
        if (lxfs.isEmpty()) {
            Toast.makeText(this.mContext, "联系方式不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only once lxfs is non-blank, so a tap produces at most one toast, for the first
        // blank field.
        String detail = this.detail.getText().toString().trim();
        if (detail.isEmpty()) {
            Toast.makeText(this.mContext, "详细描述不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        this.login(lxfs, detail);
    }

    private void login(final String lxfs, final String detail) {
        // subscribeOn puts the body on Schedulers.io() and observeOn delivers results on the main
        // thread, which the Toast and setText calls need. The body emits a single item then
        // completes, so DROP has little effect.
        Flowable<OkHttpResult> flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", APPDatasUtil.getId(ComplainsFragmentThree.this.mContext));
                map.put("type", "3");
                // The orderno key is sent blank because this form has no field for it.
                map.put("orderno", "");
                map.put("tell", lxfs);
                map.put("description", detail);
                // An exception here goes through Flowable.create to onError, which disposes
                // without any toast.
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_addcomplain", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult result) {
                // isSuccess false shows neterror, a null msg shows neterror_2, and a msg other
                // than "success" shows fail_complains. For instance isSuccess true with msg
                // "success" empties both fields and shows success_complains; with msg "error" both
                // entries stay as typed.
                if (result.isSuccess) {
                    if (result.msg != null) {
                        if (result.msg.equals("success")) {
                            ComplainsFragmentThree.this.lxfs.setText("");
                            ComplainsFragmentThree.this.detail.setText("");
                            Toast.makeText(ComplainsFragmentThree.this.mContext, ComplainsFragmentThree.this.getString(R.string.success_complains), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ComplainsFragmentThree.this.mContext, ComplainsFragmentThree.this.getString(R.string.fail_complains), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ComplainsFragmentThree.this.mContext, ComplainsFragmentThree.this.getString(R.string.neterror_2), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ComplainsFragmentThree.this.mContext, ComplainsFragmentThree.this.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Both terminal callbacks dispose, so the subscriber is released whether the
                // request fails or completes.
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        // Subscription triggers the request; until this line nothing is sent.
        flowable.subscribe(resultSubscriber);
    }

    /**
     * A complaint still being sent when the screen goes reports to no one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if no valid submission was made on this instance.
        if (resultSubscriber != null) {
            resultSubscriber.dispose();
        }
    }
}
