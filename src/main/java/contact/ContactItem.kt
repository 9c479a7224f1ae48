package contact

import com.chad.library.adapter.base.entity.SectionEntity
import com.valsalio.global.model.bean.contact.ContentBean

/**
 * A row of the A–Z contact list: a letter header (isHeader) or one contact under its letter;
 * index is the section letter the row belongs to (the header's text).
 */
class ContactItem @JvmOverloads constructor(
    val contact: ContentBean? = null,
    val index: String = "",
    override val isHeader: Boolean = false
) : SectionEntity
