/*
 * Holds a new-order flag and a list of PushMessageExtras and makes them Parcelable, reusing
 * PushMessageExtras.CREATOR for each list element. Unlike PushMessageBean it carries a list,
 * though its HttpResult type argument is PushMessageBean.
 */
package com.teltaria.sendman.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltaria.sendman.netmodle.HttpResult;

import java.util.List;

public class PushReawrdMessage extends HttpResult<PushMessageBean> implements Parcelable  {

    private boolean is_new_order;
    private List<PushMessageExtras> extras;

    public boolean isIs_new_order() {
        return is_new_order;
    }

    public void setIs_new_order(boolean is_new_order) {
        this.is_new_order = is_new_order;
    }

    public List<PushMessageExtras> getExtras() {
        return extras;
    }

    public void setExtras(List<PushMessageExtras> extras) {
        this.extras = extras;
    }

    public static Creator<PushReawrdMessage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads the flag byte first, then the list, matching writeToParcel; any nonzero byte becomes
     * true.
     */
    protected PushReawrdMessage(Parcel in) {
        is_new_order = in.readByte() != 0;
        extras = in.createTypedArrayList(PushMessageExtras.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0. A null list is written as a -1 length and reads
        // back as null rather than as an empty list.
        dest.writeByte((byte) (is_new_order ? 1 : 0));
        dest.writeTypedList(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushReawrdMessage> CREATOR = new Creator<PushReawrdMessage>() {
        @Override
        public PushReawrdMessage createFromParcel(Parcel in) {
            return new PushReawrdMessage(in);
        }

        @Override
        public PushReawrdMessage[] newArray(int size) {
            return new PushReawrdMessage[size];
        }
    };
}
