/*
 * Turns JSON responses from a server into the app's entity objects. It also reads the package's
 * channel, version code and device id, and builds an MD5 hex digest. Most static decoders parse
 * the text, require result_code to equal 1 and read result_content, but they fail in different
 * ways: some return null, others an empty or partly filled list. DecodeUpdateJSON is the one entry
 * that needs the stored Context. It fills an UpdateInfo, passes it with the channel, app code and
 * local version code to DecodeUpdateJson to add version fields, and stores that result through
 * APPDatasUtil.
 */
package com.db.changetwo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.db.changetwo.entity.AdvInfo;
import com.db.changetwo.entity.BuyHistoryItem;
import com.db.changetwo.entity.CommonProblemInfo;
import com.db.changetwo.entity.ComplainsItem;
import com.db.changetwo.entity.LootyResult;
import com.db.changetwo.entity.RecordData;
import com.db.changetwo.entity.ShowWardItem;
import com.db.changetwo.entity.SpItem;
import com.db.changetwo.entity.SpList;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.entity.UserInfo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decoders and package/device helpers; the instance methods depend on the Context given to the
 * constructor, while the static ones use only their arguments.
 */
public class JsonUtil {

    /**
     * Used to reach the PackageManager, the package name and the content resolver; nothing else in
     * the class reads it.
     */
    private Context mContext;

    public JsonUtil(Context context) {
        mContext = context;
    }

    /**
     * Reads every listed key with the strict getters, so a missing key or a value of the wrong
     * type throws, is caught, and makes the method return null. On success it returns the filled
     * UpdateInfo. It also passes the result of DecodeUpdateJson to APPDatasUtil.setUpdateMessage;
     * that is the same object with version fields added, or null if that step hit a JSONException.
     */
    public UpdateInfo DecodeUpdateJSON(String json) {

        UpdateInfo mUpdateInfo = new UpdateInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            mUpdateInfo.setBaseAddress(jsonObject.getString("address"));
            mUpdateInfo.setKfqq(jsonObject.getString("kfqq"));
            mUpdateInfo.setKfdh(jsonObject.getString("kfdh"));
            mUpdateInfo.setNeedmin(jsonObject.getBoolean("needmin"));
            mUpdateInfo.setPrice_greenbox(jsonObject.getString("price_greenbox"));
            mUpdateInfo.setPrice_bluebox(jsonObject.getString("price_bluebox"));
            mUpdateInfo.setPrice_redbox(jsonObject.getString("price_redbox"));
            mUpdateInfo.setPrice_all(jsonObject.getString("price_all"));
            mUpdateInfo.setPrice_skin(jsonObject.getString("price_skin"));
            mUpdateInfo.setPrice_hero(jsonObject.getString("price_hero"));
            mUpdateInfo.setPrice_lb(jsonObject.getString("price_lb"));
            mUpdateInfo.setPrice_ssx(jsonObject.getString("price_ssx"));
            mUpdateInfo.setPrice_dqg(jsonObject.getString("dqgbx"));
            mUpdateInfo.setPrice_dqb(jsonObject.getString("dqbbx"));
            mUpdateInfo.setPrice_dqr(jsonObject.getString("dqrbx"));
            mUpdateInfo.setPrice_mwg(jsonObject.getString("mwgbx"));
            mUpdateInfo.setPrice_mwb(jsonObject.getString("mwbbx"));
            mUpdateInfo.setPrice_mwr(jsonObject.getString("mwrbx"));
            mUpdateInfo.setPrice_zsg(jsonObject.getString("zsgbx"));
            mUpdateInfo.setPrice_zsb(jsonObject.getString("zsbbx"));
            mUpdateInfo.setPrice_zsr(jsonObject.getString("zsrbx"));
            mUpdateInfo.setJf_all(jsonObject.getString("jf_allrbx"));
            mUpdateInfo.setJf_skin(jsonObject.getString("jf_allbbx"));
            mUpdateInfo.setJf_hero(jsonObject.getString("jf_allgbx"));
            mUpdateInfo.setJf_other(jsonObject.getString("jf_pfbx"));
            mUpdateInfo.setJf_dqg(jsonObject.getString("jf_dqgbx"));
            mUpdateInfo.setJf_dqb(jsonObject.getString("jf_dqbbx"));
            mUpdateInfo.setJf_dqr(jsonObject.getString("jf_dqrbx"));
            mUpdateInfo.setJf_mwg(jsonObject.getString("jf_mwgbx"));
            mUpdateInfo.setJf_mwb(jsonObject.getString("jf_mwbbx"));
            mUpdateInfo.setJf_mwr(jsonObject.getString("jf_mwrbx"));
            mUpdateInfo.setJf_zsg(jsonObject.getString("jf_zsgbx"));
            mUpdateInfo.setJf_zsb(jsonObject.getString("jf_zsbbx"));
            mUpdateInfo.setJf_zsr(jsonObject.getString("jf_zsrbx"));
            mUpdateInfo.setJf_iphonex(jsonObject.getString("jf_iphonex"));
            // The common-problem array is kept as its JSON text rather than parsed here.
            mUpdateInfo.setCjwtStr(jsonObject.getJSONArray("cjwt").toString());
            mUpdateInfo.setGreenbox_dq(jsonObject.getString("greenbox_dq"));
            mUpdateInfo.setBluebox_dq(jsonObject.getString("bluebox_dq"));
            mUpdateInfo.setRedbox_dq(jsonObject.getString("redbox_dq"));
            mUpdateInfo.setShareAddress(jsonObject.getString("shareaddress"));
            mUpdateInfo.setRule(jsonObject.getString("rule"));
            mUpdateInfo.setShowFirst(jsonObject.getBoolean("showfirst"));
            mUpdateInfo.setShowFx(jsonObject.getBoolean("showfx"));

            // Each pay_status object is keyed by the value of getApp(), so the flag set on
            // UpdateInfo is the one stored under that key.
            JSONObject paytype_wx = jsonObject.getJSONObject("pay_status_wx");
            if (paytype_wx != null) {
                mUpdateInfo.setPay_status_wx(paytype_wx.getBoolean(getApp()));
            } else {
                mUpdateInfo.setPay_status_wx(true);
            }

            JSONObject paytype_zfb = jsonObject.getJSONObject("pay_status_ali");
            if (paytype_zfb != null) {
                mUpdateInfo.setPay_status_ali(paytype_zfb.getBoolean(getApp()));
            } else {
                mUpdateInfo.setPay_status_ali(true);
            }

            JSONObject paytype_qq = jsonObject.getJSONObject("pay_status_qq");
            if (paytype_qq != null) {
                mUpdateInfo.setPay_status_qq(paytype_qq.getBoolean(getApp()));
            } else {
                mUpdateInfo.setPay_status_qq(true);
            }

            AdvInfo advInfo = new AdvInfo();
            advInfo.text_s = jsonObject.getString("adv_t_s");
            advInfo.text_b = jsonObject.getString("adv_t_b");
            advInfo.image_s = jsonObject.getString("adv_i_s");
            advInfo.image_b = jsonObject.getString("adv_i_b");
            advInfo.wx_s = jsonObject.getString("wx_s");
            advInfo.wx_b = jsonObject.getString("wx_b");
            // starttime and endtime must be JSON numbers that fit an int, because getInt throws
            // otherwise and the whole decode returns null.
            advInfo.starttime = jsonObject.getInt("starttime");
            advInfo.endtime = jsonObject.getInt("endtime");

            mUpdateInfo.setInfo(advInfo);

            // Each content entry becomes a map with exactly the keys txt, money and alias; an
            // entry lacking any of them aborts the decode.
            JSONArray contentArray = jsonObject.getJSONArray("content");
            List<Map<String, String>> contentList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject tmpObj = contentArray.getJSONObject(i);
                Map<String, String> tmpMap = new HashMap<String, String>();
                tmpMap.put("txt", tmpObj.getString("txt"));
                tmpMap.put("money", tmpObj.getString("money"));
                tmpMap.put("alias", tmpObj.getString("alias"));
                contentList.add(tmpMap);
            }
            mUpdateInfo.setContentList(contentList);

            // Only the price string of each jbarray entry is kept, in array order.
            JSONArray jbarray = jsonObject.getJSONArray("jbarray");
            ArrayList<String> jbList = new ArrayList<String>();
            for (int i = 0; i < jbarray.length(); i++) {
                JSONObject temp = jbarray.getJSONObject(i);
                String price = temp.getString("price");
                jbList.add(price);
            }
            mUpdateInfo.setJbList(jbList);

            int dis = jsonObject.getInt("zfbdiscount");
            mUpdateInfo.setDiscount(dis);

            // 更新信息
            APPDatasUtil.setUpdateMessage(mContext, DecodeUpdateJson(mUpdateInfo, jsonObject, getFrom(), getApp(), getVersion()));
        } catch (Exception e) {
            e.printStackTrace();
            mUpdateInfo = null;
        } finally {
            // The return sits in finally, so it runs after both the normal path and the catch; the
            // catch has already set the value to null.
            return mUpdateInfo;
        }
    }

    /**
     * 获取下载apk的地址
     *
     * @param addressHead      地址头
     * @param appNameCode      应用名称代码
     * @param from             渠道代码
     * @param updateVersionCode 版本号
     * @return 下载地址
     */
    private static String getDownloadAddress(String addressHead, String appNameCode, String from, String updateVersionCode) {
        // Pattern is head + app + "/" + version + "/" + app + "_" + channel + ".apk"; for example
        // head "H/", app "A", channel "1001" and version "12" give "H/A/12/A_1001.apk". The head
        // is appended as-is, so any trailing separator must already be part of it.
        StringBuilder address = new StringBuilder();
        address.append(addressHead).append(appNameCode)
                .append("/").append(updateVersionCode).append("/")
                .append(appNameCode).append("_").append(from).append(".apk");
        return address.toString();
    }

    /**
     * 解析版本信息json
     *
     * @param info           info 版本信息
     * @param updateJson     从服务器获取的版本返回json
     * @param from           从渠道获取得到的渠道号
     * @param appNameCode    应用名称代码
     * @param localVersionCode 获取到的本地版本号
     * @return 填入更新信息后的info，解析失败时为null
     */
    public static UpdateInfo DecodeUpdateJson(UpdateInfo info, JSONObject updateJson, String from, String appNameCode, String localVersionCode) {
        // Walks updateInfo → entry for appNameCode → entry for localVersionCode. The version
        // fields are set only when that path exists, new_v is present and isforceupdate is
        // present. If the app code is absent, the has check leaves info unchanged. A JSONException
        // anywhere, such as a local version code that is not listed, returns null instead.
        try {
            JSONObject updateInfo = updateJson.getJSONObject("updateInfo");
            // 基本对象是否为空校验
            if (updateInfo != null) {
                // 此应用名称代码是否在json对象中存在
                boolean hasAppNameCode = updateInfo.has(appNameCode);
                // 如果存在才继续下一步
                if (hasAppNameCode) {
                    // 按应用名称代码从json中获取该应用的版本信息
                    JSONObject codeInfo = updateInfo.getJSONObject(appNameCode);
                    // 判断是否获得成功
                    if (codeInfo != null) {
                        // 按照本地版本号从服务器返回的json中获取该版本的新版本号
                        JSONObject localVersionCodeInfo = codeInfo.getJSONObject(localVersionCode);
                        // 判断是否获得成功
                        if (localVersionCodeInfo != null) {
                            // 获取新版本号
                            String newVersionCode = localVersionCodeInfo.getString("new_v");
                            // 判断json中是否有 是否强制更新 选项
                            boolean hasForceUpdate = localVersionCodeInfo.has("isforceupdate");

                            // 两项都满足才继续
                            if (newVersionCode != null && hasForceUpdate) {
                                // 获取服务器返回的下载地址头
                                String addressHead = updateJson.getString("address");
                                // 判断是否存在
                                if (addressHead != null) {
                                    // All four setters run together, so callers see either every
                                    // version field set or none of them.
                                    info.setVersionCode(newVersionCode);
                                    info.setForceUpdate(localVersionCodeInfo.getBoolean("isforceupdate"));
                                    info.setUpdateAddress(getDownloadAddress(addressHead, appNameCode, from, newVersionCode));
                                    // The update flag comes from comparing the numbers, not from
                                    // new_v merely being present; a listed version equal to the
                                    // local one gives false.
                                    info.setUpdate(compareVersion(localVersionCode, newVersionCode));
                                }
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * On result_code 1 it fills id, qb count, yhq string and freebox code from result_content. On
     * any other code it fills only errorMsg. A parse failure returns null, so callers must check
     * for null before checking errorMsg.
     */
    public static UserInfo DecodeRegister(String json) {
        UserInfo info = new UserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // result_code must be numeric; a non-numeric value throws and yields null rather than
            // the error branch.
            if (jsonObject.getInt("result_code") == 1) {
                JSONObject jo = jsonObject.getJSONObject("result_content");
                info.id = jo.getString("id");
                info.qbCount = jo.getInt("qb");
                info.yhqStr = jo.getString("yhq");
                info.bdcode = jo.getString("freebox");
            } else {
                info.errorMsg = jsonObject.getString("errormsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        } finally {
            return info;
        }
    }

    /**
     * Returns one item per result_content element in server order, or null on a result_code other
     * than 1 or on any parse error. An empty array gives an empty list, not null.
     */
    public static ArrayList<BuyHistoryItem> DecodeBuyHistory(String jsonStr) {
        ArrayList<BuyHistoryItem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jo = jsonObject.getJSONArray("result_content");
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject temp = jo.getJSONObject(i);
                    // money is read as a double and narrowed to float, so very precise amounts can
                    // lose digits.
                    BuyHistoryItem item = new BuyHistoryItem((float) temp.getDouble("money"), temp.getString("date"), temp.getString("box"));
                    list.add(item);
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            return list;
        }
    }

    /**
     * Keeps only entries whose type is exactly "sp"; other types are skipped silently, so the list
     * can be shorter than the array or empty. Each kept record gets a fixed quantity of "1", a
     * name built from box plus the 碎片 suffix, and a description prefixed with 开启.
     */
    public static ArrayList<RecordData> DecodeRecodeData(String jsonStr) {
        ArrayList<RecordData> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jo = jsonObject.getJSONArray("result_content");
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject temp = jo.getJSONObject(i);
                    if (temp.getString("type").equals("sp")) {
                        RecordData item = new RecordData(temp.getString("box") + "碎片", "1", temp.getString("date"), "开启" + temp.getString("box"));
                        list.add(item);
                    }
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            return list;
        }
    }

    /**
     * Builds one SpItem per entry and a total of all qty values. For example, entries with qty 2
     * and 3 give items "2" and "3" and a count of 5. On result_code other than 1 or any error it
     * returns null, so count and list are never half set on a returned object.
     */
    public static SpList DecodeSpNum(String jsonStr) {
        SpList data = new SpList();
        ArrayList<SpItem> list = new ArrayList<>();
        int count = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jo = jsonObject.getJSONArray("result_content");
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject temp = jo.getJSONObject(i);
                    int tempNum = temp.getInt("qty");
                    // The sum is a plain int, so a very large total would wrap around.
                    count += tempNum;
                    SpItem item = new SpItem(temp.getString("box") + "碎片", tempNum + "");
                    list.add(item);
                }
                // count and list are assigned only after the loop finishes, so a failure partway
                // through leaves nothing assigned.
                data.count = count;
                data.list = list;
            } else {
                data = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            return data;
        }
    }

    /**
     * Unlike the other list decoders, a result_code other than 1 returns an empty list rather than
     * null. Only a parse error returns null.
     */
    public static ArrayList<ComplainsItem> DecodeComplains(String jsonStr) {
        ArrayList<ComplainsItem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jo = jsonObject.getJSONArray("result_content");
                // The early returns inside try still pass through finally, which returns this same
                // list.
                if (jo.length() == 0) {
                    return list;
                }
                for (int i = 0; i < jo.length(); i++) {
                    JSONObject temp = jo.getJSONObject(i);
                    // id and stats are read as ints and stored as their decimal strings, so a
                    // non-integer value aborts the whole decode.
                    ComplainsItem complainsItem = new ComplainsItem(temp.getString("date"), temp.getInt("id") + "", temp.getInt("stats") + "", temp.getString("reply"));
                    list.add(complainsItem);
                }
            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Replaced by null here; the return in finally then hands back null instead of any
            // items already added.
            list = null;
        } finally {
            return list;
        }
    }

    /**
     * Reads code and qty straight from the top level with no result_code check. It returns null
     * only when the text fails to parse or either key is missing or has the wrong type.
     */
    public static LootyResult DecodeLottyGet(String jsonStr) {
        LootyResult result = new LootyResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.code = jsonObject.getString("code");
            result.num = jsonObject.getInt("qty");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            return result;
        }
    }

    /**
     * 对比版本号，判断服务器版本是否比本地版本新
     *
     * @param localVersion 本地版本号
     * @param newVersion   服务器版本号
     * @return 是否比本版版本新
     */
    private static boolean compareVersion(String localVersion, String newVersion) {
        // Compares the two codes as integers, so "9" against "10" gives true, whereas a string
        // comparison would not. Equal values give false, and a value that is not an integer is
        // caught and also gives false.
        boolean isUpdate = false;
        try {
            // 捕获解析Int时可能出现的异常，如果不能转为int则不更新
            if (Integer.parseInt(localVersion) < Integer.parseInt(newVersion)) {
                isUpdate = true;
            } else {
                isUpdate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    /**
     * Returns a list that is never null. A result_code other than 1 gives an empty list. On an
     * error partway through, the items parsed before the failure are kept and returned.
     */
    public ArrayList<CommonProblemInfo> DecodeCommonProblem(String jsonStr) {
        ArrayList<CommonProblemInfo> datas = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("result_content");
                int num = jsonArray.length();
                for (int i = 0; i < num; i++) {
                    // An element that is not a JSON object throws ClassCastException here; the
                    // catch below treats it like any other failure, keeping earlier items.
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    if (item != null) {
                        String question = item.getString("QuestionContent");
                        String answer = item.getString("Answer");
                        CommonProblemInfo info = new CommonProblemInfo(question, answer);
                        datas.add(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return datas;
        }
    }

    /**
     * Returns result_code unchanged, or -1 when the text does not parse or has no numeric
     * result_code. Callers should therefore not use -1 as a server code.
     */
    public int DecodeShareInfo(String jsonStr) {
        int result_code = -1;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result_code = jsonObject.getInt("result_code");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result_code;
        }
    }

    /**
     * Splits each content string right after its last 获得 marker into a leading part and a trailing
     * part. A result_code other than 1 gives an empty list, and an error keeps the items parsed so
     * far.
     */
    public ArrayList<ShowWardItem> DecodePaoMaDengJSON(String jsonStr) {
        ArrayList<ShowWardItem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("result_code") == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("result_content");
                int num = jsonArray.length();
                for (int i = 0; i < num; i++) {
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    if (item != null) {
                        String content = item.getString("content");
                        // The +2 is the length of the two-character marker, so the cut falls just
                        // after it. For example, content "X获得Y" has the marker at index 1, so pos
                        // is 3, giving "X获得" and "Y". Without the marker, lastIndexOf is -1 and
                        // pos is 1, so the first character is split off. Empty content throws and
                        // stops the loop.
                        int pos = content.lastIndexOf("获得") + 2;
                        ShowWardItem showItem = new ShowWardItem(content.substring(0, pos), content.substring(pos));
                        list.add(showItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

    /**
     * Reads the CHANNEL meta-data entry of this package and returns its toString form, so a
     * numeric meta-data value still comes back as text. The result falls back to "1001" when the
     * entry or the meta-data bundle is absent, or the package lookup fails.
     */
    public String getFrom() {
        String channel = "1001";

        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object metaDatperfer = appInfo.metaData.get("CHANNEL");
                if (metaDatperfer != null) {
                    channel = metaDatperfer.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Constant used both as the key inside the pay_status objects and as the app code for the
     * update lookup and the download file name.
     */
    public String getApp() {
        return "wzryall";
    }

    /**
     * Returns this package's versionCode as decimal text, for use as the local version key in
     * DecodeUpdateJson. Any failure is swallowed and yields an empty string.
     */
    public String getVersion() {
        String s = "";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            s = Integer.toString(info.versionCode);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Same lookup as getVersion but returns versionName, which can be any text rather than a
     * number.
     */
    public String getVersionName() {
        String s = "";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            s = info.versionName;
        } catch (Exception e) {
        }
        return s;
    }

    private String getSecurityKey() {
        return JApp.getSECURITYKEY();
    }

    /**
     * Returns the Settings.Secure ANDROID_ID for this device and app signing key, read through the
     * stored Context.
     */
    public String getOnlyCode() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Whole seconds since the Unix epoch, so the value changes once per second.
     */
    private String getTime() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * Hashes channel, app code, version code, itype, ANDROID_ID, current seconds and the security
     * key, joined in that order with no separators. Changing the order or any part changes the
     * digest. Because the time is included, the result differs from one second to the next.
     */
    private String getMD5Encode(String itype) {
        return stringMD5(getFrom() + getApp() + getVersion() + itype + getOnlyCode() + getTime() + getSecurityKey());
    }

    /**
     * Swaps characters pairwise from both ends toward the middle, so "abc" becomes "cba". null
     * returns null, and an empty string skips the loop and comes back empty.
     */
    public static String reverseString(String s) {
        if (s == null) {
            return null;
        }
        // Shortcut only; the loop would leave a single character unchanged anyway.
        if (s.length() == 1) {
            return s;
        }
        char[] chars = s.toCharArray();
        int n = chars.length;
        for (int i = 0, j = n - 1; i < j; ++i, --j) {
            char c = chars[i];
            chars[i] = chars[j];
            chars[j] = c;
        }
        return String.valueOf(chars);
    }

    //remove space, and convert ASCII code
    public static String stringToAscii(String value) {
        // value must be non-null, since replaceAll is called on it. After all whitespace is
        // removed, each character moves one step forward, and three wrap points close the cycle
        // 0–9, A–Z, a–z: 9 goes to A, Z to a, and z to 0. '=' is kept as it is, and any other
        // character is just incremented. For example "Az9=" becomes "B0A=".
        StringBuffer sbu = new StringBuffer();
        value = value.replaceAll("\\s+", "");
        char[] chars = value.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 'Z') {
                sbu.append('a');
            } else if (chars[i] == 'z') {
                sbu.append('0');
            } else if (chars[i] == '9') {
                sbu.append('A');
            } else if (chars[i] == '=') {
                sbu.append('=');
            } else {
                sbu.append((char) (chars[i] + 1));

            }
        }
        return sbu.toString().trim();
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, so the output is exactly twice
     * the byte count. For example, byte 10 gives "0a".
     */
    private static String bytesToHexString(byte[] bytes) {
        char[] HexChar = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] buf = new char[bytes.length * 2];
        int a = 0;
        int index = 0;
        for (byte b : bytes) { // 使用除与取余进行转换
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example -1
            // becomes 255, which is written as "ff".
            if (b < 0) {
                a = 256 + b;
            } else {
                a = b;
            }

            buf[index++] = HexChar[a / 16];
            buf[index++] = HexChar[a % 16];
        }

        return new String(buf);
    }

    /*
     * MD5加密
     */
    private String stringMD5(String input) {
        // Returns the lowercase hex of the input's MD5 digest, 32 characters, or an empty string
        // if the digest cannot be made.
        String s = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so any other party computing the same
            // digest must encode the text the same way.
            byte[] inputByteArray = input.getBytes();
            messageDigest.update(inputByteArray, 0, inputByteArray.length);
            byte[] resultByteArray = messageDigest.digest();
            s = bytesToHexString(resultByteArray);
        } catch (Exception ignored) {
        }
        return s;
    }

}
