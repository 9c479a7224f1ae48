/*
 * Wraps one MomentCardViewBean as a list entry, or builds a header entry from a header string, by
 * passing the arguments to the SectionEntity base constructor.
 */
package com.valsalio.global.model.section;

import com.valsalio.framework.base.adpter.entity.SectionEntity;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;

public class MomentCardSection extends SectionEntity<MomentCardViewBean> {
    public MomentCardSection(MomentCardViewBean moment) {
        super(moment);
    }

    public MomentCardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
