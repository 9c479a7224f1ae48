/*
 * Carries one NewMoment; the public field and getMoment() return the same reference the
 * constructor stored.
 */
package app.event;

import com.valsalio.global.model.bean.moment.NewMoment;

public class MomentHolder {

    public NewMoment moment   ;

    public MomentHolder(NewMoment  newMoment) {
        this.moment = newMoment  ;
    }

    public NewMoment getMoment() {
        return moment;
    }
}
