/*
 * Holds one place returned by a location search, with its coordinates kept as strings, plus a
 * parcel format for passing it between Android components. Fields are written and read in one
 * fixed order. lightText sits outside the constructor and is not parceled, so it is lost after a
 * parcel round trip.
 */
package com.valsalio.global.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
@Keep
data class LocationSearchBean(
    var address: String,//地址
    var distance: String,//距离
    var geonames: String?,
    var latitude: String,//纬度
    var longitude: String,//经度
    var timezone: String//时区
) : Parcelable {
    /**
     * Throws NumberFormatException when latitude is not a numeric string; lng behaves the same for
     * longitude.
     */
    fun lat(): Double = latitude.toDouble()
    fun lng(): Double = longitude.toDouble()

    //带颜色
    var lightText:LightText? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(distance)
        parcel.writeString(geonames)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(timezone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationSearchBean> {
        /**
         * Reads fields in the same order writeToParcel writes them; only geonames may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): LocationSearchBean {
            return LocationSearchBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LocationSearchBean?> {
            return arrayOfNulls(size)
        }
    }
}
