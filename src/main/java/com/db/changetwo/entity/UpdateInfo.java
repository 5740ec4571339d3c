/*
 * Carries a configuration record as private fields behind plain getters and setters, with no logic
 * of its own. The fields fall into groups: update and version settings, contact strings, price
 * strings for several families, payment switches, display flags, jf strings, two lists and one
 * nested AdvInfo. Every value stays at its Java default (null, false or 0) until a setter or a
 * field-based mapper fills it, so readers must allow for null strings and lists. Getters return
 * the stored references, so a caller that changes contentList, jbList or info changes this object
 * too.
 */
package com.db.changetwo.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateInfo {

    /**
     * The version is kept as text, so any ordering is left to the caller; comparing as text with
     * compareTo puts "10" before "9".
     */
    private String versionCode;//版本号
    private boolean isForceUpdate;//是否强制更新
    private String updateAddress;//更新地址
    private boolean isUpdate;//是否需要更新
    private String baseAddress;//基础地址

    /**
     * Both contact values are strings and are returned exactly as set, with no format check.
     */
    private String kfqq;//客服QQ
    private String kfdh;//客服电话

    /**
     * Box prices are strings rather than numbers, so a caller doing arithmetic must parse them and
     * handle null or non-numeric text.
     */
    private String price_greenbox;
    private String price_bluebox;
    private String price_redbox;

    /**
     * Three independent payment switches; each defaults to false and reads back false until it is
     * set.
     */
    private boolean pay_status_wx;
    private boolean pay_status_ali;
    private boolean pay_status_qq;
    private String shareAddress;

    /**
     * discount is the only int field; when never set it reads 0, which cannot be told apart from
     * an explicit 0.
     */
    private int discount;
    private String rule;//规则说明

    private String greenbox_dq;
    private String bluebox_dq;
    private String redbox_dq;

    /**
     * The field needmin has no is prefix, while its getter is isNeedmin; isShowFirst and isShowFx
     * keep the prefix in the field but drop it in their setters.
     */
    private boolean isShowFirst;
    private boolean needmin;
    private String price_all;
    private String price_skin;
    private String price_hero;
    private String price_lb;
    private String price_ssx;

    private boolean isShowFx;

    /**
     * The price_dq, price_mw and price_zs groups each hold three strings, one per suffix g, b and
     * r, stored and returned unchanged.
     */
    private String price_dqg;
    private String price_dqb;
    private String price_dqr;

    private String price_mwg;
    private String price_mwb;
    private String price_mwr;

    private String price_zsg;
    private String price_zsb;
    private String price_zsr;

    /**
     * Held as one string; any splitting into parts is left to the code that reads it.
     */
    private String cjwtStr;

    /**
     * The jf_ strings use the same suffix pattern as the prices, plus the all, skin, hero and
     * other entries; they are text too and get no parsing here.
     */
    private String jf_all;
    private String jf_skin;
    private String jf_hero;
    private String jf_other;

    private String jf_dqg;
    private String jf_dqb;
    private String jf_dqr;

    private String jf_mwg;
    private String jf_mwb;
    private String jf_mwr;

    private String jf_zsg;
    private String jf_zsb;
    private String jf_zsr;

    private String jf_iphonex;

    /**
     * contentList holds maps from string keys to string values; no empty default is created, so it
     * stays null until set.
     */
    private List<Map<String,String>> contentList;
    private ArrayList<String> jbList;

    private AdvInfo info;//广告位

    /**
     * Leaves every field at its default, so a field-based mapper can fill the fields directly
     * without the setters.
     */
    public UpdateInfo() {
    }

    /**
     * Sets only the three version fields; isUpdate is not derived from them and stays false until
     * setUpdate is called.
     */
    public UpdateInfo(String versionCode, boolean isForceUpdate, String updateAddress) {
        this.versionCode = versionCode;
        this.isForceUpdate = isForceUpdate;
        this.updateAddress = updateAddress;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * The field isForceUpdate is read through isForceUpdate() and written through setForceUpdate,
     * so accessor-based tools see a property named forceUpdate rather than the field name.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public void setUpdateAddress(String updateAddress) {
        this.updateAddress = updateAddress;
    }

    /**
     * isUpdate is stored apart from versionCode; nothing here compares versions to set it.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getBaseAddress() {
        return baseAddress;
    }

    public void setBaseAddress(String baseAddress) {
        this.baseAddress = baseAddress;
    }

    public String getKfqq() {
        return kfqq;
    }

    public void setKfqq(String kfqq) {
        this.kfqq = kfqq;
    }

    public String getKfdh() {
        return kfdh;
    }

    public void setKfdh(String kfdh) {
        this.kfdh = kfdh;
    }

    public String getPrice_greenbox() {
        return price_greenbox;
    }

    public void setPrice_greenbox(String price_greenbox) {
        this.price_greenbox = price_greenbox;
    }

    public String getPrice_bluebox() {
        return price_bluebox;
    }

    public void setPrice_bluebox(String price_bluebox) {
        this.price_bluebox = price_bluebox;
    }

    public String getPrice_redbox() {
        return price_redbox;
    }

    public void setPrice_redbox(String price_redbox) {
        this.price_redbox = price_redbox;
    }

    public boolean isPay_status_wx() {
        return pay_status_wx;
    }

    public void setPay_status_wx(boolean pay_status_wx) {
        this.pay_status_wx = pay_status_wx;
    }

    public boolean isPay_status_ali() {
        return pay_status_ali;
    }

    public void setPay_status_ali(boolean pay_status_ali) {
        this.pay_status_ali = pay_status_ali;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    /**
     * Returns the raw int; no range is enforced, so negative or large values pass through
     * unchanged.
     */
    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getGreenbox_dq() {
        return greenbox_dq;
    }

    public void setGreenbox_dq(String greenbox_dq) {
        this.greenbox_dq = greenbox_dq;
    }

    public String getBluebox_dq() {
        return bluebox_dq;
    }

    public void setBluebox_dq(String bluebox_dq) {
        this.bluebox_dq = bluebox_dq;
    }

    public String getRedbox_dq() {
        return redbox_dq;
    }

    public void setRedbox_dq(String redbox_dq) {
        this.redbox_dq = redbox_dq;
    }

    public boolean isShowFirst() {
        return isShowFirst;
    }

    public void setShowFirst(boolean showFirst) {
        isShowFirst = showFirst;
    }

    public boolean isNeedmin() {
        return needmin;
    }

    public void setNeedmin(boolean needmin) {
        this.needmin = needmin;
    }

    public String getPrice_all() {
        return price_all;
    }

    public void setPrice_all(String price_all) {
        this.price_all = price_all;
    }

    public String getPrice_skin() {
        return price_skin;
    }

    public void setPrice_skin(String price_skin) {
        this.price_skin = price_skin;
    }

    public String getPrice_hero() {
        return price_hero;
    }

    public void setPrice_hero(String price_hero) {
        this.price_hero = price_hero;
    }

    public String getPrice_lb() {
        return price_lb;
    }

    public void setPrice_lb(String price_lb) {
        this.price_lb = price_lb;
    }

    public String getPrice_ssx() {
        return price_ssx;
    }

    public void setPrice_ssx(String price_ssx) {
        this.price_ssx = price_ssx;
    }

    public boolean isShowFx() {
        return isShowFx;
    }

    public void setShowFx(boolean showFx) {
        isShowFx = showFx;
    }

    public String getPrice_dqg() {
        return price_dqg;
    }

    public void setPrice_dqg(String price_dqg) {
        this.price_dqg = price_dqg;
    }

    public String getPrice_dqb() {
        return price_dqb;
    }

    public void setPrice_dqb(String price_dqb) {
        this.price_dqb = price_dqb;
    }

    public String getPrice_dqr() {
        return price_dqr;
    }

    public void setPrice_dqr(String price_dqr) {
        this.price_dqr = price_dqr;
    }

    public String getPrice_mwg() {
        return price_mwg;
    }

    public void setPrice_mwg(String price_mwg) {
        this.price_mwg = price_mwg;
    }

    public String getPrice_mwb() {
        return price_mwb;
    }

    public void setPrice_mwb(String price_mwb) {
        this.price_mwb = price_mwb;
    }

    public String getPrice_mwr() {
        return price_mwr;
    }

    public void setPrice_mwr(String price_mwr) {
        this.price_mwr = price_mwr;
    }

    public String getPrice_zsg() {
        return price_zsg;
    }

    public void setPrice_zsg(String price_zsg) {
        this.price_zsg = price_zsg;
    }

    public String getPrice_zsb() {
        return price_zsb;
    }

    public void setPrice_zsb(String price_zsb) {
        this.price_zsb = price_zsb;
    }

    public String getPrice_zsr() {
        return price_zsr;
    }

    public void setPrice_zsr(String price_zsr) {
        this.price_zsr = price_zsr;
    }

    public String getCjwtStr() {
        return cjwtStr;
    }

    public void setCjwtStr(String cjwtStr) {
        this.cjwtStr = cjwtStr;
    }

    public String getJf_all() {
        return jf_all;
    }

    public void setJf_all(String jf_all) {
        this.jf_all = jf_all;
    }

    public String getJf_skin() {
        return jf_skin;
    }

    public void setJf_skin(String jf_skin) {
        this.jf_skin = jf_skin;
    }

    public String getJf_hero() {
        return jf_hero;
    }

    public void setJf_hero(String jf_hero) {
        this.jf_hero = jf_hero;
    }

    public String getJf_other() {
        return jf_other;
    }

    public void setJf_other(String jf_other) {
        this.jf_other = jf_other;
    }

    public String getJf_dqg() {
        return jf_dqg;
    }

    public void setJf_dqg(String jf_dqg) {
        this.jf_dqg = jf_dqg;
    }

    public String getJf_dqb() {
        return jf_dqb;
    }

    public void setJf_dqb(String jf_dqb) {
        this.jf_dqb = jf_dqb;
    }

    public String getJf_dqr() {
        return jf_dqr;
    }

    public void setJf_dqr(String jf_dqr) {
        this.jf_dqr = jf_dqr;
    }

    public String getJf_mwg() {
        return jf_mwg;
    }

    public void setJf_mwg(String jf_mwg) {
        this.jf_mwg = jf_mwg;
    }

    public String getJf_mwb() {
        return jf_mwb;
    }

    public void setJf_mwb(String jf_mwb) {
        this.jf_mwb = jf_mwb;
    }

    public String getJf_mwr() {
        return jf_mwr;
    }

    public void setJf_mwr(String jf_mwr) {
        this.jf_mwr = jf_mwr;
    }

    public String getJf_zsg() {
        return jf_zsg;
    }

    public void setJf_zsg(String jf_zsg) {
        this.jf_zsg = jf_zsg;
    }

    public String getJf_zsb() {
        return jf_zsb;
    }

    public void setJf_zsb(String jf_zsb) {
        this.jf_zsb = jf_zsb;
    }

    public String getJf_zsr() {
        return jf_zsr;
    }

    public void setJf_zsr(String jf_zsr) {
        this.jf_zsr = jf_zsr;
    }

    public String getJf_iphonex() {
        return jf_iphonex;
    }

    public void setJf_iphonex(String jf_iphonex) {
        this.jf_iphonex = jf_iphonex;
    }

    public boolean isPay_status_qq() {
        return pay_status_qq;
    }

    public void setPay_status_qq(boolean pay_status_qq) {
        this.pay_status_qq = pay_status_qq;
    }

    public List<Map<String, String>> getContentList() {
        return contentList;
    }

    /**
     * Stores the caller's list itself, not a copy; later changes through either reference are
     * visible through both.
     */
    public void setContentList(List<Map<String, String>> contentList) {
        this.contentList = contentList;
    }

    /**
     * Returns the stored ArrayList, or null if it was never set.
     */
    public ArrayList<String> getJbList() {
        return jbList;
    }

    public void setJbList(ArrayList<String> jbList) {
        this.jbList = jbList;
    }

    public AdvInfo getInfo() {
        return info;
    }

    /**
     * Replaces the nested AdvInfo reference; passing null clears it, and getInfo then returns
     * null.
     */
    public void setInfo(AdvInfo info) {
        this.info = info;
    }
}
