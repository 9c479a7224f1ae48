package com.valsalio.global.model.bean.common;

/**
 * Why a session ended.
 */
public enum LoginOutReason {
    SelfQuit,/// 用户退出登录
    CrowdedOffline,/// 挤到不在线
    UserReported,/// 被用户举报下线
    ServerError,/// 服务器错误

}
