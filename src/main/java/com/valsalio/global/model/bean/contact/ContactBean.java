/*
 * Serializable holder for four values: an error string, a search string, a searchByKeyword result
 * and a ContactsBean of chat contacts. Each is read and written through plain accessors with no
 * checks, so any of them is null until its setter or a deserializer fills it.
 */
package com.valsalio.global.model.bean.contact;

import com.valsalio.global.model.bean.searchByKeyword;

import java.io.Serializable;

public class ContactBean implements Serializable {

    private String error;
    private String search;
    private searchByKeyword users;
    private ContactsBean chatContactDtos;

    public ContactsBean getChatContactDtos() {
        return chatContactDtos;
    }

    public String getError() {
        return error;
    }

    public String getSearch() {
        return search;
    }

    public searchByKeyword getUsers() {
        return users;
    }

    public void setChatContactDtos(ContactsBean chatContactDtos) {
        this.chatContactDtos = chatContactDtos;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setUsers(searchByKeyword users) {
        this.users = users;
    }
}
