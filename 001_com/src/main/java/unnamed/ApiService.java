/*
 * Declares the app's HTTP calls as a Retrofit interface, and ApiClient turns each method into a
 * request. Each call returns a cold RxJava Observable that sends nothing until subscribed and then
 * emits the Gson-parsed bean. Most calls are form-encoded POSTs whose @Field strings are the
 * parameter names the server sees, so renaming a Java parameter is harmless but editing an
 * annotation string changes the request. For conversions, getServiceAddress supplies the server
 * that upFiles and checkFileResult address, and the calls that take file_key all refer to a
 * converted file by that same key.
 */
package unnamed;

import com.example.yinleme.zhuanzhuandashi.bean.AdShowBean;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean;
import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean;
import com.example.yinleme.zhuanzhuandashi.bean.ConfigBean;
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean;
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean;
import com.example.yinleme.zhuanzhuandashi.bean.IconListBean;
import com.example.yinleme.zhuanzhuandashi.bean.LoginBean;
import com.example.yinleme.zhuanzhuandashi.bean.MyBean;
import com.example.yinleme.zhuanzhuandashi.bean.OrderListBean;
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean;
import com.example.yinleme.zhuanzhuandashi.bean.ReNewTimeBean;
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean;
import com.example.yinleme.zhuanzhuandashi.bean.SinglePackageBean;
import com.example.yinleme.zhuanzhuandashi.bean.TagTitleBean;
import com.example.yinleme.zhuanzhuandashi.bean.UpDataBean;
import com.example.yinleme.zhuanzhuandashi.bean.UpFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean;
import com.example.yinleme.zhuanzhuandashi.bean.VideoOpenBean;

import com.aliyun.imageseg20191230.models.SegmentCommonImageResponseBody;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The app's remote API (obtained through {@link ApiClient#getService()}). Main-API paths are relative to the
 * base URL setting {@code api_base_url}; the conversion server's upload and polling take the absolute URL
 * built from {@link #getServiceAddress()}'s {@code data.server}.
 */
public interface ApiService {

    // Account

    @FormUrlEncoded
    @POST("api/user/info")
    Observable<MyBean> getUserInfo(@Field("token") String token);

    /**
     * Returns the same LoginBean as phoneLogin and oneKeyLogin, with code and type passed through
     * as given alongside channel and package name.
     */
    @FormUrlEncoded
    @POST("api/user/third_login")
    Observable<LoginBean> thirdLogin(@Field("code") String code, @Field("type") String type,
                                     @Field("channel") String channel, @Field("package_name") String packageName);

    /**
     * The code is the one sent by sendCode; CountdownManager keeps every screen on the same
     * 60-second wait before another can be requested.
     */
    @FormUrlEncoded
    @POST("api/user/mobile_login")
    Observable<LoginBean> phoneLogin(@Field("mobile") String mobile, @Field("code") String code,
                                     @Field("channel") String channel, @Field("package_name") String packageName);

    /**
     * The field order differs from the other two logins (channel comes last), so positional
     * arguments must follow this signature.
     */
    @FormUrlEncoded
    @POST("api/user/onekey_login")
    Observable<LoginBean> oneKeyLogin(@Field("access_token") String accessToken, @Field("package_name") String packageName,
                                      @Field("extra") String extra, @Field("channel") String channel);

    /**
     * The same mobile then goes, with the received code, to phoneLogin or bindPhone; event is sent
     * unchanged.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseSocketBean> sendCode(@Field("mobile") String mobile, @Field("event") String event);

    /**
     * Unlike getUserInfo and logOutAccount, this sends no token field, only the number and its
     * code.
     */
    @FormUrlEncoded
    @POST("api/user/bind_mobile")
    Observable<BaseSocketBean> bindPhone(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * When this report finishes, a BaseEvent is posted on the bus to every BaseActivity.
     */
    @FormUrlEncoded
    @POST("api/user/login_report")
    Observable<BaseSocketBean> reportLogin(@Field("user_id") String userId);

    /**
     * The content text travels beside the token, and only the common BaseSocketBean result comes
     * back.
     */
    @FormUrlEncoded
    @POST("api/user/cancel")
    Observable<BaseSocketBean> logOutAccount(@Field("token") String token, @Field("content") String content);

    // Membership packages and orders

    @FormUrlEncoded
    @POST("api/vip/packages")
    Observable<PackageListBean> getPackageList(@Field("token") String token, @Field("channel") String channel,
                                               @Field("vest_package_name") String vestPackageName, @Field("type") String type);

    /**
     * Only the token is sent; the answer describes a single package rather than the list from
     * getPackageList.
     */
    @FormUrlEncoded
    @POST("api/vip/single_package")
    Observable<SinglePackageBean> getSinglePackage(@Field("token") String token);

    /**
     * package_id is sent as text, as in buyPackage.
     */
    @FormUrlEncoded
    @POST("api/vip/renew_time")
    Observable<ReNewTimeBean> getRenewTime(@Field("package_id") String packageId);

    /**
     * Every field is a String, so num and package_id are sent as text exactly as the caller
     * formats them.
     */
    @FormUrlEncoded
    @POST("api/vip/buy")
    Observable<BuyPackBean> buyPackage(@Field("package_id") String packageId, @Field("num") String num,
                                       @Field("paytype") String payType, @Field("channel") String channel,
                                       @Field("vest_package_name") String vestPackageName,
                                       @Field("device_model") String deviceModel, @Field("token") String token,
                                       @Field("source") String source);

    /**
     * Paging values are strings; each request returns one page of at most limit orders.
     */
    @FormUrlEncoded
    @POST("api/order/list")
    Observable<OrderListBean> getOrderList(@Field("page") String page, @Field("limit") String limit);

    // Quota and limits

    @FormUrlEncoded
    @POST("api/file/count")
    Observable<FileCountBean> getFileCount(@Field("user_id") String userId, @Field("file_type") String fileType,
                                           @Field("is_today") String isToday, @Field("is_vip") String isVip,
                                           @Field("group_type") String groupType);

    /**
     * group selects which block of settings the server returns.
     */
    @FormUrlEncoded
    @POST("api/config")
    Observable<ConfigBean> getConfig(@Field("group") String group);

    // Conversions and file records

    @POST("api/convert/server")
    Observable<ServiceAddressBean> getServiceAddress();

    @POST
    Observable<UpFilesBean> upFiles(@Body MultipartBody body, @Url String url, @Header("Referer") String referer);

    /**
     * Also posted to an absolute URL on the conversion server; it is polled by file key and handle
     * type until the result is ready.
     */
    @FormUrlEncoded
    @POST
    Observable<CheckFileResultBean> checkFileResult(@Url String url, @Field("file_key") String fileKey,
                                                    @Field("handle_type") String handleType);

    /**
     * Fetches download information from the main API for a key produced by the conversion server.
     */
    @FormUrlEncoded
    @POST("api/file/download_info")
    Observable<DownFileInForBean> getDownloadUrl(@Field("file_key") String fileKey);

    /**
     * Eleven string fields; file_size is text here, while submitRecord sends it as an int.
     */
    @FormUrlEncoded
    @POST("api/file/add")
    Observable<BaseSocketBean> addFileRecord(@Field("file_key") String fileKey, @Field("file_name") String fileName,
                                             @Field("server") String server, @Field("handle_type") String handleType,
                                             @Field("file_size") String fileSize, @Field("channel") String channel,
                                             @Field("user_id") String userId, @Field("token") String token,
                                             @Field("device_model") String deviceModel,
                                             @Field("package_name") String packageName, @Field("version") String version);

    /**
     * Sets a record's state without a token, while upDownRecord sends a token with the download
     * state.
     */
    @FormUrlEncoded
    @POST("api/file/state")
    Observable<BaseSocketBean> updateRecord(@Field("file_key") String fileKey, @Field("state") String state);

    /**
     * The token is the first field here, ahead of file_key and state.
     */
    @FormUrlEncoded
    @POST("api/file/download_state")
    Observable<BaseSocketBean> upDownRecord(@Field("token") String token, @Field("file_key") String fileKey,
                                            @Field("state") String state);

    /**
     * Retrofit writes the int file_size as its decimal text, so both forms reach the server as the
     * same kind of value.
     */
    @FormUrlEncoded
    @POST("api/file/usage")
    Observable<BaseSocketBean> submitRecord(@Field("user_id") String userId, @Field("type") String type,
                                            @Field("format") String format, @Field("file_name") String fileName,
                                            @Field("file_size") int fileSize, @Field("title") String title,
                                            @Field("package_name") String packageName);

    // Converted-file library

    @FormUrlEncoded
    @POST("api/file/list")
    Observable<FilesListBean> getFilesList(@Field("keyword") String keyword, @Field("page") String page,
                                           @Field("limit") String limit, @Field("sort") String sort,
                                           @Field("order") String order, @Field("file_type") String fileType,
                                           @Field("isread") int isRead, @Field("package_name") String packageName);

    /**
     * Returns the same bean type as getDownloadUrl, so the renamed file's information uses that
     * shape.
     */
    @FormUrlEncoded
    @POST("api/file/rename")
    Observable<DownFileInForBean> renameFile(@Field("file_key") String fileKey, @Field("new_name") String newName,
                                             @Field("token") String token, @Field("package_name") String packageName);

    /**
     * ids and file_keys are single strings, so several files travel as one combined value per
     * field.
     */
    @FormUrlEncoded
    @POST("api/file/delete")
    Observable<BaseSocketBean> deleteFile(@Field("token") String token, @Field("ids") String ids,
                                          @Field("file_keys") String fileKeys);

    /**
     * Marks one file as read by its key; getFilesList filters on the isread flag.
     */
    @FormUrlEncoded
    @POST("api/file/read")
    Observable<BaseSocketBean> markRead(@Field("file_key") String fileKey);

    // Feedback and questions

    @Multipart
    @POST("api/upload")
    Observable<UpFileBean> uploadFile(@Part MultipartBody.Part file);

    // Image segmentation (matting, ID photo): the cut-out comes back as data.imageURL

    @Multipart
    @POST("api/image/segment")
    Observable<SegmentCommonImageResponseBody> segmentImage(@Part MultipartBody.Part file);

    /**
     * Images go in one string field, and contact_type is sent beside the contact text.
     */
    @FormUrlEncoded
    @POST("api/feedback")
    Observable<BaseSocketBean> submitFeedback(@Field("content") String content, @Field("contact") String contact,
                                              @Field("images") String images, @Field("contact_type") String contactType);

    /**
     * Sends no fields; categories come back in the same TagTitleBean shape that getIssueList uses.
     */
    @POST("api/issue/categories")
    Observable<TagTitleBean> getIssueCategories();

    /**
     * id picks the category whose questions are listed.
     */
    @FormUrlEncoded
    @POST("api/issue/list")
    Observable<TagTitleBean> getIssueList(@Field("id") String id);

    // Start-up settings, tool icons, updates

    @FormUrlEncoded
    @POST("api/app/ad_switch")
    Observable<VideoOpenBean> getVideoOpen(@Field("channel") String channel);

    /**
     * Answers only with the common BaseSocketBean, so any banner data must be read from that
     * result.
     */
    @FormUrlEncoded
    @POST("api/app/banner")
    Observable<BaseSocketBean> getBanner(@Field("channel") String channel, @Field("type") String type);

    /**
     * platform, channel and package name together select which ad settings apply.
     */
    @FormUrlEncoded
    @POST("api/app/ad_show")
    Observable<AdShowBean> getAdShow(@Field("platform") String platform, @Field("channel") String channel,
                                     @Field("package_name") String packageName);

    /**
     * Returns the same IconListBean as geticonFlags, which sends only group and name.
     */
    @FormUrlEncoded
    @POST("api/app/icons")
    Observable<IconListBean> getIcons(@Field("group") String group, @Field("name") String name,
                                      @Field("app_flag") String appFlag, @Field("platform") String platform);

    /**
     * The lower-case i in the method name is kept as declared, and callers must spell it the same
     * way.
     */
    @FormUrlEncoded
    @POST("api/app/icon_flags")
    Observable<IconListBean> geticonFlags(@Field("group") String group, @Field("name") String name);

    /**
     * Only the channel is sent; the UpDataBean answer describes the available update.
     */
    @FormUrlEncoded
    @POST("api/app/version")
    Observable<UpDataBean> checkUpdate(@Field("channel") String channel);

    // Reports

    @FormUrlEncoded
    @POST("api/stat/event")
    Observable<BaseSocketBean> reportEvent(@Field("type") String type, @Field("platform") String platform);

    /**
     * Reports a page view as a page string under the install's channel.
     */
    @FormUrlEncoded
    @POST("api/stat/page")
    Observable<BaseSocketBean> uploadPageView(@Field("channel") String channel, @Field("page") String page);

    /**
     * Version, device model, extra data and the error text are all sent as plain strings.
     */
    @FormUrlEncoded
    @POST("api/log/error")
    Observable<BaseSocketBean> reportError(@Field("version") String version, @Field("model") String model,
                                           @Field("data") String data, @Field("error") String error);
}
