// Part of the backend stand-in: accounts. Verify codes, registration, log-in tokens, the IM token,
// device binding, the user's info and the password.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
        public int isReceiveMsg = 1;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The verify code last sent to each phone. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Feedback the users sent, as "phone: content". */
    public final List<String> feedback = new ArrayList<>();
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
        server.route("api/admin/user/sendVerify", this::sendVerify);
        server.route("api/admin/user/forgetPassword", req -> {
            String phone = req.required("mobilePhone");
            User user = users.get(phone);
            if (user == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            checkCode(phone, req.param("verifyCode"));
            user.password = req.required("password");
            return null;
        });
        server.route("api/admin/user/updateUserInfo", req -> {
            User user = req.user();
            user.name = req.required("name");
            if (req.param("portrait") != null) {
                user.portrait = req.param("portrait");
            }
            return null;
        });
        server.route("api/admin/user/getUserPhone", req -> req.user().username);
        server.route("api/admin/user/validateVerifyCode", req -> {
            if (!req.required("phoneNumber").equals(req.user().username)) {
                throw new ApiError(400, "手机号不是当前账号的");
            }
            checkCode(req.user().username, req.param("verifyCode"));
            return null;
        });
        server.route("api/admin/user/updateUserPhone", req -> {
            User user = req.user();
            String phone = req.required("phoneNumber");
            if (users.containsKey(phone)) {
                throw new ApiError(400, "该手机号已注册");
            }
            checkCode(phone, req.param("verifyCode"));
            users.remove(user.username);
            user.username = phone;
            users.put(phone, user);
            return null;
        });
        server.route("api/admin/user/setReceiveMsg", req -> {
            req.user().isReceiveMsg = Integer.parseInt(req.required("isReceiveMsg"));
            return null;
        });
        server.route("api/admin/user/updateUserDeviceMsgSetting", req -> {
            req.user().deviceId = req.required("deviceId");
            return null;
        });
        server.route("api/admin/feedBack/addFeedBack", req -> {
            feedback.add(req.user().username + ": " + req.required("content"));
            return null;
        });
        // The user's cached log-ins end: each of their tokens stops working.
        server.route("api/admin/cache/cleanUserCacheByUserName", req -> {
            String name = req.required("userName");
            tokens.values().removeIf(user -> user.username.equals(name));
            return null;
        });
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

    /** Logs in with the password, or with the code last texted to the phone when no password is sent. */
    private Object login(Req req) throws ApiError {
        String username = req.required("username");
        User user = users.get(username);
        String password = req.param("password");
        if (user != null && (password == null || password.isEmpty())) {
            checkCode(username, req.param("verifyCode"));
            return newToken(user);
        }
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(400, "用户名或密码错误");
        }
        return newToken(user);
    }

    /** A code is good once: the one last texted to the phone. */
    private void checkCode(String phone, String code) throws ApiError {
        if (code == null || !code.equals(verifyCodes.get(phone))) {
            throw new ApiError(400, "验证码错误");
        }
        verifyCodes.remove(phone);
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
        data.put("isReceiveMsg", user.isReceiveMsg);
        return data;
    }
}
