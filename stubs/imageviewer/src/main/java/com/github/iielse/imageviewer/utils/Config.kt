/* Stand-in for the iielse image viewer's settings object (the library is not served). */
package com.github.iielse.imageviewer.utils

object Config {
    /** Length of the open and close fades, in milliseconds. */
    var DURATION_TRANSITION = 300L
    /** A downward drag past this share of the page height closes the viewer. */
    var DISMISS_FRACTION = 0.25f
}
