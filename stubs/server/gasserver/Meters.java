// Replacement of the gas company's backend: gas accounts and their meters, binding, names, the
// bank cashier page, and each meter's charges, readings and safety checks.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

class Meters {

    /** The date fields of each kind of record, dated daysAgo before today. */
    private static final String[][] DATED = {{"charges", "CZRQ", "RKRQ"}, {"readFlows", "cbrq", "rkrq"}, {"checkFlows", "ajrq"}};

    static void register(final GasServer server) {
        final JSONArray accounts = server.data.getJSONArray("accounts");
        final JSONArray users = server.data.getJSONArray("users");
        for (Object a : accounts) {
            for (Object m : ((JSONObject) a).getJSONArray("meters")) {
                for (String[] kind : DATED) {
                    JSONArray records = ((JSONObject) m).getJSONArray(kind[0]);
                    for (int i = 0; records != null && i < records.size(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        String day = new SimpleDateFormat("yyyy-MM-dd").format(
                                new Date(System.currentTimeMillis() - record.getLongValue("daysAgo") * 24 * 3600 * 1000));
                        for (int k = 1; k < kind.length; k++) {
                            record.put(kind[k], day);
                        }
                    }
                }
            }
        }
        server.on("meter/info/get", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String key = "2".equals(call.get("queryType")) ? "archivesCode" : "mobileNum";
                JSONArray rows = new JSONArray();
                for (Object item : accounts) {
                    JSONObject account = (JSONObject) item;
                    if (!call.need("no").equals(account.getString(key)) || !call.get("source").equals(account.getString("source"))) {
                        continue;
                    }
                    for (Object m : account.getJSONArray("meters")) {
                        JSONObject meter = (JSONObject) m;
                        JSONObject row = new JSONObject();
                        for (String field : new String[]{"archivesCode", "userName", "mobileNum", "companyName", "companyCode", "date", "address"}) {
                            row.put(field, account.get(field));
                        }
                        row.put("meterType", meter.get("gasmeterType"));
                        row.put("meterNo", meter.get("meterNo"));
                        row.put("meterId", meter.get("meterId"));
                        row.put("appMeterId", meter.get("appMeterId"));
                        row.put("bindStatus", owner(users, meter.getString("appMeterId")) == null ? "3" : "6");
                        row.put("jobNum", call.get("jobNum"));
                        row.put("employeeName", employeeName(server, call.get("jobNum")));
                        rows.add(row);
                    }
                }
                if (rows.isEmpty()) {
                    throw new GasServer.Fail("E005", "未查询到燃气表信息，请核对后重新输入");
                }
                return rows;
            }
        });
        server.on("meter/bindMeter", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = user(users, call);
                String appMeterId = call.need("appMeterId");
                if (owner(users, appMeterId) != null) {
                    throw new GasServer.Fail("E006", "该燃气表已被绑定");
                }
                JSONObject account = null;
                JSONObject meter = null;
                for (Object a : accounts) {
                    for (Object m : ((JSONObject) a).getJSONArray("meters")) {
                        if (appMeterId.equals(((JSONObject) m).getString("appMeterId"))) {
                            account = (JSONObject) a;
                            meter = (JSONObject) m;
                        }
                    }
                }
                if (meter == null) {
                    throw new GasServer.Fail("E005", "未查询到燃气表信息");
                }
                JSONObject bound = new JSONObject(true);
                for (String field : new String[]{"archivesCode", "companyCode", "companyId", "companyName", "companyLogo", "address"}) {
                    bound.put(field, account.get(field));
                }
                bound.put("name", account.get("userName"));
                bound.put("householderPhone", account.get("mobileNum"));
                bound.put("accountOpenTime", account.get("date"));
                for (String field : new String[]{"appMeterId", "meterNo", "meterId", "gasmeterType", "icType", "balance", "price"}) {
                    bound.put(field, meter.get(field));
                }
                bound.put("nickName", call.get("nickName"));
                user.getJSONArray("meters").add(bound);
                return "1";
            }
        });
        server.on("meter/unbindMeter", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                bound(user(users, call), call.need("appMeterId"), true);
                return null;
            }
        });
        server.on("meter/updateNickname", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                bound(user(users, call), call.need("appMeterId"), false).put("nickName", call.get("nickName"));
                return null;
            }
        });
        server.on("meter/iotDetailInfo/get", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray details = new JSONArray();
                for (String id : call.need("appMeterIds").split(",")) {
                    JSONObject meter = meter(accounts, id);
                    JSONObject detail = new JSONObject();
                    detail.put("appMeterId", id);
                    detail.put("meterNo", meter.get("meterNo"));
                    detail.put("balance", meter.get("balance"));
                    detail.put("valveStatus", meter.get("valveStatus"));
                    details.add(detail);
                }
                return details;
            }
        });
        server.on("charge/getChargePage", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String id = call.need("appMeterId");
                JSONObject meter = meter(accounts, id);
                // the bank's cashier stand-in: a page for the bill, which stays unpaid
                String path = "files/cashier-" + id + ".html";
                server.uploads.put(path, ("<html><head><meta charset=\"utf-8\"></head><body><h1>普表缴费</h1><p>表号 "
                        + meter.getString("meterNo") + "</p><p>应缴金额 " + meter.getString("debt")
                        + " 元</p><p>银行收银台暂不可用，账单未支付。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return server.baseUrl() + path;
            }
        });
        server.on("meter/queryIotInfo", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject meter = meter(accounts, call.need("appMeterId"));
                JSONObject info = new JSONObject(true);
                info.put("appMeterId", meter.get("appMeterId"));
                info.put("meterNo", meter.get("meterNo"));
                info.put("acctBalance", meter.get("balance"));
                JSONObject result = new JSONObject();
                result.put("meterList", Collections.singletonList(info));
                return result;
            }
        });
        server.on("meter/queryIotUsage", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                // the gas used on each of the last 28 days ("0"), or in each of the last 12 months,
                // summed from the meter's readings
                boolean byDay = "0".equals(call.get("type"));
                Map<String, BigDecimal> used = new TreeMap<>();
                java.util.Calendar day = java.util.Calendar.getInstance();
                for (int i = 0; i < (byDay ? 28 : 12); i++) {
                    used.put(new SimpleDateFormat(byDay ? "yyyy-MM-dd" : "yyyy-MM-01").format(day.getTime()), BigDecimal.ZERO);
                    day.add(byDay ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, -1);
                }
                JSONArray reads = meter(accounts, call.need("appMeterId")).getJSONArray("readFlows");
                for (int i = 0; reads != null && i < reads.size(); i++) {
                    String date = reads.getJSONObject(i).getString("cbrq");
                    String key = byDay ? date : date.substring(0, 8) + "01";
                    if (used.containsKey(key)) {
                        used.put(key, used.get(key).add(reads.getJSONObject(i).getBigDecimal("yql1")));
                    }
                }
                JSONArray result = new JSONArray();
                for (Map.Entry<String, BigDecimal> entry : used.entrySet()) {
                    JSONObject usage = new JSONObject(true);
                    usage.put("readingTime", entry.getKey());
                    // whole cubic metres: the chart reads each volume as an integer
                    usage.put("cycleTotalVolume", entry.getValue().setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
                    result.add(usage);
                }
                return result;
            }
        });
        server.on("meter/queryCodeTableInfo", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject meter = meter(accounts, call.need("appMeterId"));
                JSONObject result = new JSONObject(true);
                result.put("meterNo", meter.get("meterNo"));
                result.put("meterId", meter.get("meterId"));
                result.put("price", meter.get("price"));
                result.put("maxPurchaseGas", "999999");
                JSONArray reads = meter.getJSONArray("readFlows");
                if (reads != null && !reads.isEmpty()) {
                    result.put("meterReading", reads.getJSONObject(0).get("bs1"));
                    result.put("meterReadingDate", reads.getJSONObject(0).get("cbrq"));
                }
                return result;
            }
        });
        server.on("esmeter/readMeterByUser", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject meter = meter(accounts, call.need("appMeterId"));
                call.need("pics");
                BigDecimal now = new BigDecimal(call.need("meterNowReading"));
                BigDecimal last = new BigDecimal(call.get("meterLastReading").isEmpty() ? "0" : call.get("meterLastReading"));
                if (now.compareTo(last) < 0) {
                    throw new GasServer.Fail("E013", "当前表读数不能小于上次表读数");
                }
                if (meter.getJSONArray("readFlows") == null) {
                    meter.put("readFlows", new JSONArray());
                }
                // the user's own reading becomes the meter's latest reading record
                JSONObject read = new JSONObject(true);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                read.put("cbrq", today);
                read.put("rkrq", today);
                read.put("bs1", now.toPlainString());
                read.put("bs2", last.toPlainString());
                read.put("yql1", now.subtract(last).toPlainString());
                read.put("pics", call.get("pics"));
                // not billed yet: no fees on it
                for (String fee : new String[]{"sqqf", "bqqf", "bqss", "bxf", "fzj", "ljf", "wyj"}) {
                    read.put(fee, "0");
                }
                meter.getJSONArray("readFlows").add(0, read);
                return null;
            }
        });
        records(server, accounts, "transaction/getChargeFlow", "charges", "CZRQ");
        records(server, accounts, "meterRead/getReadPlan", "readPlans", null);
        records(server, accounts, "meterRead/getReadFlow", "readFlows", "cbrq");
        records(server, accounts, "safeCheck/getCheckPlan", "checkPlans", null);
        records(server, accounts, "safeCheck/getCheckFlow", "checkFlows", "ajrq");
    }

    /** A meter's records of one kind; with a date field, only those from startDate to endDate. */
    private static void records(GasServer server, final JSONArray accounts, String path, final String kind, final String dateField) {
        server.on(path, new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray all = meter(accounts, call.need("appMeterId")).getJSONArray(kind);
                JSONArray found = new JSONArray();
                for (int i = 0; all != null && i < all.size(); i++) {
                    String day = dateField == null ? "" : all.getJSONObject(i).getString(dateField).replace("-", "");
                    if (dateField == null || (day.compareTo(call.get("startDate")) >= 0 && day.compareTo(call.get("endDate")) <= 0)) {
                        found.add(all.get(i));
                    }
                }
                if (found.isEmpty()) {
                    throw new GasServer.Fail("E000", "暂无记录");
                }
                return found;
            }
        });
    }

    static JSONObject meter(JSONArray accounts, String appMeterId) {
        for (Object a : accounts) {
            for (Object m : ((JSONObject) a).getJSONArray("meters")) {
                if (appMeterId.equals(((JSONObject) m).getString("appMeterId"))) {
                    return (JSONObject) m;
                }
            }
        }
        throw new GasServer.Fail("E005", "未查询到燃气表信息");
    }

    private static JSONObject user(JSONArray users, GasServer.Call call) {
        JSONObject user = Account.byId(users, call.get("userId").isEmpty() ? call.userId : call.get("userId"));
        if (user == null) {
            throw new GasServer.Fail("203005", "用户不存在");
        }
        return user;
    }

    /** The user's bound meter; removed from the user's meters when asked. */
    private static JSONObject bound(JSONObject user, String appMeterId, boolean remove) {
        JSONArray meters = user.getJSONArray("meters");
        for (int i = 0; i < meters.size(); i++) {
            if (appMeterId.equals(meters.getJSONObject(i).getString("appMeterId"))) {
                return remove ? (JSONObject) meters.remove(i) : meters.getJSONObject(i);
            }
        }
        throw new GasServer.Fail("E007", "未绑定该燃气表");
    }

    private static JSONObject owner(JSONArray users, String appMeterId) {
        for (Object u : users) {
            for (Object m : ((JSONObject) u).getJSONArray("meters")) {
                if (appMeterId.equals(((JSONObject) m).getString("appMeterId"))) {
                    return (JSONObject) u;
                }
            }
        }
        return null;
    }

    private static String employeeName(GasServer server, String jobNum) {
        for (Object e : server.data.getJSONArray("employees")) {
            if (((JSONObject) e).getString("jobNum").equals(jobNum)) {
                return ((JSONObject) e).getString("employeeName");
            }
        }
        return "";
    }
}
