/*
 * Names carried by bus events. Interface fields are implicitly static final String constants,
 * which lets AppEventHandler use them as switch case labels; its switch acts only on login, logout
 * and health check. The values must stay distinct, because duplicate case labels will not compile.
 */
package event;

public interface EventNames {

    // 用户登录
    String USER_LOGIN = "user_login";
    // 用户登出
    String USER_LOGOUT = "user_logout";

    // 网络健康
    String HEALTH_CHECK = "health_check";

    // 更新联系人
    String UPDATE_CONTACTS = "update_contacts";

    // 消息状态
    String UPDATE_MESSAGE_STATE = "update_message_state";
    // 消息同步之后
    String REFRESH_SYNC_MESSAGE = "refresh_sync_message";
    // 消息变更
    String REFRESH_CHANGED_MESSAGE = "refresh_changed_message";
    // 删除消息
    String REFRESH_DELETE_MESSAGE = "refresh_delete_message";
    // 阅后即焚
    String DESTROY_AFTER_READ_MESSAGE = "destroy_after_read_message";
    // 清空会话消息
    String CLEAR_SESSION_MESSAGES = "clear_session_messages";

    // 删除会话
    String DELETE_SESSION = "delete_session";
    // 归档会话
    String ARCHIVE_SESSION = "archive_session";


}
