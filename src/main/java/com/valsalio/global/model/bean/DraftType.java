package com.valsalio.global.model.bean;

/**
 * des:草稿的类型
 */
public class DraftType {
    //草稿
   public static final int NORMAL = 1;
    /**回复*/
   public static final int REPLY = 2;

    /**
     * 转发
     */
   public static final int FORWARD = 3;
    /**
     * 编辑草稿
     */
   public static final int EDIT = 8;
}
