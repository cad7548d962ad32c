/*
 * Holds one server's connection details (id, address, port, country, a host name and a ping time)
 * in a form that fastjson can fill from snake_case JSON keys and that Android can pass between
 * components as a Parcelable. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.free.vpn.proxy.master.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class ConnBean implements Parcelable {

    /**
     * The JSONField names bind each field to its JSON key, so renaming a Java field does not
     * change the expected JSON; FastVpnService parses its connection extra into this class through
     * these names.
     */
    @JSONField(name = "server_id")
    private int serverId;
    @JSONField(name = "ip")
    private String ip;
    @JSONField(name = "port")
    private int port;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "fake_host")
    private String fakeHost;
    @JSONField(name = "ping_time")
    private long pingTime;

    public ConnBean(int serverId, String ip, int port, String country, String fakeHost, long pingTime) {
        this.serverId = serverId;
        this.ip = ip;
        this.port = port;
        this.country = country;
        this.fakeHost = fakeHost;
        this.pingTime = pingTime;
    }

    /**
     * The no-argument constructor lets the JSON parser create an empty instance and then fill it
     * through the setters.
     */
    public ConnBean() {
    }

    /**
     * Reads fields in the same order and with the same types as writeToParcel. Adding or
     * reordering a field means changing both methods together, or values shift into the wrong
     * fields.
     */
    public ConnBean(Parcel in) {
        serverId = in.readInt();
        ip = in.readString();
        port = in.readInt();
        country = in.readString();
        fakeHost = in.readString();
        pingTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(country);
        dest.writeString(fakeHost);
        dest.writeLong(pingTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<ConnBean> CREATOR = new Creator<ConnBean>() {
        @Override
        public ConnBean createFromParcel(Parcel in) {
            return new ConnBean(in);
        }

        @Override
        public ConnBean[] newArray(int size) {
            return new ConnBean[size];
        }
    };

    public int getServerId() {
        return serverId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getCountry() {
        return country;
    }

    public String getFakeHost() {
        return fakeHost;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFakeHost(String fakeHost) {
        this.fakeHost = fakeHost;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }
}
