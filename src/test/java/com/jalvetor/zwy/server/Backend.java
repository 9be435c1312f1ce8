package com.jalvetor.zwy.server;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.ShareUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' side of the backend stand-in: starts it once for the test JVM, points the app at it,
 * calls its endpoints as another client would, and waits for the app's answers.
 */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer server() throws Exception {
        // This runs only once per JVM, so users, stores and codes carry over between test classes.
        if (server == null) {
            // Port 0 lets the system choose a free port, and port() reports it.
            server = new BackendServer().start(0);
            String url = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty("zwy.baseUrl", url);
            // Both the system property and the Retrofit base URL are set, so app code reading
            // either one reaches this server.
            RetrofitFactory.BASE_URL = url;
        }
        return server;
    }

    /** Calls an endpoint with query parameters ("k", "v", ...) and the given token. */
    public static JsonObject call(String method, String path, String token, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // Params come in key and value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the missing value. Only values are URL-encoded.
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/" + path + query).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (method.equals("POST") || method.equals("PUT")) {
            c.setDoOutput(true);
            // POST and PUT open and close the output stream, so the request goes out with an empty
            // body.
            try (OutputStream out = c.getOutputStream()) {
                out.flush();
            }
        }
        // For a status of 400 or above, HttpURLConnection throws an IOException here instead of
        // returning the body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
        }
    }

    /** Posts a JSON body to an endpoint with the given token. */
    public static JsonObject post(String path, String token, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
        }
    }

    /** Registers a user through the verify-code and register endpoints and logs in; returns the token. */
    public static String registerAndLogin(String phone, String password) throws Exception {
        call("POST", "api/auth/jwt/sendVerify", null, "mobilePhone", phone);
        // The code is read straight from the server instead of waiting, because sendVerify has
        // already answered.
        String code = server().account.verifyCodes.get(phone);
        JsonObject registered = call("POST", "api/auth/jwt/register", null, "username", phone, "password", password, "verifyCode", code);
        // A refused registration fails loudly here, so a reused phone number shows up at this
        // point and not later.
        if (registered.get("code").getAsInt() != 200) {
            throw new IllegalStateException(registered.toString());
        }
        return login(phone, password);
    }

    /** The code the stand-in last sent to the phone, as the user reads it off the text message; waits for one to be sent. */
    public static String verifyCode(String phone) throws Exception {
        Map<String, String> codes = server().account.verifyCodes;
        waitFor(() -> codes.get(phone) != null);
        return codes.get(phone);
    }

    /** The token of a log-in, or null when it is refused. */
    public static String login(String phone, String password) throws Exception {
        JsonObject answer = call("POST", "api/auth/jwt/token", null, "username", phone, "password", password);
        // Any code other than 200 gives null.
        return answer.get("code").getAsInt() == 200 ? answer.get("data").getAsString() : null;
    }

    /** Logs the app in as the user: the token where the app reads it. */
    public static String loginApp(String phone, String password) throws Exception {
        String token = registerAndLogin(phone, password);
        // The token is written before any screen is built, so the screens start logged in.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", token);
        return token;
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper idles before each check, so work posted by a response has run when the
            // condition is tested.
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the last
            // moment still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the latest toast says the expected text. A toast that a request of an earlier
     * test leaves behind may show first, so the wait is for the text, not for any toast.
     */
    public static void toast(String expected) throws InterruptedException {
        try {
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The rethrown error names the toast that was actually shown.
            throw new AssertionError("toast: expected " + expected + " but was " + ShadowToast.getTextOfLatestToast());
        }
    }
}
