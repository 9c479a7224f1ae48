// Stand-in for Mapbox Maps v11's label localization extension (not served): records the label language.
package com.mapbox.maps.extension.localization

import com.mapbox.maps.Style
import java.util.Locale

fun Style.localizeLabels(locale: Locale, layerIds: List<String>? = null) {
    // Only records the locale, ignoring layerIds, while Mapbox rewrites the label text fields.
    labelLocale = locale
}
