package com.gh.verifyimage.bean

/**
 * description ：验证码
 */
data class VerifyBean(
    val captcha: CaptchaBean,
    val id: String
)
