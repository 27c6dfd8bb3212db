// Replacement of the gas company's backend: service requests (repair, complaint, consultation,
// alarm) and feedback, each stored with the user's account and listed back with its replies.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class Requests {

    static void register(final GasServer server) {
        final JSONArray appeals = server.data.getJSONArray("appeals");
        final JSONArray opinions = server.data.getJSONArray("opinions");
        final JSONArray workOrders = server.data.getJSONArray("workOrders");
        server.on("workorder/types", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                return server.data.getJSONArray("workOrderTypes");
            }
        });
        server.on("workorder/create", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject account = null;
                for (Object a : server.data.getJSONArray("accounts")) {
                    for (Object m : ((JSONObject) a).getJSONArray("meters")) {
                        if (call.need("appMeterId").equals(((JSONObject) m).getString("appMeterId"))) {
                            account = (JSONObject) a;
                        }
                    }
                }
                if (account == null) {
                    throw new GasServer.Fail("E005", "未查询到燃气表信息");
                }
                JSONObject order = new JSONObject(true);
                order.put("id", workOrders.size() + 1);
                order.put("userId", call.need("userId"));
                order.put("userNo", account.get("archivesCode"));
                order.put("yhm", call.need("userName"));
                // "phone" is the phone of whoever handles the order: none yet
                order.put("contactPhone", call.need("phone"));
                order.put("yhdz", call.need("address"));
                order.put("content", call.need("content"));
                order.put("problemdescription", call.get("content"));
                order.put("type", call.get("typeName"));
                order.put("typeDesc", call.get("typeName"));
                order.put("accessory", call.get("photos"));
                order.put("createDate", String.valueOf(System.currentTimeMillis()));
                order.put("status", "DISPATCH");
                order.put("statusDesc", "待派单");
                workOrders.add(order);
                return null;
            }
        });
        server.on("workorder/list", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                // orderStatus 0: being handled; 1: finished, closed or voided
                boolean finished = "1".equals(call.get("orderStatus"));
                JSONArray found = new JSONArray();
                for (int i = workOrders.size() - 1; i >= 0; i--) {
                    JSONObject order = workOrders.getJSONObject(i);
                    String status = order.getString("status");
                    if (order.getString("userId").equals(call.need("userId"))
                            && finished == java.util.Arrays.asList("FINISH", "CLOSED", "NULLIFY").contains(status)) {
                        found.add(order);
                    }
                }
                call.params.put("pageNo", call.get("pageNum"));
                call.params.put("pageNum", call.get("count"));
                JSONObject page = Content.page(found, call);
                page.put("totalPage", page.remove("pages"));
                return page;
            }
        });
        server.on("workorder/detail", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                for (Object item : workOrders) {
                    JSONObject order = (JSONObject) item;
                    if (order.getString("id").equals(call.need("workOrderId")) && order.getString("userId").equals(call.need("userId"))) {
                        return order;
                    }
                }
                throw new GasServer.Fail("E009", "未找到该工单");
            }
        });
        server.on("info/postUserAppeal", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                Meters.meter(server.data.getJSONArray("accounts"), call.need("appMeterId"));
                JSONObject appeal = new JSONObject(true);
                appeal.put("XXID", "X" + (appeals.size() + 1));
                appeal.put("appMeterId", call.get("appMeterId"));
                appeal.put("FL", call.need("type"));
                appeal.put("SJH", call.need("mobileNo"));
                appeal.put("DZ", call.need("address"));
                appeal.put("BT", call.need("title"));
                appeal.put("ZW", call.need("content"));
                appeal.put("TPURI", call.get("url"));
                appeal.put("TJRQ", today());
                appeals.add(appeal);
                return null;
            }
        });
        server.on("info/getUserAppeal", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray found = new JSONArray();
                for (int i = appeals.size() - 1; i >= 0; i--) {
                    JSONObject appeal = appeals.getJSONObject(i);
                    String day = appeal.getString("TJRQ").replace("-", "").substring(0, 8);
                    boolean replied = appeal.containsKey("HFZW");
                    if (appeal.getString("appMeterId").equals(call.need("appMeterId"))
                            && (call.get("type").isEmpty() || call.get("type").equals(appeal.getString("FL")))
                            && (call.get("replySign").isEmpty() || call.get("replySign").equals(replied ? "是" : "否"))
                            && day.compareTo(call.get("startDate")) >= 0 && day.compareTo(call.get("endDate")) <= 0) {
                        found.add(appeal);
                    }
                }
                if (found.isEmpty()) {
                    throw new GasServer.Fail("E000", "暂无记录");
                }
                return Content.page(found, call);
            }
        });
        server.on("user/addOpinion", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject opinion = new JSONObject(true);
                opinion.put("id", opinions.size() + 1);
                opinion.put("userId", call.need("userId"));
                opinion.put("content", call.need("content"));
                opinion.put("title", call.get("title"));
                opinion.put("userName", call.get("userName"));
                opinion.put("mobile", call.get("mobile"));
                opinion.put("pics", call.get("pics"));
                opinion.put("createTime", today());
                opinion.put("userReply", new JSONArray());
                opinions.add(opinion);
                return null;
            }
        });
        server.on("user/queryUserOpinion", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray mine = new JSONArray();
                for (int i = opinions.size() - 1; i >= 0; i--) {
                    if (opinions.getJSONObject(i).getString("userId").equals(call.need("userId"))) {
                        mine.add(opinions.get(i));
                    }
                }
                call.params.put("pageNum", call.get("count"));
                return Content.page(mine, call);
            }
        });
        server.on("user/queryUserOpinionDetail", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                for (Object item : opinions) {
                    JSONObject opinion = (JSONObject) item;
                    if (opinion.getString("id").equals(call.need("opinionId")) && opinion.getString("userId").equals(call.need("userId"))) {
                        return opinion;
                    }
                }
                throw new GasServer.Fail("E008", "未找到该反馈");
            }
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
