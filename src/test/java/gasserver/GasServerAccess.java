package gasserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Lets the tests read what the backend replacement stored.
 */
public class GasServerAccess {

    public static JSONObject user(GasServer server, String phone) {
        return Account.user(server.data.getJSONArray("users"), phone);
    }

    public static JSONObject version(GasServer server) {
        return server.data.getJSONObject("version");
    }

    public static com.alibaba.fastjson.JSONArray users(GasServer server) {
        return server.data.getJSONArray("users");
    }

    /** Binds a meter to a user the way meter/bindMeter does. */
    public static void bind(GasServer server, JSONObject user, String appMeterId) throws Exception {
        GasServer.Call call = new GasServer.Call();
        call.params.put("userId", user.getString("userId"));
        call.params.put("appMeterId", appMeterId);
        server.endpoints.get("meter/bindMeter").answer(call);
    }

    public static com.alibaba.fastjson.JSONArray appeals(GasServer server) {
        return server.data.getJSONArray("appeals");
    }

    public static com.alibaba.fastjson.JSONArray opinions(GasServer server) {
        return server.data.getJSONArray("opinions");
    }

    /** Puts an endpoint in place of the one at the path, and gives that one back. */
    public static GasServer.Endpoint replace(GasServer server, String path, GasServer.Endpoint endpoint) {
        return server.endpoints.put(path, endpoint);
    }

    /** One of the lists the server keeps. */
    public static com.alibaba.fastjson.JSONArray list(GasServer server, String name) {
        return server.data.getJSONArray(name);
    }

    public static com.alibaba.fastjson.JSONArray transactions(GasServer server) {
        return server.data.getJSONArray("transactions");
    }

    public static JSONObject account(GasServer server, String archivesCode) {
        return GasServer.find(server.data.getJSONArray("accounts"), "archivesCode", archivesCode, "E005", "未查询到用户信息");
    }

    /** Answers a call the way the endpoint at the path does, from pairs of names and values. */
    public static JSONObject call(GasServer server, String path, String... params) throws Exception {
        GasServer.Call call = new GasServer.Call();
        for (int i = 0; i < params.length; i += 2) {
            call.params.put(params[i], params[i + 1]);
        }
        return (JSONObject) server.endpoints.get(path).answer(call);
    }
}
