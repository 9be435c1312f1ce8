/*
 * Declares the Retrofit service contract for the app's backend. Each abstract method maps one HTTP
 * verb and relative path to a remote call, and Retrofit's create() builds a working client from
 * the interface. Almost every method returns an RxJava Observable of the raw ResponseBody, so no
 * request is sent until something subscribes, and the caller parses the bytes itself. Arguments
 * reach the server in one of four ways: a string map spread into the query string, a string map or
 * typed bean serialized as the body, a prebuilt RequestBody sent unchanged, or a multipart part.
 * Paths have no leading slash, so they resolve beneath the base URL held by the Retrofit builder.
 */
package com.jalvetor.zwy.netapi;

import com.jalvetor.zwy.bean.AddFreightTemplateBean;
import com.jalvetor.zwy.bean.BaseRequestBean;
import com.jalvetor.zwy.bean.DingPriceBean;
import com.jalvetor.zwy.bean.UpdateGoodsSkuStockBean;
import com.jalvetor.zwy.bean.WeatherRequestBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {

    //获取天气(retrofit的get请求)
    @GET("api")
    Observable<ResponseBody> getWeatherDataForQuery(@Query("version") String version,
                                                    @Query("city") String city);

    //获取天气(retrofit的get请求)
    @GET("api")
    Observable<ResponseBody> getWeatherDataForMap(@QueryMap Map<String, String> map);

    //获取天气(retrofit的post请求)
    @POST("api")
    Observable<ResponseBody> getWeatherDataForBody(@Body BaseRequestBean<WeatherRequestBean> body);

    //综合搜索
    @GET("api/v1/search/mix")
    Observable<ResponseBody> getSearchDataForQueryMap(@QueryMap Map<String, String> map);

    //注册
    @POST("api/auth/jwt/register")
    Observable<ResponseBody> postRegister(@Body Map<String, String> body);

    //登录
    @POST("api/auth/jwt/token")
    Observable<ResponseBody> postLogin(@Body Map<String, String> body);

    //刷新token
    @GET("api/auth/jwt/refresh")
    Observable<ResponseBody> refresh(@QueryMap Map<String, String> options);

    //根据id查询用户
    @GET("api/admin/user/front/getUserById")
    Observable<ResponseBody> getUserById(@QueryMap Map<String, String> options);

    //查询单个手机号
    @GET("api/admin/user/getUserPhone")
    Observable<ResponseBody> getPhone(@QueryMap Map<String, String> options);

    //根据用户名称获取所有用户信息
    @GET("api/admin/user/selectUserInfo")
    Observable<ResponseBody> searchUser(@QueryMap Map<String, String> options);

    //修改用户信息
    @POST("api/admin/user/updateUserInfo")
    Observable<ResponseBody> updateUser(@QueryMap Map<String, String> options);

    //修改密码
    @PUT("api/admin/user/updateUserPassword")
    Observable<ResponseBody> updatePassword(@QueryMap Map<String, String> options);

    //修改手机号
    @PUT("api/admin/user/updateUserPhone")
    Observable<ResponseBody> updateUserPhone(@QueryMap Map<String, String> options);

    //设置是否推送消息
    @POST("api/admin/user/setReceiveMsg")
    Observable<ResponseBody> setReceiveMsg(@QueryMap Map<String, String> options);

    //设置用户设备是否推送消息
    @POST("api/admin/user/updateUserDeviceMsgSetting")
    Observable<ResponseBody> updateUserDeviceMsgSetting(@QueryMap Map<String, String> options);

    //验证验证码
    @POST("api/admin/user/validateVerifyCode")
    Observable<ResponseBody> ValidateVerifyCode(@QueryMap Map<String, String> options);

    //发送短信验证码
    @POST("api/admin/user/sendVerify")
    Observable<ResponseBody> sendVerify(@QueryMap Map<String, String> options);

    //发送短信验证码(注册验证码)
    @POST("api/auth/jwt/sendVerify")
    Observable<ResponseBody> postSendVerify(@QueryMap Map<String, String> options);

    //注册后绑定设备
    @POST("api/admin/user/deviceBind")
    Observable<ResponseBody> deviceBind(@QueryMap Map<String, String> options);

    //App忘记密码
    @POST("api/admin/user/forgetPassword")
    Observable<ResponseBody> PostForgetPassword(@QueryMap Map<String, String> options);

    //添加好友
    @POST("api/im/userFriend/addFriend")
    Observable<ResponseBody> postAddFriend(@QueryMap Map<String, String> options);

    //获取陌生人用户名
    @POST("api/im/userFriend/getUser")
    Observable<ResponseBody> postNoFriend(@QueryMap Map<String, String> options);

    //根据token确认是否存在好友
    @POST("api/im/userFriend/findAllUserInfo")
    Observable<ResponseBody> searchFriendList(@QueryMap Map<String, String> options);

    //IM用户注册
    @POST("api/im/im/user/register")
    Observable<ResponseBody> postRMToken();

    //clearCache
    @GET("api/admin/cache/cleanUserCacheByUserName")
    Observable<ResponseBody> clearCache(@QueryMap Map<String, String> options);

    /**
     * 国内区域接口查询
     */
    @GET("api/admin/region/findRegion")
    Observable<ResponseBody> GetFindRegion(@QueryMap Map<String, String> mapString);

    /**
     * 删除二维码
     */
    @POST("api/admin/qr/setErrorInfoByKey")
    Observable<ResponseBody> setErrorInfoByKey(@QueryMap Map<String, String> stringStringMap);


    /**
     * 获取商家信息
     */
    @GET("api/shop/pmsStore/findStoreInfo")
    Observable<ResponseBody> FindStoreInfo();

    //查询店铺信息
    @GET("api/shop/pmsStore/getStoreInfo")
    Observable<ResponseBody> getStoreInfo(@QueryMap Map<String, String> options);


    /**
     * 修改状态跟二维码
     */
    @POST("api/admin/qr/setTokenByKey")
    Observable<ResponseBody> setTokenByKey(@QueryMap Map<String, String> stringStringMap);


    /**
     * 扫码成功邀请关系
     */
    @GET("api/shop/activityRecommendRelation/getQRCode")
    Observable<ResponseBody> getQRCode(@QueryMap Map<String, String> stringStringMap);


    /**
     * 扫码成功用户金额收益流水和金额收益总计
     */

    @GET("api/shop/activityRecommendAmountWater/getRecommendAmountWater")
    Observable<ResponseBody> getRecommendAmountWater();


    /**
     * 扫码成功历史收益
     */

    @GET("api/shop/recommendUserAmount/getRecommendUserAmount")
    Observable<ResponseBody> getRecommendUserAmount();


    /**
     * 金额收益提现  比率
     */

    @GET("api/shop/recommendUserWithdrawCash/getRecommendUserWithdrawCashRate")
    Observable<ResponseBody> getRecommendUserWithdrawCashRate(@QueryMap Map<String, String> stringStringMap);


    /**
     * 金额收益提现记录
     */

    @GET("api/shop/recommendUserWithdrawCash/getRecommendUserWithdrawCashWater")
    Observable<ResponseBody> getRecommendUserWithdrawCashWater();


    /**
     * 保存推荐用户提现
     */

    @POST("api/shop/recommendUserWithdrawCash/saveRecommendUserWithdrawCash")
    Observable<ResponseBody> saveRecommendUserWithdrawCash(@QueryMap Map<String, String> stringStringMap);


    /**
     * 店铺添加
     */


    @POST("api/shop/pmsStore/addStore")
    Observable<ResponseBody> PostAddStore(@Body Map<String, String> StringMap);


    /**
     * 获取商家下活动架构图
     */
    @GET("api/shop/activityRecommendRelation/pageActivityRecommendRecord")
    Observable<ResponseBody> getActivityRecommendRecord(@QueryMap Map<String, String> mapString);


    /**
     * 获取提成信息
     */

    @GET("api/shop/pmsStore/shopServiceCharge")
    Observable<ResponseBody> ShopServiceCharge(@QueryMap Map<String, String> stringStringMap);

    /**
     * 提成缴纳
     */
    @POST("api/shop/pmsStore/appPay")
    Observable<ResponseBody> ServiceAppPay(@QueryMap Map<String, String> stringStringMap);

    /**
     * 查询店铺经营范围及占比
     */

    @GET("api/shop/pmsStore/radiusOfBusiness")
    Observable<ResponseBody> RadiusOfBusiness();


    //店铺申请  查询范围认证  发货地址

    @GET("api/shop/storeBrandsAuthentication/findStoreStatusAuthentication")
    Observable<ResponseBody> findStoreStatusAuthentication(@QueryMap Map<String, String> stringStringMap);


    //首页推荐

    @GET("api/shop/pmsGoodsCategory/findRecommendedGoodsInfo")
    Observable<ResponseBody> findRecommendedGoodsInfo(@QueryMap Map<String, String> stringMap);


    //根据经营范围查询商家商品

    @GET("api/shop/pmsStore/selectGoodsInfo")
    Observable<ResponseBody> selectGoodsInfo(@QueryMap Map<String, String> mapString);


    //根据店铺ID查询商品详情

    @GET("api/shop/goods/findOneGoods")
    Observable<ResponseBody> findOneGoods(@QueryMap Map<String, String> mapString);


    //根据店铺ID查询商品分类

    @GET("api/shop/pmsStore/selectGoodsCategory")
    Observable<ResponseBody> selectGoodsCategory(@QueryMap Map<String, String> mapString);


    //根据经营范围查询商家商品成本

    @GET("api/shop/pmsStore/getScopeOfBusiness")
    Observable<ResponseBody> GetScopeOfBusiness(@QueryMap Map<String, String> mapString);


    /**
     * 店铺状态
     */
    @GET("api/shop/pmsStore/checkStore")
    Observable<ResponseBody> GetCheckStore(@QueryMap Map<String, String> mapString);


    /**
     * 查询店铺 推广价比率
     */


    @GET("api/admin/region/getRegionPlatformFee")
    Observable<ResponseBody> GetRegionPlatformFee(@QueryMap Map<String, String> StringMap);


    /**
     * 店铺管理 查询店铺信息
     */

    @GET("api/shop/pmsStore/getWorkbenchStoreInfo")
    Observable<ResponseBody> GetWorkbenchStoreInfo(@QueryMap Map<String, String> StringMap);


    /**
     * 店铺管理 修改经营范围
     */

    @PUT("api/shop/pmsStore/updateScopeOfBusiness")
    Observable<ResponseBody> UpdateScopeOfBusiness(@QueryMap Map<String, String> StringMap);


    /**
     * 修改店铺信息
     */
    @PUT("api/shop/pmsStore/updateStoreInfo")
    Observable<ResponseBody> UpdateStoreInfo(@Body Map<String, String> StringMap);


    /**
     * 添加或更新运费模板
     */
    @POST("api/shop/freightTemplate/addOrUpdateFreightTemplate")
    Observable<ResponseBody> AddOrUpdateFreightTemplate(@Body AddFreightTemplateBean bean);


    /**
     * 删除运费模板
     */
    @POST("api/shop/freightTemplate/deleteFreightTemplateById")
    Observable<ResponseBody> DeleteFreightTemplateById(@QueryMap Map<String, String> stringMap);


    /**
     * 查询运费模板详情
     */
    @GET("api/shop/freightTemplate/findFreightTemplateDetails")
    Observable<ResponseBody> FindFreightTemplateDetails(@QueryMap Map<String, String> stringMap);


    /**
     * 店铺管理 添加或更新发货地址
     */

    @POST("api/shop/shopAddress/addOrUpdateStoreAddress")
    Observable<ResponseBody> AddOrUpdateStoreAddress(@Body Map<String, String> stringMap);


    /**
     * 查询商品属性
     */

    @GET("api/shop/pmsGoodsAttribute/findGoodsAttribute")
    Observable<ResponseBody> findGoodsAttribute(@QueryMap Map<String, String> stringMap);

    /**
     * 查询品牌列表
     */
    @GET("api/shop/pmsBrand/page")
    Observable<ResponseBody> page(@QueryMap Map<String, String> stringMap);

    /**
     * 同城服务  查询服务经营范围配送状态
     */
    @GET("api/shop/supportDelivery/getSupportDelivery")
    Observable<ResponseBody> getSupportDelivery(@QueryMap Map<String, String> stringMap);


    /**
     * 同城服务  设置服务经营范围配送状态
     */
    @PUT("api/shop/shopConfiguration/closeStoreConfigurationDeliveryStatus")
    Observable<ResponseBody> CloseStoreConfigurationDeliveryStatus(@QueryMap Map<String, String> stringMap);


    /**
     * 查询范围认证  查询发货地址
     */
    @GET("api/shop/shopAddress/findStoreAddress")
    Observable<ResponseBody> FindStoreAddress(@QueryMap Map<String, String> stringMap);


    /**
     * 查询退货地址
     */
    @GET("api/shop/shopAddress/findStoreRollbackAddress")
    Observable<ResponseBody> FindStoreRollbackAddress(@QueryMap Map<String, String> stringMap);


    /**
     * 查询店铺商品规格
     */
    @GET("api/shop/goodsAttribute/findGoodsAttributeByType")
    Observable<ResponseBody> FindGoodsAttributeByType(@QueryMap Map<String, String> stringMap);


    /**
     * 查询商品库存
     */
    @GET("api/shop/pmsStoreGoodsSkuStock/findGoodsAttributeStock")
    Observable<ResponseBody> FindGoodsAttributeStock(@QueryMap Map<String, String> stringMap);


    /**
     * 查询SKU库存
     */
    @GET("api/shop/pmsStoreGoodsSkuStock/getPmsSkuStock")
    Observable<ResponseBody> getPmsSkuStock(@QueryMap Map<String, String> stringMap);


    /**
     * 库存管理 查询商品
     */
    @GET("api/shop/storeGoodsInfo/findInventoryManagementGoods")
    Observable<ResponseBody> FindInventoryManagementGoods(@QueryMap Map<String, String> stringMap);


    /**
     * 平台商品分类
     */
    @GET("api/shop/pmsGoodsCategory/findGoodsCategory")
    Observable<ResponseBody> findGoodsCategory(@QueryMap Map<String, String> stringMap);


    /**
     * 平台商品分类
     */
    @GET("api/shop/pmsGoodsCategory/findGoodsCateGory")
    Observable<ResponseBody> findGoodsCateGory(@QueryMap Map<String, String> stringMap);


    /**
     * 修改库存
     */
    @POST("api/shop/pmsStoreGoodsSkuStock/updateGoodsSkuStock")
    Observable<ResponseBody> UpdateGoodsSkuStock(@Body UpdateGoodsSkuStockBean bean);


    /**
     * 查询商品库存修改记录
     */
    @GET("api/shop/storeGoodsSkuHistory/findSkuStockHistory")
    Observable<ResponseBody> FindSkuStockHistory(@QueryMap Map<String, String> stringMap);

    /**
     * 查询根据分类id
     */
    @GET("api/shop/pmsGoodsCategory/findGoodsCategorySonById")
    Observable<ResponseBody> GetFindGoodsCategorySonById(@QueryMap Map<String, String> stringMap);


    /**
     * 查询根据分类id
     */
    @GET("api/shop/pmsGoodsCategory/findGoodsCategorySonById")
    Observable<ResponseBody> findGoodsCategorySonById(@QueryMap Map<String, String> stringMap);


    /**
     * 查询店铺商品类型
     */

    @GET("api/shop/shopGoodsType/findStoreGoodsTypeQuery")
    Observable<ResponseBody> FindStoreGoodsTypeQuery(@QueryMap Map<String, String> stringMap);


    /**
     * 添加或更新商品类型
     */

    @POST("api/shop/shopGoodsType/addOrUpdateStoreGoodsType")
    Observable<ResponseBody> AddOrUpdateStoreGoodsType(@QueryMap Map<String, String> stringMap);


    /**
     * 删除商品类型
     */
    @DELETE("api/shop/shopGoodsType/deleteStoreGoodsType")
    Observable<ResponseBody> DeleteStoreGoodsType(@QueryMap Map<String, String> stringMap);


    /**
     * 添加同城账户信息
     */
    @POST("api/shop/shopBankcard/addOrUpdateShopBankCard")
    Observable<ResponseBody> addOrUpdateShopBankCard(@Body Map<String, String> stringStringMap);


    /**
     * 查看同城账户信息
     */
    @GET("api/shop/shopBankcard/getStoreUserInfo")
    Observable<ResponseBody> getStoreUserInfo(@QueryMap Map<String, String> stringMap);


    /**
     * 删除银行账户信息
     */
    @POST("api/shop/shopBankcard/deleteShopBankCardStatus")
    Observable<ResponseBody> deleteShopBankCardStatus(@QueryMap Map<String, String> stringMap);


    /**
     * 同城服务  审核提现  质押金
     */

    @GET("api/shop/storeWithdrawDeposit/getCashPledgeWithdrawDepositRate")
    Observable<ResponseBody> getCashPledgeWithdrawDepositRate(@QueryMap Map<String, String> stringMap);


    /**
     * 同城服务 查询店铺提现流水
     */
    @GET("api/shop/storeWithdrawDeposit/pageStoreWithdrawDepositByDate")
    Observable<ResponseBody> pageStoreWithdrawDepositByDate(@QueryMap Map<String, String> stringMap);

    /**
     * 查询用户绑定银行方法
     */
    @GET("api/shop/shopBankcard/getUserBankCard")
    Observable<ResponseBody> getUserBankCard(@QueryMap Map<String, String> stringMap);


    /**
     * 同城服务 查询店铺提现质押金流水
     */
    @GET("api/shop/storeWithdrawDeposit/pageStoreCashPledge")
    Observable<ResponseBody> pageStoreCashPledge(@QueryMap Map<String, String> stringMap);

    /**
     * 查询银行卡
     */
    @GET("api/shop/shopBankcard/getBankInfoByCardId")
    Observable<ResponseBody> getBankInfoByCardId(@QueryMap Map<String, String> stringMap);


    //同城服务 按时间区间查询店铺营业收入

    @GET("api/shop/storeIncome/pageStoreIncomeByStoreId")
    Observable<ResponseBody> pageStoreIncomeByStoreId(@QueryMap Map<String, String> stringMap);


    //查询店铺收入

    @GET("api/shop/storeIncome/getStoreIncomeByStoreId")
    Observable<ResponseBody> getStoreIncomeByStoreId();


    //支付提现押金

    @POST("api/shop/storeWithdrawDeposit/paymentCashPledge")
    Observable<ResponseBody> paymentCashPledge(@QueryMap Map<String, String> stringMap);


    //查询代金券提现

    @GET("api/shop/storeWithdrawDeposit/getWithdrawDepositRate")
    Observable<ResponseBody> getWithdrawDepositRate(@QueryMap Map<String, String> stringMap);


    //代金券提现申请

    @POST("api/shop/storeWithdrawDeposit/saveStoreWithdrawDepositByApply")
    Observable<ResponseBody> saveStoreWithdrawDepositByApply(@QueryMap Map<String, String> stringMap);


    //质押金缴纳申请

    @POST("api/shop/storeWithdrawDeposit/saveCashPledgeWithdrawDepositByApply")
    Observable<ResponseBody> saveCashPledgeWithdrawDepositByApply(@QueryMap Map<String, String> stringMap);


    //同城服务 查询我的店铺收藏
    @GET("api/shop/baseUserCollectionRelation/findFocusStore")
    Observable<ResponseBody> findFocusStore(@QueryMap Map<String, String> stringMap);

    //添加店铺收藏
    @POST("api/shop/baseUserCollectionRelation/addUserStoreRelation")
    Observable<ResponseBody> addUserStoreRelation(@QueryMap Map<String, String> stringMap);

    //查询店铺收藏状态
    @GET("api/shop/baseUserCollectionRelation/getUserStoreRelation")
    Observable<ResponseBody> getUserStoreRelation(@QueryMap Map<String, String> stringMap);


    //同城服务  查询用户商品收藏

    @GET("api/shop/baseUserGoodsCollectionRelation/findFocusGoods")
    Observable<ResponseBody> findFocusGoods(@QueryMap Map<String, String> stringMap);

    //删除店铺收藏
    @DELETE("api/shop/baseUserCollectionRelation/deleteUserStoreRelation")
    Observable<ResponseBody> deleteUserStoreRelation(@QueryMap Map<String, String> stringMap);

    /**
     * 同城服务  删除用户商品收藏
     */

    @DELETE("api/shop/baseUserGoodsCollectionRelation/deleteUserGoodsStoreRelation")
    Observable<ResponseBody> deleteUserGoodsStoreRelation(@QueryMap Map<String, String> stringMap);


    /**
     * 同城服务  查询消息通知 (列表)
     */

    @GET("api/admin/baseMsg/findListByNotifyType")
    Observable<ResponseBody> findListByNotifyType(@QueryMap Map<String, String> stringMap);


    /**
     * 查询是否渠道支付
     */

    @GET("api/shop/order/isChannelPay")
    Observable<ResponseBody> isChannelPay(@QueryMap Map<String, String> stringMap);


    //查询所有的店铺列表
    @GET("api/shop/pmsStore/findUserAllStore")
    Observable<ResponseBody> GetFindUserAllStore(@QueryMap Map<String, String> stringMap);


    //搜索首页
    @GET("api/search/esGoods/search")
    Observable<ResponseBody> search(@QueryMap Map<String, String> map);

    //搜索首页（店铺）
    @GET("api/search/esGoods/searchByStore")
    Observable<ResponseBody> searchByStore(@QueryMap Map<String, String> map);

    //搜索店铺名称
    @GET("api/search/esStore/search")
    Observable<ResponseBody> searchShopName(@QueryMap Map<String, String> map);

    //查询商品分类
    @GET("api/shop/pmsGoodsCategory/findAllCategory")
    Observable<ResponseBody> findAllCategory(@QueryMap Map<String, String> map);

    //查询分类下的二级分类
    @GET("api/shop/pmsGoodsCategory/findTwoCategory")
    Observable<ResponseBody> findTwoCategory(@QueryMap Map<String, String> map);

    //查询所供货商品
    @GET("api/shop/goods/findSupplyOfGood")
    Observable<ResponseBody> findSupplyOfGood(@QueryMap Map<String, String> map);

    //根据店铺ID查询商品
    @GET("api/shop/storeGoodsInfo/findStoreGoodsInfoByStoreId")
    Observable<ResponseBody> findStoreGoodsInfoByStoreId(@QueryMap Map<String, String> map);

    //修改商品上架状态
    @POST("api/shop/storeGoodsInfo/updatePublishStatus")
    Observable<ResponseBody> updatePublishStatus(@QueryMap Map<String, String> map);

    //修改代客商品上架状态
    @POST("api/shop/storeGoodsInfo/updateDitchPublishStatus")
    Observable<ResponseBody> updateDitchPublishStatus(@QueryMap Map<String, String> map);

    //修改商品删除状态
    @POST("api/shop/storeGoodsInfo/updateDeleteStatus")
    Observable<ResponseBody> updateDeleteStatus(@QueryMap Map<String, String> map);

    //添加店铺供应商品
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/shop/goods/addGoods")
    Observable<ResponseBody> addGoods(@Body RequestBody params);

    //添加供应商
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/shop/storeGoodsDistributor/addStoreGoodsDistributor")
    Observable<ResponseBody> addStoreGoodsDistributor(@Body RequestBody params);

    //分销管理
    @GET("api/shop/storeGoodsDistributor/toDistributionManage")
    Observable<ResponseBody> toDistributionManage(@QueryMap Map<String, String> map);

    //修改分销
    @PUT("api/shop/storeGoodsDistributor/updateDistribution")
    Observable<ResponseBody> updateDistribution(@QueryMap Map<String, String> map);

    //审核分销申请
    @PUT("api/shop/storeGoodsDistributor/reviewDistributionApplication")
    Observable<ResponseBody> reviewDistributionApplication(@Body Map<String, String> map);

    //分销待审核数量
    @GET("api/shop/storeGoodsDistributor/distributorPendingReviewNumber")
    Observable<ResponseBody> distributorPendingReviewNumber();

    //我的分销商品列表
    @GET("api/shop/storeGoodsDistributor/pageMyDistributorGoodsList")
    Observable<ResponseBody> pageMyDistributorGoodsList(@QueryMap Map<String, String> map);

    //我的分销商列表
    @GET("api/shop/storeGoodsDistributor/pageMyDistributorList")
    Observable<ResponseBody> pageMyDistributorList(@QueryMap Map<String, String> map);

    //待审核分销列表
    @GET("api/shop/storeGoodsDistributor/pageMyStoreGoodsDistributorForPendingReview")
    Observable<ResponseBody> pageMyStoreGoodsDistributorForPendingReview(@QueryMap Map<String, String> map);

    //分销商家列表
    @GET("api/shop/storeGoodsDistributor/pageMyStoreGoodsDistributorMerchant")
    Observable<ResponseBody> pageMyStoreGoodsDistributorMerchant(@QueryMap Map<String, String> map);

    //修改商品
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/shop/goods/updateGoods")
    Observable<ResponseBody> updateGoods(@Body RequestBody params);


    /*
    代客下单
     */
    //代客购物车列表
    @GET("api/shop/omsCartItem/pageDitchUserCartListGroupByStore")
    Observable<ResponseBody> pageDitchUserCartListGroupByStore(@QueryMap Map<String, String> map);

    //删除代客购物车商品
    @DELETE("api/shop/omsCartItem/deleteDitchCartGoods")
    Observable<ResponseBody> deleteDitchCartGoods(@QueryMap Map<String, String> map);

    //代客商品结算代客
    @POST("api/shop/omsCartItem/cartDitchBilling")
    Observable<ResponseBody> cartDitchBilling(@QueryMap Map<String, String> map);

    //生成订单根据购物车
    @POST("api/shop/order/generateOrderByCart")
    Observable<ResponseBody> generateOrderByCart(@Body Map<String, String> map);

    //代客添加商品

    /*
    代客主页
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/shop/omsCartItem/addDitchCart")
    Observable<ResponseBody> addDitchCart(@Body RequestBody params);

    //代客购买记录
    @GET("api/shop/order/findDitchPurchaseRecord")
    Observable<ResponseBody> findDitchPurchaseRecord(@QueryMap Map<String, String> mapString);

    //获取业务员供应商
    @GET("api/shop/storeGoodsDistributor/findRegionChoose")
    Observable<ResponseBody> findRegionChoose(@QueryMap Map<String, String> options);

    /*
    代客审核
     */
    //代客待审核列表
    @GET("api/shop/order/findStatusOrderInfo")
    Observable<ResponseBody> findStatusOrderInfo(@QueryMap Map<String, String> map);

    //代客待审核
    @POST("api/shop/order/generateOrderALL")
    Observable<ResponseBody> generateOrderALL(@Body Map<String, String> map);


    //入驻商家
    @GET("api/shop/pmsStore/findStoreFeint")
    Observable<ResponseBody> findStoreFeint(@QueryMap Map<String, String> map);


    //查询店铺信息
    @GET("api/shop/pmsStore/selectStoreInfo")
    Observable<ResponseBody> selectStoreInfo(@QueryMap Map<String, String> options);

    //根据取货码提货
    @GET("api/shop/order/orderPickUpByCode")
    Observable<ResponseBody> orderPickUpByCode(@QueryMap Map<String, String> options);

    /**
     * Lists a store's goods types. Each map entry becomes a query parameter, and values are
     * URL-encoded because the map is not marked as already encoded.
     */
    @GET("api/shop/shopGoodsType/findStoreGoodsTypeByStoreId")
    Observable<ResponseBody> findStoreGoodsTypeByStoreId(@QueryMap Map<String, String> options);

    /**
     * Plain GET for a store's shipping methods. An empty map sends the bare path with no query
     * string at all.
     */
    @GET("api/shop/storeShippingMethod/findStoreShippingMethod")
    Observable<ResponseBody> findStoreShippingMethod(@QueryMap Map<String, String> options);

    @POST("api/shop/userReceiveAddress/getUserDefaultAddr")
    Observable<ResponseBody> getUserDefaultAddr(@QueryMap Map<String, String> options);

    /**
     * Loads the comments on a community theme in a single call. pageFindCommentByThemeId uses a
     * separate endpoint for the paged version.
     */
    @GET("api/community/communityThemeComment/findCommentByThemeId")
    Observable<ResponseBody> findCommentByThemeId(@QueryMap Map<String, String> options);

    /**
     * Reads like and focus totals from the community push service. The reply stays as raw bytes in
     * the ResponseBody for the caller to decode.
     */
    @GET("api/community/communityThemePush/getSumLikeNumFocus")
    Observable<ResponseBody> SumLikeNumFocus(@QueryMap Map<String, String> options);

    /**
     * Changes the quantity of a Ditch cart item with PUT. As with the other cart writes, the new
     * value goes in the query string and the request body is empty.
     */
    @PUT(" api/shop/omsCartItem/updateDitchQuantity")
    Observable<ResponseBody> updateDitchQuantity(@QueryMap Map<String, String> options);

    @POST("api/shop/freightCount/getFreightCount")
    Observable<ResponseBody> getFreightCount(@Body Map<String, String> options);

    /**
     * Fetches pending-order data for the workbench. Every map entry becomes a query parameter.
     */
    @GET("api/shop/omsOrderReturnApply/findWorkbenchOrderStatusInfo")//待处理订单
    Observable<ResponseBody> findWorkbenchOrderStatusInfo(@QueryMap Map<String, String> options);

    @POST("api/shop/order/findWorkbenchOrderInfo")//订单工作台
    Observable<ResponseBody> findWorkbenchOrderInfo(@QueryMap Map<String, String> options);

    /**
     * Order list request with the same query-on-POST pattern as findWorkbenchOrderInfo, hitting
     * the paging endpoint.
     */
    @POST("api/shop/order/findOrderInfoPage")//订单列表
    Observable<ResponseBody> findOrderInfoPage(@QueryMap Map<String, String> stringStringMap);


    /**
     * Sends a caller-built RequestBody unchanged, so the caller must encode the JSON beforehand.
     * The fixed Content-Type header overrides whatever media type that RequestBody was created
     * with. The order of the annotations has no effect.
     */
    @POST("api/shop/order/generateOrders")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> generateOrders(@Body RequestBody body);

    /**
     * Same JSON-body contract as generateOrders, on a different order-creation path. Retrofit adds
     * only the two fixed headers to the caller's body.
     */
    @POST("api/shop/order/generateOrderBy")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> generateOrderBy(@Body RequestBody body);

    @POST("api/shop/order/generateOrderBySingle")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> generateOrderBySingle(@Body RequestBody body);


    /**
     * Posts an evaluation as a caller-built JSON body, under the same fixed header pair as the
     * order-creation calls.
     */
    @POST("api/shop/pmsComment/evaluate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> evaluate(@Body RequestBody body);

    /**
     * Marks an order as shipped with PUT. Its inputs go in the query string and the body sent is
     * empty.
     */
    @PUT("api/shop/order/delivery")//发货
    Observable<ResponseBody> delivery(@QueryMap Map<String, String> stringStringMap);

    /**
     * The only PUT here whose payload is a typed bean. The registered converter serializes
     * DingPriceBean into the body, so the wire format follows that bean's fields.
     */
    @PUT("api/shop/order/dingPrice")//支付定价
    Observable<ResponseBody> dingPrice(@Body DingPriceBean body);

    /**
     * Updates an order's price through query parameters. Unlike dingPrice, its PUT body is empty.
     */
    @PUT("api/shop/order/updatePrice")
    Observable<ResponseBody> updatePrice(@QueryMap Map<String, String> stringStringMap);

    /**
     * Confirms acceptance of an order. It is a POST with query-only inputs and an empty body.
     */
    @POST("api/shop/order/confirmOrderDelivery")//确认接单
    Observable<ResponseBody> confirmOrderDelivery(@QueryMap Map<String, String> stringStringMap);

    /**
     * Pages the after-sales management list. Every map entry becomes a query parameter.
     */
    @GET("api/shop/omsOrderReturnApply/pageOrderReturnApply")//售后管理
    Observable<ResponseBody> pageOrderReturnApply(@QueryMap Map<String, String> stringStringMap);

    /**
     * Pages after-sales orders on a neighbouring path. It takes a map in the same way but reaches
     * a different endpoint from pageOrderReturnApply.
     */
    @GET("api/shop/omsOrderReturnApply/pageOrderReturnApplyList")//售后订单
    Observable<ResponseBody> pageOrderReturnApplyList(@QueryMap Map<String, String> stringStringMap);

    /**
     * The id fills the {id} segment and is URL-encoded. For example, an id of "12" requests
     * getOrderReturnApplyInfo/12, while a slash inside an id becomes %2F rather than a new path
     * segment. A null id throws before sending.
     */
    @GET("api/shop/omsOrderReturnApply/getOrderReturnApplyInfo/{id}")//售后订单详情
    Observable<ResponseBody> getOrderReturnApplyInfo(@Path("id") String id);

    /**
     * Applies an audit decision to an after-sales request. The decision fields go in the query
     * string.
     */
    @POST("api/shop/omsOrderReturnApply/orderReturnAudit")//售后订单操作
    Observable<ResponseBody> orderReturnAudit(@QueryMap Map<String, String> stringStringMap);

    /**
     * Confirms receipt of returned goods. It is a POST with query-only inputs.
     */
    @POST("api/shop/omsOrderReturnApply/confirmReceipt")//确认收货
    Observable<ResponseBody> confirmReceipt(@QueryMap Map<String, String> stringStringMap);

    /**
     * Requests customer-service intervention on an after-sales case. Its inputs go as query
     * parameters and the body is empty.
     */
    @POST("api/shop/omsOrderReturnApply/addCustomerServiceIntervention")
    Observable<ResponseBody> addCustomerServiceIntervention(@QueryMap Map<String, String> stringStringMap);

    /**
     * PUT on the store service that takes its inputs only from the query string.
     */
    @PUT("api/shop/pmsStore/updateLogActivationStore")
    Observable<ResponseBody> updateLogActivationStore(@QueryMap Map<String, String> stringStringMap);

    /**
     * Submits feedback with GET, so every field, including free text, is URL-encoded into the
     * query string and longer text makes the URL longer.
     */
    @GET("api/admin/feedBack/addFeedBack")
    Observable<ResponseBody> addFeedBack(@QueryMap Map<String, String> stringStringMap);

    /**
     * Takes no arguments, so the request is the bare path with neither query nor body.
     */
    @GET("api/admin/baseMsg/findMsgList")
    Observable<ResponseBody> findMsgList();

    /**
     * Same no-argument form as findMsgList, on a different path.
     */
    @GET("api/admin/baseMsg/getUserMsg")//消息列表
    Observable<ResponseBody> getUserMsg();

    /**
     * Reads the distribution-store settings. The query map selects which settings are returned.
     */
    @GET("api/shop/shopConfiguration/findDistributionStore")
    Observable<ResponseBody> FindDistributionStore(@QueryMap Map<String, String> stringStringMap);

    /**
     * Writes the distribution-store settings with POST. All values go in the query string and the
     * body is empty.
     */
    @POST("api/shop/shopConfiguration/addOrUpdateDistributionStore")
    Observable<ResponseBody> AddOrUpdateDistributionStore(@QueryMap Map<String, String> stringStringMap);

    /**
     * Fetches album entries. Every map entry becomes a query parameter.
     */
    @GET("api/shop/pmsAlbum/findAlbum")
    Observable<ResponseBody> findAlbum(@QueryMap Map<String, String> stringStringMap);

    /**
     * Cancels an order with PUT. updateOrderCancel uses a separate path that also takes query
     * inputs.
     */
    @PUT("api/shop/order/cancelOrder")
    Observable<ResponseBody> cancelOrder(@QueryMap Map<String, String> stringStringMap);

    @Multipart
    @POST("api/tool/oss/upload")
    Observable<ResponseBody> upload(@Part MultipartBody.Part file);

    /**
     * Changes an order's type with PUT. Inputs go in the query string.
     */
    @PUT("api/shop/order/updateOrderType")
    Observable<ResponseBody> updateOrderType(@QueryMap Map<String, String> options);

    /**
     * Cancels through a different PUT path than cancelOrder. Both take their arguments as query
     * parameters.
     */
    @PUT("api/shop/order/updateOrderCancel")
    Observable<ResponseBody> updateOrderCancel(@QueryMap Map<String, String> options);

    /**
     * Removes goods from the regular cart with DELETE, with arguments in the query string.
     * deleteDitchCartGoods handles the Ditch cart on its own path.
     */
    @DELETE("api/shop/omsCartItem/deleteCartGoods")
    Observable<ResponseBody> deleteCartGoods(@QueryMap Map<String, String> options);

    /**
     * Settles the regular cart. It is a POST with query-only inputs and an empty body, matching
     * cartDitchBilling.
     */
    @POST("api/shop/omsCartItem/cartBilling")
    Observable<ResponseBody> cartBilling(@QueryMap Map<String, String> options);

    /**
     * Sets a regular-cart item quantity. It is the counterpart of updateDitchQuantity on the
     * non-Ditch path.
     */
    @PUT("api/shop/omsCartItem/updateQuantity")
    Observable<ResponseBody> updateQuantity(@QueryMap Map<String, String> options);

    /**
     * Pages the user's cart grouped by store. Paging and filter values come from the map.
     */
    @GET("api/shop/omsCartItem/pageUserCartListGroupByStore")
    Observable<ResponseBody> PageUserCartListGroupByStore(@QueryMap Map<String, String> options);

    /**
     * Same verb and path as FindStoreGoodsTypeQuery. The two methods differ only in name and send
     * identical requests for the same map.
     */
    @GET("api/shop/shopGoodsType/findStoreGoodsTypeQuery")
    Observable<ResponseBody> findStoreGoodsTypeQuery(@QueryMap Map<String, String> options);

    /**
     * Same verb and path as AddOrUpdateStoreGoodsType, so both methods send identical requests.
     */
    @POST("api/shop/shopGoodsType/addOrUpdateStoreGoodsType")
    Observable<ResponseBody> addOrUpdateStoreGoodsType(@QueryMap Map<String, String> options);

    /**
     * Fetches the courier company list. Query values come from the map.
     */
    @GET("api/shop/order/CourierCompany")
    Observable<ResponseBody> CourierCompany(@QueryMap Map<String, String> options);

    /**
     * Sibling of SumLikeNumFocus on the getOtherSumLikeNumFocus path. It takes a map in the same
     * way and returns raw totals.
     */
    @GET("api/community/communityThemePush/getOtherSumLikeNumFocus")
    Observable<ResponseBody> OtherSumLikeNumFocus(@QueryMap Map<String, String> options);

    /**
     * Community push listing. findOtherExamineIssueDxd reaches the neighbouring path.
     */
    @GET("api/community/communityThemePush/findExamineIssue")
    Observable<ResponseBody> findExamineIssue(@QueryMap Map<String, String> options);

    /**
     * Adds a community comment. The comment fields, text included, go in the query string and the
     * POST body is empty.
     */
    @POST("api/community/communityThemeComment/addComment")
    Observable<ResponseBody> addComment(@QueryMap Map<String, String> options);

    /**
     * Lists pushes from the focus service. Query values come from the map.
     */
    @GET("api/community/communityThemeFocus/findFocusPush")
    Observable<ResponseBody> findFocusPush(@QueryMap Map<String, String> options);

    /**
     * Lists focus users. findMutualFocusUsers is the neighbouring path.
     */
    @GET("api/community/communityThemeFocus/findFocusUsers")
    Observable<ResponseBody> findFocusUsers(@QueryMap Map<String, String> options);

    /**
     * Lists mutual focus users. It takes a map in the same way as findFocusUsers.
     */
    @GET("api/community/communityThemeFocus/findMutualFocusUsers")
    Observable<ResponseBody> findMutualFocusUsers(@QueryMap Map<String, String> options);

    /**
     * Uses PUT even though the method is named get. The server sees only the verb and path, so a
     * change to the annotation changes the request.
     */
    @PUT("api/community/communityThemeFocus/getFocusByUserId")
    Observable<ResponseBody> getFocusByUserId(@QueryMap Map<String, String> options);

    /**
     * Lists collected pushes. Every map entry becomes a query parameter.
     */
    @GET("api/community/communityThemeCollect/findUserCollectPush")
    Observable<ResponseBody> findUserCollectPush(@QueryMap Map<String, String> options);

    /**
     * Deletes a community theme with DELETE. The theme is chosen through query parameters.
     */
    @DELETE("api/community/communityThemePush/deleteTheme")
    Observable<ResponseBody> deleteTheme(@QueryMap Map<String, String> options);

    /**
     * PUT with query-only inputs on the like service, in the same form as getFocusByUserId and
     * getCollectByThemeId.
     */
    @PUT("api/community/communityThemeLike/getLikeByThemeId")
    Observable<ResponseBody> getLikeByThemeId(@QueryMap Map<String, String> options);

    /**
     * GET for a focus status. Unlike getFocusByUserId, it uses GET, so it sends no body.
     */
    @GET("api/community/communityThemeFocus/getFocusStatusByUserId")
    Observable<ResponseBody> getFocusStatusByUserId(@QueryMap Map<String, String> options);

    /**
     * PUT with query-only inputs on the collect service. The body sent is empty.
     */
    @PUT("api/community/communityThemeCollect/getCollectByThemeId")
    Observable<ResponseBody> getCollectByThemeId(@QueryMap Map<String, String> options);

    /**
     * Marks a comment deleted with PUT rather than DELETE. Inputs go in the query string.
     */
    @PUT("api/community/communityThemeComment/updateCommentDelete")
    Observable<ResponseBody> updateCommentDelete(@QueryMap Map<String, String> options);

    /**
     * Paged form of findCommentByThemeId. Paging values come from the map.
     */
    @GET("api/community/communityThemeComment/pageFindCommentByThemeId")
    Observable<ResponseBody> pageFindCommentByThemeId(@QueryMap Map<String, String> options);

    /**
     * Fetches one theme's details. Query values come from the map.
     */
    @GET("api/community/communityThemePush/findThemeDetails")
    Observable<ResponseBody> findThemeDetails(@QueryMap Map<String, String> options);

    /**
     * Updates an address. The map is serialized into the request body rather than the URL, like
     * saveUserAddr.
     */
    @POST("api/shop/userReceiveAddress/updateUserAddress")
    Observable<ResponseBody> updateUserAddress(@Body Map<String, String> options);

    /**
     * Deletes an address with POST. Its inputs go in the query string and the body is empty.
     */
    @POST("api/shop/userReceiveAddress/deleteUserAddress")
    Observable<ResponseBody> deleteUserAddress(@QueryMap Map<String, String> options);

    /**
     * Lists all of the user's addresses. Every map entry becomes a query parameter.
     */
    @GET("api/shop/userReceiveAddress/findUserAllAddr")
    Observable<ResponseBody> findUserAllAddr(@QueryMap Map<String, String> options);

    /**
     * Saves a new address. The map becomes the request body through the registered converter.
     */
    @POST("api/shop/userReceiveAddress/saveUserAddr")
    Observable<ResponseBody> saveUserAddr(@Body Map<String, String> options);

    /**
     * Fetches one order's details. Query values come from the map.
     */
    @GET("api/shop/order/orderDetail")
    Observable<ResponseBody> orderDetail(@QueryMap Map<String, String> options);

    /**
     * Checks payment status. It is a GET with query inputs, separate from isChannelPay.
     */
    @GET("api/shop/order/isPay")
    Observable<ResponseBody> isPay(@QueryMap Map<String, String> options);

    /**
     * Starts an app payment for an order. ServiceAppPay reaches a different appPay path under the
     * store service.
     */
    @POST("api/shop/order/appPay")
    Observable<ResponseBody> appPay(@QueryMap Map<String, String> options);

    /**
     * Deletes an order with POST. Inputs go in the query string.
     */
    @POST("api/shop/order/deleteOrder")
    Observable<ResponseBody> deleteOrder(@QueryMap Map<String, String> options);

    /**
     * Posts a community push as a caller-built JSON body. The fixed Content-Type header overrides
     * the body's own media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/community/communityThemePush/addCommunityThemePush")
    Observable<ResponseBody> addCommunityThemePushDxd(@Body RequestBody params);

    /**
     * Lists nearby community pushes. Every map entry becomes a query parameter.
     */
    @GET("api/community/communityThemeFocus/findCommunityThemeNearbyPush")
    Observable<ResponseBody> findCommunityThemeNearbyPushDxd(@QueryMap Map<String, String> options);

    /**
     * Counterpart of findExamineIssue on the findOtherExamineIssue path. It takes a map in the
     * same way.
     */
    @GET("api/community/communityThemePush/findOtherExamineIssue")
    Observable<ResponseBody> findOtherExamineIssueDxd(@QueryMap Map<String, String> options);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String filePath);
}
