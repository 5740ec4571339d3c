/*
 * Stores app and user data in SharedPreferences through SharedPreferencesUtils, with each value
 * under a fixed string key. The update configuration is the only composite value. setUpdateMessage
 * flattens an UpdateInfo, its AdvInfo and its two lists into one JSON string, and getUpdateMessage
 * rebuilds a fresh UpdateInfo from that string, so the two methods must agree on every key name
 * and value type. The other methods are single-key getters and setters, and getUseId creates a
 * random id the first time it runs.
 */
package com.db.changetwo.util;

import android.content.Context;

import com.db.changetwo.entity.AdvInfo;
import com.db.changetwo.entity.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP数据存取
 */
public class APPDatasUtil {
    public static final String USERS_SHARE_KEY = "users.share.key";

    // 首次打开时生成并保存随机ID，本次返回空串
    public static String getUseId(Context context) {
        // An empty string is passed as the default, so a missing key and a stored empty value take
        // the same branch below.
        String useid = (String) SharedPreferencesUtils.getParam(context, "first.open", "");
        if (useid == null || useid.equals("")) {
            // The cast truncates Math.random() * 999998 to 0..999997, and the numeric + 1 runs
            // before the string concatenation, so the id lies in 1..999998; for example a random
            // value of 0.5 gives 499999 + 1 = 500000, stored as "500000".
            String uid = (int) (Math.random() * 999998) + 1 + "";
            SharedPreferencesUtils.setParam(context, "first.open", uid);
            useid = "";
        }
        // On later calls this returns the id saved on the first call; appending "" leaves the
        // string unchanged.
        return useid + "";
    }

    /**
     * Preconditions: getInfo(), getContentList() and getJbList() must be non-null, because a
     * NullPointerException is not caught here and would leave the previous snapshot in place.
     */
    public static void setUpdateMessage(Context context, UpdateInfo updateInfo) {
        // With org.json, putting a null value drops the key, and getUpdateMessage throws on the
        // first missing key, so every string field should be non-null for the whole snapshot to
        // load back.
        JSONObject object = new JSONObject();
        try {

            // Key names here must match those in getUpdateMessage exactly, and several differ from
            // the getter names; for example getPrice_dqg is stored as "dqgbx" and getPrice_zsr as
            // "zsrbx".
            object.put("address", updateInfo.getBaseAddress());
            object.put("versionCode", updateInfo.getVersionCode());
            object.put("kfqq", updateInfo.getKfqq());
            object.put("kfdh", updateInfo.getKfdh());


            // needmin and the later paytype, showfirst and showfx flags are read back with
            // getBoolean, so they are written as booleans.
            object.put("needmin", updateInfo.isNeedmin());
            object.put("price_greenbox", updateInfo.getPrice_greenbox());
            object.put("price_bluebox", updateInfo.getPrice_bluebox());
            object.put("price_redbox", updateInfo.getPrice_redbox());

            object.put("price_all", updateInfo.getPrice_all());
            object.put("price_skin", updateInfo.getPrice_skin());
            object.put("price_hero", updateInfo.getPrice_hero());
            object.put("price_lb", updateInfo.getPrice_lb());
            object.put("price_ssx", updateInfo.getPrice_ssx());
            object.put("dqgbx", updateInfo.getPrice_dqg());
            object.put("dqbbx", updateInfo.getPrice_dqb());
            object.put("dqrbx", updateInfo.getPrice_dqr());
            object.put("mwgbx", updateInfo.getPrice_mwg());
            object.put("mwbbx", updateInfo.getPrice_mwb());
            object.put("mwrbx", updateInfo.getPrice_mwr());
            object.put("zsgbx", updateInfo.getPrice_zsg());
            object.put("zsbbx", updateInfo.getPrice_zsb());
            object.put("zsrbx", updateInfo.getPrice_zsr());

            // These keys do not follow the getter names: jf_allrbx holds getJf_all, jf_allbbx
            // getJf_skin, jf_allgbx getJf_hero and jf_pfbx getJf_other, and the reader maps them
            // back the same way.
            object.put("jf_allrbx", updateInfo.getJf_all());
            object.put("jf_allbbx", updateInfo.getJf_skin());
            object.put("jf_allgbx", updateInfo.getJf_hero());
            object.put("jf_pfbx", updateInfo.getJf_other());
            object.put("jf_dqgbx", updateInfo.getJf_dqg());
            object.put("jf_dqbbx", updateInfo.getJf_dqb());
            object.put("jf_dqrbx", updateInfo.getJf_dqr());
            object.put("jf_mwgbx", updateInfo.getJf_mwg());
            object.put("jf_mwbbx", updateInfo.getJf_mwb());
            object.put("jf_mwrbx", updateInfo.getJf_mwr());
            object.put("jf_zsgbx", updateInfo.getJf_zsg());
            object.put("jf_zsbbx", updateInfo.getJf_zsb());
            object.put("jf_zsrbx", updateInfo.getJf_zsr());
            object.put("jf_iphonex", updateInfo.getJf_iphonex());

            object.put("greenbox_dq", updateInfo.getGreenbox_dq());
            object.put("bluebox_dq", updateInfo.getBluebox_dq());
            object.put("redbox_dq", updateInfo.getRedbox_dq());

            object.put("cjwt", updateInfo.getCjwtStr());
            object.put("shareaddress", updateInfo.getShareAddress());

            object.put("paytype_wx", updateInfo.isPay_status_wx());
            object.put("paytype_zfb", updateInfo.isPay_status_ali());
            object.put("paytype_qq", updateInfo.isPay_status_qq());

            // discount is read back with getInt, so it must be numeric.
            object.put("discount", updateInfo.getDiscount());
            object.put("rule", updateInfo.getRule());
            object.put("showfirst", updateInfo.isShowFirst());
            object.put("showfx",updateInfo.isShowFx());

            AdvInfo info = updateInfo.getInfo();
            object.put("adv_t_s", info.text_s);
            object.put("adv_t_b", info.text_b);
            object.put("adv_i_s", info.image_s);
            object.put("adv_i_b", info.image_b);
            object.put("wx_s", info.wx_s);
            object.put("wx_b", info.wx_b);

            // starttime and endtime are also read back with getInt.
            object.put("starttime", info.starttime);
            object.put("endtime", info.endtime);

            // Each content map becomes an object with exactly txt, money and alias; any other map
            // entries are dropped, and a missing one leaves its key out of the object.
            List<Map<String, String>> list = updateInfo.getContentList();
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject object1 = new JSONObject();
                Map<String, String> map = list.get(i);
                object1.put("txt", map.get("txt"));
                object1.put("money", map.get("money"));
                object1.put("alias", map.get("alias"));
                array.put(object1);
            }
            object.put("content", array);

            ArrayList<String> jbList = updateInfo.getJbList();
            JSONArray jbArray = new JSONArray();
            // Each price string is wrapped in its own {"price": ...} object instead of being a
            // bare array element, matching how the reader unwraps it.
            for (int i = 0, len = jbList.size(); i < len; i++) {
                JSONObject jbobject = new JSONObject();
                jbobject.put("price", jbList.get(i));
                jbArray.put(jbobject);
            }
            object.put("jbarray", jbArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtils.setParam(context, "update.message", object.toString());
    }

    /**
     * Returns a new UpdateInfo on every call; when nothing has been stored yet, it comes back with
     * the UpdateInfo defaults.
     */
    public static UpdateInfo getUpdateMessage(Context context) {
        UpdateInfo updateInfo = new UpdateInfo();
        String message = (String) SharedPreferencesUtils.getParam(context, "update.message", "");
        if (message != null && !message.equals("")) {
            try {
                // Fields are set in order, and the first missing or mistyped key throws
                // JSONException, so earlier fields keep their stored values and later ones keep
                // their defaults; for example, a missing "cjwt" leaves shareaddress, the pay
                // flags, discount, rule, the show flags, the AdvInfo and both lists at their
                // defaults.
                JSONObject object = new JSONObject(message);
                updateInfo.setVersionCode(object.getString("versionCode"));
                updateInfo.setKfqq(object.getString("kfqq"));
                updateInfo.setKfdh(object.getString("kfdh"));
                updateInfo.setNeedmin(object.getBoolean("needmin"));

                //地址信息
                updateInfo.setBaseAddress(object.getString("address"));

                updateInfo.setPrice_greenbox(object.getString("price_greenbox"));
                updateInfo.setPrice_bluebox(object.getString("price_bluebox"));
                updateInfo.setPrice_redbox(object.getString("price_redbox"));

                updateInfo.setGreenbox_dq(object.getString("greenbox_dq"));
                updateInfo.setBluebox_dq(object.getString("bluebox_dq"));
                updateInfo.setRedbox_dq(object.getString("redbox_dq"));

                updateInfo.setPrice_all(object.getString("price_all"));
                updateInfo.setPrice_skin(object.getString("price_skin"));
                updateInfo.setPrice_hero(object.getString("price_hero"));
                updateInfo.setPrice_lb(object.getString("price_lb"));
                updateInfo.setPrice_ssx(object.getString("price_ssx"));
                updateInfo.setPrice_dqg(object.getString("dqgbx"));
                updateInfo.setPrice_dqb(object.getString("dqbbx"));
                updateInfo.setPrice_dqr(object.getString("dqrbx"));
                updateInfo.setPrice_mwg(object.getString("mwgbx"));
                updateInfo.setPrice_mwb(object.getString("mwbbx"));
                updateInfo.setPrice_mwr(object.getString("mwrbx"));
                updateInfo.setPrice_zsg(object.getString("zsgbx"));
                updateInfo.setPrice_zsb(object.getString("zsbbx"));
                updateInfo.setPrice_zsr(object.getString("zsrbx"));

                updateInfo.setJf_all(object.getString("jf_allrbx"));
                updateInfo.setJf_skin(object.getString("jf_allbbx"));
                updateInfo.setJf_hero(object.getString("jf_allgbx"));
                updateInfo.setJf_other(object.getString("jf_pfbx"));
                updateInfo.setJf_dqg(object.getString("jf_dqgbx"));
                updateInfo.setJf_dqb(object.getString("jf_dqbbx"));
                updateInfo.setJf_dqr(object.getString("jf_dqrbx"));
                updateInfo.setJf_mwg(object.getString("jf_mwgbx"));
                updateInfo.setJf_mwb(object.getString("jf_mwbbx"));
                updateInfo.setJf_mwr(object.getString("jf_mwrbx"));
                updateInfo.setJf_zsg(object.getString("jf_zsgbx"));
                updateInfo.setJf_zsb(object.getString("jf_zsbbx"));
                updateInfo.setJf_zsr(object.getString("jf_zsrbx"));
                updateInfo.setJf_iphonex(object.getString("jf_iphonex"));

                updateInfo.setCjwtStr(object.getString("cjwt"));
                updateInfo.setShareAddress(object.getString("shareaddress"));

                updateInfo.setPay_status_wx(object.getBoolean("paytype_wx"));
                updateInfo.setPay_status_ali(object.getBoolean("paytype_zfb"));
                updateInfo.setPay_status_qq(object.getBoolean("paytype_qq"));

                updateInfo.setDiscount(object.getInt("discount"));
                updateInfo.setRule(object.getString("rule"));

                updateInfo.setShowFirst(object.getBoolean("showfirst"));
                updateInfo.setShowFx(object.getBoolean("showfx"));

                // AdvInfo is built as a new object and attached only after all eight of its keys
                // have been read.
                AdvInfo advInfo = new AdvInfo();
                advInfo.text_s = object.getString("adv_t_s");
                advInfo.text_b = object.getString("adv_t_b");
                advInfo.image_s = object.getString("adv_i_s");
                advInfo.image_b = object.getString("adv_i_b");
                advInfo.wx_s = object.getString("wx_s");
                advInfo.wx_b = object.getString("wx_b");
                advInfo.starttime = object.getInt("starttime");
                advInfo.endtime = object.getInt("endtime");
                updateInfo.setInfo(advInfo);

                // Each stored element becomes a new HashMap with the same three keys that
                // setUpdateMessage wrote.
                JSONArray array = object.getJSONArray("content");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("txt", object1.getString("txt"));
                    map.put("money", object1.getString("money"));
                    map.put("alias", object1.getString("alias"));
                    list.add(map);
                }
                updateInfo.setContentList(list);

                JSONArray jbArray = object.getJSONArray("jbarray");
                ArrayList<String> jblist = new ArrayList<>();
                for (int i = 0, len = jbArray.length(); i < len; i++) {
                    JSONObject jbobject = jbArray.getJSONObject(i);
                    jblist.add(jbobject.getString("price"));
                }
                updateInfo.setJbList(jblist);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return updateInfo;
    }

    public static int getDianQuan(Context context) {
        // The stored value is cast to int, so it must come back as an Integer; 0 is passed as the
        // default for an unset key.
        int dq = (int) SharedPreferencesUtils.getParam(context, "user.dq", 0);
        return dq;
    }

    public static void setDianQuan(Context context, int dianquan) {
        SharedPreferencesUtils.setParam(context, "user.dq", dianquan);
    }

    /**
     * getId, getSjh and getpwd each read one string key, passing "" as the default, and each
     * matching setter writes the same key; none of them touches the update.message snapshot.
     */
    public static String getId(Context context){
        String id = (String) SharedPreferencesUtils.getParam(context, "userid","");
        return id;
    }

    public static void setId(Context context,String id){
        SharedPreferencesUtils.setParam(context, "userid", id);
    }
    public static String getSjh(Context context){
        String id = (String) SharedPreferencesUtils.getParam(context, "usersjh","");
        return id;
    }
    public static void setSjh(Context context,String id){
        SharedPreferencesUtils.setParam(context, "usersjh", id);
    }


    public static String getpwd(Context context){
        String id = (String) SharedPreferencesUtils.getParam(context, "userpwd","");
        return id;
    }
    public static void setpwd(Context context,String id){
        SharedPreferencesUtils.setParam(context, "userpwd", id);
    }

}
