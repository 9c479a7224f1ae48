package com.valsalio.global.model.bean;

/**
 * Type codes and flags used when uploading files.
 */
public class UploadUrlBean {
    /**
     * 上传文件时，需要
     * 图片添加参数 file:Image,,admin:0,private:1
     */
    private int Image = 1;
    /**
     * 语音添加参数 file:'Audio,admin:0,private:1
     */
    private int Audio = 2;
    /**
     * 视频添加参数 file:'Video',admin:0,private:1
     */
    private int Video = 3;
    /**
     * 文件添加参数 file:'File,admin:0,private:0
     */
    private int File = 4;
    /**
     * 管理员权限
     */
    private String admin = "0";
    /**
     * 是否私有文件
     */
    private String privates;
    /**
     * 是否是添加文件
     */
    private String file;
}
