package com.gh.verifyimage.bean

/**
 * description ：验证码
 */
data class CaptchaBean(
    val background: CaptchaItemBean,
    val foreground: CaptchaItemBean
)
