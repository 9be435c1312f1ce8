// Part of the backend stand-in: the platform's own side. The website's log-in by QR code: the page
// asks for a key and shows it as the code {"type":"3","data":key}; the app that scans it hands the
// key its user's token, and an app that fails reports the error. And the Android release that the
// app's update check asks for, as the platform last published it (none at first).
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.jalvetor.zwy.server.BackendServer.row;

public class AdminApi {
    private final BackendServer server;
    /** The website's log-in keys, each with the token an app gave it ("" while waiting). */
    public final Map<String, String> webLogins = new HashMap<>();
    /** The errors the apps reported, by the key they named. */
    public final Map<String, String> qrErrors = new HashMap<>();
    private Map<String, Object> release;

    AdminApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/admin/qr/createKey", req -> {
            String key = UUID.randomUUID().toString().replace("-", "");
            webLogins.put(key, "");
            return key;
        });
        server.route("api/admin/qr/setTokenByKey", req -> {
            req.user();
            String key = req.required("key");
            if (!"".equals(webLogins.get(key))) {
                throw new ApiError(400, "二维码已失效");
            }
            webLogins.put(key, req.token);
            return null;
        });
        server.route("api/admin/qr/setErrorInfoByKey", req -> {
            qrErrors.put(req.required("key"), req.required("errorInfo"));
            return null;
        });
        // The platform publishes a release: its version code and name, where it is and what changed.
        server.route("api/admin/versionUpdate/addAndroidVersionUpdate", req -> {
            release = row("versionCode", Integer.valueOf(req.required("versionCode")), "versionName", req.required("versionName"),
                    "downloadUrl", req.required("downloadUrl"), "updateLog", req.param("updateLog"));
            return null;
        });
        server.route("api/admin/versionUpdate/getAndroidVersionUpdate", req -> release);
    }
}
