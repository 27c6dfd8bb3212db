// Replacement of the gas company's backend: users, SMS codes, passwords, profile, versions and uploads.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

class Account {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final GasServer server) {
        final JSONArray users = server.data.getJSONArray("users");

        server.on("sms/sendShortMessage", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String phone = call.need("mobileNo");
                if (!phone.matches("1\\d{10}")) {
                    throw new GasServer.Fail("E002", "手机号格式不正确");
                }
                // checkFlag 1 (set a password) and 2 (forgotten password) need an account
                if (!call.get("checkFlag").isEmpty() && user(users, phone) == null) {
                    throw new GasServer.Fail("203018", "该手机号未注册");
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                server.lastCode.put(phone, code);
                System.out.println("SMS " + phone + " " + code);
                return null;
            }
        });
        server.on("user/registerByPassword", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String phone = call.need("mobileNo");
                checkCode(server, phone, call.get("validateCode"));
                if (user(users, phone) != null) {
                    throw new GasServer.Fail("203017", "该手机号已注册，请直接登录");
                }
                JSONObject user = newUser(users, phone);
                user.put("password", call.need("password"));
                user.put("hasPwd", "1");
                user.put("email", call.get("email"));
                return null;
            }
        });
        server.on("user/login", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = user(users, call.need("mobileNo"));
                if (user == null || !call.get("password").equals(user.getString("password"))) {
                    throw new GasServer.Fail("203002", "手机号或密码错误");
                }
                return loginResult(user);
            }
        });
        server.on("user/registerUserByCheckCode", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                String phone = call.need("mobileNo");
                checkCode(server, phone, call.get("validateCode"));
                JSONObject user = user(users, phone);
                return loginResult(user != null ? user : newUser(users, phone));
            }
        });
        server.on("transaction/epayPaymentCheckSms", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                checkCode(server, call.need("mobileNo"), call.get("validateCode"));
                return null;
            }
        });
        server.on("user/resetPassword", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = user(users, call.need("mobileNo"));
                if (user == null) {
                    throw new GasServer.Fail("203018", "该手机号未注册");
                }
                if (!call.need("password").equals(call.get("repeatPassword"))) {
                    throw new GasServer.Fail("203003", "两次输入的密码不一致");
                }
                user.put("password", call.get("password"));
                user.put("hasPwd", "1");
                return null;
            }
        });
        server.on("user/checkPassword", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = byId(users, call.userId);
                if (user == null || !call.get("password").equals(user.getString("password"))) {
                    throw new GasServer.Fail("203004", "原密码错误");
                }
                return null;
            }
        });
        server.on("user/modifyUserNew", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = byId(users, call.need("userId"));
                if (user == null) {
                    throw new GasServer.Fail("203005", "用户不存在");
                }
                user.put("userName", call.get("userName"));
                user.put("sex", call.get("sex"));
                user.put("signature", call.get("signature"));
                if (call.files.containsKey("file")) {
                    user.put("img", server.store(call.fileNames.get("file"), call.files.get("file")));
                }
                return null;
            }
        });
        server.on("user/getMeterAndAccountOfUserNew", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = byId(users, call.need("userId"));
                if (user == null) {
                    throw new GasServer.Fail("203005", "用户不存在");
                }
                JSONObject info = new JSONObject(true);
                for (String key : user.keySet()) {
                    if (!"password".equals(key) && !"pushId".equals(key)) {
                        info.put(key, user.get(key));
                    }
                }
                info.put("meterInfo", user.getJSONArray("meters"));
                info.remove("meters");
                return info;
            }
        });
        server.on("user/register/pushid", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = byId(users, call.userId);
                if (user == null) {
                    throw new GasServer.Fail("203005", "用户不存在");
                }
                user.put("pushId", call.need("registrationId"));
                return null;
            }
        });
        server.on("user/log-out-registrationId", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject user = byId(users, call.userId);
                if (user == null) {
                    throw new GasServer.Fail("203005", "用户不存在");
                }
                user.remove("pushId");
                return null;
            }
        });
        server.on("common/getVersions", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject latest = server.data.getJSONObject("version");
                JSONObject result = new JSONObject(true);
                boolean current = latest.getString("appVersion").equals(call.get("appVersion"));
                // 0: forced update, 1: optional update, 3: already the latest
                result.put("isupdate", current ? "3" : latest.getBooleanValue("forced") ? "0" : "1");
                result.put("remark", latest.getString("remark"));
                result.put("appDownloadUrl", server.baseUrl() + latest.getString("apk"));
                return result;
            }
        });
        server.on("common/upload", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                if (!call.files.containsKey("file")) {
                    throw new GasServer.Fail("E003", "没有上传文件");
                }
                JSONObject result = new JSONObject();
                result.put("imageUrl", server.store(call.fileNames.get("file"), call.files.get("file")));
                return result;
            }
        });
    }

    static void checkCode(GasServer server, String phone, String code) {
        if (code.isEmpty() || !code.equals(server.lastCode.get(phone))) {
            throw new GasServer.Fail("203001", "验证码错误");
        }
        server.lastCode.remove(phone);
    }

    static JSONObject user(JSONArray users, String phone) {
        for (int i = 0; i < users.size(); i++) {
            if (phone.equals(users.getJSONObject(i).getString("phone"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject byId(JSONArray users, String userId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("userId").equals(userId)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject newUser(JSONArray users, String phone) {
        JSONObject user = new JSONObject(true);
        user.put("userId", "U" + (1000 + users.size()));
        user.put("accountNo", "A" + (1000 + users.size()));
        user.put("phone", phone);
        user.put("hasPwd", "0");
        user.put("meters", new JSONArray());
        users.add(user);
        return user;
    }

    private static JSONObject loginResult(JSONObject user) {
        JSONObject result = new JSONObject();
        result.put("userId", user.getString("userId"));
        result.put("accountNo", user.getString("accountNo"));
        return result;
    }
}
