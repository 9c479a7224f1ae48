package contact

import com.chad.library.adapter.base.entity.SectionEntity
import com.valsalio.global.model.bean.contact.ContentBean

/** A row of the A–Z contact list: a letter header (isHeader) or one contact under its letter. */
class ContactItem @JvmOverloads constructor(
    val content: ContentBean? = null,
    index: String = "",
    override val isHeader: Boolean = false
) : SectionEntity {
    /** The section letter this row belongs to (the header's text). */
    val header: String = index
}
