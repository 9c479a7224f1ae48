/*
 * Declares the account and user-settings HTTP endpoints as a Retrofit service interface. Retrofit
 * generates the implementation: each method's annotation, path and parameters describe one
 * request, and the call is wrapped in an RxJava Observable that sends it on subscription and emits
 * the decoded body. Map bodies are serialized by the converter the Retrofit instance is built
 * with, and Map results arrive untyped, so callers read fields by key. Paths with a leading slash
 * resolve from the host root of the base URL; the one without a slash resolves relative to the
 * base URL's path. Several methods near the end repeat an earlier method's path.
 */
package api;

import com.valsalio.global.model.bean.ActivityBean;
import com.valsalio.global.model.bean.CheckCodeBean;
import com.valsalio.global.model.bean.CheckTokenBean;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.LoginCodeOptBean;
import com.valsalio.global.model.bean.MFontSettingBean;
import com.valsalio.global.model.bean.MNewMsgSetting;
import com.valsalio.global.model.bean.MUserBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MUserQrBean;
import com.valsalio.global.model.bean.NoContentResponseBean;
import com.valsalio.global.model.bean.PCOnlineStatusResponse;
import com.valsalio.global.model.bean.PromoterBean;
import com.valsalio.global.model.bean.RecallBean;
import com.valsalio.global.model.bean.RegisterByEmailResponse;
import com.valsalio.global.model.bean.ScanUserInfo;
import com.valsalio.global.model.bean.SendTokenBean;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.model.bean.contact.NewContactBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no state; each call on the generated proxy builds an independent request.
 */
public interface UserApi2 {

    /**
     * 保存用户提交信息
     */
    @POST(value = "/api/user/user/submit-info")
    Observable<MUserInfo> submitUserInfo(@Body Map<String, Object> map);


    /**
     * 设置密码
     */
    @POST(value = "/api/user/user/setPassword")
    Observable<Map> setPassword(@Body Map<String, Object> map);

    /**
     * 移除历史地址
     */
    @GET("/api/user/location/remove")
    Observable<Map> removeLocation();

    /**
     * 邮箱忘记密码
     */
    @POST("/api/user-email/public/reset-pwd")
    Observable<Map> resetEmailPassword(@Body Map<String, Object> map);

    /**
     * 检查邮箱是否已经存在用户
     */
    @POST("/api/user-email/public/checkExist")
    Observable<Map> checkEmailExists(@Body Map<String, Object> map);


    /**
     * 搜搜历史地址
     */
    @GET("/api/user/location/search")
    Observable<UserLocationListBean> searchLocations(@QueryMap Map<String, Object> map);


    /**
     * 修改免打扰状态
     */
    @POST(value = "/api/user/user/change-phone-mute")
    Observable<Map> changePhoneMute(@Body Map<String, Object> map);


    // 修改手机号
    @POST("/api/user/phone/change")
    Observable<Map> changePhone(@Body Map<String, Object> map);


    /**
     * 注册手机号
     */
    @POST(value = "/api/user/phone/public/register")
    Observable<MUserBean> registerByPhone(@Body Map<String, String> map);


    /**
     * 获取用户二维码
     */
    @POST("/api/qr-code/user/{qrType}")
    Observable<MUserQrBean> getUserQrCode(@Path("qrType") String qrType);

    /**
     * Posts the caller's map unchanged as the body; which keys are required is decided by the
     * server, not checked here.
     */
    @POST(value = "/api/user/phone/bindPhone")
    Observable<Map> bindPhone(@Body Map<String, Object> map);


    //检查code状态
    @GET(value = "/api/user/user/public/code-status/{code}")
    Observable<Map> getCodeStatus(@Path("code") String code);


    /**
     * 手机号绑定邮箱
     */

    @POST("/api/user-email/bindEmail")
    Observable<Map> bindEmail(@Body Map<String, Object> map);

    /**
     * 修改绑定的邮箱
     */
    @POST("/api/user-email/changeEmail")
    Observable<Map> changeEmail(@Body Map<String, Object> map);


    /**
     * 获取推广员信息
     */
    @GET("/api/merchant/promoter/get")
    Observable<PromoterBean> getPromoter();


    /**
     * 字体大小设置
     */
    @POST("/api/user/font/sizeSetting")
    Observable<MFontSettingBean> setFontSize(@Body Map<String, Object> map);


    /**
     * 发送验证码
     */
    @POST(value = "/api/user/phone/public/send-token")
    Observable<SendTokenBean> sendPhoneToken(@Body Map<String, Object> map);


    /**
     * GET with no parameters; getStatusMap below targets the same path and yields the same Map
     * result.
     */
    @GET(value = "/api/user/user/startUpDevice")
    Observable<Map> getStartUpDevice();

    /**
     * 重制密码
     */
    @POST(value = "/api/user/phone/public/reset-userPassword")
    Observable<MUserBean> resetPhonePassword(@Body Map<String, Object> map);


    /**
     * 修改搜索设置
     */
    @POST("/api/user/user/change-search")
    Observable<Map<String, String>> changeSearchSettings(@Body Map<String, Object> map);


    /**
     * 扫码登录
     */
    @POST("/api/user/user/qrLogin")
    Observable<Map> loginByQrCode(@Body Map<String, Object> map);

    //回归礼原始数据
    @GET("/api/promote-activity/query-return-list")
    Observable<List<RecallBean>> getReturnRecallList();


    /**
     * deviceType is appended as a query parameter, and Retrofit leaves it out of the URL entirely
     * when the argument is null; getUserBean below sends the identical request.
     */
    @GET(value = "/api/user/user/get")
    Observable<MUserBean> getUser(@Query("deviceType") String deviceType);



    /**
     * 上报日志上传记录
     */
    @POST("api/user/user/addAppLogUploadRecord")
    Observable<Map> addAppLogUploadRecord(@Body Map<String, Object> map);


    /**
     * 获取PC在线/离线状态
     */
    @POST(value = "/api/user/user/pc-online-status")
    Observable<PCOnlineStatusResponse> getPcOnlineStatus();

    /*
     *  获取 短信验证码
     * */
    @POST("/api/user/phone/public/send-otp")
    Observable<LoginCodeOptBean> sendOtp(@Body Map<String, Object> params);

    //获取投诉类型
    @POST("/api/user/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();


    /**
     * Unlike registerByPhone, which takes Map<String, String> and decodes an MUserBean, this
     * accepts Object values and decodes into RegisterByEmailResponse.
     */
    @POST("/api/user-email/public/register")
    Observable<RegisterByEmailResponse> registerByEmail(@Body Map<String, Object> map);


    // 密码登录  手机
    @POST("/api/user/phone/public/loginByPassword")
    Observable<MUserBean> loginByPassword(@Body Map<String, Object> map);


    /**
     * 修改昵称
     *
     * @param map Json
     */
    @POST(value = "/api/user/user/editNickName")
    Observable<MUserInfo> editNickName(@Body Map<String, String> map);


    /*
     *  根据Id获取用户
     * */
    @GET("/api/user/user/get-by-id/{id}")
    Observable<MUserInfo> getUserById(@Path("id") String id);



    /**
     * 上报登录统计
     */
    @POST("/api/user/phone/loginStat")
    Observable<Map> reportLoginStat();

    /**
     * 上传注册统计
     */
    @POST("/api/user/phone/registerStat")
    Observable<Map> reportRegisterStat();


    //回归礼发起
    @POST("/api/user-point-task/get-return-point")
    Observable<Map> getReturnPoint(@Body Map<String, Object> map);



    /*
    * 视频自动下载设置
    * */
    @POST("/api/user/user/setAutoVideoDownload")
    Observable<Map> setAutoVideoDownload(@Query("autoDownloadType") int autoDownloadType);


    /**
     * 保存设置历史地址
     */
    @POST("/api/user/location/save")
    Observable<Map> saveLocation(@Body Map<String, Object> map);


    /**
     * 登录时前检查用户标识是否已经存在
     */
    @POST("/api/user/phone/public/checkExist")
    Observable<Map> checkPhoneExists(@Body Map<String, Object> map);


    /**
     * 发送邮件
     */
    @POST("/api/user-email/public/sendEmail")
    Observable<Map> sendEmail(@Body Map<String, Object> map);

    /**
     * 同步输入状态
     */
    @POST(value = "/api/user/user/inputState")
    Observable<Map> setInputState(@Body Map<String, Object> map);



    /**
     * Sits under the /api/user-email/public prefix with the other email register and login calls;
     * the response is exposed only as an untyped Map.
     */
    @POST("/api/user-email/public/checkValidationToken")
    Observable<Map> checkEmailValidationToken(@Body Map<String, Object> map);


    /**
     * The setting travels in the map body; setShowPhoneState and setShowEmailState follow the same
     * map-in, map-out shape.
     */
    @POST("/api/user/user/showMomentState")
    Observable<Map> setShowMomentState(@Body Map<String, Object> map);


    /**
     * 获取首页回归礼活动入口图标
     */
    @GET("/api/promote-activity/query-activity-entrance-icon")
    Observable<ActivityBean> getActivityEntranceIcon();


    /**
     * Sits under /api/user/user rather than a public prefix, unlike the reset-password paths.
     */
    @POST("/api/user/user/change-password")
    Observable<Map> changePassword(@Body Map<String, Object> map);


    /**
     * 邮箱登录
     */
    @POST("/api/user-email/public/loginByPwd")
    Observable<MUserBean> loginByEmailPassword(@Body Map<String, Object> map);


    /**
     * The setting travels in the body, not as a query parameter like the auto-download setters.
     */
    @POST("/api/user/user/emailHidden")
    Observable<Map> setEmailHidden(@Body Map<String, Object> map);

    /**
     * 屏幕内容保护
     */
    @POST("/api/user/user/setScreenContentProtection")
    Observable<Map> setScreenContentProtection(@Body Map<String, Object> map);

    /**
     * 删除根据邮箱
     */
    @POST("/api/user/user/delete-account-email")
    Observable<Object> deleteAccountByEmail(@Body Map<String, Object> map);


    /**
     * Under the merchant promoter prefix, alongside getPromoter and loginPromoterByQrCode, rather
     * than the user scan-code path used by scanUserCode.
     */
    @POST("/api/merchant/promoter/scan-code")
    Observable<Map> scanPromoterCode(@Body Map<String, Object> map);

    /**
     * 根据手机号删除
     */
    @POST("/api/user/user/delete-account-phone")
    Observable<Object> deleteAccountByPhone(@Body Map<String, Object> map);


    /**
     * 验证登录态是否失效
     */
    @POST("/api/user/user/check-token")
    Observable<CheckTokenBean> checkToken(@Body Map<String, Object> map);



    /**
     * 保存用户消息提醒设置
     */
    @POST(value = "/api/user/remind/setting")
    Observable<MNewMsgSetting> saveNewMsgSetting(@Body Map<String, Object> map);


    /**
     * Decodes into the updated MUserInfo, the same type changeGender, changeBcid and editNickName
     * return.
     */
    @POST("/api/user/user/change-photo")
    Observable<MUserInfo> changePhoto(@Body Map<String, Object> map);


    /**
     * 扫用户二维码
     */
    @POST(value = "/api/user/user/scan-code")
    Observable<Map> scanUserCode(@Body Map<String, Object> map);


    /**
     * POST with no body or parameters; Retrofit sends an empty request body.
     */
    @POST("/api/user/user/pc-offline")
    Observable<Map> setPcOffline();


    /*
     *  设置 图片 自动下载
     * */
    @POST("/api/user/user/setAutoImageDownload")
    Observable<Map> setAutoImageDownload(@Query("autoDownloadType") int autoDownloadType);


    //邮箱  密码
    @POST("/api/user-email/public/login")
    Observable<MUserBean> loginByEmail(@Body Map<String, Object> map);


    /*
     *  设置 文件 自动下载
     * */
    @POST("/api/user/user/setAutoFileDownload")
    Observable<Map> setAutoFileDownload(@Query("autoDownloadType") int autoDownloadType);


    /**
     * 修改bcid
     */
    @POST("/api/user/user/change-bcid")
    Observable<MUserInfo> changeBcid(@Body Map<String, Object> map);



    /**
     * 显示隐藏手机号是否显示【】
     */
    @POST(value = "/api/user/user/showPhoneState")
    Observable<Map> setShowPhoneState(@Body Map<String, Object> map);


    /**
     * 邀请好友
     */
    @POST("/api/user/user/sendInviteEmail")
    Observable<Map> sendInviteEmail(@Body List<String> emails);


    /**
     * 检查验证码是否合法
     */
    @POST(value = "/api/user/phone/public/check-code")
    Observable<CheckCodeBean> checkPhoneCode(@Body Map<String, Object> map);


    /**
     * 显示隐藏邮箱是否显示【】
     */
    @POST(value = "/api/user/user/showEmailState")
    Observable<Map> setShowEmailState(@Body Map<String, Object> map);


    // 投诉建议
    @POST("/api/user/complaint/addComplaint")
    Observable<Map> addComplaint(@Body Map<String, Object> map);


    //qrId 扫码获取用户信息
    @GET("/api/qr-code/info/{qrId}")
    Observable<ScanUserInfo> getQrInfo(@Path("qrId") String qrId);


    /*
     *  设置 视频 自动下载（无参数，无返回内容）
     * */
    @POST("/api/user/user/setAutoVideoDownload")
    Observable<NoContentResponseBean> setAutoVideoDownloadNoContent();


    /**
     * Same qrLogin path name as loginByQrCode but under the merchant promoter prefix, so the two
     * reach different endpoints.
     */
    @POST("/api/merchant/promoter/qrLogin")//推广员扫码登录
    Observable<Map> loginPromoterByQrCode(@Body Map<String, Object> map);



    /**
     * The only path here with a /v1 prefix instead of /api; the leading slash still makes it
     * resolve from the host root.
     */
    @POST("/v1/user/updateUserInfo")
    Observable<MUserInfo> updateUserInfo(@Body Map<String, Object> map);


    /**
     * 修改性别
     */
    @POST(value = "/api/user/user/change-gender")
    Observable<MUserInfo> changeGender(@Body Map<String, Object> map);


    /* 收索好友列表( 最新  list-by-keyword )
     * */
    @POST("/api/user/user/list-by-keyword")
    Observable<NewContactBean> searchContactsByKeyword(@Body Map<String, Object> map);


    // 手机号登录
    @POST(value = "/api/user/phone/public/login")
    Observable<MUserBean> loginByPhone(@Body Map<String, Object> map);


    /**
     * Differs from resetPhonePassword, which posts to reset-userPassword and decodes an MUserBean;
     * this path returns an untyped Map.
     */
    @POST("/api/user/phone/public/reset-password")
    Observable<Map> resetPassword(@Body Map<String, Object> map);

    /**
     * 用户编辑修改
     */
    @POST(value = "/api/user/user/change")
    Observable<MUserInfo> changeUserInfo(@Body Map<String, String> map);

    // The names UserApi calls; each maps onto the endpoint of the same job.

    @POST("/api/user/phone/public/send-otp")
    Observable<LoginCodeOptBean> sendLoginCode(@Body Map<String, Object> params);

    /**
     * Same request as loginByPhone, with identical path, body type and MUserBean result;
     * sendLoginCode above likewise repeats sendOtp.
     */
    @POST("/api/user/phone/public/login")
    Observable<MUserBean> loginByPhoneCode(@Body Map<String, Object> map);

    /**
     * Posts to the delete-account-email path exactly as deleteAccountByEmail does, so the server
     * receives the same request under either name.
     */
    @POST("/api/user/user/delete-account-email")
    Observable<Object> verifyEmailEvidence(@Body Map<String, Object> map);

    /**
     * Same path, body type and result as deleteAccountByPhone.
     */
    @POST("/api/user/user/delete-account-phone")
    Observable<Object> verifyPhoneEvidence(@Body Map<String, Object> map);

    /**
     * Repeats getReturnRecallList: same GET path and List<RecallBean> result.
     */
    @GET("/api/promote-activity/query-return-list")
    Observable<List<RecallBean>> getRecallList();

    /**
     * The only call to the recall-user path; its parameters come from the map body.
     */
    @POST("/api/promote-activity/recall-user")
    Observable<Map> recallUser(@Body Map<String, Object> map);

    /**
     * Same request as getUser, with deviceType as a query parameter that is dropped when null.
     */
    @GET("/api/user/user/get")
    Observable<MUserBean> getUserBean(@Query("deviceType") String deviceType);

    /**
     * Same GET as getStartUpDevice; the response is an untyped Map.
     */
    @GET("/api/user/user/startUpDevice")
    Observable<Map> getStatusMap();

    /**
     * GET with no parameters on the query-return-result path, beside the query-return-list path
     * used by getRecallList.
     */
    @GET("/api/promote-activity/query-return-result")
    Observable<Map> fetchResult();
}
