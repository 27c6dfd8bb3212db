// Replacement of the gas company's backend: the home screen's menus, articles and service sites,
// employees, and the web pages the menus open.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

class Content {

    static void register(final GasServer server) {
        // articles are dated relative to today
        for (Object item : server.data.getJSONArray("articles")) {
            JSONObject article = (JSONObject) item;
            article.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new Date(System.currentTimeMillis() - article.getLongValue("daysAgo") * 24 * 3600 * 1000)));
        }
        JSONObject pages = server.data.getJSONObject("pages");
        for (String path : pages.keySet()) {
            server.uploads.put(path, ("<html><head><meta charset=\"utf-8\"></head><body>" + pages.getString(path)
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        server.on("common/getChannelMenu", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray menus = new JSONArray();
                for (Object item : server.data.getJSONArray("menus")) {
                    JSONObject menu = (JSONObject) ((JSONObject) item).clone();
                    String url = menu.getString("menuUrl");
                    if (url != null && !url.isEmpty() && !url.startsWith("http")) {
                        menu.put("menuUrl", server.baseUrl() + url);
                    }
                    menus.add(menu);
                }
                return menus;
            }
        });
        server.on("info/getArtilesList", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String type = call.get("ktype");
                String begin = call.get("beginDate");
                String end = call.get("endDate");
                JSONArray found = new JSONArray();
                for (Object item : server.data.getJSONArray("articles")) {
                    JSONObject article = (JSONObject) item;
                    String day = article.getString("create_time").replace("-", "").substring(0, 8);
                    if ((type.isEmpty() || type.equals(article.getJSONObject("type").getString("name")))
                            && (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        JSONObject copy = (JSONObject) article.clone();
                        copy.put("articleUrl", server.baseUrl() + article.getString("articleUrl"));
                        found.add(copy);
                    }
                }
                return page(found, call);
            }
        });
        server.on("user/query/push-msg-list", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                call.params.put("pageNum", call.get("pageSize"));
                JSONArray messages = new JSONArray();
                for (Object item : server.data.getJSONArray("messages")) {
                    JSONObject message = (JSONObject) ((JSONObject) item).clone();
                    JSONObject article = message.getJSONObject("article");
                    if (article != null) {
                        article = (JSONObject) article.clone();
                        article.put("url", server.baseUrl() + article.getString("url"));
                        message.put("article", article);
                    }
                    messages.add(message);
                }
                return page(messages, call);
            }
        });
        server.on("common/queryServiceSite", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                return server.data.getJSONArray("sites");
            }
        });
        server.on("common/queryEmployeeInfo", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                for (Object item : server.data.getJSONArray("employees")) {
                    JSONObject employee = (JSONObject) item;
                    if (employee.getString("jobNum").equals(call.get("jobNum"))) {
                        return item;
                    }
                    // a staff card's QR code names the company (ownership) and the staff system's code
                    if (employee.getString("ownership").equals(call.get("ownership")) && employee.getString("systemCode").equals(call.get("systemCode"))) {
                        JSONObject staff = new JSONObject(true);
                        staff.put("headImgUrl", employee.get("url"));
                        staff.put("name", employee.get("employeeName"));
                        staff.put("jobNumber", employee.get("jobNum"));
                        staff.put("gender", Collections.singletonMap("description", employee.get("gender")));
                        staff.put("orgnization", Collections.singletonMap("description", employee.get("company")));
                        return staff;
                    }
                }
                throw new GasServer.Fail("E004", "未查询到该员工信息");
            }
        });
    }

    /** One page (pageNo from 1, pageNum rows) of a list, with the number of pages. */
    static JSONObject page(JSONArray all, GasServer.Call call) {
        int pageNo = call.get("pageNo").isEmpty() ? 1 : Integer.parseInt(call.get("pageNo"));
        int size = call.get("pageNum").isEmpty() ? 10 : Integer.parseInt(call.get("pageNum"));
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size))));
        page.put("pages", (all.size() + size - 1) / size);
        return page;
    }
}
