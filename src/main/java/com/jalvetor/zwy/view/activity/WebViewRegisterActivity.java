/*
 * Hosts a JS-bridge web page and turns the page's requests into native screens. init builds the
 * start URL, which is either the H5 route plus the saved user token or the intent URL unchanged
 * when isAliUrl is set. It then configures the WebView, loads the page and registers the
 * handleCallNative handler, whose JSON "method" picks the activity to start. When the first load
 * reaches 100%, tokenJS pushes the token into the page and then testJS calls h5Relanch with
 * newmUrl; onNewIntent reruns that chain for a new url. Image picks leave through
 * openFileChooseProcess and come back through onActivityResult to whichever pending ValueCallback
 * field is set.
 */
package com.jalvetor.zwy.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CommodityPayBean;
import com.jalvetor.zwy.bean.EvaluateWebBean;
import com.jalvetor.zwy.bean.InventoryOneBean;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.InstantMessagingActivity.ApplyForDistribution;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewRegisterActivity extends BaseActivity {
    private BridgeWebView webView;
    private String mUrl;
    /**
     * The url extra as received. It is forwarded as the "web" extra to several screens, passed to
     * h5Relanch, and replaced by onNewIntent.
     */
    private String newmUrl;
    private TextView tv_quede;
    /**
     * Becomes true once the first load reaches 100%. It keeps the token injection to one run and
     * lets onNewIntent act only after the page is ready.
     */
    private boolean yn = false;
    /**
     * Read from the intent. When true, the url is loaded unchanged and setToken receives an empty
     * string.
     */
    private boolean isAliUrl=false;
    /**
     * Pending callback for the Uri[] file chooser path; onActivityResult answers and clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending callback for the single-Uri openFileChooser path, set by the replacement chrome
     * client in init.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
    }

    @Override
    protected void init() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        newmUrl = getIntent().getStringExtra("url");
        isAliUrl=getIntent().getBooleanExtra("isAliUrl",false);
        if (!isAliUrl){
            // Appends the saved token as one more query parameter after the hash route. For
            // example, newmUrl "/a?b=1" with token T loads the fixed H5 host's "#/a?b=1&token=T";
            // a missing token gives an empty value.
            mUrl = "http://h5.app.example/#" + newmUrl + "&token=" +
                    ShareUtils.getString(WebViewRegisterActivity.this, "userToken", "");
        }else {
            mUrl=newmUrl;
        }

        // Replaced at the end of init by a client that forwards its file chooser and alert calls
        // to chromeClient.
        webView.setWebChromeClient(chromeClient);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = getDir("appcache",
                Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setDatabasePath(
                getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(
                getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Loads skip the HTTP cache and fetch the page from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+, lets an HTTPS page load some HTTP content under the platform's
            // compatibility rules.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Answers bridge calls whose handler name has no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        // The load only starts here. Its page callbacks arrive later on the UI thread, after the
        // rest of init has registered the handler and the chrome client.
        webView.loadUrl(mUrl);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.registerHandler("handleCallNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "handler = submitFromWeb, data from web = " + data);
                // The page gets this fixed reply before the method is dispatched, whatever the
                // method is and even if parsing fails below.
                function.onCallBack("submitFromWeb exe, response data from Java");
                try {

                    // data is a JSON object whose "method" picks the branch below and whose
                    // "params" carries its arguments. An unknown method does nothing, and a
                    // JSONException from a missing key is only printed.
                    String jsonName = new JSONObject(data).getString("method");
                    Log.e("TAG", "" + jsonName);
                    if (jsonName.equals("goBack")) {
                        // Sends the whole task to the background instead of finishing this
                        // activity.
                        moveTaskToBack(true);
                    } else if (jsonName.equals("communication")) {
                        String params = new JSONObject(data).getString("params");
                        JSONObject jsonObject = new JSONObject(params);
                        String communicationId = jsonObject.getString("communicationid");
                        String title = jsonObject.getString("name");
                        // An empty communicationid throws IllegalArgumentException, which the
                        // JSONException catch below does not handle.
                        if (WebViewRegisterActivity.this == null || TextUtils.isEmpty(communicationId)) {
                            throw new IllegalArgumentException();
                        } else {
                            if (RongContext.getInstance() == null) {
                                throw new ExceptionInInitializerError("RongCloud SDK not init");
                            } else {
                                Uri uri = Uri.parse("rong://" + WebViewRegisterActivity.this.getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", communicationId).appendQueryParameter("title", title).build();

                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                // Passes the page URL to the conversation screen under "web".
                                intent = intent.putExtra("web", newmUrl);
                                startActivity(intent);
                            }
                        }
                    } else if (jsonName.equals("shoppingcart")) {
                        startActivity(new Intent(WebViewRegisterActivity.this, ShopCatActivity.class).putExtra("web", newmUrl));
                    } else if (jsonName.equals("goStore")) {
                        String params = new JSONObject(data).getString("params");
                        String storeId = new JSONObject(params).getString("storeId");
                        startActivity(new Intent(WebViewRegisterActivity.this, ShopDetailActivity.class).putExtra("type", "" + storeId).putExtra("web", newmUrl));
                    } else if (jsonName.equals("commoditypay")) {

                        String str = new JSONObject(data).getString("params");
                        // Android's getString returns the JSON text of a nested object as well, so
                        // Gson can parse cartGoodsInfoVoList whether the page sends it as an
                        // object or as a string.
                        String s = new JSONObject(str).getString("cartGoodsInfoVoList");
                        CommodityPayBean commodityPayBean = baseGson.fromJson(s, CommodityPayBean.class);

                        startActivity(new Intent(WebViewRegisterActivity.this, ConfirmationOrdersActivity.class).
                                putExtra("type","web")
                                .putExtra("bean", commodityPayBean).putExtra("web", newmUrl));
                        Log.e("TAG", "" + str);
                    } else if (jsonName.equals("chatToAppllyDistribution")) {
                        String str = new JSONObject(data).getString("params");
                        JSONObject jsonObject = new JSONObject(str);
                        // storeUserId is both the IM target of the inserted card and the
                        // conversation opened below.
                        String distributionUrl = jsonObject.getString("storeUserId");
                        String storeUserNickName = jsonObject.getString("storeUserNickName");
                        String pic = jsonObject.getString("pic");
                        String goodsName = jsonObject.getString("goodsName");
                        String goodsInfoId = jsonObject.getString("goodsInfoId");
                        String supplyStoreId = jsonObject.getString("supplyStoreId");
                        // The distribution card is inserted before the conversation screen is
                        // started.
                        sendDistribution(distributionUrl, goodsInfoId, supplyStoreId, goodsName, pic);
                        if (WebViewRegisterActivity.this == null || TextUtils.isEmpty(distributionUrl)) {
                            throw new IllegalArgumentException();
                        } else {
                            if (RongContext.getInstance() == null) {
                                throw new ExceptionInInitializerError("RongCloud SDK not init");
                            } else {
                                Uri uri = Uri.parse("rong://" + WebViewRegisterActivity.this.getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", distributionUrl).appendQueryParameter("title", storeUserNickName).build();
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                intent = intent.putExtra("web", newmUrl);
                                startActivity(intent);
                            }
                        }
                    } else if (jsonName.equals("evaluate")) {
                        String str = new JSONObject(data).getString("params");
                        // params must hold a JSON array. The TypeToken keeps the element type so
                        // Gson builds EvaluateWebBean items, which are passed on as a parcelable
                        // list.
                        ArrayList<EvaluateWebBean> evaluateWebBeans = baseGson.fromJson(str,
                                new TypeToken<ArrayList<EvaluateWebBean>>() {
                                }.getType());
                        startActivity(new Intent(WebViewRegisterActivity.this, PingLunActivity.class).
                                putParcelableArrayListExtra("bean", evaluateWebBeans).
                                putExtra("web", "web"));
                    } else if (jsonName.equals("merchantPay")) {
                        String params = new JSONObject(data).getString("params");
                        InventoryOneBean inventoryOneBean = baseGson.fromJson(params, InventoryOneBean.class);
                        startActivity(new Intent(WebViewRegisterActivity.this, InventoryListOrdersActivity.class).
                                putExtra("bean", inventoryOneBean).putExtra("web", "web").putExtra("type", "buy"));
                    } else if (jsonName.equals("openPurchaseList")) {
                        startActivity(new Intent(WebViewRegisterActivity.this, InventoryListActivity.class).putExtra("web", "web"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Becomes the active client in place of chromeClient. File chooser and alert calls are
        // forwarded to it, while the single-Uri openFileChooser overloads here store the callback
        // first.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
                return chromeClient.onShowFileChooser(webView, uploadMsg, fileChooserParams);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return chromeClient.onJsAlert(view, url, message, result);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                openFileChooseProcess();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Runs once: the first time progress hits 100, yn is set, so later loads do not
                // inject again. Below API 19 the flag is set without injecting.
                if (newProgress == 100 && !yn) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        tokenJS();
                    }
                    yn = true;
                }
            }
        });
    }

    /**
     * Builds an ApplyForDistribution content holding the target, goods and store fields with open
     * type "1". It inserts this locally into the private conversation with distributionUrl as an
     * incoming message whose sender is the current user; both result callbacks only log.
     */
    public void sendDistribution(String distributionUrl, String goodsInfoId,
                                 String supplyStoreId, String goodsName, String goods_pic) {
        byte[] bytes = new byte[1024];
        ApplyForDistribution applyForDistribution = new ApplyForDistribution(bytes);

        Message.obtain(distributionUrl, Conversation.ConversationType.PRIVATE, applyForDistribution);
        applyForDistribution.setTargetId(distributionUrl);
        applyForDistribution.setSupplyStoreGoodsInfoId(goodsInfoId);
        applyForDistribution.setOpenType("1");
        applyForDistribution.setSupplyStoreId(supplyStoreId);
        applyForDistribution.setGoodsName(goodsName);
        applyForDistribution.setGoodPic(goods_pic);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                distributionUrl, RongIM.getInstance().getCurrentUserId(), new Message.ReceivedStatus(1),
                applyForDistribution, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        Log.e("TAG", "" + message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("TAG", "" + errorCode);
                    }
                });
    }

    /**
     * Calls the page's h5Relanch with newmUrl and ignores the result. A null newmUrl becomes the
     * text "null" through String.valueOf.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void testJS() {
        // the url comes from the intent, so it is passed as an escaped string literal
        webView.evaluateJavascript("javascript:h5Relanch(" + JSONObject.quote(String.valueOf(newmUrl)) + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
    }

    /**
     * Passes the saved token, or an empty string for isAliUrl pages, to the page's setToken inside
     * single quotes. Once that script has run it calls testJS, so the token is set before
     * h5Relanch.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void tokenJS() {
        webView.evaluateJavascript("javascript:setToken('" +
                        (isAliUrl ? "" : ShareUtils.getString(this, "userToken", "")) + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        testJS();
                    }
                });
    }

    /**
     * Runs the page's goBack() and then testJS, so the page is relaunched at newmUrl after going
     * back.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void goBack() {
        webView.evaluateJavascript("javascript:goBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                testJS();
            }
        });
    }

    /**
     * Holds the chooser and alert behaviour that the active client delegates to. Its
     * onShowFileChooser owns mFilePathCallback.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.i("test", "openFileChooser 1");
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.i("test", "openFileChooser 2");
            openFileChooseProcess();
        }

        //For Android > 5.0
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + uploadMsg.toString());
            // A chooser request still pending is answered with null first, so the earlier request
            // is closed before the new one replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = uploadMsg;
            openFileChooseProcess();
            // Returning true tells the WebView that this code will answer uploadMsg.
            return true;
        }

        //alert在web不弹框
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirming unblocks the page's script. Returning true keeps the WebView from showing
            // its own dialog, so the message is only logged.
            result.confirm();
            Log.e("Tag", message);
            return true;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {

        // Acts only after the first load has finished and on API 19+. It takes the new url and
        // reruns setToken then h5Relanch in the current page instead of reloading mUrl.
        if (yn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                newmUrl = intent.getStringExtra("url");
                tokenJS();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the request code that openFileChooseProcess uses.
        if (requestCode != 0) return;
        if (mFilePathCallback != null) {
            // parseResult turns the result into a Uri array, or null on cancel. Below API 21 the
            // callback gets null.
            mFilePathCallback.onReceiveValue(Build.VERSION.SDK_INT >= 21
                    ? WebChromeClient.FileChooserParams.parseResult(resultCode, data) : null);
            // Cleared so each callback is answered only once.
            mFilePathCallback = null;
        }
        if (mUploadMessage != null) {
            // A cancelled pick or missing data gives null; otherwise the callback gets the picked
            // content Uri.
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    /**
     * Opens a system chooser for openable images with request code 0; the reply arrives in
     * onActivityResult.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        WebViewRegisterActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
    }

    @Override
    protected void initLsn() {
    }
}
