/*
 * Holds one synced contact (email, phone, area code, remark, optional target user) or, when
 * headerTitle is non-blank, a section header row, so one list can mix both kinds. Sorting and
 * labelling run off remark: getTarget and getBaseIndexPinyin feed the inherited pinyin index, and
 * indexTag chooses between the header title and the inherited tag. The bean crosses component
 * boundaries as a Parcelable whose writer and CREATOR must keep the same field order.
 */
package com.valsalio.global.model.bean.contact

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity
import com.valsalio.framework.utils.PinyinUtils
import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean
import com.valsalio.global.model.bean.MUserInfo
import java.util.Locale

/**
 * Every parameter has a default, so a header row can be built from headerTitle alone and a contact
 * row from its own fields alone.
 */
data class ContactSyncBean(var contactType: Int = -1,
                           /** 邮件地址  */
                           val email: String = "",
                           /** 手机号码  */
                           val phone: String = "",
                           /** 区号  */
                           val phoneCode: String = "",
                           /********************* 手机联系人自己的数据  */
                           /** 联系人昵称  */
                           val remark: String = "",
                           /** 目标用户  */
                           val targetUser: MUserInfo? = null,
                           /*************************************************
                            * @desc 扩展属性
                            */
                           val headerTitle: String = ""
) : BaseIndexPinyinBean(), Parcelable, SectionEntity {


    /**
     * An empty or whitespace-only headerTitle means an ordinary contact row.
     */
    override val isHeader: Boolean
        get() = !headerTitle.isNullOrBlank()

    override val itemType: Int
        get() = super.itemType

    override fun getTarget(): String {
        return remark
    }

    /**
     * Trimming first keeps stray spaces out of the sort key, e.g. remark " zhang" reaches
     * PinyinUtils as "ZHANG".
     */
    override fun getBaseIndexPinyin(): String {
        return PinyinUtils.getPinyin(remark.trim().uppercase(Locale.getDefault()))
    }

    val indexTag: String
        get() = if (isHeader) headerTitle else baseIndexTag

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the contract createFromParcel reads back, so adding or moving a field
     * needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contactType)
        dest.writeString(email)
        dest.writeString(phone)
        dest.writeString(phoneCode)
        dest.writeString(remark)
        dest.writeSerializable(targetUser)
        dest.writeString(headerTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactSyncBean> = object : Parcelable.Creator<ContactSyncBean> {
            override fun createFromParcel(parcel: Parcel): ContactSyncBean {
                // The !! assertions hold because each string field is non-null when written, while
                // targetUser may come back null.
                return ContactSyncBean(parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as MUserInfo?,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContactSyncBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
