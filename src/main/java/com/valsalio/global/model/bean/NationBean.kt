/*
 * Describes one row in a sectioned country list: either a header with a title or a country with a
 * name and calling code. SectionEntity reads isHeader from isHeaderTitle. The parcel form stores
 * the three strings and then the flag as an int.
 */
package com.valsalio.global.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity
import androidx.annotation.Keep
@Keep
data class NationBean(
    val name: String = "",
    val callingCode: String = "",
    val headerTitle: String = "",
    val isHeaderTitle: Boolean = false
) : Parcelable ,SectionEntity{
    override val isHeader: Boolean get() =  isHeaderTitle

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(callingCode)
        parcel.writeString(headerTitle)
        // The flag is stored as 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (isHeaderTitle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NationBean> {
        /**
         * Field order must match writeToParcel, with the header flag read last.
         */
        override fun createFromParcel(parcel: Parcel): NationBean {
            return NationBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NationBean?> {
            return arrayOfNulls(size)
        }
    }
}
