/*
 * Public-field holder for desktop-client online state, its OS and the phone mute flag.
 */
package com.valsalio.global.model.bean.im;

public class PcOnlineBean {
    public boolean pcOnline;// true表示pc在线，false表示不在线
    public String pcOs;// pc端登录的操作系统版本
    public boolean phoneMute;//是否开启了静音
}
