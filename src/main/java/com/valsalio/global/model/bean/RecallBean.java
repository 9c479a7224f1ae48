/*
 * Parcelable contact entry with avatar path, name, phone number, a registration type and a checked
 * flag. isRegistered is true only for type 1; every other value, including the unset 0, counts as
 * not registered.
 */
package com.valsalio.global.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecallBean implements Parcelable {

    private String headPath;
    private String name;
    private String phoneNumber;
    private int type;    //1注册   4未注册
    private boolean isChecked;

    public boolean isRegistered(){
        return type == 1;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes fields in the same order the Parcel constructor reads them; reordering one side
        // alone swaps values on the way back. isChecked is not written, so a bean rebuilt from a
        // parcel starts unchecked.
        parcel.writeString(headPath);
        parcel.writeString(name);
        parcel.writeString(phoneNumber);
        parcel.writeInt(type);
    }

    public RecallBean(){

    }

    public RecallBean(Parcel parcel){
        headPath = parcel.readString();
        name = parcel.readString();
        phoneNumber = parcel.readString();
        type = parcel.readInt();
    }

    /**
     * Required by the Parcelable contract so the platform can recreate single beans and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<RecallBean> CREATOR = new Parcelable.Creator<RecallBean>() {

        @Override
        public RecallBean createFromParcel(Parcel parcel) {
            return new RecallBean(parcel);
        }

        @Override
        public RecallBean[] newArray(int size) {
            return new RecallBean[size];
        }
    };
}
