/*
 * Declares callbacks a host implements; only getDoLottyData returns a value, an OrderInfo, and the
 * rest are void actions taking items, orders, dates or flags.
 */
package com.db.changetwo.inerfac;

import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;

public interface Clickinterface {
    void tiqu();

    // 刷新余额
    void freshBox();


    //没有授权弹窗
    void dosomething(boolean b);

    //余额不够弹窗
    void payDialogShow(LottyItem item);

    void bdOpen(OrderInfo data, String name, String cod);


    void buymore(LottyItem item, String todayDate);

    void onemore(String todayDate);

    //首次进入
    void firstGet();

    OrderInfo getDoLottyData(String s);
}
