/*
 * Wraps one DestructBean, stored as given by the constructor in a public field.
 */
package app.event;

import com.valsalio.global.model.bean.im.DestructBean;

public class DestructBeanHolder {

    public DestructBeanHolder(DestructBean destructBean) {
        destruct = destructBean;
    }

    public DestructBean destruct ;
}
