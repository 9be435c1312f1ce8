/*
 * Hosts a JavaScript bridge web page and turns the page's bridge calls into native screens, chats
 * and file picks. init builds the page address from the launch extras, applies the WebView
 * settings, loads the page and registers the "handleCallNative" handler that dispatches on the
 * JSON "method" field. When the page first finishes loading, tokenJS passes the login token into
 * the page and then testJS calls h5Relanch with newmUrl; the back key and onNewIntent reuse that
 * same chain. chromeClient and onActivityResult share the two pending file callbacks, and the
 * chooser is always started with request code 0.
 */
package com.jalvetor.zwy.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CommodityPayBean;
import com.jalvetor.zwy.bean.EvaluateWebBean;
import com.jalvetor.zwy.bean.GetStoreInfoBean;
import com.jalvetor.zwy.bean.GetUserByIdBean;
import com.jalvetor.zwy.bean.InventoryOneBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.InstantMessagingActivity.ApplyForDistribution;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity{
    private BridgeWebView webView;
    /**
     * Address actually loaded; for ordinary pages it is newmUrl placed after the "#" of a fixed
     * base address, followed by the stored token, e.g. "/goods?id=5" with token "abc" ends in
     * "#/goods?id=5&token=abc".
     */
    private String mUrl;
    private TextView tv_quede;
    /**
     * Raw "url" extra; most launched screens receive it as their "web" extra, h5Relanch receives
     * it, and onNewIntent replaces it. If the extra is absent, string concatenation writes "null"
     * into mUrl.
     */
    private String newmUrl;
    /**
     * Becomes true at the first full load and is never reset, so the token chain runs once from
     * onProgressChanged, and onNewIntent does nothing until the page has loaded.
     */
    private boolean yn = false;
    private String userId;

    /**
     * When true, the extra is loaded unchanged and setToken receives an empty string instead of
     * the stored token.
     */
    private boolean isAliUrl = false;

    /**
     * Pending callback of onShowFileChooser; it is delivered and cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending single-Uri callback of the openFileChooser overloads, handled the same way.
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
        userId = getIntent().getStringExtra("userId");

        isAliUrl = getIntent().getBooleanExtra("isAliUrl",false);

        if (!isAliUrl)
            mUrl = "http://h5.shop.example/#" + newmUrl + "&token=" + ShareUtils.getString(this, "userToken", "");
        else
            mUrl = newmUrl;


        // This client is replaced by the one set at the end of init; that one forwards file
        // chooser and alert events back to chromeClient.
        webView.setWebChromeClient(chromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (MODE_PRIVATE) keeps the cache, database and geolocation stores in
        // app-private directories.
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Mixed content mode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**默认的handler  可以不写 */
        webView.setDefaultHandler(new DefaultHandler());
        //h5的页面
        webView.loadUrl(mUrl);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //注册h5的handler名字为 handleCallNative  与js对应
        webView.registerHandler("handleCallNative", new BridgeHandler() {

            //启动h5发送的数据 会到这来
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAG", "handler = submitFromWeb, data from web = " + data);
                // The page gets this fixed reply at once, before the method is handled and
                // whatever its outcome.
                function.onCallBack("submitFromWeb exe, response data from Java");

                try {
                    // A missing "method" or other malformed JSON throws JSONException, caught
                    // below, so nothing happens; an unknown method matches no branch and is
                    // ignored as well.
                    String method = new JSONObject(data).getString("method");
                    Log.e("TAG", "" + method);

                    if (method.equals("goBack")) {
                        // Sends the whole task to the background without finishing this activity,
                        // so the page keeps its state.
                        moveTaskToBack(true);

                    }else if (method.equals("goRecommend")){
                        startActivity(new Intent(WebViewActivity.this,RecCodeActivity.class).putExtra("web",newmUrl));
                    }else if (method.equals("goRecommendGift")){
                        startActivity(new Intent(WebViewActivity.this,RecAwardActivity.class).putExtra("web",newmUrl));
                    }else if (method.equals("goRecommendRecord")){
                        startActivity(new Intent(WebViewActivity.this, RecRecordActivity.class)
                                .putExtra("web",newmUrl)
                                .putExtra("userId",userId));

                    }else if (method.equals("shoppingcart")){
                        startActivity(new Intent(WebViewActivity.this, ShopCatActivity.class)
                                .putExtra("web",newmUrl)
                        );
                    }else if (method.equals("goStore")){
                        // {"method":"goStore","params":{"storeId":1}}
                        String params = new JSONObject(data).getString("params");
                        // With the example above, storeId is read as the string "1" and passed on
                        // as the "type" extra.
                        String storeId = new JSONObject(params).getString("storeId");
                        startActivity(new Intent(WebViewActivity.this, ShopDetailActivity.class)
                                .putExtra("type",""+storeId)
                                .putExtra("web",newmUrl)
                        );
                    }else if (method.equals("commoditypay")){

                        String params = new JSONObject(data).getString("params");
                        String cartGoodsInfoVoList = new JSONObject(params).getString("cartGoodsInfoVoList");

                        // The cart list text is read into a single CommodityPayBean, which travels
                        // as the "bean" extra.
                        CommodityPayBean bean = baseGson.fromJson(cartGoodsInfoVoList,CommodityPayBean.class);

                        startActivity(new Intent(WebViewActivity.this, ConfirmationOrdersActivity.class)
                                .putExtra("type","web")
                                .putExtra("bean",bean)
                                .putExtra("web",newmUrl)
                        );
                        Log.e("TAG", "" + params);

                    }else if (method.equals("chatToAppllyDistribution")){//跟商家聊天并申请代理

                        String params = new JSONObject(data).getString("params");
                        JSONObject json = new JSONObject(params);
                        String storeUserId = json.getString("storeUserId");
                        String storeUserNickName = json.getString("storeUserNickName");
                        String pic = json.getString("pic");
                        String goodsName = json.getString("goodsName");
                        String goodsInfoId = json.getString("goodsInfoId");
                        String supplyStoreId = json.getString("supplyStoreId");

                        // The product card is inserted into the local conversation first, so it is
                        // already present when the chat screen opens below.
                        sendDistribution(storeUserId,goodsInfoId,supplyStoreId,goodsName,pic);
                        // An empty storeUserId throws IllegalArgumentException, which is not a
                        // JSONException and therefore is not caught by the handler's catch.
                        if(WebViewActivity.this == null || TextUtils.isEmpty(storeUserId))
                            throw new IllegalArgumentException();
                        if(RongContext.getInstance() == null)
                            throw new ExceptionInInitializerError("RongCloud SDK not init");
                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").
                                appendPath(Conversation.ConversationType.PRIVATE.getName()
                                .toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", storeUserId)
                                .appendQueryParameter("title", storeUserNickName)
                                .build();
                        startActivity(new Intent(Intent.ACTION_VIEW, uri).putExtra("web",newmUrl));

                    }else if (method.equals("evaluate")){

                        String params = new JSONObject(data).getString("params");

                        // The TypeToken carries the generic list type so Gson builds
                        // ArrayList<EvaluateWebBean>; putParcelableArrayListExtra needs those
                        // beans to be Parcelable.
                        ArrayList<EvaluateWebBean> evaluateWebBeen = baseGson.fromJson(params,new TypeToken<ArrayList<EvaluateWebBean>>() {}.getType());
                        startActivity(new Intent(WebViewActivity.this,PingLunActivity.class)
                                .putParcelableArrayListExtra("bean",evaluateWebBeen)
                                .putExtra("web","web")
                        );

                    }else if (method.equals("merchantPay")){

                        String params = new JSONObject(data).getString("params");
                        InventoryOneBean inventoryOneBean = baseGson.fromJson(params,InventoryOneBean.class);
                        startActivity(new Intent(WebViewActivity.this,InventoryListOrdersActivity.class)
                                .putExtra("bean",inventoryOneBean)
                                .putExtra("web","web")
                                .putExtra("type","buy")
                        );

                    }else if (method.equals("openPurchaseList")){
                        startActivity(new Intent(WebViewActivity.this,InventoryListActivity.class)
                                .putExtra("web","web")
                        );
                    }
                    else if (method.equals("dealRefund")){
                        String params = new JSONObject(data).getString("params");
                        JSONObject json = new JSONObject(params);
                        String refundStatus = json.getString("refundStatus");
                        String refundType = json.getString("refundType");
                        String refundId = json.getString("refundId");
                        // Integer.valueOf throws NumberFormatException for a non-numeric
                        // refundStatus, which the JSONException catch does not handle.
                        startActivity(new Intent(WebViewActivity.this,HandlingRefundsActivity.class)
                                .putExtra("web",newmUrl)
                                .putExtra("RefundStatus",Integer.valueOf(refundStatus))//售后状态
                                .putExtra("RefundType",refundType)//退货退款类型
                                .putExtra("RefundId",refundId)
                        );
                    }
                    else if (method.equals("communicationUser")){
                        String params = new JSONObject(data).getString("params");
                        String communicationId = new  JSONObject(params).getString("communicationid");
                        // Here communicationid is a user id and the chat opens after one lookup;
                        // in "communication" below it is a store id, resolved to its owner through
                        // getStoreInfo first.
                        getUserById(communicationId);
                    }else if (method.equals("communication")){
                        String params = new JSONObject(data).getString("params");
                        String communicationId = new JSONObject(params).getString("communicationid");
                        getStoreInfo(communicationId);
                    }
                    else if (method.equals("toSurePriceAction")){
                        String params = new JSONObject(data).getString("params");
                        String orderSn = new JSONObject(params).getString("orderSn");
                        startActivity(new Intent(WebViewActivity.this,OrderPriceActivity.class)
                                .putExtra("orderSn",orderSn));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A progress of 100 marks a completed load, and yn limits the token chain to the
                // first one.
                if (newProgress == 100 && !yn){
                    // evaluateJavascript needs API 19; below that yn is still set, so no token is
                    // ever sent.
                    if(Build.VERSION.SDK_INT >= 19){
                        tokenJS();
                    }
                    yn = true;
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Delegates so that chromeClient's file callback bookkeeping remains in effect
                // after this client replaces it.
                return chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return chromeClient.onJsAlert(view, url, message, result);
            }
        });


    }

    /**
     * Fetches the user asynchronously; on success it first refreshes the chat library's user cache
     * with id, name and a portrait address built from the returned portrait path, so the private
     * chat opened next shows that name and avatar. On failure it shows the error message as a
     * toast, and a null message appears as "null".
     */
    public void getUserById(String id) {

        HttpSubscribe.getUserById(id , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetUserByIdBean bean = baseGson.fromJson(result,GetUserByIdBean.class);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(""+bean.getData().getId(),bean.getData().getName(),Uri.parse("http://images.shop.example/"+bean.getData().getPortrait())));

                RongIM.getInstance().startPrivateChat(WebViewActivity.this, ""+bean.getData().getId(), bean.getData().getName());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(WebViewActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * Looks up the store, then passes its memberId to getUserById, so "communication" chats with
     * the store's owning member.
     */
    public void getStoreInfo(String storeid) {

        HttpSubscribe.getStoreInfo(storeid , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetStoreInfoBean bean = baseGson.fromJson(result,GetStoreInfoBean.class);
                getUserById(bean.getData().getMemberId());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(WebViewActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    @Override
    protected void initLsn() {

    }
    /**
     * Fills an ApplyForDistribution card with the product fields and inserts it into the private
     * conversation with targetid as an incoming message whose sender id is the current user. The
     * result is only logged, and nothing is reported to the page.
     */
    public void sendDistribution(String targetid, String supplyStoreGoodsInfoId, String storeid, String name, String pic) {


        ApplyForDistribution myMessage = new ApplyForDistribution(new byte[1024]);
        Message.obtain(targetid, Conversation.ConversationType.PRIVATE,myMessage);

        myMessage.setTargetId(targetid);//用户
        myMessage.setSupplyStoreGoodsInfoId(supplyStoreGoodsInfoId);//商品库存id
        myMessage.setOpenType("1");//表明是分销商品
        myMessage.setSupplyStoreId(storeid);//商品的商店id
        myMessage.setGoodsName(name);//商品名称
        myMessage.setGoodPic(pic);//商品图片

        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetid, RongIM.getInstance().getCurrentUserId(), new Message.ReceivedStatus(1), myMessage, new RongIMClient.ResultCallback<Message>(){
            @Override
            public void onSuccess(Message mnessage) {
                Log.e("TAG",""+mnessage);
            }
            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("TAG",""+e);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the activity is never finished this way; on API 19
        // and above the page's goBack runs, and below 19 the key does nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(Build.VERSION.SDK_INT >= 19) {
                goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void testJS(){
        // JSONObject.quote escapes the value into a valid JS string literal, e.g. /a"b becomes
        // "/a\"b"; String.valueOf turns a null newmUrl into "null".
        String call = "javascript:h5Relanch(" + JSONObject.quote(String.valueOf(newmUrl)) + ")";
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * File chooser and alert logic, reached both directly and through the forwarding client set at
     * the end of init.
     */
    WebChromeClient chromeClient = new WebChromeClient(){

        // These openFileChooser overloads are not overrides; each stores the single-Uri callback
        // and opens the same image chooser.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.i("test", "openFileChooser 1");
            mUploadMessage = uploadMsg;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.i("test", "openFileChooser 2");
            mUploadMessage = uploadMsg;
            openFileChooseProcess();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            // Any earlier pending request is answered with null first, so the page is not left
            // waiting when a new request replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            openFileChooseProcess();
            // Returning true tells the WebView that the result will come back through
            // filePathCallback.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Confirms at once without showing a dialog, so script execution is not blocked; the
            // message is only logged.
            result.confirm();
            Log.e("Tag", message);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void tokenJS(){

        // Sets the token inside the page first, and the callback then calls testJS, so h5Relanch
        // always runs after setToken has been evaluated.
        String call = "javascript:setToken(" + JSONObject.quote(String.valueOf(isAliUrl ? "" : ShareUtils.getString(this, "userToken", ""))) + ")";
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                testJS();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void goBack(){
        // Lets the page handle its own back navigation, then relaunches the current newmUrl
        // through testJS.
        String call = "javascript:goBack()";
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                testJS();
            }
        });
    }




    @Override
    protected void onNewIntent(Intent intent) {
        // Before the first load finishes, a new intent is ignored entirely, including its url;
        // afterwards, on API 19 and above, the new url replaces newmUrl and the
        // token-then-relaunch chain runs again.
        if (yn){

            if(Build.VERSION.SDK_INT >= 19) {
                newmUrl = intent.getStringExtra("url");
               tokenJS();
            }

        }
        super.onNewIntent(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the request code used by openFileChooseProcess, so other results are left alone.
        if (requestCode != 0) return;
        if (mFilePathCallback != null) {
            // parseResult (API 21) gives the chosen Uris, or null on cancel; below 21 the callback
            // receives null. Clearing the field afterwards stops a second delivery.
            mFilePathCallback.onReceiveValue(Build.VERSION.SDK_INT >= 21
                    ? WebChromeClient.FileChooserParams.parseResult(resultCode, data) : null);
            mFilePathCallback = null;
        }
        if (mUploadMessage != null) {
            // A cancelled pick or missing data yields null; otherwise the single picked Uri is
            // returned.
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    /**
     * Opens a system chooser for openable images only; the pick returns through onActivityResult
     * with request code 0, which delivers it to whichever callback is pending.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"),
                0);
    }
}
