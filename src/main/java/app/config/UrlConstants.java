/*
 * Holds fixed page addresses, two salt strings, a config version and two JSON host lists, one for
 * production and one for testing. Each host JSON has a backup array and a second array under the
 * key spelled avaible, so any parser must read that exact key. In the production list, the backup
 * host is also in the avaible list. In the test list it is not.
 */
package app.config;

public interface UrlConstants {

    int CONFIG_VERSION = 1;

    String SALT_PRIMARY = "NuVbvBM";

    String SALT_SECONDARY = "6XRBd";

    //下载地址
    String DOWNLOAD_URL = "https://www.chatapp.example/download";

    //分享地址
    String SHARE_URL = "https://h5.chatapp.example/share";

    //帮助文档
    String HELP_BLOG_2_URL = "https://www.chatapp.example/#/helpDetail?blogId=2&lang=zh_CN";

    //帮助文档
    String HELP_BLOG_1_URL = "https://www.chatapp.example/#/helpDetail?blogId=1&lang=zh_CN";

    //正式域名
    String PRIMARY_HOSTS_JSON = "{\n" +
            "  \"backup\": [\n" +
            "    \"https://backup.chatapp.example/\"\n" +
            "  ],\n" +
            "  \"avaible\": [\n" +
            "    \"https://api1.chatapp.example/\",\n" +
            "    \"https://api2.chatapp.example/\",\n" +
            "    \"https://backup.chatapp.example/\"\n" +
            "  ]\n" +
            "}";
    //测试域名
    String DEV_HOSTS_JSON = "{\n" +
            "  \"backup\": [\n" +
            "    \"http://api3.dev.example/\"\n" +
            "  ],\n" +
            "  \"avaible\": [\n" +
            "    \"http://192.168.0.89:8003\",\n" +
            "    \"http://192.168.0.105:8003\"\n" +
            "  ]\n" +
            "}";


    //机器人服务说明页
    String ROBOT_SERVICE_URL = "https://www.chatapp.example/RobotService.html";

    //机器人状态说明页
    String ROBOT_STATE_URL = "https://www.chatapp.example/RobotState.html";

    /**
     * Ends with an open url= parameter, so the document address is appended straight after it.
     */
    String DOCUMENT_VIEWER_URL = "https://docs.google.com/viewer?url=";
}
