// Part of the backend stand-in: accounts. Verify codes, registration, log-in tokens, the IM token,
// device binding, the user's info and the password.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApi {
    public static class User {
        public int id;
        public String username;
        public String password;
        public String name;
        public String portrait = "";
        public String deviceId;
        public String deviceType;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The verify code last sent to each phone. */
    final Map<String, String> verifyCodes = new HashMap<>();
    private int nextId = 1;

    AccountApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/auth/jwt/sendVerify", this::sendVerify);
        server.route("api/auth/jwt/register", this::register);
        server.route("api/auth/jwt/token", this::login);
        server.route("api/auth/jwt/refresh", this::refresh);
        server.route("api/im/im/user/register", req -> {
            User user = req.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", String.valueOf(user.id));
            // The IM cloud's token: the user's id, then a secret.
            data.put("token", user.id + ":" + UUID.randomUUID());
            return data;
        });
        server.route("api/admin/user/deviceBind", req -> {
            User user = req.user();
            user.deviceId = req.required("deviceId");
            user.deviceType = req.param("deviceType");
            return null;
        });
        server.route("api/admin/user/selectUserInfo", req -> userInfo(req.user()));
        server.route("api/admin/user/updateUserPassword", this::updatePassword);
        server.route("api/admin/user/front/getUserById", req -> {
            for (User user : users.values()) {
                if (String.valueOf(user.id).equals(req.required("id"))) {
                    return userInfo(user);
                }
            }
            throw new ApiError(400, "用户不存在");
        });
    }

    private Object sendVerify(Req req) throws ApiError {
        String phone = req.required("mobilePhone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        // The stand-in's log is where the text message would arrive.
        System.out.println("[sms] verify code for " + phone + ": " + code);
        return null;
    }

    private Object register(Req req) throws ApiError {
        String username = req.required("username");
        String password = req.required("password");
        String code = req.required("verifyCode");
        if (!code.equals(verifyCodes.get(username))) {
            throw new ApiError(400, "验证码错误");
        }
        if (users.containsKey(username)) {
            throw new ApiError(400, "该手机号已注册");
        }
        verifyCodes.remove(username);
        User user = new User();
        user.id = nextId++;
        user.username = username;
        user.password = password;
        user.name = "用户" + username.substring(username.length() - 4);
        users.put(username, user);
        return newToken(user);
    }

    private Object login(Req req) throws ApiError {
        User user = users.get(req.required("username"));
        if (user == null || !user.password.equals(req.param("password"))) {
            throw new ApiError(400, "用户名或密码错误");
        }
        return newToken(user);
    }

    /** A still-valid token is traded for a new one; the old one stops working. */
    private Object refresh(Req req) throws ApiError {
        User user = tokens.remove(req.required("oldToken"));
        if (user == null) {
            throw new ApiError(401, "登录已过期，请重新登录");
        }
        return newToken(user);
    }

    private Object updatePassword(Req req) throws ApiError {
        User user = req.user();
        String oldPassword = req.required("oldPassword");
        String newPassword = req.required("newPassword");
        if (!user.password.equals(oldPassword)) {
            throw new ApiError(400, "原密码错误");
        }
        user.password = newPassword;
        return null;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("name", user.name);
        data.put("portrait", user.portrait);
        data.put("mobilePhone", user.username);
        data.put("telPhone", user.username);
        data.put("isReceiveMsg", 1);
        return data;
    }
}
