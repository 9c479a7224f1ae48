/*
 * Serializable holder whose only field is a public list of RobotBean entries.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.util.List;

public class RobotListDto implements Serializable {

    public List<RobotBean> robots;
}
