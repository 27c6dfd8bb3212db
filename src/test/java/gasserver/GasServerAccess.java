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
}
