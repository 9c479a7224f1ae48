/*
 * Builds full URLs from stored relative paths and extracts file names from URLs.
 */
package com.valsalio.global.utils;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.AppConfig;

public class UrlUtils {
    /**
     * 将相对路径转换为完整的URL
     *
     * @param url 可能是相对路径或完整URL
     * @return 完整的URL（包含base url）
     */
    public static String toFullUrl(String url) {
        // Blank input, anything starting with http, and JSON text are returned unchanged. Anything
        // else gets the S3 base URL prefixed directly; for example, 'img/a.png' becomes that base
        // followed by 'img/a.png'.
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // 如果已经是完整URL，直接返回
        if (url.startsWith("http")) {
            return url;
        }

        if (JSONUtil.isJson(url)) {
            return url;
        }

        // 如果是相对路径，拼接base url
        return AppConfig.getS3BaseUrl() + url;
    }

    /**
     * Same rule as FileUtils.getFileName: the query is removed, then the last path segment is
     * kept.
     */
    public static String getFileName(String fileUrl) {
        if (fileUrl.contains("?")) {
            int i = fileUrl.indexOf("?");
            fileUrl = fileUrl.substring(0, i);
        }
        return fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }
}
