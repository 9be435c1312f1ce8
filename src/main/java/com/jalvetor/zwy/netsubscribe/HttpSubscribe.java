/*
 * Each method turns one server request into a single static call. It packs its arguments into a
 * fresh string map, or takes a ready RequestBody, multipart part or bean from the caller, and asks
 * RetrofitFactory.getInstance().getHttpApi() for the matching Observable<ResponseBody>. It then
 * hands that Observable and the caller's DisposableObserver to RetrofitFactory.toSubscribe. The
 * class holds no fields, and every call builds its own map, so calls share no state here. Every
 * method returns void, so callers get the response or error only through the observer they pass
 * in.
 */
package com.jalvetor.zwy.netsubscribe;

import android.text.TextUtils;

import com.jalvetor.zwy.bean.AddFreightTemplateBean;
import com.jalvetor.zwy.bean.DingPriceBean;
import com.jalvetor.zwy.bean.UpdateGoodsSkuStockBean;
import com.jalvetor.zwy.netutils.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * encapsulation File
 *
 * @description 联网请求类封装文档
 * HttpSubscribe.getXXX ，就是联网请求（ xxx 为对应联网请求 api ）
 */

public class HttpSubscribe {

    //联网请求  获取搜索数据信息
    public static void getSearchDataForQuery(String keyWord, String metadataType, String pageNum, String pageSize, String videoType, DisposableObserver<ResponseBody> disposableObserver) {
        // The five keys match the parameter names one to one, and all five are always present.
        // HashMap accepts null values, so a null or empty argument still yields an entry. Paging
        // arrives as strings, so the caller formats numbers itself, for example "1" and "20", and
        // they are sent as that text.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("keyWord", keyWord);
        stringMap.put("metadataType", metadataType);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("videoType", videoType);
        // The Observable is only obtained here. The next line passes it to toSubscribe along with
        // the caller's observer, and that observer is the only way this void method exposes the
        // response.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getSearchDataForQueryMap(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取验证码
    public static void getSendVerify(String mobilePhone, DisposableObserver<ResponseBody> disposableObserver) {
        // Sends the phone number alone under "mobilePhone". sendVerify further down builds the
        // same one-key map but calls a different API method, so the two are not interchangeable
        // even though their requests look alike.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobilePhone", mobilePhone);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postSendVerify(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //注册
    public static void getpostRegister(String password, String username, String verifyCode, DisposableObserver<ResponseBody> disposableObserver) {
        // Registration and the login method below build the same three-key map of password,
        // username and verifyCode and differ only in the API method they call. The parameters come
        // password first, then username, so swapping them at a call site compiles and sends each
        // value under the other key.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("password", password);
        stringMap.put("username", username);
        stringMap.put("verifyCode", verifyCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postRegister(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //登陆
    public static void getpostLogin(String password, String username, String verifyCode, DisposableObserver<ResponseBody> disposableObserver) {
        // verifyCode is always put, even when the caller has only a password. Nothing here drops
        // empty or null values, so an empty code still goes out under its key.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("password", password);
        stringMap.put("username", username);
        stringMap.put("verifyCode", verifyCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postLogin(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);

    }

    //获取融云RMToken
    public static void getRMToken(String token, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // postRMToken is called with no arguments, so no field built in this method reaches the
        // request.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postRMToken();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //搜索非好友
    public static void getNoFriend(String phoneOrName, DisposableObserver<ResponseBody> disposableObserver) {
        // The single search text goes under "phoneOrName". searchFriendList below sends the same
        // key to a different API method, so the method chosen, not the key, decides which list is
        // searched.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phoneOrName", phoneOrName);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postNoFriend(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //添加好友
    public static void getAddFriend(String FriendId, DisposableObserver<ResponseBody> disposableObserver) {
        // The map key is the literal "FriendId" with a capital F. Renaming the Java parameter does
        // not change what is sent, and changing the literal changes the request.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("FriendId", FriendId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().postAddFriend(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取用户信息根据id
    public static void getUserById(String id, DisposableObserver<ResponseBody> disposableObserver) {
        // One "id" entry identifies the user. The value is sent as the text the caller gives, so a
        // numeric id must already be a string such as "42".
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getUserById(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询好友列表
    public static void searchFriendList(String phoneOrName, DisposableObserver<ResponseBody> disposableObserver) {
        // Same "phoneOrName" key as getNoFriend, sent to the friend-list API method instead.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phoneOrName", phoneOrName);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().searchFriendList(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询个人信息
    public static void searchUser(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map is still created and passed, so the API method always gets a non-null map
        // with zero entries. getPhone, findGoodsCateGory, findAlbum and the other argument-free
        // queries use the same form.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().searchUser(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //绑定设备id
    public static void deviceBind(String deviceId, DisposableObserver<ResponseBody> disposableObserver) {
        // deviceId comes from the caller, but the entry put next is fixed.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("deviceId", deviceId);
        // deviceType is always the literal "2". No parameter can change it, so every binding made
        // through this method carries that same value.
        stringMap.put("deviceType", "2");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deviceBind(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //修改当前用户信息
    public static void updateUser(String name, String portrait, DisposableObserver<ResponseBody> disposableObserver) {
        // Both name and portrait are always sent together. A caller who changes only one still
        // passes the other, and an empty or null value is sent under its key as is.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("name", name);
        stringMap.put("portrait", portrait);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateUser(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //修改用户密码
    public static void updatePassword(String newPassword, String oldPassword, DisposableObserver<ResponseBody> disposableObserver) {
        // newPassword comes before oldPassword in the parameter list. Swapping them at a call site
        // compiles and silently sends each value under the other key.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("newPassword", newPassword);
        stringMap.put("oldPassword", oldPassword);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updatePassword(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询手机是否绑定
    public static void getPhone(DisposableObserver<ResponseBody> disposableObserver) {
        // No parameters, so the request carries an empty map.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getPhone(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //修改用手机号码 获取验证码
    public static void sendVerify(String mobilePhone, DisposableObserver<ResponseBody> disposableObserver) {
        // Like getSendVerify, this sends the phone under "mobilePhone". The two phone-change calls
        // below use the key "phoneNumber" instead, so the key differs between steps of the same
        // flow.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobilePhone", mobilePhone);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().sendVerify(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //修改用手机号码 验证验证码
    public static void ValidateVerifyCode(String phoneNumber, String verifyCode, DisposableObserver<ResponseBody> disposableObserver) {
        // Sends the pair phoneNumber and verifyCode. updateUserPhone below builds exactly the same
        // pair and differs only in the API method, so the same two arguments can be reused across
        // both calls.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phoneNumber", phoneNumber);
        stringMap.put("verifyCode", verifyCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().ValidateVerifyCode(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //修改用手机号码 修改手机
    public static void updateUserPhone(String phoneNumber, String verifyCode, DisposableObserver<ResponseBody> disposableObserver) {
        // Same keys as ValidateVerifyCode, sent to updateUserPhone on the API.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phoneNumber", phoneNumber);
        stringMap.put("verifyCode", verifyCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateUserPhone(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * Sends one entry, "userName", with the caller's value unchanged.
     */
    public static void clearCache(String userName, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userName", userName);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().clearCache(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * The phone goes under "mobilePhone", matching the verify-code requests, together with the new
     * password and its verifyCode. All three keys are always present regardless of their values.
     */
    public static void PostForgetPassword(String mobilePhone, String password, String verifyCode, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobilePhone", mobilePhone);
        stringMap.put("password", password);
        stringMap.put("verifyCode", verifyCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().PostForgetPassword(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //首页查询
    public static void findCommunityThemeNearbyPushDxd(String m, String latitude, String longitude, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // The first argument is sent unchanged under the key "m". Coordinates and paging go out as
        // the caller's strings with no rounding or checking, so a latitude of "30.5" reaches the
        // server exactly as "30.5".
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("m", m);
        stringMap.put("latitude", latitude);
        stringMap.put("longitude", longitude);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findCommunityThemeNearbyPushDxd(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //发布新动态
    public static void addCommunityThemePushDxd(RequestBody requestBody, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller builds the whole RequestBody, content type included. This method adds nothing
        // and passes the body straight to the API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addCommunityThemePushDxd(requestBody);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //生成订单
    public static void generateOrders(RequestBody requestBody, DisposableObserver<ResponseBody> disposableObserver) {
        // Same pass-through shape as addCommunityThemePushDxd, but aimed at the generateOrders API
        // method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().generateOrders(requestBody);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询动态详情
    public static void findThemeDetails(String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        // The detail lookup takes only "themeId". The comment, like and collect calls below reuse
        // the same key for the same theme.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findThemeDetails(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //删除店铺商品
    public static void updateDeleteStatus(String storeGoodsId, DisposableObserver<ResponseBody> disposableObserver) {
        // The goods entry is sent under "storeGoodsId", not "goodsId" as in most goods calls in
        // this class.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeGoodsId", storeGoodsId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateDeleteStatus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //添加评论
    public static void addComment(String content, String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        // content is not trimmed or length-checked here, so an empty comment is sent with an empty
        // "content" value. Any such check happens in the caller or on the server.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("content", content);
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addComment(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //根据动态id获取评论列表
    public static void findCommentByThemeId(String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        // Sends no paging keys. pageFindCommentByThemeId below sends the same themeId plus pageNum
        // and pageSize to its own API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findCommentByThemeId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //根据评论id删除自动评论
    public static void updateCommentDelete(String id, DisposableObserver<ResponseBody> disposableObserver) {
        // A comment is addressed by its own "id", not by the themeId used in the listing calls.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateCommentDelete(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //分页查询评论列表
    public static void pageFindCommentByThemeId(String themeId, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Paged counterpart of findCommentByThemeId. The three values are passed through as text,
        // for example "1" and "10".
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("themeId", themeId);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageFindCommentByThemeId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取动态是否关注
    public static void getFocusByUserId(String userId, DisposableObserver<ResponseBody> disposableObserver) {
        // Sends userId alone. getFocusMsgByUserId below calls this very same API method and only
        // adds msgId.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getFocusByUserId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取动态是否私信
    public static void getFocusMsgByUserId(String userId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        // This method calls getFocusByUserId on the API, the same method as above. The two
        // requests therefore differ only by this extra msgId entry, which is always the literal
        // "1".
        stringMap.put("msgId", "1");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getFocusByUserId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //根据动态id判断是否点赞
    public static void getLikeByThemeId(String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        // Like and collect status are looked up with the same single "themeId" entry and differ
        // only in their API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getLikeByThemeId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //根据动态id判断是否收藏
    public static void getCollectByThemeId(String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        // Identical map to getLikeByThemeId, sent to getCollectByThemeId on the API.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getCollectByThemeId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询关注消息集合
    public static void findFocusPush(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Paging strings pass through unchanged. The same two-key map shape recurs in
        // findExamineIssue and findUserCollectPush, each calling its own API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findFocusPush(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询审核消息集合
    public static void findExamineIssue(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Same pageNum and pageSize pair as findFocusPush, sent to the examine-list API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findExamineIssue(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询用户收藏列表
    public static void findUserCollectPush(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Same paging pair again, sent to the collect-list API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findUserCollectPush(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    /**
     * Sends an empty map. OtherSumLikeNumFocus below adds a userId and calls a separately named
     * API method.
     */
    public static void SumLikeNumFocus(DisposableObserver<ResponseBody> disposableObserver) {
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().SumLikeNumFocus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //根据用户id查看关注状态
    public static void getFocusStatusByUserId(String userId, DisposableObserver<ResponseBody> disposableObserver) {
        // One "userId" entry, sent to the focus-status API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getFocusStatusByUserId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * Counterpart of SumLikeNumFocus for another user. It carries a "userId" entry and calls
     * OtherSumLikeNumFocus on the API.
     */
    public static void OtherSumLikeNumFocus(String userId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().OtherSumLikeNumFocus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询他人详情
    public static void findOtherExamineIssueDxd(String userId, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // userId plus paging, all sent as the caller's strings under keys of the same names.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findOtherExamineIssueDxd(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取所有审核的项目的type
    public static void findGoodsCateGory(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map. The API method name and the comment above describe different things, so go
        // by the API call when changing it.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findGoodsCateGory(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取所有专辑信息
    public static void findAlbum(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map, sent to findAlbum on the API.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findAlbum(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查首页商品
    public static void findRecommendedGoodsInfo(String pageNum, String pageSize, String id, String type, String latitude, String longitude, DisposableObserver<ResponseBody> disposableObserver) {
        // Paging, coordinates and id are passed through under their own names. The coordinates use
        // the long keys latitude and longitude.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("latitude", latitude);
        stringMap.put("longitude", longitude);
        stringMap.put("id", id);
        // publishStatus is always "1". No parameter can change it, so callers cannot ask this
        // method for other publish states.
        stringMap.put("publishStatus", "1");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findRecommendedGoodsInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询首页商店
    public static void selectStoreInfo(String latitude, String longitude, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // HashMap keeps no insertion order, so the order of these put calls has no effect on the
        // entries the API method receives. This holds for every map built in this class.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("latitude", latitude);
        stringMap.put("longitude", longitude);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().selectStoreInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查二级分类
    public static void findTwoCategory(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The id parameter is sent under the key "parentId". The value names the parent category,
        // and no "id" key is sent.
        stringMap.put("parentId", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findTwoCategory(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查分类
    public static void findAllCategory(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map, sent to findAllCategory on the API.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findAllCategory(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查店铺一级分类
    public static void selectGoodsCategory(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        // One "storeId" entry, sent to the store's first-level category lookup.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().selectGoodsCategory(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //查店铺商品
    public static void selectGoodsInfo(String storeId, String id, String name, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // storeId is put here and again further down. The map keeps one entry per key, so the
        // request carries a single storeId.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", storeId);
        // "0" means no category filter, so categoryId is left out entirely. Any other id, for
        // example "12", is sent as categoryId "12". equals is called on id, so a null id throws
        // NullPointerException before any request is built.
        if (!id.equals("0")) {
            stringMap.put("categoryId", id);
        }
        stringMap.put("pageNum", pageNum);
        // The parameter name is sent under "goodsName", and it is always present even when empty.
        // The empty case is not filtered like the category is.
        stringMap.put("goodsName", name);
        stringMap.put("pageSize", pageSize);
        // The second put of storeId replaces the first with the same value, so the final map is
        // unchanged.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().selectGoodsInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //保存地址
    public static void saveUserAddr(String city, String defaultStatus, String detailAddress, String id, String memberId, String name, String phoneNumber, String postCode, String province, String region, DisposableObserver<ResponseBody> disposableObserver) {
        // saveUserAddr and updateUserAddress take the same ten String parameters in the same order
        // and build identical maps. With ten adjacent strings, swapping two at a call site
        // compiles and sends values under the wrong keys.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("city", city);
        stringMap.put("defaultStatus", defaultStatus);
        stringMap.put("detailAddress", detailAddress);
        stringMap.put("id", id);
        stringMap.put("memberId", memberId);
        stringMap.put("name", name);
        stringMap.put("phoneNumber", phoneNumber);
        stringMap.put("postCode", postCode);
        stringMap.put("province", province);
        stringMap.put("region", region);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().saveUserAddr(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询地址
    public static void findUserAllAddr(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Paging only. The API method presumably resolves which user's addresses to return; no
        // user key is sent here.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findUserAllAddr(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //删除地址
    public static void deleteUserAddress(String id, DisposableObserver<ResponseBody> disposableObserver) {
        // Deletes by the address "id". This is the same key the save and update maps carry.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteUserAddress(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //修改地址
    public static void updateUserAddress(String city, String defaultStatus, String detailAddress, String id, String memberId, String name, String phoneNumber, String postCode, String province, String region, DisposableObserver<ResponseBody> disposableObserver) {
        // Same ten keys as saveUserAddr. Only the API method differs, so the id entry is what
        // distinguishes the address being changed, and it is sent whatever its value.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("city", city);
        stringMap.put("defaultStatus", defaultStatus);
        stringMap.put("detailAddress", detailAddress);
        stringMap.put("id", id);
        stringMap.put("memberId", memberId);
        stringMap.put("name", name);
        stringMap.put("phoneNumber", phoneNumber);
        stringMap.put("postCode", postCode);
        stringMap.put("province", province);
        stringMap.put("region", region);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateUserAddress(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * Ten parameters map one to one onto ten keys of the same names. Coordinates use the short
     * keys "lat" and "lon" here, while selectStoreInfo and findRecommendedGoodsInfo use "latitude"
     * and "longitude".
     */
    public static void search(String area, String brandId, String distance, String goodsCategoryId, String keyword, String lat, String lon, String pageNum, String pageSize, String sort, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("area", area);
        stringMap.put("brandId", brandId);
        stringMap.put("distance", distance);
        stringMap.put("goodsCategoryId", goodsCategoryId);
        stringMap.put("keyword", keyword);
        stringMap.put("lat", lat);
        stringMap.put("lon", lon);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("sort", sort);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().search(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * Unlike search, this method sends no "area" key.
     */
    public static void searchByStore(String brandId, String distance, String goodsCategoryId, String keyword, String lat, String lon, String pageNum, String pageSize, String sort, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("brandId", brandId);
        stringMap.put("distance", distance);
        stringMap.put("goodsCategoryId", goodsCategoryId);
        stringMap.put("keyword", keyword);
        stringMap.put("lat", lat);
        stringMap.put("lon", lon);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("sort", sort);
        // Keeps the short "lat" and "lon" keys of search, sent to searchByStore on the API.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().searchByStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查直购物车列表
    public static void PageUserCartListGroupByStore(String sourceChannelType, String pageNum, DisposableObserver<ResponseBody> disposableObserver) {
        // A page holds 10 items.
        Map<String, String> stringMap = new HashMap<>();
        // sourceChannelType is passed through as given. pageDitchUserCartListGroupByStore below
        // has no such key and calls a different API method.
        stringMap.put("sourceChannelType", sourceChannelType);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", "10");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().PageUserCartListGroupByStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查渠道购物车
    public static void pageDitchUserCartListGroupByStore(String pageNum, DisposableObserver<ResponseBody> disposableObserver) {
        // A page holds 10 supplier groups.
        Map<String, String> stringMap = new HashMap<>();
        // Only the page number comes from the caller. The size entry next is fixed text.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", "10");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageDitchUserCartListGroupByStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取店铺的所有信息
    public static void getStoreInfo(String id, DisposableObserver<ResponseBody> disposableObserver) {
        // The id parameter is sent as "storeId". Callers pass a store id despite the generic
        // parameter name.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getStoreInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //查询店铺动态
    public static void findStoreFeint(String storeId, String latitude, String longitude, DisposableObserver<ResponseBody> disposableObserver) {
        // A store id plus the caller's coordinates, under the long latitude and longitude keys.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", storeId);
        stringMap.put("latitude", latitude);
        stringMap.put("longitude", longitude);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreFeint(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取商品的所有属性
    public static void findGoodsAttribute(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The id parameter is sent under "goodsId".
        stringMap.put("goodsId", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findGoodsAttribute(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //收藏店铺
    public static void addUserStoreRelation(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // addUserStoreRelation, deleteUserStoreRelation and getUserStoreRelation send the
        // identical one-key map. The API method alone decides whether the relation is added,
        // removed or queried.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addUserStoreRelation(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //取消收藏店铺
    public static void deleteUserStoreRelation(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same single storeId map, sent to the removal API method.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteUserStoreRelation(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询店铺是否收藏
    public static void getUserStoreRelation(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same single storeId map, sent to the relation lookup.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getUserStoreRelation(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void deleteCartGoods(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The parameter is named id but is sent under the plural key "ids". One string carries
        // whatever id list format the caller builds.
        stringMap.put("ids", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteCartGoods(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //删除渠道商城的商品
    public static void deleteDitchCartGoods(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Uses the same "ids" key as deleteCartGoods, but for the channel cart's API method.
        stringMap.put("ids", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteDitchCartGoods(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void updateQuantity(String id, String quantity, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // quantity is sent as text and not checked here. Zero, negative or non-numeric values
        // reach the API method unchanged.
        stringMap.put("id", id);
        stringMap.put("quantity", quantity);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateQuantity(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //渠道商城修改购物车数量
    public static void updateDitchQuantity(String id, String quantity, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same id and quantity pair as updateQuantity, sent to the channel-cart API method.
        stringMap.put("id", id);
        stringMap.put("quantity", quantity);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateDitchQuantity(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //获取购物车计算后的价格
    public static void cartBilling(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The billing call reuses the plural "ids" key of the cart deletion calls.
        stringMap.put("ids", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().cartBilling(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }
    //根据购物车id计算价格 渠道购物车计算

    public static void cartDitchBilling(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The channel-cart billing sends the key "carIds", not "ids" as cartBilling does. The two
        // billing methods are not interchangeable even for the same id string.
        stringMap.put("carIds", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().cartDitchBilling(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void generateOrderALL(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller's map is passed through as given. This method adds no keys, so the caller
        // supplies every order field.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().generateOrderALL(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void upload(MultipartBody.Part parts, DisposableObserver<ResponseBody> disposableObserver) {
        // One multipart part is passed as built by the caller, who sets its form name and content.
        // Nothing is wrapped or added here.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().upload(parts);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    //查询店铺配送方式
    public static void findStoreShippingMethod(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "storeId" entry, sent to the shipping-method lookup.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreShippingMethod(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //获取该店铺支持配送的方式
    public static void getSupportDelivery(String latitude, String longitude, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Coordinates go under the long latitude and longitude keys, alongside storeId.
        stringMap.put("latitude", latitude);
        stringMap.put("longitude", longitude);
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getSupportDelivery(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //计算运费
    public static void getFreightCount(String freightCountGoodsVoList, String mallingAddress, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // freightCountGoodsVoList is a single String, so any list of goods is sent as one text
        // value that the caller has already produced.
        stringMap.put("freightCountGoodsVoList", freightCountGoodsVoList);
        // The parameter mallingAddress is sent under the key "mailingAddress". The key literal,
        // not the parameter name, is what the request carries.
        stringMap.put("mailingAddress", mallingAddress);
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getFreightCount(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void GetFindRegion(String deep, String pid, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // deep and pid are passed through unchanged together with paging, all under keys that
        // match the parameter names.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("deep", deep);
        stringMap.put("pid", pid);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetFindRegion(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void pageMyDistributorGoodsList(String demandStoreId, String goodsName, String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // demandStoreId and goodsName are always present, even when empty, along with paging.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("demandStoreId", demandStoreId);
        stringMap.put("goodsName", goodsName);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageMyDistributorGoodsList(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void pageMyDistributorList(String pageNum, String pageSize, String storeName, DisposableObserver<ResponseBody> disposableObserver) {
        // storeName is always sent, even empty, together with paging.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("storeName", storeName);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageMyDistributorList(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void GetFindGoodsCategorySonById(DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // name and navStatus are always sent as empty strings and parentId as "0".
        // findGoodsCategorySonById leaves navStatus out when its type is empty, so the two
        // requests differ even for the same empty filter.
        stringMap.put("name", "");
        stringMap.put("navStatus", "");
        stringMap.put("parentId", "0");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetFindGoodsCategorySonById(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void PostAddStore(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller's map is sent as given. This method adds no store fields of its own.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().PostAddStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void GetFindUserAllStore(String status, DisposableObserver<ResponseBody> disposableObserver) {
        // One "status" entry, passed through unchanged.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("status", status);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetFindUserAllStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void GetWorkbenchStoreInfo(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "storeId" entry, sent to the workbench store lookup.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetWorkbenchStoreInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * 直购商城购物车生成订单
     */

    public static void generateOrderByCart(String cartIds, String userAddressId, String storeId, String storeOrderJson, DisposableObserver<ResponseBody> disposableObserver) {
        // With the storeId entry added below, the map normally holds three entries. If storeId
        // were "cartIds" or "userAddressId", its put would replace that entry and leave two.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("cartIds", cartIds);
        stringMap.put("userAddressId", userAddressId);
        // Here the key itself comes from the caller: storeId becomes the map key and
        // storeOrderJson its value. A null storeId would add a null key.
        stringMap.put(storeId, storeOrderJson);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().generateOrderByCart(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void isPay(String regionId, String storeIds, DisposableObserver<ResponseBody> disposableObserver) {
        // regionId and storeIds are each one string. isChannelPay below sends the same pair plus
        // goodsInfoIds to a different API method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("regionId", regionId);
        stringMap.put("storeIds", storeIds);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().isPay(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * 是否可以支持渠道预购支付
     */
    public static void isChannelPay(String goodsInfoIds, String regionId, String storeIds, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // goodsInfoIds, like storeIds, is a single string, so any list is sent as one text value.
        stringMap.put("goodsInfoIds", goodsInfoIds);
        stringMap.put("regionId", regionId);
        stringMap.put("storeIds", storeIds);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().isChannelPay(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void generateOrderBySingle(RequestBody requestBody, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller's RequestBody goes to generateOrderBySingle on the API. generateOrderBy below
        // passes its body to a different API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().generateOrderBySingle(requestBody);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * 直购商城订单也立即购买接口
     */
    public static void generateOrderBy(RequestBody requestBody, DisposableObserver<ResponseBody> disposableObserver) {
        // Same pass-through as generateOrderBySingle, aimed at generateOrderBy on the API.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().generateOrderBy(requestBody);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findGoodsCategorySonById(String name, String type, String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // name is always sent and id goes out as "parentId". Only navStatus depends on the type
        // argument.
        stringMap.put("name", name);
        // An empty type leaves navStatus out, and any other type, for example "1", is sent as
        // navStatus "1". equals is called on type, so a null type throws NullPointerException.
        if (!type.equals("")) {
            stringMap.put("navStatus", type);
        }
        stringMap.put("parentId", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findGoodsCategorySonById(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findStoreGoodsTypeByStoreId(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "storeId" entry, sent to the store goods-type lookup.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreGoodsTypeByStoreId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findStoreStatusAuthentication(DisposableObserver<ResponseBody> disposableObserver) {
        HashMap<String, String> stringMap = new HashMap<>();
        // An empty map, sent to the store authentication status query.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreStatusAuthentication(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void searchShopName(String area, String distance, String keyword, String lat, String lon, String pageNum, String pageSize, String sort, DisposableObserver<ResponseBody> disposableObserver) {
        // Same keys as search, minus brandId and goodsCategoryId, with the same short "lat" and
        // "lon" coordinate keys.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("area", area);
        stringMap.put("distance", distance);
        stringMap.put("keyword", keyword);
        stringMap.put("lat", lat);
        stringMap.put("lon", lon);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("sort", sort);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().searchShopName(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void appPay(String id, String type, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // id is sent under the plural "ids" and type under "payType". Both are passed through
        // unchanged.
        stringMap.put("ids", id);
        stringMap.put("payType", type);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().appPay(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getCheckStore(String name, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("name", name);
        // The API method called is GetCheckStore with a capital G, though this wrapper is spelled
        // getCheckStore.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetCheckStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void UpdateActivationStore(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", storeId);
        // This String overload calls updateLogActivationStore on the API.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateLogActivationStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void UpdateActivationStore(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {

        // This Map overload calls UpdateStoreInfo on the API. Java picks the overload by argument
        // type: a String storeId reaches updateLogActivationStore and a Map reaches
        // UpdateStoreInfo, so the same-named wrappers hit different endpoints.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().UpdateStoreInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * Page size is fixed at "10".
     */
    public static void findOrderInfoPage(String pageNum, String refundStatus, int status, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", "10");
        // refundStatus is always present, even when empty or null.
        stringMap.put("refundStatus", refundStatus);
        // -1 means no status filter, so the key is left out. Any other int is turned into text by
        // string concatenation, for example 2 becomes "2".
        if (status != -1) {
            stringMap.put("status", status + "");
        }
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findOrderInfoPage(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void AddOrUpdateDistributionStore(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller's map goes unchanged to the add-or-update API method, so the caller decides
        // whether an id is present.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().AddOrUpdateDistributionStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindDistributionStore(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to FindDistributionStore.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindDistributionStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void CloseStoreConfigurationDeliveryStatus(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map. The delivery-status fields come entirely from the
        // caller.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().CloseStoreConfigurationDeliveryStatus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindStoreAddress(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through to FindStoreAddress. FindStoreRollbackAddress below has the same shape with
        // its own API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindStoreAddress(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindStoreRollbackAddress(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through to the rollback-address lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindStoreRollbackAddress(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void AddOrUpdateStoreAddress(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's address map.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().AddOrUpdateStoreAddress(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindFreightTemplateDetails(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the freight template detail lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindFreightTemplateDetails(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findFocusStore(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Paging only, for followed stores. findFocusGoods below is identical apart from the API
        // method.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findFocusStore(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findFocusGoods(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        // Paging only, sent to findFocusGoods on the API.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findFocusGoods(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findStatusOrderInfo(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map, sent to the order status summary query.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStatusOrderInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void deleteUserGoodsStoreRelation(String goodsId, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Both goodsId and storeId are sent, so the relation is identified by the pair rather than
        // by goods alone.
        stringMap.put("goodsId", goodsId);
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteUserGoodsStoreRelation(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void pageOrderReturnApplyList(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Paging only. pageOrderReturnApply further down adds a storeId.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageOrderReturnApplyList(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void AddOrUpdateFreightTemplate(AddFreightTemplateBean bean, DisposableObserver<ResponseBody> disposableObserver) {
        // The bean is passed whole to the API method, which decides how it is encoded. No fields
        // are read or changed here.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().AddOrUpdateFreightTemplate(bean);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void DeleteFreightTemplateById(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the delete API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().DeleteFreightTemplateById(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindStoreGoodsTypeQuery(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Calls FindStoreGoodsTypeQuery with a capital F on the API. findStoreGoodsTypeQuery
        // further down takes a storeId and calls a separately named API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindStoreGoodsTypeQuery(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void DeleteStoreGoodsType(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to DeleteStoreGoodsType.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().DeleteStoreGoodsType(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void AddOrUpdateStoreGoodsType(Map<String, String> stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Calls AddOrUpdateStoreGoodsType with a capital A on the API. addOrUpdateStoreGoodsType
        // further down builds its own map and calls a different API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().AddOrUpdateStoreGoodsType(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void orderDetail(String orderSn, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Looked up by "orderSn". cancelOrder, deleteOrder and confirmOrderDelivery below address
        // an order by "id", so the two identifiers are separate keys.
        stringMap.put("orderSn", orderSn);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().orderDetail(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void cancelOrder(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The order is addressed by "id". updateOrderCancel further down uses "orderId" instead.
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().cancelOrder(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void deleteOrder(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same single "id" map as cancelOrder, sent to deleteOrder on the API.
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteOrder(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void confirmOrderDelivery(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same single "id" map, sent to the delivery confirmation API method.
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().confirmOrderDelivery(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void findWorkbenchOrderInfo(String pageNum, String pageSize, String status, String storeId, String queryField, String sourceChannelType, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        // queryField is always present, even when empty.
        stringMap.put("queryField", queryField);
        // status "100" selects the refund view: refundStatus becomes "1" and status is sent empty.
        // Any other value, for example "2", gives refundStatus "0" and status "2". A null status
        // throws NullPointerException here.
        if (status.equals("100")) {
            stringMap.put("refundStatus", "1");
        } else {
            stringMap.put("refundStatus", "0");
        }
        stringMap.put("sourceChannelType", sourceChannelType);
        // This second check reads the same status as the first, so refundStatus "1" is always
        // paired with an empty status, and "0" with the caller's status.
        if (status.equals("100")) {
            stringMap.put("status", "");
        } else {
            stringMap.put("status", status);
        }
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findWorkbenchOrderInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findWorkbenchOrderStatusInfo(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        // sourceChannelType is always "1" here, while findWorkbenchOrderInfo takes it from the
        // caller.
        stringMap.put("sourceChannelType", "1");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findWorkbenchOrderStatusInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void delivery(String orderSn, String deliveryCompany, String deliverySn, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // orderSn, deliveryCompany and deliverySn are each passed through as given. No key is
        // dropped when empty.
        stringMap.put("orderSn", orderSn);
        stringMap.put("deliveryCompany", deliveryCompany);
        stringMap.put("deliverySn", deliverySn);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().delivery(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void orderPickUpByCode(String id, String pickUpCode, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The order id and the caller's pickUpCode are sent together under "id" and "pickUpCode".
        stringMap.put("id", id);
        stringMap.put("pickUpCode", pickUpCode);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().orderPickUpByCode(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void CourierCompany(DisposableObserver<ResponseBody> disposableObserver) {
        // An empty map, sent to the courier company list.
        HashMap<String, String> stringMap = new HashMap<>();
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().CourierCompany(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * For example, ("5", "SN1", "99") sends freight 5 and pay amount 99 for order SN1.
     */
    public static void updatePrice(String freightAmount, String orderSn, String payAmount, DisposableObserver<ResponseBody> disposableObserver) {
        // All three values are strings sent unchanged, with no arithmetic or format check, so
        // "5.00" and "5" reach the server as different text.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("freightAmount", freightAmount);
        stringMap.put("orderSn", orderSn);
        stringMap.put("payAmount", payAmount);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updatePrice(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void GetScopeOfBusiness(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to GetScopeOfBusiness.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetScopeOfBusiness(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void UpdateScopeOfBusiness(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to UpdateScopeOfBusiness.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().UpdateScopeOfBusiness(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void RadiusOfBusiness(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments, so nothing is built here.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().RadiusOfBusiness();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findDitchPurchaseRecord(String status, String pageNum, String pageSize, String confirmStatus, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();

        // Both branches put the same value: an empty status is sent as "" and any other value is
        // sent as itself. A null status throws here instead.
        if (status.equals("")) {
            stringMap.put("status", "");
        } else {
            stringMap.put("status", status);
        }
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        // As with status above, confirmStatus is always present and ends up equal to the argument.
        // A null value throws NullPointerException.
        if (confirmStatus.equals("")) {
            stringMap.put("confirmStatus", "");
        } else {
            stringMap.put("confirmStatus", confirmStatus);
        }
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findDitchPurchaseRecord(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void updateOrderType(String orderId, DisposableObserver<ResponseBody> disposableObserver) {
        // The order is sent under "orderId", unlike cancelOrder, which uses "id".
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("orderId", orderId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateOrderType(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void updateOrderCancel(String orderId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same "orderId" key as updateOrderType, sent to updateOrderCancel on the API.
        stringMap.put("orderId", orderId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateOrderCancel(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getUserBankCard(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Cards are listed per store through a single "storeId" entry.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getUserBankCard(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void deleteShopBankCardStatus(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Removes by the card's own "id".
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteShopBankCardStatus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindGoodsAttributeByType(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to FindGoodsAttributeByType.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindGoodsAttributeByType(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void GetRegionPlatformFee(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the platform fee lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().GetRegionPlatformFee(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void ServiceAppPay(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to ServiceAppPay. The payment fields come from the
        // caller.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().ServiceAppPay(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void paymentCashPledge(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to paymentCashPledge.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().paymentCashPledge(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void addOrUpdateShopBankCard(String accountBranch, String cardNumber, String depositBank, String storeId, String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The four card fields are always sent as given. No card number format check happens here.
        stringMap.put("accountBranch", accountBranch);
        stringMap.put("cardNumber", cardNumber);
        stringMap.put("depositBank", depositBank);
        stringMap.put("storeId", storeId);
        // An empty id leaves the id key out, which lets the server treat the call as an add. A
        // non-empty one is sent as id for an update. A null id throws NullPointerException.
        if (!id.equals("")) {
            stringMap.put("id", id);
        }
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addOrUpdateShopBankCard(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getStoreUserInfo(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "storeId" entry, sent to getStoreUserInfo.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getStoreUserInfo(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void page(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Only pageNum and pageSize are sent, to the API method named page.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().page(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询店铺分类
    public static void findStoreGoodsTypeQuery(String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Sends storeId alone, to the lower-case findStoreGoodsTypeQuery API method.
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreGoodsTypeQuery(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //替换店铺分类
    public static void addOrUpdateStoreGoodsType(String storeId, String typeName, String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("storeId", storeId);
        stringMap.put("typeName", typeName);
        // id is always sent, even when empty or null. addOrUpdateShopBankCard, by contrast, leaves
        // id out when it is empty.
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addOrUpdateStoreGoodsType(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * goodsId and storeGoodsName are always sent empty.
     */
    public static void FindInventoryManagementGoods(String goodsSourceStatus, String name, String pageNum, String pageSize, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // goodsSourceStatus, storeId, name and paging come from the caller and are always present.
        stringMap.put("goodsSourceStatus", goodsSourceStatus);
        stringMap.put("storeId", storeId);
        stringMap.put("name", name);
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("goodsId", "");
        stringMap.put("storeGoodsName", "");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindInventoryManagementGoods(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindGoodsAttributeStock(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the stock lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindGoodsAttributeStock(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void UpdateGoodsSkuStock(UpdateGoodsSkuStockBean bean, DisposableObserver<ResponseBody> disposableObserver) {
        // The stock bean is passed whole to the API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().UpdateGoodsSkuStock(bean);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void ShopServiceCharge(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to ShopServiceCharge.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().ShopServiceCharge(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindSkuStockHistory(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the stock history lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindSkuStockHistory(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void FindStoreInfo(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().FindStoreInfo();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void addGoods(RequestBody body, DisposableObserver<ResponseBody> disposableObserver) {
        // The caller's RequestBody carries all goods fields. updateGoods further down passes its
        // body the same way to a different API method.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addGoods(body);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void addDitchCart(RequestBody body, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's body to addDitchCart.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addDitchCart(body);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void findStoreGoodsInfoByStoreId(String name, String pageNum, String pageSize, String storeId, String verifyStatus, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // An empty name leaves the name key out. A null name throws NullPointerException.
        if(!name.equals("")) {
            stringMap.put("name", name);
        }
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("storeId", storeId);
        stringMap.put("verifyStatus", verifyStatus);
        // goodsStatus, goodsCategoryId, goodsId, firstTime and lastTime are always sent as empty
        // strings, so this method cannot filter by any of them.
        stringMap.put("goodsStatus", "");
        stringMap.put("goodsCategoryId", "");
        stringMap.put("goodsId", "");
        stringMap.put("firstTime", "");
        stringMap.put("lastTime", "");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findStoreGoodsInfoByStoreId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void updatePublishStatus(String id, String status, String storeId, String type, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The id parameter is sent under "goodsId". updateDitchPublishStatus below builds the same
        // four keys for another API method.
        stringMap.put("goodsId", id);
        stringMap.put("publishStatus", status);
        stringMap.put("storeId", storeId);
        stringMap.put("type", type);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updatePublishStatus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //下架渠道商商品的上下架
    public static void updateDitchPublishStatus(String id, String status, String storeId, String type, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Same four keys as updatePublishStatus, sent to updateDitchPublishStatus on the API.
        stringMap.put("goodsId", id);
        stringMap.put("publishStatus", status);
        stringMap.put("storeId", storeId);
        stringMap.put("type", type);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateDitchPublishStatus(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findFocusUsers(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Paging only. findMutualFocusUsers below differs only in its API method.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findFocusUsers(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void deleteTheme(String themeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "themeId" entry, sent to deleteTheme.
        stringMap.put("themeId", themeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().deleteTheme(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findMutualFocusUsers(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Paging only, sent to findMutualFocusUsers.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findMutualFocusUsers(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findOneGoods(String goodsId, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The goods is identified by goodsId together with storeId.
        stringMap.put("goodsId", goodsId);
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findOneGoods(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void updateGoods(RequestBody body, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's body to updateGoods.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateGoods(body);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void pageOrderReturnApply(String pageNum, String pageSize, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // Paging plus storeId. pageOrderReturnApplyList sends paging alone.
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageOrderReturnApply(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void addStoreGoodsDistributor(RequestBody body, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's body to addStoreGoodsDistributor.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addStoreGoodsDistributor(body);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void evaluate(RequestBody stringMap, DisposableObserver<ResponseBody> disposableObserver) {
        // Despite its name, stringMap is a RequestBody here, and it is passed unchanged.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().evaluate(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getUserDefaultAddr(DisposableObserver<ResponseBody> disposableObserver) {
        HashMap<String, String> stringMap = new HashMap<>();
        // An empty map, sent to the default address lookup.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getUserDefaultAddr(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);

    }

    public static void pageMyStoreGoodsDistributorMerchant(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the merchant listing.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageMyStoreGoodsDistributorMerchant(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void distributorPendingReviewNumber(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().distributorPendingReviewNumber();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void pageMyStoreGoodsDistributorForPendingReview(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to the pending review listing.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageMyStoreGoodsDistributorForPendingReview(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void reviewDistributionApplication(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map. The review decision fields come from the caller.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().reviewDistributionApplication(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void toDistributionManage(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to toDistributionManage.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().toDistributionManage(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findRegionChoose(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to findRegionChoose.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findRegionChoose(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void updateDistribution(Map<String, String> map, DisposableObserver<ResponseBody> disposableObserver) {
        // Pass-through of the caller's map to updateDistribution.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateDistribution(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询店铺余额
    public static void getStoreIncomeByStoreId(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments, so no store id is sent from here.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getStoreIncomeByStoreId();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询提现最大额度与为比
    public static void getWithdrawDepositRate(String price, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // The amount is sent under the key "amout". getRecommendUserWithdrawCashRate further down
        // uses "amount", so the key differs between the two rate lookups.
        map.put("amout", price);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getWithdrawDepositRate(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询提现最大额度与为比
    public static void getCashPledgeWithdrawDepositRate(String price, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Uses the same "amout" key as getWithdrawDepositRate, sent to the cash-pledge rate API
        // method.
        map.put("amout", price);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getCashPledgeWithdrawDepositRate(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //申请提现
    public static void saveStoreWithdrawDepositByApply(String accountAmount, String bankcardId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // accountAmount and bankcardId are strings sent unchanged.
        // saveCashPledgeWithdrawDepositByApply builds the same pair for another API method.
        map.put("accountAmount", accountAmount);
        map.put("bankcardId", bankcardId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().saveStoreWithdrawDepositByApply(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询流水
    public static void pageStoreIncomeByStoreId(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Paging only, sent to the income records listing.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageStoreIncomeByStoreId(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询提现保证金
    public static void pageStoreCashPledge(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Paging only, sent to the cash-pledge listing.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageStoreCashPledge(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询提现
    public static void pageStoreWithdrawDepositByDate(String pageNum, String pageSize, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Paging only, sent to the withdrawal listing.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().pageStoreWithdrawDepositByDate(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //添加意见反馈
    public static void addFeedBack(String content, String pic, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // content and pic are always present, even when empty.
        map.put("content", content);
        map.put("pic", pic);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addFeedBack(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //是否接受消息
    public static void setReceiveMsg(int isReceiveMsg, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // The int is turned into text by concatenation, so 1 is sent as "1" and 0 as "0".
        map.put("isReceiveMsg", isReceiveMsg + "");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().setReceiveMsg(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //取消设备
    public static void updateUserDeviceMsgSetting(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // The id parameter is sent under "deviceId".
        map.put("deviceId", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().updateUserDeviceMsgSetting(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getOrderReturnApplyInfo(String id, DisposableObserver<ResponseBody> disposableObserver) {
        // The id is passed directly as an argument to the API method, not inside a map.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getOrderReturnApplyInfo(id);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void addCustomerServiceIntervention(String picture, String reason, String returnApplyId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // picture, reason and returnApplyId are each always present.
        map.put("picture", picture);
        map.put("reason", reason);
        map.put("returnApplyId", returnApplyId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().addCustomerServiceIntervention(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void orderReturnAudit(String id, String status, String reason, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        // TextUtils.isEmpty is true for both null and "", so a missing reason is simply left out,
        // with no exception. The equals("") checks elsewhere in this class throw on null instead.
        if(!TextUtils.isEmpty(reason)){
            map.put("reason", reason);
        }
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().orderReturnAudit(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void confirmReceipt(String id, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "id" entry, sent to confirmReceipt.
        stringMap.put("id", id);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().confirmReceipt(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //查询一级分类
    public static void findGoodsCategory(String name, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // name is always sent, even when empty.
        stringMap.put("name", name);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findGoodsCategory(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getPmsSkuStock(String goodsId, String sp1, String sp2, String storeId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("goodsId", goodsId);
        // sp1 and sp2 are each left out when empty, so a goods item with no specs sends only
        // goodsId and storeId. A null sp1 or sp2 throws NullPointerException.
        if(!sp1.equals("")) {
            stringMap.put("sp1", sp1);
        }
        if(!sp2.equals("")) {
            stringMap.put("sp2", sp2);
        }
        stringMap.put("storeId", storeId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getPmsSkuStock(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void findSupplyOfGood(String pageNum, String pageSize, String goodsName, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pageNum", pageNum);
        stringMap.put("pageSize", pageSize);
        // status is always "0". An empty goodsName leaves that key out, and a null goodsName
        // throws NullPointerException.
        stringMap.put("status", "0");
        if(!goodsName.equals("")) {
            stringMap.put("goodsName", goodsName);
        }
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findSupplyOfGood(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void dingPrice(DingPriceBean bean, DisposableObserver<ResponseBody> disposableObserver) {
        // The bean is passed whole to dingPrice.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().dingPrice(bean);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void refresh(String token, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // The token parameter is sent under the key "oldToken".
        stringMap.put("oldToken", token);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().refresh(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void setTokenByKey(String key, String type, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // key and type are passed through unchanged.
        stringMap.put("key", key);
        stringMap.put("type", type);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().setTokenByKey(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void setErrorInfoByKey(String errorInfo, String key, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // errorInfo and key are sent together, both as given.
        stringMap.put("errorInfo", errorInfo);
        stringMap.put("key", key);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().setErrorInfoByKey(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //申请提现保证金
    public static void saveCashPledgeWithdrawDepositByApply(String accountAmount, String bankcardId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Same accountAmount and bankcardId pair as the store withdrawal, sent to the cash-pledge
        // API method.
        map.put("accountAmount", accountAmount);
        map.put("bankcardId", bankcardId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().saveCashPledgeWithdrawDepositByApply(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }


    public static void getUserMsg(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getUserMsg();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);

    }

    public static void findMsgList(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findMsgList();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);

    }

    public static void findListByNotifyType(String notifyType, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "notifyType" entry, sent as given.
        stringMap.put("notifyType", notifyType);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().findListByNotifyType(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getBankInfoByCardId(String cardNumber, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "cardNumber" entry, sent as given.
        stringMap.put("cardNumber", cardNumber);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getBankInfoByCardId(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    public static void getQRCode(String source, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> stringMap = new HashMap<>();
        // One "source" entry, sent as given.
        stringMap.put("source", source);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getQRCode(stringMap);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //推荐用户推荐记录
    public static void getActivityRecommendRecord(int pageNum, int pageSize, String recommendUserId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Both ints are turned into text by concatenation, so pageNum 1 and pageSize 20 are sent
        // as "1" and "20".
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("recommendUserId", recommendUserId);
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getActivityRecommendRecord(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);

    }

    //获取推荐用户余额
    public static void getRecommendUserAmount( DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getRecommendUserAmount();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //推荐人提现流水
    public static void getRecommendUserWithdrawCashWater(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getRecommendUserWithdrawCashWater();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //推荐人金额流水
    public static void getRecommendAmountWater(DisposableObserver<ResponseBody> disposableObserver) {
        // The API method takes no arguments.
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getRecommendAmountWater();
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //保存提现
    public static void saveRecommendUserWithdrawCash(String price, String bankCardId, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // Concatenating a String with "" leaves it unchanged, except that a null price or
        // bankCardId becomes the four-letter text "null" instead of a null value.
        map.put("accountAmount", price + "");
        map.put("bankcardId", bankCardId + "");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().saveRecommendUserWithdrawCash(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }

    //根据金额查询比
    public static void getRecommendUserWithdrawCashRate(String price, DisposableObserver<ResponseBody> disposableObserver) {
        Map<String, String> map = new HashMap<>();
        // This method uses the key "amount", unlike the "amout" key of the store rate lookups. A
        // null price is sent as the text "null".
        map.put("amount", price + "");
        Observable<ResponseBody> observable = RetrofitFactory.getInstance().getHttpApi().getRecommendUserWithdrawCashRate(map);
        RetrofitFactory.getInstance().toSubscribe(observable, disposableObserver);
    }
}
