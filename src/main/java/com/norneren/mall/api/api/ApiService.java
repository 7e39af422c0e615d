/*
 * Declares the HTTP calls the mall app makes to its backend as a Retrofit service interface. The
 * calls cover login, uploads, product and auction lists, cart, orders, payment, bookings, stores,
 * addresses and wallet. Retrofit builds the implementation, and each method returns an RxJava
 * Observable. The request is sent when the Observable is subscribed, and the body is decoded by
 * the configured converter into the declared type. Responses use several wrappers (HttpResult,
 * BaseResponse, BaseBean, BaseModel, or a bare model), so each caller unwraps the shape its own
 * method declares. The methods share no state beyond the client Retrofit was built with.
 */
package com.norneren.mall.api.api;

import com.norneren.mall.api.model.HttpResult;
import com.norneren.mall.api.model.QiNiuModel;
import com.norneren.mall.api.model.UserMode;
import com.norneren.mall.luobo.model.BaseBean;
import com.norneren.mall.luobo.model.MarketDetail;
import com.norneren.mall.luobo.model.MarketInfoList;
import com.norneren.mall.luobo.model.ProductListBean;
import com.norneren.mall.luobo.model.ShopBean;
import com.norneren.mall.luobo.model.StorageBeanList;
import com.norneren.mall.luobo.model.StorageHeader;
import com.norneren.mall.luobo.model.TradePreResult;
import com.norneren.mall.model.AdModel;
import com.norneren.mall.model.AuctionModel;
import com.norneren.mall.model.BaseModel;
import com.norneren.mall.model.BaseResponse;
import com.norneren.mall.model.Booking;
import com.norneren.mall.model.BookingDate;
import com.norneren.mall.model.CartDetail;
import com.norneren.mall.model.Coupon;
import com.norneren.mall.model.FoundSortModel;
import com.norneren.mall.model.GoodsGroupBean;
import com.norneren.mall.model.HelpModel;
import com.norneren.mall.model.HomeModel;
import com.norneren.mall.model.ImageInfo;
import com.norneren.mall.model.IndexBean;
import com.norneren.mall.model.LiveCommentModel;
import com.norneren.mall.model.MoneyListModel;
import com.norneren.mall.model.OrderDetailModel;
import com.norneren.mall.model.OrderListModel;
import com.norneren.mall.model.OrderPay;
import com.norneren.mall.model.OrderPreModel;
import com.norneren.mall.model.OrderPreview;
import com.norneren.mall.model.PayModel;
import com.norneren.mall.model.PayOrderModel;
import com.norneren.mall.model.ProductDetail;
import com.norneren.mall.model.ProductListModel;
import com.norneren.mall.model.ProductScanListModel;
import com.norneren.mall.model.SearchPage;
import com.norneren.mall.model.Servant;
import com.norneren.mall.model.Store;
import com.norneren.mall.model.User;
import com.norneren.mall.model.UserInfoModel;
import com.norneren.mall.model.UserListModel;
import com.norneren.mall.model.UserModel;
import com.norneren.mall.model.UserPageBean;
import com.norneren.mall.model.UserToken;
import com.norneren.mall.model.WuliuListModel;
import com.norneren.mall.module.activity.FindDetailModel;
import com.norneren.mall.module.adapter.HelpDetailModel;
import com.norneren.mall.module.model.AddressListModel;
import com.norneren.mall.module.model.AddressModel;
import com.norneren.mall.module.model.AppConfigModel;
import com.norneren.mall.module.model.FindCommentList;
import com.norneren.mall.module.model.FindListModel;
import com.norneren.mall.module.model.FindModel;
import com.norneren.mall.module.model.MoneyDrawModel;
import com.norneren.mall.module.model.PayinfoList;
import com.norneren.mall.module.model.ProductDetailModel;
import com.norneren.mall.module.model.ProductPaimaiListModel;
import com.norneren.mall.module.model.ZhidingListModel;
import com.norneren.mall.yangshu.model.DateModel;
import com.norneren.mall.yangshu.model.HomeIndexModel;
import com.norneren.mall.yangshu.model.Login;
import com.norneren.mall.yangshu.model.OrderDetail;
import com.norneren.mall.yangshu.model.OrderList;
import com.norneren.mall.yangshu.model.ProductList;
import com.norneren.mall.yangshu.model.StoreDetail;
import com.norneren.mall.yangshu.model.StoreList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Many names are overloaded: getQiNiuToken, getMaoyiProductList, getWuliuProductList,
 * onOrderCancel, orderPreview, orderCreate, getOrderCoupons, getProductList, getProductDetail,
 * getStoreDetail, getStoreList, getBookingDetail, getUseInfo, getUseInfoZw and postRegisterSms.
 * Retrofit treats each signature as a separate request, so the argument types chosen at compile
 * time fix the path, the HTTP method and the response type. Paths starting with "/" resolve from
 * the host root, and the others resolve against the base URL's own path.
 */
public interface ApiService {


    /**
     * All five values travel as form fields in the POST body. The int platform is always sent as a
     * decimal string, while any String argument passed as null is left out of the body by Retrofit
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/passport/login/mob")
    Observable<HttpResult<UserMode>> onePostLogin(@Field("opToken") String opToken,
                                                  @Field("token") String token,
                                                  @Field("operator") String operator,
                                                  @Field("md5") String md5,
                                                  @Field("platform") int platform);

    /**
     * This POST has no parameters, so Retrofit sends an empty body. It resolves relative to the
     * base URL and wraps its result in HttpResult. The overload below takes directory and
     * fileType, posts to a root path and decodes straight into QiNiuModel, so the two overloads
     * cannot be swapped without changing the caller's unwrapping.
     */
    @POST("api/file/uploadToken/")
    Observable<HttpResult<QiNiuModel>> getQiNiuToken();

    //获取七牛token
    @FormUrlEncoded
    @POST("/file/upload.htm")
    Observable<QiNiuModel> getQiNiuToken(@Field("directory") String directory,@Field("fileType")String fileType);

    //获取七牛token
    @FormUrlEncoded
    @POST("/file/get_upload_token.htm")
    Observable<QiNiuModel> getQiNiuTokenV2(@Field("directory") String directory);

    //获取用户信息
    @GET("api/my/user/info")
    Observable<HttpResult<UserModel>> getUseInfo();

    //更新用户信息
    @FormUrlEncoded
    @POST("api/my/user/save")
    Observable<UserInfoModel> UpdataNewInfoUseInfo(@FieldMap Map<String, Object> options);

    //更新用户信息
    @FormUrlEncoded
    @POST("api/my/user/info")
    Observable<HttpResult<UserModel>> UpdataInfoUseInfo(@FieldMap Map<String, String> options);

    /**
     * target_type is a primitive int and is always sent. target_id is dropped from the body when
     * null.
     */
    @FormUrlEncoded
    @POST("api/my/blacklist/create")
    Observable<HttpResult<Object>> onReport(@Field("target_type") int target_type, @Field("target_id") String target_id);


    /**
     * Null idList or key values are omitted from the query string. Parameters appear in
     * declaration order, e.g. pageIndex 2 with idList null and key "a" gives ?pageIndex=2&key=a.
     */
    @GET("/api/dashboard/goods/list")
    Observable<ProductListBean> getSearchTradeProduct(@Query("pageIndex") int pageIndex, @Query("idList") String idList, @Query("key") String key);

    /**
     * Passing an int selects this form POST to /api/goods/list returning ProductListBean. The
     * getProductList(Map) overload further down is a GET to /store/service/list and returns
     * ProductList instead.
     */
    @FormUrlEncoded
    @POST("/api/goods/list")
    Observable<ProductListBean> getProductList(@Field("pageIndex") int pageIndex);

    /**
     * Takes no arguments and decodes into StorageHeader, the same type the three dashboard detail
     * lookups return.
     */
    @GET("/api/dashboard/main")
    Observable<StorageHeader> getStorageMain();

    /**
     * This call and the next two take only a page index and differ only in path. All three decode
     * into StorageBeanList.
     */
    @GET("/api/dashboard/purchase/list")
    Observable<StorageBeanList> getCaigouProductList(@Query("pageIndex") int pageIndex);

    @GET("/api/dashboard/buyback/list")
    Observable<StorageBeanList> getHuigouProductList(@Query("pageIndex") int pageIndex);

    @GET("/api/dashboard/trade/list")
    Observable<StorageBeanList> getMaoyiProductList(@Query("pageIndex") int pageIndex);

    /**
     * Adds state and type to the trade list query. Passing null for both drops them, producing
     * exactly the same request as the one-argument overload above.
     */
    @GET("/api/dashboard/trade/list")
    Observable<StorageBeanList> getMaoyiProductList(@Query("pageIndex") int pageIndex, @Query("state") String state, @Query("type") String type);

    /**
     * Each map entry becomes a form field using the value's string form. A null key or value makes
     * Retrofit throw IllegalArgumentException when the request is built, so callers must strip
     * nulls first. This preview decodes to TradePreResult and its create counterpart decodes to
     * BaseBean.
     */
    @FormUrlEncoded
    @POST("/api/dashboard/buyback/preview")
    Observable<TradePreResult> createBuyBackPre(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("/api/dashboard/buyback/create")
    Observable<BaseBean> createBuyBack(@FieldMap Map<String, Object> options);

    /**
     * Same preview/create pairing as the buyback calls above, on the trade paths with the same
     * result types and the same rule against null map entries.
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/preview")
    Observable<TradePreResult> createTradePre(@FieldMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("/api/dashboard/trade/create")
    Observable<BaseBean> createTrade(@FieldMap Map<String, Object> options);

    /**
     * Identifies the order only by orderSn. A null orderSn leaves the form body with no fields.
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/confirm")
    Observable<BaseBean> postTradeConfirm(@Field("orderSn") String orderSn);

    /**
     * paymentPicture is sent as a plain string form field next to orderSn. No file content is
     * uploaded by this call.
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/payment")
    Observable<BaseBean> postTradePayMent(@Field("orderSn") String orderSn, @Field("paymentPicture") String paymentPicture);

    /**
     * Pages are requested by a form field in a POST body, not by a query parameter.
     */
    @FormUrlEncoded
    @POST("/api/index/news/list")
    Observable<MarketInfoList> getIndexProductList(@Field("pageIndex") int pageIndex);

    /**
     * This call and the next two post an orderSn and all decode into StorageHeader, the type
     * getStorageMain returns. They differ only in path.
     */
    @FormUrlEncoded
    @POST("/api/dashboard/trade/detail")
    Observable<StorageHeader> getTradeDetail(@Field("orderSn") String orderSn);

    @FormUrlEncoded
    @POST("/api/dashboard/purchase/detail")
    Observable<StorageHeader> getPurchaseDetail(@Field("orderSn") String orderSn);

    @FormUrlEncoded
    @POST("/api/dashboard/buyback/detail")
    Observable<StorageHeader> getBuyBackDetail(@Field("orderSn") String orderSn);

    /**
     * The one-argument form queries /api/dashboard/orders/logistics. The two-argument overload
     * below goes to /order/get_delivery and also sends type. Both decode into WuliuListModel.
     */
    @GET("/api/dashboard/orders/logistics")
    Observable<WuliuListModel> getWuliuProductList(@Query("orderSn") String orderSn);


    /**
     * A null type is dropped, but the request still goes to /order/get_delivery rather than the
     * dashboard path.
     */
    @GET("/order/get_delivery")
    Observable<WuliuListModel> getWuliuProductList(@Query("orderSn")String orderSn,@Query("type")String type);


    /**
     * Same FieldMap rule as the trade calls: every value is sent via its string form, and a null
     * value throws before any request is made.
     */
    @FormUrlEncoded
    @POST("/api/merchant/settlement")
    Observable<BaseBean> merchantShop(@FieldMap Map<String, Object> options);

    /**
     * This GET and the POST below share /api/merchant/detail, and the HTTP method alone decides
     * which is called. The GET returns ShopBean, while the POST sends a user field and returns
     * UserInfoModel.
     */
    @GET("/api/merchant/detail")
    Observable<ShopBean> merchantShopDetail();

    /**
     * Posts the single user string as a form field to the same path the GET above reads.
     */
    @FormUrlEncoded
    @POST("/api/merchant/detail")
    Observable<UserInfoModel> postUserinfo(@Field("user") String user);


    /**
     * Sends the address as query parameters on a GET to a base-relative path. The int isUseDefault
     * becomes preferred, e.g. 1 gives preferred=1, whereas addressAdd sends a boolean and yields
     * preferred=true or preferred=false.
     */
    @GET("user/address/save")
    Observable<BaseModel> onAddAddress(@Query("name") String name, @Query("mobileNo") String tel,
                                       @Query("province") String province, @Query("city") String city,
                                       @Query("district") String area, @Query("detail") String detail,
                                       @Query("preferred") int isUseDefault);

    /**
     * A null position is omitted, leaving a bare GET to index/advertisement.
     */
    @GET("index/advertisement")
    Observable<AdModel> getAdBanner(@Query("position") String position);

    @GET("index/main")
    Observable<HomeModel> getHome();

    /**
     * Shares category/list with getGuanzhuProductList but sends a different query set. categoryId
     * is a primitive int, so 0 is still sent as categoryId=0, while null strings are dropped.
     */
    @GET("category/list")
    Observable<ProductListModel> getFoundProductList(@Query("pageIndex") int pageIndex, @Query("categoryId") int categoryId,
                                                     @Query("orderBy") String orderBy, @Query("orderType") String orderType,
                                                     @Query("type") String type);

    @GET("category/main")
    Observable<FoundSortModel> getFoundProductSort();

    /**
     * Uses the same relative path as getFoundProductList, but filters by minPrice and maxPrice
     * strings instead of a category and type.
     */
    @GET("category/list")
    Observable<ProductListModel> getGuanzhuProductList(@Query("pageIndex") int pageIndex, @Query("minPrice") String minPrice,
                                                       @Query("maxPrice") String maxPrice, @Query("orderBy") String orderBy,
                                                       @Query("orderType") String orderType);

    /**
     * Relative goods/detail with a String id. getProductDetail(int) and getServeDetail use the
     * root path /goods/detail and decode into BaseResponse<ProductDetail>.
     */
    @GET("goods/detail")
    Observable<ProductDetailModel> getProductDetailSign(@Query("id") String id);

    @GET("user/address")
    Observable<AddressListModel> getAddressList();

    /**
     * Leading slash, so this ignores any path segment of the base URL, unlike getAddressList just
     * above.
     */
    @GET("/user/address/info")
    Observable<HttpResult<AddressModel>> getAddress(@Query("id") String id);

    /**
     * This and the next method share auction/detail and ProductDetailModel. This one looks the
     * auction up by id, the next by orderSn.
     */
    @GET("auction/detail")
    Observable<ProductDetailModel> getProductPaimaiDetail(@Query("id") String id);

    /**
     * A null orderSn is dropped, leaving a query-less request to auction/detail.
     */
    @GET("auction/detail")
    Observable<ProductDetailModel> getProductPaimaiSignDetail(@Query("orderSn") String orderSn);

    @GET("user/auction_list")
    Observable<ProductListModel> getJimaiProductList(@Query("pageIndex") int pageIndex);

    @GET("user/assist")
    Observable<ProductListModel> getZuliProductList(@Query("pageIndex") int pageIndex);

    /**
     * type is declared before pageIndex, so it is also placed first in the query string.
     */
    @GET("auction/favorites/list")
    Observable<ProductPaimaiListModel> getAuctionCollectList(@Query("type") String type,@Query("pageIndex") int pageIndex);

    @GET("auction/subscribe/list")
    Observable<ProductListModel> getYuyueProductList(@Query("pageIndex") int pageIndex);

    @GET("user/footprint")
    Observable<ProductScanListModel> getScanProductList(@Query("pageIndex") int pageIndex);

    @GET("/goods/favorites")
    Observable<ProductListModel> getCollectProductList(@Query("pageIndex") int pageIndex);

    /**
     * Same parameter order and result type as getAuctionCollectList, but on the auction/list path.
     */
    @GET("auction/list")
    Observable<ProductPaimaiListModel> getAuctionList(@Query("type") String type,@Query("pageIndex") int pageIndex);

    @GET("author/detail")
    Observable<BaseModel> getAuthorDetail(@Query("id") int id);

    @GET("/author/product")
    Observable<ProductListModel> getAuthorProductList(@Query("pageIndex") int pageIndex, @Query("id") int id);

    /**
     * Posts the int id as a form field, so an id of 0 is still sent.
     */
    @FormUrlEncoded
    @POST("/api/index/news/detail")
    Observable<MarketDetail> getMarketDetail(@Field("id") int id);


    /**
     * The one-argument overload is a GET to /order/cancel returning BaseModel. The two-argument
     * overload below is a form POST to /service/order/cancel carrying a reason and returning
     * BaseBean. orderCancel and bookingCancel hit the same two paths with BaseResponse.
     */
    @GET("/order/cancel")
    Observable<BaseModel> onOrderCancel(@Query("orderSn") String orderSn);

    /**
     * A null reason is omitted from the body while orderSn is still posted.
     */
    @FormUrlEncoded
    @POST("/service/order/cancel")
    Observable<BaseBean> onOrderCancel(@Field("orderSn")String orderSn,@Field("reason") String reason);

    /**
     * postOrder and booking both post an options map to /service/booking/create. This one decodes
     * into BaseBean and booking into BaseResponse<OrderPay>, and null map values throw in both.
     */
    @FormUrlEncoded
    @POST("/service/booking/create")
    Observable<BaseBean> postOrder(@FieldMap Map<String,Object> options);


    /**
     * All five arguments are strings passed as query parameters on a GET, and any that are null
     * are left out.
     */
    @GET("order/create")
    Observable<PayModel> onCreateOrder(@Query("goodsId") String goodsId,@Query("type") String type,
                                       @Query("payType") String payType, @Query("payTypeTerminal") String payTypeTerminal
            ,@Query("deliveryId") String deliveryId);

    @GET("/order/prepare")
    Observable<OrderPreModel> onPreOrder(@Query("goodsId") String goodsId, @Query("comeFrom") String comeFrom);


    /**
     * The login type is fixed in the path's query string while account and code go in the body.
     * loginPassword and loginQuick fix other type values, and postLogin sends type as a form field
     * instead.
     */
    @FormUrlEncoded
    @POST("/auth/user_login.htm?type=smsLogin")
    Observable<Login> loginSms(@Field("account") String accout, @Field("code") String code);


    /**
     * Distinct from postFeedback, which posts a description field to api/my/user/feedback and
     * returns HttpResult.
     */
    @FormUrlEncoded
    @POST("/user/feedback")
    Observable<BaseResponse> feedback(@Field("content") String content,@Field("mobile")String mobile);

    /**
     * goodsId and categoryId are strings here, unlike addToCart where they are longs and always
     * sent.
     */
    @GET("goods/favorite")
    Observable<BaseModel> onCollectProduct(@Query("goodsId") String goodsId,@Query("categoryId") String categoryId);

    @GET("/auction/favorites")
    Observable<BaseModel> onPaimaiCollectProduct(@Query("auctionId") String auctionId );

    @GET("user/address/del")
    Observable<BaseModel> deleteAddress(@Query("id") String id);


    /**
     * pageIndex is always sent, and a null type is dropped.
     */
    @GET("community/list")
    Observable<FindListModel> getFindList(@Query("pageIndex") int pageIndex, @Query("type") String type);

    @GET("/community/attention/list")
    Observable<FindListModel> getGuanzhuFindList(@Query("pageIndex") int pageIndex);

    @GET("/account/team/list")
    Observable<UserListModel> getGuanzhuMember(@Query("pageIndex") int pageIndex);

    @GET("/liveroom/list")
    Observable<UserListModel> getLiveList(@Query("pageIndex") int pageIndex);

    /**
     * This live-room call and the two after it are keyed by roomId as a query string value.
     */
    @GET("/liveroom/detail")
    Observable<UserInfoModel> getLiveDetail(@Query("roomId") String roomId);

    @GET("/liveroom/goods/list")
    Observable<ProductListModel> getLiveProductList(@Query("roomId") String roomId);

    @GET("liveroom/auction/list")
    Observable<ProductPaimaiListModel> getLiveAuctionList(@Query("roomId") String roomId);

    /**
     * lastId is a primitive int and is always sent, so lastId=0 appears even on a first load.
     */
    @GET("/liveroom/comment/list")
    Observable<LiveCommentModel> getLiveComment(@Query("roomId") String roomId, @Query("lastId") int lastId);

    /**
     * Every map entry becomes a query parameter. A null key or value throws
     * IllegalArgumentException in Retrofit, so callers must not put optional fields in with null.
     */
    @GET("/liveroom/comment")
    Observable<BaseModel> onCommentLive(@QueryMap Map<String, String> options);

    @GET("/community/search")
    Observable<FindListModel> getFindSearchList(@Query("pageIndex") int pageIndex, @Query("key") String key);

    @GET("/community/comment/list")
    Observable<FindCommentList> getFindCommentList(@Query("pageIndex") int pageIndex, @Query("communityId") String communityId);

    /**
     * Same QueryMap rules as onCommentLive: entries go in the URL, and null values throw before
     * sending.
     */
    @GET("/community/comment")
    Observable<BaseModel> onCommentFind(@QueryMap Map<String, String> options);

    @GET("/community/comment/like")
    Observable<BaseModel> onFindCommentLike(@Query("commentId") String commentId);

    @GET("/community/like")
    Observable<BaseModel> onFindLike(@Query("communityId") String communityId);

    @GET("/community/attention")
    Observable<BaseModel> onUserFollow(@Query("userId") String userId);

    /**
     * This call and the next wrap their models in HttpResult, unlike getFindDetail and
     * getFindCommentList, which return bare models from root paths.
     */
    @GET("api/index/journey/info")
    Observable<HttpResult<FindModel>> getFindDetailZw(@Query("journey_id") String journey_id);

    /**
     * Paging here uses the query name page, not pageIndex as in the other list calls.
     */
    @GET("api/index/journey_comment/lists")
    Observable<HttpResult<FindCommentList>> getFindCommentListZw(@Query("journey_id") String journey_id, @Query("page") int page);

    //点赞接口
    @FormUrlEncoded
    @POST("/moments/{pk}/likes/")
    Observable<HttpResult<Object>> postPriseFind(@Path("pk") String pk, @Field("text") String text);

    /**
     * The id is substituted into the path and URL-encoded, e.g. "12" gives DELETE /moments/12/.
     */
    @DELETE("/moments/{id}/")
    Observable<HttpResult<Object>> deleteFind(@Path("id") String id);

    //发布评论
    @FormUrlEncoded
    @POST("/api/my/journey_comment/create/")
    Observable<HttpResult<FindListModel>> postJourneyComment(@Field("journey_id") String journey_id, @Field("content") String content, @Field("reply_id") String reply_id, @Field("is_private") String is_private);

    //取消评论接口
    @DELETE("/moments/comment/{pk}/")
    Observable<HttpResult<Object>> deleteFindComment(@Path("pk") String pk);


    /**
     * Posts customer_id and status as form fields. deleteUserFollow reaches the same path with
     * DELETE.
     */
    @FormUrlEncoded
    @POST("/customer/following/")
    Observable<HttpResult<Object>> postUserFollow(@Field("customer_id") String customer_id, @Field("status") String status);

    /**
     * The DELETE carries no body, so customer_id travels as a query parameter instead.
     */
    @DELETE("/customer/following/")
    Observable<HttpResult<Object>> deleteUserFollow(@Query("customer_id") String customer_id);


    @FormUrlEncoded
    @POST("/api/my/journey/attend")
    Observable<HttpResult<Object>> postJourneyAttend(@Field("journey_id") String journey_id);


    //发布约游接口
    @FormUrlEncoded
    @POST("/api/my/journey/create")
    Observable<HttpResult<Object>> postPublishYueYou(@FieldMap Map<String, Object> options);

    /**
     * Both content and pictures are placed in the URL and percent-encoded there, not sent as a
     * body.
     */
    @GET("community/post")
    Observable<BaseModel> onPublishFind(@Query("content") String content, @Query("pictures") String pictures);

    /**
     * Each map entry becomes one multipart part whose form-data name is the key and whose content
     * and type come from its RequestBody. Retrofit adds no filename, and a null value throws.
     */
    @Multipart
    @POST("api/file/multiupload")
    Observable<HttpResult<ImageInfo>> uploadFile(@PartMap HashMap<String, RequestBody> ids);

    @GET("api/register/aggrement")
    Observable<HttpResult<BaseModel>> getRegisterAggrement();


    /**
     * Both arguments are strings, and a null payType is dropped from the query.
     */
    @GET("auction/pay_deposit")
    Observable<PayModel> onPayBond(@Query("auctionId") String auctionId, @Query("payType") String payType);

    @GET("/auction/bid")
    Observable<AuctionModel> onAuctionBid(@Query("auctionId") String auctionId, @Query("auctionPrice") String auctionPrice);

    /**
     * Shares /order/pay with orderPay but also sends payTypeTerminal and decodes into
     * PayOrderModel rather than BaseResponse<OrderPay>.
     */
    @GET("/order/pay")
    Observable<PayOrderModel> onOrderPay(@Query("payOrderId") String payOrderId, @Query("payType") String payType, @Query("payTypeTerminal") String payTypeTerminal);

    /**
     * Sends both payOrderId and orderSn, so the caller needs both values from the earlier order
     * step.
     */
    @GET("/auction/order/pay")
    Observable<PayOrderModel> onOrderPayPaimai(@Query("payOrderId") String payOrderId, @Query("orderSn") String orderSn, @Query("payType") String payType);

    @GET("auction/order/list")
    Observable<OrderListModel> getPaimaiOrderList(@Query("state") String state, @Query("pageIndex") int pageIndex);

    @GET("/auction/order/auction_list")
    Observable<OrderListModel> getPaimaiJinjiaOrderList(@Query("pageIndex") int pageIndex);

    @GET("auction/order/detail")
    Observable<OrderDetailModel> getOrderPaimaiDetail(@Query("orderSn") String orderSn);

    @GET("/order/confirm")
    Observable<BaseModel> onOrderShouhuo(@Query("orderSn") String orderSn);

    @GET("/auction/order/confirm")
    Observable<BaseModel> onOrderPaimaiShouhuo(@Query("orderSn") String orderSn);

    @GET("auction/order/chose_address")
    Observable<BaseModel> getSelectAddress(@Query("deliveryId") String deliveryId, @Query("orderSn") String orderSn);

    /**
     * consignTime is a primitive int and always sent, while null strings among the other four are
     * omitted.
     */
    @GET("/order/update")
    Observable<BaseModel> onJimaiOrder(@Query("orderSn") String orderSn, @Query("orderType") String orderType, @Query("orderState") String orderState, @Query("consignTime") int consignTime, @Query("reservePrice") String reservePrice);

    /**
     * Posts the same names onAddAddress puts in a query, plus the int id. That id is always sent,
     * so 0 is posted as id=0.
     */
    @FormUrlEncoded
    @POST("user/address/save")
    Observable<BaseModel> updataAddress(@Field("id") int id, @Field("name") String name, @Field("mobileNo") String tel,
                                        @Field("province") String province, @Field("city") String city,
                                        @Field("district") String area, @Field("detail") String detail,
                                        @Field("preferred") int isUseDefault);

    @FormUrlEncoded
    @POST("api/my/user/feedback")
    Observable<HttpResult<Object>> postFeedback(@Field("description") String description);

    @GET("account/bank/list")
    Observable<MoneyListModel> getBankList(@Query("pageIndex") int pageIndex);

    /**
     * Bank card number and real name travel in the GET query string.
     */
    @GET("account/bank/add")
    Observable<BaseModel> getaddBank(@Query("bankName") String bankName, @Query("bankCard") String bankCard,
                                     @Query("realName") String realName);

    @GET("auction/tip")
    Observable<BaseModel> getPaimaiYuyue(@Query("auctionId") int auctionId);

    @GET("version/")
    Observable<HttpResult<AppConfigModel>> getAppConfig();

    @GET("account/balance_record/list")
    Observable<MoneyListModel> getShouyiList(@Query("pageIndex") int pageIndex, @Query("type") String type);

    @GET("account/withdraw/list")
    Observable<MoneyListModel> getWalletTixianList(@Query("pageIndex") int pageIndex);

    /**
     * amount is passed through as a string, so any formatting or rounding must be done by the
     * caller.
     */
    @GET("account/withdraw")
    Observable<MoneyDrawModel> onWalletDraw(@Query("amount") String amount, @Query("userBankId") String userBankId);

    @GET("account/balance_record/list")
    Observable<MoneyListModel> getWalletList(@Query("pageIndex") int pageIndex);

    @GET("auction/assist/list")
    Observable<UserListModel> getZuliListMember(@Query("auctionId") String auctionId, @Query("pageIndex") int pageIndex);

    @GET("auction/visit")
    Observable<BaseModel> onScanAuction(@Query("id") String id);

    @GET("auction/assist/detail")
    Observable<OrderDetailModel> getZuliDetail(@Query("auctionId") String auctionId);

    /**
     * A null app_user_id leaves a bare GET to api/user/wechat.
     */
    @GET("api/user/wechat")
    Observable<HttpResult<BaseModel>> getWeixin(@Query("app_user_id") String app_user_id);


    /**
     * Shares MarketInfoList with getIndexProductList but uses a GET query instead of a form POST.
     */
    @GET("/api/index/news/search")
    Observable<MarketInfoList> getSearchProductList(@Query("pageIndex") int pageIndex, @Query("key") String key, @Query("type") String type);

    @GET("/community/detail")
    Observable<FindDetailModel> getFindDetail(@Query("id") String id);

    @GET("/help/main")
    Observable<HelpModel> getHelpList();

    @GET("/help/detail")
    Observable<HelpDetailModel> getHelpDetail(@Query("id") String id);

    //获取商品频道列表
    @GET("/category/list")
    Observable<BaseResponse<List<GoodsGroupBean>>> getCategoryList(@Query("id") int roomId);

    //获取商品详情
    @GET("/goods/detail")
    Observable<BaseResponse<ProductDetail>> getProductDetail(@Query("id") int id);

    /**
     * Same path as getProductDetail(int) with storeId added in front of the id.
     */
    @GET("/goods/detail")
    Observable<BaseResponse<ProductDetail>> getServeDetail(@Query("storeId") String storeId, @Query("id") int id);

    //首页推荐
    @GET("/index/recommend")
    Observable<BaseResponse<List<ProductDetail.Goods>>> homeRecommend(@Query("pageIndex") int page);

    //首页
    @GET("/index/main")
    Observable<BaseResponse<IndexBean>> homeIndex();


    //搜索页面信息
    @GET("/index/search")
    Observable<BaseResponse<SearchPage>> getSearchPage();

    //搜索结果
    @GET("/index/search/result")
    Observable<BaseResponse<List<ProductDetail.Goods>>> getSearchResult(@Query("pageIndex") int page, @Query("key") String key, @Query("orderBy") String order, @Query("orderType") String orderType);

    //加入购物车
    @GET("/cart/add")
    Observable<BaseResponse<Integer>> addToCart(
            @Query("skuId") String sku,
            @Query("goodsId") long goodsId,
            @Query("categoryId") long categoryId,
            @Query("amount") int amount
    );

    //购物车列表
    @GET("/cart/list")
    Observable<BaseResponse<CartDetail>> getCartList();

    //更新购物车
    @GET("/cart/update")
    Observable<BaseResponse> updateCart(@Query("cartId") long cartId, @Query("amount") int amount);

    //删除购物车
    @GET("/cart/del")
    Observable<BaseResponse> deleteCart(@Query("ids") String ids);

    //获取订单预览，直接购买场景
    @GET("/order/prepare?comeFrom=goods")
    Observable<BaseResponse<OrderPreview>> orderPreview(@Query("delivery") long delivery,
                                                        @Query("ticketCode") String ticketCode,
                                                        @Query("goodsId") long goodsId,
                                                        @Query("skuId") String skuId,
                                                        @Query("amount") int amount
    );

    //获取订单预览，购物车场景
    @GET("/order/prepare?comeFrom=cart")
    Observable<BaseResponse<OrderPreview>> orderPreview(@Query("delivery") Long delivery,
                                                        @Query("ticketCode") String ticketCode,
                                                        @Query("cartId") String cartId
    );


    //创建订单，购物车场景
    @GET("/order/create?comeFrom=cart")
    Observable<BaseResponse<OrderPay>> orderCreate(@Query("delivery") long delivery,
                                                   @Query("remark") String remark,
                                                   @Query("couponCode") String couponCode,
                                                   @Query("cartId") String cartId,
                                                   @Query("payType") String payType
    );

    //创建订单，直接购买场景
    @GET("/order/create?comeFrom=goods")
    Observable<BaseResponse<OrderPay>> orderCreate(@Query("delivery") long delivery,
                                                   @Query("remark") String remark,
                                                   @Query("couponCode") String couponCode,
                                                   @Query("goodsId") long goodsId,
                                                   @Query("skuId") String skuId,
                                                   @Query("amount") int amount,
                                                   @Query("payType") String payType
    );

    //支付订单
    @GET("/order/pay")
    Observable<BaseResponse<OrderPay>> orderPay(@Query("payOrderId") String payOrderId, @Query("payType") String payType);


    //订单列表
    @GET("/order/list")
    Observable<BaseResponse<List<com.norneren.mall.model.OrderDetail>>> orderList(@Query("state") String state, @Query("pageIndex") int page);

    //订单详情
    @GET("/order/detail")
    Observable<BaseResponse<com.norneren.mall.model.OrderDetail>> orderDetail(@Query("orderSn") String orderSn);

    //取消订单
    @GET("/order/cancel")
    Observable<BaseResponse> orderCancel(@Query("orderSn") String orderSn);

    //确认收货
    @GET("/order/confirm")
    Observable<BaseResponse> orderConfirm(@Query("orderSn") String orderSn);

    //用户个人中心信息
    @GET("/user/main")
    Observable<BaseResponse<UserPageBean>> getUserPage();


    //获取用户优惠券
    @GET("/user/coupon")
    Observable<BaseResponse<List<Coupon>>> getUserCoupons(@Query("pageIndex") int page, @Query("state") String state);

    //获取商品相关的可用优惠券，直接购买
    @GET("/user/can_use_coupon?comeFrom=goods")
    Observable<BaseResponse<List<Coupon>>> getOrderCoupons(@Query("goodsId") long goodsId, @Query("categoryId") long categoryId, @Query("skuId") String skuId, @Query("amount") int amount);

    //获取商品相关的可用优惠券，购物车
    @GET("/user/can_use_coupon?comeFrom=cart")
    Observable<BaseResponse<List<Coupon>>> getOrderCoupons(@Query("cartId") String cartId);

    //用户地址列表
    @GET("/user/address")
    Observable<BaseResponse<List<AddressModel>>> addressList(@Query("pageIndex") int pageIndex);

    //用户地址新增
    @GET("/user/address/save")
    Observable<BaseResponse> addressAdd(@Query("name") String name, @Query("mobileNo") String mobile, @Query("province") String province,
                                        @Query("city") String city, @Query("district") String district, @Query("detail") String detail, @Query("preferred") boolean preferred);


    //用户地址修改
    @FormUrlEncoded
    @POST("/user/address/save")
    Observable<BaseResponse> addressUpdate(@Field("id") int id, @Field("name") String name, @Field("mobileNo") String mobile, @Field("province") String province,
                                           @Field("city") String city, @Field("district") String district, @Field("detail") String detail, @Field("preferred") boolean preferred);

    //用户地址详情
    @GET("/user/address/info")
    Observable<BaseResponse<AddressModel>> getUserAddress(@Query("id") String id);


    //用户地址删除
    @GET("user/address/del")
    Observable<BaseResponse> deleteUserAddress(@Query("id") String id);

    //微信获取userInfo
    @FormUrlEncoded
    @POST("/oauth/social_info.htm")
    Observable<BaseResponse<User>> getUseInfo(@Field("user") String loginToken);


    //注册
    @FormUrlEncoded
    @POST("/auth/user_reg.htm")
    Observable<BaseResponse<String>> register(@Field("account") String accout, @Field("password") String password, @Field("code") String code);

    //发送验证码
    @GET("/user/send_msg")
    Observable<BaseResponse> sendSms(@Query("account") String accout, @Query("type") String type);

    //服务商品列表
    @GET("/store/service/list?pageIndex=0")
    Observable<StoreDetail> getStoreServiceList(@Query("storeId") String storeId);

    //运营中心门店列表
    @GET("/store/list")
    Observable<BaseResponse<List<Store>>> getStoreList(@Query("key") String key, @Query("latitude") Double latitude,
                                                       @Query("longitude") Double longitude, @Query("pageIndex") int pageIndex, @Query("ids") String ids);

    //运营中心门店预约服务人员
    @GET("/store/artificer/list")
    Observable<BaseResponse<List<Servant>>> getBookingServant(@Query("storeId") String storeId, @Query("serviceId") String serviceId);

    //运营中心门店详情
    @GET("/store/detail")
    Observable<BaseResponse<Store>> getStoreDetail(@Query("storeId") String storeId, @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    //获取预约订单预览，直接购买场景
    @GET("/order/prepare?comeFrom=goods&amount=1")
    Observable<BaseResponse<OrderPreview>> getBookingPreview(@Query("goodsId") long goodsId, @Query("skuId") String serviceId,
                                                             @Query("ticketCode") String ticketCode
    );

    //创建预约订单，直接购买场景
    @FormUrlEncoded
    @POST("/service/booking/create")
    Observable<BaseResponse<OrderPay>> booking(@FieldMap Map<String, Object> options);

    //预约订单支付
    @GET("/service/order/pay")
    Observable<BaseResponse<OrderPay>> bookingPay(@Query("payOrderId") String payOrderId, @Query("payType") String payType);

    //预约订单列表
    @GET("/service/order/list")
    Observable<BaseResponse<List<Booking>>> getBookingList(@Query("state") String state, @Query("pageIndex") int page);

    //预约订单详情
    @GET("/service/order/detail")
    Observable<BaseResponse<Booking>> getBookingDetail(@Query("orderSn") String orderSn, @Query("latitude") double latitude, @Query("longitude") double longitude);

    //预约订单详情
    @GET("/service/order/detail")
    Observable<BaseResponse<Booking>> getBookingDetail(@Query("orderSn") String orderSn);

    //运营中心门店预约时间
    @GET("/service/booking/date")
    Observable<BaseResponse<List<BookingDate>>> getBookingDate(@Query("storeId") String storeId, @Query("serviceId") String serviceId, @Query("artificerId") String artificerId);

    //取消预约订单
    @FormUrlEncoded
    @POST("/service/order/cancel")
    Observable<BaseResponse> bookingCancel(@Field("orderSn") String orderSn, @Field("reason") String reason);

    /**
     * Shares /service/booking/date with getBookingDate but sends no artificerId and decodes into
     * DateModel instead of a BaseResponse list.
     */
    @GET("/service/booking/date")
    Observable<DateModel> getProductTimeList(@Query("storeId") String storeId, @Query("serviceId") String serviceId);

    //获取商品信息
    @GET("/store/service/detail")
    Observable<com.norneren.mall.yangshu.model.ProductDetail> getProductDetail(@Query("storeId") String storeId, @Query("id") String serviceId);


    /**
     * Each Object value is converted with toString, e.g. Integer 3 becomes "3", and a null value
     * throws. The overloaded getStoreDetail and getStoreList maps below follow the same rule.
     */
    @GET("/store/service/list")
    Observable<ProductList> getProductList(@QueryMap Map<String, Object> options);

    //获取门店信息
    @GET("/store/detail")
    Observable<StoreDetail> getStoreDetail(@QueryMap Map<String, Object> options);

    //获取门店列表
    @GET("/store/list")
    Observable<StoreList> getStoreList(@QueryMap Map<String, Object> options);

    /**
     * GETs /auth/update_info.htm. UpdataInfoUseInfos posts to the same root path, and
     * resetPassword posts to the base-relative auth/update_info.htm.
     */
    @GET("/auth/update_info.htm")
    Observable<UserInfoModel> getUseInfoZw();


    /**
     * Takes no arguments and decodes into HomeIndexModel.
     */
    @GET("/service/booking/index")
    Observable<HomeIndexModel> getIndex();

    /**
     * Same path as both getBookingDetail overloads, decoded into OrderDetail instead of
     * BaseResponse<Booking>.
     */
    @GET("/service/order/detail")
    Observable<OrderDetail> getOrderDetail(@Query("orderSn") String orderSn);

    //订单列表
    @GET("/service/order/list")
    Observable<OrderList> getOrderList(@Query("state") String state, @Query("pageIndex") int page);

    /**
     * A parameterless GET returning PayinfoList.
     */
    @GET("/order/notice")
    Observable<PayinfoList> getPayInfo();

    //登录
    @FormUrlEncoded
    @POST("/auth/user_login.htm?type=pwdLogin")
    Observable<Login> loginPassword(@Field("account") String accout, @Field("password") String password);

    //登录
    @FormUrlEncoded
    @POST("/auth/user_login.htm?type=quick")
    Observable<Login> loginQuick(@Field("loginToken") String loginToken);

    //登录
    @FormUrlEncoded
    @POST("/auth/user_login.htm")
    Observable<Login> postLogin(@Field("account") String accout, @Field("code") String code, @Field("type") String type, @Field("password") String password);

    /**
     * Relative path, so it reaches /auth/update_info.htm only when the base URL has no path
     * segment. The map follows the same no-null-value rule as the other FieldMap calls.
     */
    @FormUrlEncoded
    @POST("auth/update_info.htm")
    Observable<BaseBean> resetPassword(@FieldMap Map<String, Object> options);

    //第三方登录
    @FormUrlEncoded
    @POST("/auth/other_login.htm")
    Observable<UserToken> postOtherLogin(@Field("uid") String uid, @Field("type") String type);


    //第三方手机号
    @FormUrlEncoded
    @POST("/auth/bind_mobile.htm")
    Observable<UserToken> bindUseInfos(@FieldMap Map<String, Object> options);


    //微信获取userInfo
    @FormUrlEncoded
    @POST("/oauth/social_info.htm")
    Observable<UserInfoModel> getUseInfoZw(@Field("user") String loginToken);

    /**
     * Root path, so it always reaches /auth/update_info.htm regardless of the base URL's path.
     */
    @FormUrlEncoded
    @POST("/auth/update_info.htm")
    Observable<UserInfoModel> UpdataInfoUseInfos(@FieldMap Map<String, Object> options);


    /**
     * Base-relative path with a trailing slash. account, password and code are posted as form
     * fields.
     */
    @FormUrlEncoded
    @POST("customer/password/")
    Observable<HttpResult<UserMode>> postResetCodePassword(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    /**
     * The one-argument overload posts phone to api/passport/send_sms_code and returns HttpResult.
     * The two-argument overload below posts account and type to /user/send_msg and returns
     * BaseBean. sendSms reaches the same path with GET.
     */
    @FormUrlEncoded
    @POST("api/passport/send_sms_code")
    Observable<HttpResult<Object>> postRegisterSms(@Field("phone") String phone);


    //删除用户
    @POST("api/my/user/delete")
    Observable<HttpResult<Object>> postDeleteAccount();

    //登录获取验证码
    @FormUrlEncoded
    @POST("/user/send_msg")
    Observable<BaseBean> postRegisterSms(@Field("account") String account, @Field("type") String type);

    //注册
    @FormUrlEncoded
    @POST("/auth/user_reg.htm")
    Observable<UserToken> postRegister(@Field("account") String account, @Field("password") String password, @Field("code") String code);


    /**
     * Both type and platform are primitive ints and always sent, so a zero value appears as 0 in
     * the query.
     */
    @GET("api/payment/vip_fee")
    Observable<HttpResult<ZhidingListModel>> getFee(@Query("type") int type, @Query("platform") int platform);

}
