package com.gh.verifyimage.bean

data class CaptchaItemBean(
    val base64: String,
    val frame: FrameBean
){
    // Strips a data URI prefix such as "data:image/png;base64," when present
    fun getImageString():String{
        val index = base64.indexOfFirst { it == ',' }
        // Only text after the first comma is kept; base64 has no commas, so a string without one
        // is returned whole.
        return if(index==-1) base64 else base64.substring(index +1)
    }
}
