/*
 * Mutable public-field carrier for an id, a name and its pinyin.
 */
package com.valsalio.global.model.bean.contact;

public class UpdateContactRemarkData {
    public String id, name, pinyin;
}
