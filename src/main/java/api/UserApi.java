/*
 * Wraps a UserApi2 service so callers get RxJava Observables for account, login, registration,
 * privacy, location, QR, complaint and download-setting requests. Each method builds a request map
 * from its arguments and hands it to the matching service call. Many methods also add fixed
 * fields, such as a device type, or the device's model and maker from android.os.Build. Most
 * methods then move the subscription onto RxSchedulers.io(). The two verification-code senders
 * instead serialize their fields to JSON, encrypt them with the app's AES key and sign the
 * timestamp plus ciphertext with an MD5 digest. The only state per instance is the service proxy,
 * and the methods after the name-wrapper note just forward to earlier ones.
 */
package api;

import android.os.Build;

import com.valsalio.framework.utils.AesUtils;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.valsalio.global.AppConfig;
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
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.FileUtils;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import schedulers.RxSchedulers;
import network.RetrofitManager;

public class UserApi {
    /**
     * Set once in the constructor and final afterwards. Every request method goes through it, and
     * being public it can also be called directly, bypassing the map building done here.
     */
    public final UserApi2 service;
    /**
     * Built eagerly when the class is initialized, so RetrofitManager must be usable the first
     * time UserApi is touched. The constructor stays public, so further instances, each with its
     * own proxy, can also exist.
     */
    public static final UserApi instance = new UserApi();

    public UserApi() {
        // Asks RetrofitManager for an implementation of UserApi2. Endpoint paths and reply types
        // come from that interface, not from this class.
        service = RetrofitManager.getInstance().create(UserApi2.class);
    }

    public static UserApi getInstance() {
        // Returns the same object on every call. No lazy creation or locking is involved, because
        // the field is filled at class initialization.
        return instance;
    }

    // 上报app日志
    public Observable<Map> addAppLogUploadRecord(String logPath) {
        // deviceType is fixed at 2, as in the phone and email registration and login calls below;
        // only loginByEmailPassword sends 0. userId is read from the session when this method
        // runs, so the record belongs to whoever is logged in at that moment.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceType", 2);
        param.put("logPath", logPath);
        param.put("userId", UserSessionManager.getCurrentUserId());
        return service.addAppLogUploadRecord(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 绑定邮箱
    public Observable<Map> bindEmail(String email, String evidence) {
        // Email and evidence go out in one flat map exactly as given. Per the registration
        // comments below, evidence is the verification code. Nothing is trimmed or checked on this
        // side.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("email", email);
        param.put("evidence", evidence);
        return service.bindEmail(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 绑定手机号
    public Observable<Map> bindPhone(String country, String isoTwo, String phone, String phoneCode, String evidence) {
        // All five keys are always put, nulls included, since HashMap accepts null values. How a
        // null is serialized depends on the converter behind RetrofitManager.
        Map<String, Object> param = new HashMap<>();
        param.put("country", country);
        param.put("isoTwo", isoTwo);
        param.put("phone", phone);
        param.put("phoneCode", phoneCode);
        param.put("evidence", evidence);
        return service.bindPhone(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 更改bcid
    public Observable<MUserInfo> changeBcid(String userName) {
        // The new value travels under the key userName. The reply is the updated MUserInfo rather
        // than a raw map.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userName", userName);
        return service.changeBcid(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 更改邮箱
    public Observable<Map> changeEmail(String email, String evidence) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("email", email);
        param.put("evidence", evidence);
        return service.changeEmail(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置字体大小
    public Observable<MFontSettingBean> setFontSize(float fontSize) {
        // The float is boxed into the map as a Float, so it is serialized as a number rather than
        // as text.
        Map<String, Object> param = new HashMap<>();
        param.put("fontSize", fontSize);
        return service.setFontSize(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 更改性别
    public Observable<MUserInfo> changeGender(String gender) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("gender", gender);
        return service.changeGender(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置新消息提醒
    public Observable<MNewMsgSetting> saveNewMsgSetting(int remindType, boolean status) {
        // One call changes one reminder kind: remindType picks which, and status turns it on or
        // off. Changing several kinds takes several calls.
        Map<String, Object> param = new HashMap<>();
        param.put("remindType", remindType);
        param.put("status", status);
        return service.saveNewMsgSetting(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 修改密码
    public Observable<Map> changePassword(String newPassword, String oldPassword, String userId) {
        // Unlike most methods here, no subscribeOn is applied. Which thread runs the request is
        // left to the caller's chain and the call adapter behind RetrofitManager.
        Map<String, Object> body = new HashMap<>();
        body.put("newPassword", newPassword);
        body.put("oldPassword", oldPassword);
        body.put("userId", userId);
        return service.changePassword(body);
    }

    // 修改手机号
    public Observable<Map> changePhone(String country, String isoTwo, String phone, String phoneCode, String validationToken) {
        Map<String, Object> param = new HashMap<>();
        param.put("country", country);
        param.put("isoTwo", isoTwo);
        param.put("phone", phone);
        param.put("phoneCode", phoneCode);
        param.put("validationToken", validationToken);
        // otpType is fixed at 6 here, whereas checkPhoneCode and sendPhoneToken take it from their
        // caller.
        param.put("otpType", 6);
        return service.changePhone(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 修改手机静音
    public Observable<Map> changePhoneMute(boolean phoneMute) {
        Map<String, Object> param = new HashMap<>();
        param.put("phoneMute", phoneMute);
        return service.changePhoneMute(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 修改头像
    public Observable<MUserInfo> changePhoto(String newPhotoId) {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only the id string is sent; no image data passes through this call.
        param.put("newPhotoId", newPhotoId);
        return service.changePhoto(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 更改搜索设置
    public Observable<Map<String, String>> changeSearchSettings(Boolean findByPhone, Boolean findByUsername, Boolean findByNearby, Boolean findByEmail, Boolean findByMoment, Boolean friendConfirmation, Boolean recommendContacts, String userId) {
        // Each Boolean that is null is left out of the body, so only the switches the caller
        // passes are sent. For example, passing only findByEmail=false produces the keys
        // findByEmail and userId. userId is put unconditionally, even when it is null.
        Map<String, Object> body = new HashMap<>();
        if (findByNearby != null) {
            body.put("findByNearby", findByNearby);
        }
        if (findByEmail != null) {
            body.put("findByEmail", findByEmail);
        }
        if (findByMoment != null) {
            body.put("findByMoment", findByMoment);
        }
        if (findByPhone != null) {
            body.put("findByPhone", findByPhone);
        }
        if (findByUsername != null) {
            body.put("findByUsername", findByUsername);
        }
        if (friendConfirmation != null) {
            body.put("friendConfirmation", friendConfirmation);
        }
        if (recommendContacts != null) {
            body.put("recommendContacts", recommendContacts);
        }
        body.put("userId", userId);
        return service.changeSearchSettings(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 更改姓名
    public Observable<MUserInfo> changeUserInfo(String firstName, String lastName) {
        // Typed Map<String,String>, unlike most bodies here. Both name keys are always present,
        // even when an argument is null.
        Map<String, String> body = new HashMap<>();
        body.put("firstName", firstName);
        body.put("lastName", lastName);
        return service.changeUserInfo(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 邮箱是否存在
    public Observable<Map> checkEmailExists(String email) {
        // The reply is an untyped Map, so callers must pick the fields they need out by key.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        return service.checkEmailExists(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 手机号是否存在
    public Observable<Map> checkPhoneExists(String phone, String phoneCode) {
        // The query is the pair of phone and phoneCode, so the same digits under another phoneCode
        // form a different query.
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("phoneCode", phoneCode);
        return service.checkPhoneExists(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 校验验证码
    public Observable<CheckCodeBean> checkPhoneCode(String phone, String phoneCode, String validationToken, int otpType) {
        // otpType is passed through unchanged, along with the phone pair and the validationToken.
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("phoneCode", phoneCode);
        body.put("validationToken", validationToken);
        body.put("otpType", otpType);
        return service.checkPhoneCode(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 校验token
    public Observable<CheckTokenBean> checkToken() {
        // The body map is deliberately empty, so nothing about the token travels inside it.
        HashMap<String, Object> body = new HashMap<>();
        return service.checkToken(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 获取用户信息
    public Observable<MUserInfo> getUserById(String userId) {
        // userId is passed to the service as a direct argument, not inside a body map.
        return service.getUserById(userId)
            .subscribeOn(RxSchedulers.io());
    }

    // 发送邮箱验证码
    public Observable<Map> checkEmailValidationToken(String email, int type, String validationToken) {
        // type and validationToken sit beside the email in the body. type is a caller-chosen int,
        // the same kind of value sendEmail takes.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("type", type);
        body.put("validationToken", validationToken);
        return service.checkEmailValidationToken(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 获取userId的激活码绑定与否
    public Observable<Map> getCodeStatus(String userId) {
        return service.getCodeStatus(userId)
            .subscribeOn(RxSchedulers.io());
    }

    // 发送登录验证码（参数加密并签名）
    public Observable<LoginCodeOptBean> sendLoginCode(String phone, String phoneCode) {
        // The analytics event fires when this method is called, not when the Observable is
        // subscribed. A returned Observable that is never subscribed is therefore still counted.
        AnalysisEvent.onEvent(AppContext.getContext(), "send_verification");
        // TreeMap iterates keys in sorted order, so a JSON writer that walks the map emits phone
        // before phoneCode regardless of insertion order.
        Map<String, Object> mapObject = new TreeMap<>();
        mapObject.put("phone", phone);
        mapObject.put("phoneCode", phoneCode);
        // The plaintext JSON is encrypted with the AES key from AppConfig. Only this ciphertext,
        // never the phone fields in clear, goes into the outgoing body.
        String aes = AesUtils.encrypt(JSONUtil.toJson(mapObject), AppConfig.getAesKey());
        long timestamp = System.currentTimeMillis();
        // The signature is the lowercase MD5 of the decimal timestamp, the ciphertext and the MD5
        // key, joined with no separators. With timestamp 1234 and ciphertext abc, the hashed text
        // begins "1234abc" and ends with the key. The same timestamp is sent alongside, so the
        // string can be rebuilt from the body.
        String signature = HashUtil.md5(timestamp + aes + AppConfig.getMd5Key()).toLowerCase();

        //请求参数
        Map<String, Object> maps = new TreeMap<>();
        // Stored as a long, so it is serialized as a number, while the signature used its decimal
        // text form.
        maps.put("timestamp", timestamp);
        maps.put("data", aes);
        maps.put("signature", signature);
        return service.sendLoginCode(maps).subscribeOn(RxSchedulers.io());
    }

    // 发送手机验证token（参数加密并签名）
    public Observable<SendTokenBean> sendPhoneToken(String phone, String phoneCode, int otpType, String data) {
        // Records the same analytics event as sendLoginCode, also at call time. Here the timestamp
        // is taken before encryption, whereas sendLoginCode takes it afterwards.
        AnalysisEvent.onEvent(AppContext.getContext(), "send_verification");
        //请求时间戳
        long timestamp = System.currentTimeMillis();
        // Sorted keys give the inner JSON the order data, otpType, phone, phoneCode. The caller's
        // data string is encrypted together with the other fields rather than sent in clear.
        Map<String, Object> mapObject = new TreeMap<>();
        mapObject.put("otpType",otpType);
        mapObject.put("phone", phone);
        mapObject.put("phoneCode", phoneCode);
        mapObject.put("data", data);
        String param = JSONUtil.toJson(mapObject);
        String aes = AesUtils.encrypt(param, AppConfig.getAesKey());
        // Built with the same recipe as in sendLoginCode (timestamp text, then ciphertext, then
        // MD5 key), so both endpoints receive one signature format.
        String md5Str = timestamp + aes + AppConfig.getMd5Key();
        String signature = HashUtil.md5(md5Str).toLowerCase();

        //请求参数
        Map<String, Object> maps = new TreeMap<>();
        maps.put("timestamp", timestamp);
        maps.put("data", aes);
        maps.put("signature", signature);
        return service.sendPhoneToken(maps).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> fetchResult() {
        // Takes no arguments and applies no scheduler; the service's Observable is returned as is.
        return service.fetchResult();
    }

    // 获取召回列表
    public Observable<List<RecallBean>> getRecallList() {
        return service.getRecallList()
            .subscribeOn(RxSchedulers.io());
    }

    // 召回用户
    public Observable<Map> recallUser(String recallUserId) {
        Map<String, Object> param = new HashMap<>();
        param.put("recallUserId", recallUserId);
        return service.recallUser(param)
            .subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserBean> getUserBean(String value) {
        // value is handed unchanged to the service, and the UserApi2 declaration decides how it is
        // used.
        return service.getUserBean(value)
            .subscribeOn(RxSchedulers.io());
    }

    //发送邀请邮件（可群发）
    public Observable<Map> sendInviteEmail(List<String> emailArray) {
        // The list itself is the request argument rather than a map entry, so the whole batch goes
        // in one request. An empty list is still sent.
        return service.sendInviteEmail(emailArray)
            .subscribeOn(RxSchedulers.io());
    }
    // 发送邮箱验证码
    public Observable<Map> sendEmail(String email, int type) {
        // type is forwarded as given, next to the address.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("type", type);
        return service.sendEmail(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 创建投诉
    public Observable<Map> addComplaint(String channelId, String images, int processMode, String remark, String respondentUserId, int subType, int type) {
        // images is a single String, not a list, and is sent exactly as the caller built it.
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("images", images);
        param.put("processMode", processMode);
        param.put("respondentUserId", respondentUserId);
        param.put("remark", remark);
        param.put("type", type);
        // A subType of 0 means none, and the key is then left out instead of being sent as 0. Any
        // other value, negative included, is sent.
        if (subType != 0) {
            param.put("subType", subType);
        }
        return service.addComplaint(param).subscribeOn(RxSchedulers.io());
    }

    // 按绑定方式校验验证码：已绑定邮箱走邮箱校验，否则走手机校验
    public Observable<Object> verifyEvidence(String evidence) {
        // Picks the endpoint from the cached user: a bound email sends evidence to the email
        // check, otherwise it goes to the phone check. Neither branch applies a scheduler.
        Map<String, Object> param = new HashMap<>();
        param.put("evidence", evidence);
        // getUserInfo() must return a user here; a null current user would throw before any
        // request is built.
        if (UserSessionManager.getUserInfo().isBindEmail()) {
            return service.verifyEmailEvidence(param);
        }
        return service.verifyPhoneEvidence(param);
    }

    public Observable<Map> getStatusMap() {
        return service.getStatusMap()
            .subscribeOn(RxSchedulers.io());
    }

    // 获取投诉原因列表
    public Observable<List<ComplaintTypeBean>> getComplaintTypes() {
        return service.getComplaintTypes()
            .subscribeOn(RxSchedulers.io());
    }

    // 点按将ME连接到PC
    public Observable<Map> loginByQrCode(String code) {
        Map<String, Object> param = new HashMap<>();
        // The scanned string goes under the key code. loginPromoterByQrCode below uses the same
        // key for a different endpoint.
        param.put("code", code);
        return service.loginByQrCode(param)
            .subscribeOn(RxSchedulers.io());
    }
    //推广员登录
    public Observable<Map> loginPromoterByQrCode(String promoteQrCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("code", promoteQrCode);
        return service.loginPromoterByQrCode(param)
                .subscribeOn(RxSchedulers.io());
    }

    // 获取二维码信息
    public Observable<MUserQrBean> getUserQrCode(String userId) {
        return service.getUserQrCode(userId)
            .subscribeOn(RxSchedulers.io());
    }

    // 上报活跃用户
    public Observable<Map> reportLoginStat() {
        // No body and no subscribeOn, the same as reportRegisterStat below.
        return service.reportLoginStat();
    }

    // 上报注册用户
    public Observable<Map> reportRegisterStat() {
        return service.reportRegisterStat();
    }

    // 重置邮箱密码
    public Observable<Map> resetEmailPassword(String evidence, String newPassword, String email) {
        // The new password is sent as typed; no hashing or encoding happens on this side.
        Map<String, Object> param = new HashMap<>();
        param.put("evidence", evidence);
        param.put("newPassword", newPassword);
        param.put("email", email);
        return service.resetEmailPassword(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 重置密码
    public Observable<Map> resetPassword(String evidence, String newPassword, String phone, String phoneCode) {
        // Sends the same four fields as resetPhonePassword, but the reply stays a Map and no
        // scheduler is applied. resetPhonePassword returns an MUserBean instead.
        Map<String, Object> param = new HashMap<>();
        param.put("evidence", evidence);
        param.put("newPassword", newPassword);
        param.put("phone", phone);
        param.put("phoneCode", phoneCode);
        return service.resetPassword(param);
    }

    // 通过手机号重置密码
    public Observable<MUserBean> resetPhonePassword(String phone, String phoneCode, String newPassword, String evidence) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("phoneCode", phoneCode);
        param.put("newPassword", newPassword);
        param.put("evidence", evidence);
        return service.resetPhonePassword(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 保存位置
    public Observable<Map> saveLocation(double latitude, double longitude) {
        // Takes latitude first and longitude second. updateLocation takes them in the opposite
        // order and swaps them back before calling here.
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return service.saveLocation(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 扫描二维码
    public Observable<ScanUserInfo> getQrInfo(String code) {
        // code is passed as a direct service argument. scanUserCode sends the same kind of string
        // inside a body map instead.
        return service.getQrInfo(code)
            .subscribeOn(RxSchedulers.io());
    }

    // 二维码扫码用户
    public Observable<Map> scanUserCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        return service.scanUserCode(params)
            .subscribeOn(RxSchedulers.io());
    }
    //推广二维码扫码
    public Observable<Map> scanPromoterCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        return service.scanPromoterCode(params)
                .subscribeOn(RxSchedulers.io());
    }
    //推广界面信息获取
    public Observable<PromoterBean> getPromoter() {
        return service.getPromoter()
                .subscribeOn(RxSchedulers.io());
    }

    // 按关键字查找联系人
    public Observable<NewContactBean> searchContactsByKeyword(String keyword, Integer searchType) {
        // searchType is an Integer so that null can mean unset; the key is then omitted. A value
        // of 0 is still sent.
        Map<String, Object> body = new HashMap<>();
        body.put("keyword", keyword);
        if (searchType != null) {
            body.put("searchType", searchType);
        }
        return service.searchContactsByKeyword(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 获取范围内位置
    public Observable<UserLocationListBean> searchLocations(String gender, double latitude, double longitude, int size) {
        // gender is put even when null, and size is sent as given with no bounds check.
        Map<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("size", size);
        return service.searchLocations(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置是否显示输入状态
    public Observable<Map> setInputState(boolean inputState) {
        Map<String, Object> params = new HashMap<>();
        params.put("showInputState ", inputState);
        return service.setInputState(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置密码
    public Observable<Map> setPassword(String password) {
        // Sends only the new password: no old password or evidence, and no subscribeOn.
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        return service.setPassword(params);
    }

    // 设置截屏保护
    public Observable<Map> setScreenContentProtection(boolean screenProtection) {
        Map<String, Object> params = new HashMap<>();
        // The boolean is mapped to 1 or 0, so this endpoint receives an int flag. The show*
        // setters below send true or false instead.
        params.put("screenContentProtection", screenProtection ? 1 : 0);
        return service.setScreenContentProtection(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置自动下载文件
    public Observable<Map> setAutoFileDownload(int type) {
        // type goes straight to the service as an argument, not in a body. The image and video
        // variants below follow the same shape.
        return service.setAutoFileDownload(type)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置自动下载图片
    public Observable<Map> setAutoImageDownload(int type) {
        return service.setAutoImageDownload(type)
            .subscribeOn(RxSchedulers.io());
    }

    /**
     * Takes no type and returns a NoContentResponseBean instead of a Map; otherwise it is shaped
     * like setAutoVideoDownload.
     */
    public Observable<NoContentResponseBean> setAutoVideoDownloadNoContent() {
        return service.setAutoVideoDownloadNoContent()
            .subscribeOn(RxSchedulers.io());
    }

    // 设置自动下载视频
    public Observable<Map> setAutoVideoDownload(int type) {
        return service.setAutoVideoDownload(type)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置手机号可搜
    public Observable<Map> setShowPhoneState(boolean showPhone) {
        Map<String, Object> params = new HashMap<>();
        params.put("showPhone", showPhone);
        return service.setShowPhoneState(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置邮箱可搜
    public Observable<Map> setShowEmailState(boolean showEmail) {
        Map<String, Object> params = new HashMap<>();
        params.put("showEmail", showEmail);
        return service.setShowEmailState(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 设置朋友圈可搜
    public Observable<Map> setShowMomentState(boolean showMoment) {
        Map<String, Object> params = new HashMap<>();
        params.put("showMoment", showMoment);
        return service.setShowMomentState(params)
            .subscribeOn(RxSchedulers.io());
    }

    // 获取PC在线状态
    public Observable<PCOnlineStatusResponse> getPcOnlineStatus() {
        return service.getPcOnlineStatus()
            .subscribeOn(RxSchedulers.io());
    }

    // 设置PC在线状态
    public Observable<Map> setPcOffline() {
        return service.setPcOffline()
            .subscribeOn(RxSchedulers.io());
    }

    // 设置用户名字
    public Observable<MUserInfo> submitUserInfo(String firstName) {
        // Sends only firstName, whereas changeUserInfo sends both names. Both reply with
        // MUserInfo.
        Map<String, Object> body = new HashMap<>();
        body.put("firstName", firstName);
        return service.submitUserInfo(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 给用户设置昵称
    public Observable<MUserInfo> editNickName(String nickName) {
        Map<String, String> body = new HashMap<>();
        body.put("nickName", nickName);
        return service.editNickName(body)
            .subscribeOn(RxSchedulers.io());
    }

    // 用戶注册
    public Observable<MUserBean> registerByPhone(String country, String evidence, String nickName, String gender, String isoTwo, String password, String phone, String phoneCode, String photoFileId, String inviter, String inviteMerchant) {
        // The map is Map<String,String>, so deviceType is the text "2" rather than the number that
        // registerByEmail sends.
        Map<String, String> param = new HashMap<>();
        param.put("country", country);    // 国家
        param.put("deviceType", String.valueOf(2));   // 设备类型
        param.put("evidence", evidence);  // 验证码
        // gender, inviter, password, photoFileId and inviteMerchant are turned from null into an
        // empty string, so each key always carries a string. country, evidence, isoTwo, nickName,
        // phone and phoneCode get no such default and go in as given.
        if (gender == null) {
            gender = "";
        }
        param.put("gender", gender);  // 性别
        if (inviter == null) {
            inviter = "";
        }
        param.put("inviter", inviter);  // 邀请者
        param.put("isoTwo", isoTwo);    // 国际缩写
        param.put("nickName", nickName);  // 昵称
        if (password == null) {
            password = "";
        }
        param.put("password", password);  // 密码
        param.put("phone", phone);        // 手机
        param.put("phoneCode", phoneCode);    // 手机代码
        if (photoFileId == null) {
            photoFileId = "";
        }
        param.put("photoFileId", photoFileId);  // 图片id
        if (inviteMerchant == null) {
            inviteMerchant = "";
        }
        param.put("inviteMerchant", inviteMerchant);    //推广邀请码
        return service.registerByPhone(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 使用邮箱注册
    public Observable<RegisterByEmailResponse> registerByEmail(String email, String evidence, String nickName, String gender, String password, String inviter, String photoFileId, String inviteMerchant) {
        // No null-to-empty defaults here: every argument is put as given, so a null inviter stays
        // null in the map, unlike in registerByPhone.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceType", 2);   // 设备类型
        param.put("email", email);    // 邮箱
        param.put("evidence", evidence);  // 验证码
        param.put("nickName", nickName);  // 昵称
        param.put("gender", gender);//性别
        param.put("password", password);    //密码
        param.put("photoFileId", photoFileId);  //图片Id
        param.put("inviter", inviter);   // 邀请者
        param.put("inviteMerchant", inviteMerchant);   // 推广邀请码
        return service.registerByEmail(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 通过手机-验证码登录
    public Observable<MUserBean> loginByPhoneCode(String phoneCode, String phone, String validationToken) {
        Map<String, Object> param = new HashMap<>();
        param.put("phoneCode", phoneCode);    // 手机代码
        param.put("phone", phone);     // 手机
        // The device fields are read from android.os.Build each call: MODEL goes under deviceModel
        // and MANUFACTURER under deviceName.
        param.put("deviceModel", Build.MODEL);    // 设备型号
        param.put("deviceName", Build.MANUFACTURER);  // 设备名称
        param.put("deviceType", 2);   // 设备类型
        param.put("validationToken", validationToken);
        // gaid is filled from FileUtils.defaultText, not from any caller argument.
        param.put("gaid", FileUtils.defaultText); // 广告Id
        return service.loginByPhoneCode(param)
            .subscribeOn(RxSchedulers.io());
    }

    // 通过手机-密码登录
    public Observable<MUserBean> loginByPassword(String countryId, String phone, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);     // 手机
        // The first argument, countryId, is sent under the key phoneCode.
        param.put("phoneCode", countryId);    // 手机代码
        param.put("password", password);  // 密码
        param.put("deviceModel", Build.MODEL);    // 设备型号
        param.put("deviceName", Build.MANUFACTURER);  // 设备名称
        param.put("deviceType", 2);   // 设备类型
        param.put("gaid", FileUtils.defaultText); // 广告Id
        return service.loginByPassword(param)
            .subscribeOn(RxSchedulers.io());
    }

    //通过邮箱-验证码登录
    public Observable<MUserBean> loginByEmail(String email, String evidence) {
        // Sends the same device fields as the phone logins, with evidence in place of a password.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceModel", Build.MODEL);// 设备型号
        param.put("deviceName", Build.MANUFACTURER);//设备名称
        param.put("deviceType", 2); // 设备类型
        param.put("email", email);  //邮箱
        param.put("evidence", evidence);//验证码
        param.put("gaid", FileUtils.defaultText);//广告Id

        return service.loginByEmail(param)
            .subscribeOn(RxSchedulers.io());
    }

    //访问时调用判断是否进入活动页面
    public Observable<ActivityBean> getActivityEntranceIcon() {
        return service.getActivityEntranceIcon()
                .subscribeOn(RxSchedulers.io());
    }

    public Observable<MUserBean> loginByEmailPassword(String email, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("email", email);
        param.put("password", password);
        param.put("deviceModel", Build.MODEL);    // 设备型号
        param.put("deviceName", Build.MANUFACTURER);  // 设备名称
        // deviceType is 0 here, while every other login and registration call in this class sends
        // 2.
        param.put("deviceType", 0);
        param.put("gaid", FileUtils.defaultText); // 广告Id
        return service.loginByEmailPassword(param)
                .subscribeOn(RxSchedulers.io());
    }

    // The names the screens and requests call; each is the wrapper of the same job above.

    public Observable<MUserInfo> getUserInfo(String userId) {
        return getUserById(userId);
    }

    public Observable<ScanUserInfo> getScanUserInfo(String qrId) {
        return getQrInfo(qrId);
    }

    public Observable<MUserQrBean> getUserQr(String qrType) {
        // qrType is handed to getUserQrCode unchanged, as that method's userId argument.
        return getUserQrCode(qrType);
    }

    /** Removes my location from the nearby list. */
    public Observable<Map> getCountryCodes() {
        // Sends no body and subscribes on the io scheduler, like the other location calls.
        return service.removeLocation()
            .subscribeOn(RxSchedulers.io());
    }

    public Observable<UserLocationListBean> getUserLocations(String gender, double latitude, double longitude, int size) {
        return searchLocations(gender, latitude, longitude, size);
    }

    public Observable<Map> updateLocation(double longitude, double latitude) {
        // Arguments arrive longitude first and are reordered for saveLocation. For example,
        // updateLocation(10.0, 20.0) saves latitude 20.0 and longitude 10.0.
        return saveLocation(latitude, longitude);
    }

    public Observable<Map> queryUsers(List<String> emails) {
        // Forwards the list unchanged to sendInviteEmail, so one batched request is made for all
        // entries.
        return sendInviteEmail(emails);
    }

    public Observable<NewContactBean> searchContacts(String keyword, Integer searchType) {
        return searchContactsByKeyword(keyword, searchType);
    }

    public Observable<Map> submitReport(String channelId, String images, int processMode, String remark,
                                        String respondentUserId, int subType, int type) {
        // Arguments go through in the same order, so a subType of 0 is still dropped by
        // addComplaint.
        return addComplaint(channelId, images, processMode, remark, respondentUserId, subType, type);
    }

    public Observable<Map<String, String>> updateFindSettings(Boolean findByPhone, Boolean findByUsername,
                                                              Boolean findByNearby, Boolean findByEmail,
                                                              Boolean findByMoment, Boolean friendConfirmation,
                                                              Boolean recommendContacts, String userId) {
        // All eight arguments pass through in order, so null switches are still omitted and userId
        // is always sent. updatePrivacySettings below makes the identical call.
        return changeSearchSettings(findByPhone, findByUsername, findByNearby, findByEmail, findByMoment,
                friendConfirmation, recommendContacts, userId);
    }

    public Observable<Map<String, String>> updatePrivacySettings(Boolean findByPhone, Boolean findByUsername,
                                                                 Boolean findByNearby, Boolean findByEmail,
                                                                 Boolean findByMoment, Boolean friendConfirmation,
                                                                 Boolean recommendContacts, String userId) {
        return changeSearchSettings(findByPhone, findByUsername, findByNearby, findByEmail, findByMoment,
                friendConfirmation, recommendContacts, userId);
    }

    public Observable<Map> updateShowEmail(boolean show) {
        return setShowEmailState(show);
    }

    public Observable<Map> updateShowMoment(boolean show) {
        return setShowMomentState(show);
    }

    public Observable<Map> updateShowPhone(boolean show) {
        return setShowPhoneState(show);
    }

    public Observable<Map> uploadLog(String logPath) {
        // The path is passed as is; userId and deviceType are added inside addAppLogUploadRecord.
        return addAppLogUploadRecord(logPath);
    }

    public Observable<ActivityBean> getActivity() {
        return getActivityEntranceIcon();
    }
}
