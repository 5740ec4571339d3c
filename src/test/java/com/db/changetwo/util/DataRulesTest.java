package com.db.changetwo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.db.changetwo.entity.BuyHistoryItem;
import com.db.changetwo.entity.ComplainsItem;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.RecordData;
import com.db.changetwo.entity.SpItem;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.entity.UserInfo;
import com.db.changetwo.entity.WzjdItem;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules the screens rest on: request URLs, the order and gift tables, decoders, saved flags. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestGetBySynBuildsUrlAndNeverReturnsNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userid", "10001");
        params.put("content", "张 三&x");
        OkHttpUtil http = OkHttpUtil.getInstance();
        OkHttpResult ok = http.requestGetBySyn(base + "/cgi", "api.ashx", params);
        assertTrue(ok.isSuccess);
        assertEquals("/cgi/api.ashx?userid=10001&content=%E5%BC%A0+%E4%B8%89%26x", ok.msg);
        assertEquals("/cgi", http.requestGetBySyn(base + "/cgi", null, null).msg);
        assertFalse(http.requestGetBySyn(base, "fail", null).isSuccess);
        server.stop(0);
        OkHttpResult down = http.requestGetBySyn(base, "api.ashx", params);
        assertFalse(down.isSuccess);
        assertNotNull(down.msg);
    }

    @Test
    public void orderMovesFromCheckToLotteryToHistory() {
        SqliteDo db = new SqliteDo(app);
        db.insertOrder("A1", JApp.PAYTYPE_WX, "dqgbx", "绿色宝箱", 3.8f);
        db.insertOrder("B2", JApp.PAYTYPE_QQ, "dqgbx", "绿色宝箱", 3.8f);
        assertNull(db.getNeedCheckList());
        assertNull(db.getNeedDoLottyList());

        db.changeOrderCheck("A1", "true");
        db.changeOrderCheck("B2", "true");
        db.changeOrderSuccess("B2", "false", 1);
        ArrayList<OrderInfo> check = db.getNeedCheckList();
        assertEquals(1, check.size());
        assertEquals("A1", check.get(0).getOrderNum());
        assertEquals(JApp.PAYTYPE_WX, check.get(0).getPayType());
        assertEquals("dqgbx", check.get(0).getWareCode());
        assertEquals(3.8f, check.get(0).getOrderPrice(), 0.001f);

        db.changeOrderSuccess("A1", "false", 2);
        assertNull(db.getNeedCheckList());
        assertEquals("A1", db.getNeedDoLottyList("dqgbx").get(0).getOrderNum());
        assertNull(db.getNeedDoLottyList("dqbbx"));
        assertTrue(db.getSucceedList().isEmpty());

        db.changeOrderSuccess("A1", "false", 4);
        db.insertJf("J3", JApp.PAYTYPE_ZFB, "dqgbx", "绿色宝箱", 5f);
        assertNull(db.getNeedDoLottyList());
        ArrayList<BuyHistoryItem> history = db.getSucceedList();
        assertEquals(2, history.size());
        assertEquals("绿色宝箱", history.get(0).getName());
        assertEquals(8.8f, db.getSuccessSum("dqgbx"), 0.001f);
        assertEquals(0f, db.getSuccessSum("dqbbx"), 0.001f);

        // a code of digits keeps its leading zeros
        db.insertOrder("C4", JApp.PAYTYPE_WX, "007", "007", 1f);
        db.changeOrderSuccess("C4", "false", 2);
        assertEquals("007", db.getNeedDoLottyList("007").get(0).getWareCode());
    }

    @Test
    public void giftRecordsAreCountedPerBox() {
        SqliteDo db = new SqliteDo(app);
        assertEquals(0, db.getRecordNum("dqgbx"));
        assertEquals(0, (int) db.getRecordNum());
        assertTrue(db.getSpNum().isEmpty());

        db.insertRecordData("绿色宝箱碎片", "dqgbx", "开启宝箱");
        db.insertRecordData("绿色宝箱碎片", "dqgbx", "开启宝箱");
        db.insertRecordData("蓝色宝箱碎片", "dqbbx", "开启宝箱");
        assertEquals(2, db.getRecordNum("dqgbx"));
        assertEquals(3, (int) db.getRecordNum());
        Map<String, String> counts = new HashMap<>();
        for (SpItem item : db.getSpNum()) {
            counts.put(item.name, item.count);
        }
        assertEquals("2", counts.get("绿色宝箱碎片"));
        assertEquals("1", counts.get("蓝色宝箱碎片"));
        for (RecordData record : db.getRecordData()) {
            assertEquals("1", record.getNum());
            assertEquals("开启宝箱", record.getFrom());
        }
    }

    @Test
    public void updateConfigDecodesIsSavedAndBrokenConfigGivesNull() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin/lotty.all.update.json")), StandardCharsets.UTF_8);
        JsonUtil jsonUtil = new JsonUtil(app);
        UpdateInfo info = jsonUtil.DecodeUpdateJSON(json);
        assertFalse(info.isUpdate());
        assertTrue(info.isPay_status_qq());

        UpdateInfo saved = APPDatasUtil.getUpdateMessage(app);
        assertEquals("120", saved.getVersionCode());
        assertEquals("12.8", saved.getPrice_dqr());
        assertEquals(95, saved.getDiscount());
        assertTrue(saved.isPay_status_wx());
        assertEquals(5, saved.getContentList().size());
        assertEquals("120", saved.getJbList().get(8));
        assertEquals(22, saved.getInfo().endtime);

        UpdateInfo newer = jsonUtil.DecodeUpdateJSON(json.replace("\"new_v\": \"120\", \"isforceupdate\": false",
                "\"new_v\": \"121\", \"isforceupdate\": true"));
        assertTrue(newer.isUpdate());
        assertTrue(newer.isForceUpdate());
        assertEquals("http://config.example:25507/app/apk/wzryall/121/wzryall_1001.apk", newer.getUpdateAddress());

        assertNull(jsonUtil.DecodeUpdateJSON(json.replace("\"zfbdiscount\"", "\"discount\"")));
        assertNull(jsonUtil.DecodeUpdateJSON(json.substring(0, 200)));
    }

    @Test
    public void serverAnswersDecodeAndBrokenAnswersGiveNull() {
        UserInfo user = JsonUtil.DecodeRegister("{\"result_code\":1,\"result_content\":{\"id\":\"10001\",\"qb\":5,\"yhq\":\"2\",\"freebox\":\"dqgbx\"}}");
        assertEquals("10001", user.id);
        assertEquals(5, user.qbCount);
        assertEquals("dqgbx", user.bdcode);
        UserInfo refused = JsonUtil.DecodeRegister("{\"result_code\":0,\"errormsg\":\"密码错误\"}");
        assertNull(refused.id);
        assertEquals("密码错误", refused.errorMsg);
        assertNull(JsonUtil.DecodeRegister("<html>"));

        // The history shows getDate() under the number and getId() under the date.
        ArrayList<ComplainsItem> complains = JsonUtil.DecodeComplains("{\"result_code\":1,\"result_content\":"
                + "[{\"date\":\"2026-01-02 10:00:00\",\"id\":7,\"stats\":1,\"reply\":\"已处理\"}]}");
        assertEquals("7", complains.get(0).getId());
        assertEquals("2026-01-02 10:00:00", complains.get(0).getDate());
        assertEquals("1", complains.get(0).getStatus());
        assertEquals("已处理", complains.get(0).getResponse());
        assertTrue(JsonUtil.DecodeComplains("{\"result_code\":0}").isEmpty());
        assertNull(JsonUtil.DecodeComplains("[]"));

        assertEquals(5, JsonUtil.DecodeSpNum("{\"result_code\":1,\"result_content\":"
                + "[{\"box\":\"绿色宝箱\",\"qty\":2},{\"box\":\"蓝色宝箱\",\"qty\":3}]}").count);
        assertNull(JsonUtil.DecodeSpNum("{\"result_code\":0}"));
    }

    @Test
    public void firstRunFlagsAreSeparateAndCouponIsMarkedUsed() {
        assertEquals("", SharedPreferencesUtils.getStartDialogStatus(app));
        assertTrue(SharedPreferencesUtils.getFirst(app));
        SharedPreferencesUtils.setFisrt(app);
        assertFalse(SharedPreferencesUtils.getFirst(app));
        assertTrue(SharedPreferencesUtils.getDQFirst(app));
        SharedPreferencesUtils.setDQFisrt(app);
        assertFalse(SharedPreferencesUtils.getDQFirst(app));
        assertTrue(SharedPreferencesUtils.getTCFirst(app));

        assertNull(SharedPreferencesUtils.getWzjdData(app));
        SharedPreferencesUtils.saveWzjdData(app, "WZ500001", "5", false);
        SharedPreferencesUtils.changeUse(app);
        WzjdItem coupon = SharedPreferencesUtils.getWzjdData(app);
        assertEquals("WZ500001", coupon.num);
        assertEquals("5", coupon.discount);
        assertTrue(coupon.isUse);
    }
}
