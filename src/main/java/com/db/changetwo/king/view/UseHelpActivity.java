/*
 * Shows a help list built from two parallel string arrays, each row a map with "content", "state"
 * and a "tag" flag that the adapter's click callback flips between "t" and "f". The title image
 * finishes the activity.
 */
package com.db.changetwo.king.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.db.changetwo.R;
import com.db.changetwo.king.adapter.UseHelpAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseHelpActivity extends Activity implements View.OnClickListener,UseHelpAdapter.itemClick{
    private ListView usehelp_lv;
    private List<Map<String,String>> list;
    private UseHelpAdapter adapter;
    private ImageView usehelp_title_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usehelp);
        iniUI();
        iniData();
    }

    private void iniUI(){
        usehelp_title_iv= (ImageView) findViewById(R.id.usehelp_title_iv);
        usehelp_lv= (ListView) findViewById(R.id.usehelp_lv);

    }

    private void iniData(){
        usehelp_title_iv.setOnClickListener(this);
        setData();
        // setData must run first, because the adapter receives the list built there.
        adapter=new UseHelpAdapter(this,list,this);
        usehelp_lv.setAdapter(adapter);

    }
    private void setData(){
        list=new ArrayList<>();
        String[] problem=getResources().getStringArray(R.array.problem);
        String[] problem_state=getResources().getStringArray(R.array.problem_state);
        // problem_state must have at least as many entries as problem, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<problem.length;i++){
            Map<String,String> map=new HashMap<>();
            map.put("content",problem[i]);
            map.put("state",problem_state[i]);
            // Every row starts with tag "f".
            map.put("tag","f");
            list.add(map);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.usehelp_title_iv:
                finish();
                break;
        }
    }

    @Override
    public void click(int position) {
        // Any tag other than "t" becomes "t", so repeated taps alternate the row between the two
        // states.
        if(list.get(position).get("tag").equals("t")){
            list.get(position).put("tag","f");
        }else{
            list.get(position).put("tag","t");
        }
        // The maps are changed in place, so redrawing the same adapter is enough.
        adapter.notifyDataSetChanged();
    }
}
