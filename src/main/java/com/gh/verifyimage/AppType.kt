package com.gh.verifyimage

/** The app the slide-verify web page checks for; its key goes into the page URL. */
class AppType(val appKey: String)
