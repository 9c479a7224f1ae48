/*
 * Integer codes for socket events, mostly grouped by hundreds: 1xx account and contacts, 2xx
 * channels and conversations, 3xx messages and calls, 4xx nearby users, 5xx and 6xx device and
 * reporting, 9xx social updates, and 1100 and 1101 emoji gallery. All values are distinct, and the
 * class holds only constants.
 */
package com.valsalio.global.model.bean.im;

public class SocketType {

    /**
     * 331 lies in the 3xx message range even though it is declared here, so new message codes must
     * avoid it.
     */
    public static final int SocketMsgTypeReceivedAck = 331; // 收到消息，发送ack
    public static final int ADD_EMOJI_GALLERY = 1100; // 添加表情
    public static final int REMOVE_EMOJI_GALLERY = 1101; // 删除表情

    public static final int LOGOUT_CHAT = 101;// 退出登陆
    public static final int DELETE_CONTACT = 102;// 删除联系人
    public static final int ONLINE_STATUS = 103;// 用户在线状态
    public static final int CONTACT_CHANGE = 104;// 联系人信息变更
    public static final int KEYBOARD_INPUTING = 105;// 键盘打字中
    /**
     * 106 is not assigned here.
     */
    public static final int PC_ONLINE_STATUS = 107;// pc在线状态

    public static final int ADD_NEW_CHANNEL = 201;// 新频道已经添加到你的列表中
    public static final int DELETE_CHANNEL = 202;// 删除频道
    public static final int DESTRUCT_CHANGED = 203;// 设置阅后即焚时间
    public static final int DELETE_DESTRUCT = 204;// 删除阅后即焚设置
    public static final int TOPIC_LIST = 205;// 话题列表
    public static final int DELETE_CONVERSATION_OTHER = 206;// 其它端删除消息会话
    public static final int DELETE_CONVERSATION_SELF = 207;// 本端删除消息会话
    public static final int CLEAR_CONVERSATION_MESSAGE = 208;// 清空会话内容
    /**
     * Declared with the channel codes, but its value sits in the 600 range beside
     * NOTIFY_REPORT_LOG and USER_REPORTED.
     */
    public static final int GROUPMEMBER_DETAIL_SWITCH = 610;// 群成员详情开关

    public static final int RECV_NEW_MSG = 301;// 收到新消息

    /**
     * Listed before 302, out of numeric order; every code from 301 to 317 is taken, plus 331.
     */
    public static final int ARCHIVE_MSG = 317; // 存档消息
    public static final int DELETE_ONE_MSG = 302;// 删除某条消息
    public static final int GET_DELETE_CHAT = 303;// 收到删除消息

    public static final int RECEIVE_CALL = 304;// 收到通话

    public static final int DISCONNECT_CALL = 305;// 挂断电话
    public static final int OTHER_ACCEPT_CALL = 307;// 对方接听电话
    public static final int CHANGED_VOICE_CALL = 308;

    public static final int SEND_MSG_FAILED = 306; // 发送信息失败
    public static final int AIT_MSG = 309; // @他人
    public static final int INVITE_GROUP_CALL = 310; // 群语音邀请通知
    public static final int DISCONNECT_GROUP_CALL = 311; // 群语音挂断通知
    public static final int EXIT_GROUP_CALL = 312; // 有人退出语音
    public static final int ALREADY_INVITE_GROUP_CALL = 315; // 已邀请进群语音
    public static final int MSG_READ = 313; // 消息阅读状态改变
    public static final int MSG_CHANGED = 314;// 消息变更
    public static final int DELETE_NOTIFY_MSG = 316;// 通知删除某条消息


    public static final int NEARBY_USER = 401; // 有附近的人
    public static final int NEARBY_GREET = 402; // 有人向我打招呼
    public static final int GREET_RECV_LIST = 403; // 收到的招呼列表

    public static final int PHONE_HIDEN = 501; // 手机端隐藏


    public static final int NOTIFY_REPORT_LOG = 600; // 上报日志通知
    public static final int USER_REPORTED = 601; // 用户被举报


    public static final int GET_NEW_REMARK = 901; // 新的留言
    public static final int GET_NEW_LIKE = 902; // 点赞
    public static final int GET_NEW_DYNAMIC = 903; // 新动态

}
