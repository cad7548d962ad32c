/*
 * Represents a country row in an expandable list. It is a level-0 item whose sub items are
 * ServerBean rows, and it can be passed between components as a Parcelable. Two countries count as
 * the same when their countryCode strings match. The ping shown for a country is looked up through
 * ServerHelper each time it is asked for.
 */
package com.mirarex.vpn.allconnect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import servers.ServerHelper;

public class CountryBean extends AbstractExpandableItem<ServerBean> implements MultiItemEntity, Parcelable {

    public String countryName;
    public String countryCode;
    public String countryLabel;
    public int serverCount;
    public double latitude;
    public long pingTimeout = 1000L;
    public int pingInterval = 500;
    public boolean expanded;
    public int sortOrder;
    public boolean favorite;

    public CountryBean() {
    }

    // Ping of the matching server, or the default timeout when there is none
    public final long getPing() {
        // pingTimeout starts at 1000, so a fresh bean with no matching server reports 1000.
        ServerBean server = ServerHelper.findServer(this);
        if (server != null) {
            return server.pingValue;
        }
        return pingTimeout;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

    @Override
    public final int getItemType() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryBean That = (CountryBean) o;
        // Only countryCode decides equality. Two beans with null codes are equal, and hashCode
        // returns 0 for both, so equals and hashCode agree.
        return countryCode != null ? countryCode.equals(That.countryCode)
                : That.countryCode == null;
    }

    @Override
    public final int hashCode() {
        return countryCode != null ? countryCode.hashCode() : 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these same fields in exactly this order. countryLabel is
        // not written, so it comes back null.
        dest.writeString(this.countryName);
        dest.writeString(this.countryCode);
        dest.writeInt(this.serverCount);
        dest.writeDouble(this.latitude);
        dest.writeLong(this.pingTimeout);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        // pingInterval is written last and read last. A new field must be added at the same
        // position on both sides.
        dest.writeInt(this.pingInterval);
    }


    public CountryBean(Parcel in) {
        this.countryName = in.readString();
        this.countryCode = in.readString();
        this.serverCount = in.readInt();
        this.latitude = in.readDouble();
        this.pingTimeout = in.readLong();
        this.expanded = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.favorite = in.readByte() != 0;
        this.pingInterval = in.readInt();
    }

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel source) {
            return new CountryBean(source);
        }

        @Override
        public CountryBean[] newArray(int size) {
            return new CountryBean[size];
        }
    };
}
