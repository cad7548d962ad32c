/*
 * Represents a server row in the expandable server list: a level-1, type-1 item that sits under a
 * CountryBean. It holds connection details, ping and load figures, grouping ids and display data
 * in public fields. Two beans match when the other one's address is non-null and equal to this
 * one's, and the hash follows the address. clone copies every field one by one, while the
 * Parcelable pair writes and reads a fixed subset in one shared order. The label shown for the row
 * depends on the live VPN state read from VpnManager.
 */
package com.mirarex.vpn.allconnect.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mirarex.vpn.allconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppContextHolder;

import vpn.VpnManager;

import status.VpnState;

public class ServerBean extends AbstractExpandableItem implements MultiItemEntity, Parcelable {
    public int serverNo;
    public int serverType;
    public String name;
    public String location;
    public String city;
    public String address;
    public String region;
    public String flagUrl;
    public String iconUrl;
    public String countryCode;
    public double latitude;
    public int port;
    public String protocol;
    public String username;
    public String password;
    public String config;
    public String configUrl;
    public String remark;
    /**
     * Field initializers run in declaration order, so lastCheckTime and updateTime below also
     * start at 1000. The Parcel constructor runs these initializers too, before its reads replace
     * all three values.
     */
    public long pingValue = 1000L;
    public long load;
    public boolean vipOnly = false;
    public long lastCheckTime = pingValue;
    public boolean selected;
    public long updateTime = pingValue;
    public int rank;
    public String tag;
    public boolean secure;
    public boolean autoSelect;
    public boolean fastServer;
    public String serverTag;
    public int speedLevel;
    public String remarkText;
    public String extraInfo;
    public String imageUrl;
    public int sequence;
    public String displayName;
    /**
     * Each bean starts with its own empty map. clone hands the same map to the copy, and the map
     * is not parcelled, so a bean rebuilt from a Parcel gets a new empty one.
     */
    public Map<String, String> extraParams = new HashMap<>();
    public String extraTag;

    public int weight;
    public int maxUsers;

    public int currentUsers;
    public int loadLevel;
    public int priority;

    public int retryTimes;
    public int routeMode;

    public int groupId;
    public String groupName;
    public List<Integer> routeIds;
    public int categoryId;
    public String categoryName;

    public List<Integer> portList;

    public int tagId;
    public String tagName;

    public List<Integer> dnsIds;
    public List<String> dnsList;

    public ServerBean() {
    }

    // The fast server shows a fixed label while the VPN is disabled
    public final String getDisplayName() {
        // The state is compared to VpnState.DISABLED with ==, so every other state falls through
        // to the location.
        boolean disconnect = VpnManager.getInstance().state == VpnState.DISABLED;
        if (fastServer && disconnect) {
            Context context = AppContextHolder.get();
            return context.getString(R.string.fast_server_name);
        }
        // The displayName field is not read here. Outside the fast-server case the label is
        // location, which may be null.
        return location;
    }

    @Override
    public final int getItemType() {
        // Type 1 and level 1 set server rows apart from CountryBean rows, which return 0 for both,
        // in the multi-item expandable adapter.
        return 1;
    }

    @Override
    public final int getLevel() {
        return 1;
    }

    @Override
    public final boolean equals(Object o) {
        // Matches only when the other object is a ServerBean with a non-null address equal to this
        // one's; otherwise the decision falls to super.equals. Two beans whose addresses are both
        // null are therefore not matched by the address check.
        if (o instanceof ServerBean) {
            ServerBean That = (ServerBean) o;
            if (That.address != null && That.address.equals(address)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        // Beans with equal addresses are equal, so the hash follows the address.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public final ServerBean clone() {
        // Builds the copy field by field instead of through Object.clone. Strings are immutable,
        // so sharing them is harmless. The lists routeIds, portList, dnsIds and dnsList are passed
        // by reference, so changing one in the copy also changes it in the original.
        ServerBean clone = new ServerBean();
        clone.serverType = serverType;
        clone.serverNo = serverNo;
        clone.name = name;
        clone.location = location;
        clone.city = city;
        clone.address = address;
        clone.region = region;
        clone.countryCode = countryCode;
        clone.latitude = latitude;
        clone.port = port;
        clone.protocol = protocol;
        clone.username = username;
        clone.password = password;
        clone.config = config;
        clone.configUrl = configUrl;
        clone.flagUrl = flagUrl;
        clone.iconUrl = iconUrl;
        clone.extraInfo = extraInfo;
        clone.remark = remark;
        clone.imageUrl = imageUrl;
        clone.pingValue = pingValue;
        clone.load = load;
        clone.vipOnly = vipOnly;
        clone.lastCheckTime = lastCheckTime;
        clone.selected = selected;
        clone.updateTime = updateTime;
        clone.rank = rank;
        clone.tag = tag;
        clone.secure = secure;
        clone.autoSelect = autoSelect;
        clone.remarkText = remarkText;

        clone.displayName = displayName;
        clone.sequence = sequence;
        clone.fastServer = fastServer;
        clone.serverTag = serverTag;
        clone.speedLevel = speedLevel;

        clone.weight = weight;
        clone.maxUsers = maxUsers;
        clone.currentUsers = currentUsers;
        clone.loadLevel = loadLevel;
        clone.priority = priority;

        clone.retryTimes = retryTimes;

        clone.routeMode = routeMode;

        clone.groupId = groupId;
        clone.groupName = groupName;
        clone.routeIds = routeIds;
        clone.categoryId = categoryId;
        clone.categoryName = categoryName;

        clone.portList = portList;

        clone.tagId = tagId;
        clone.tagName = tagName;
        clone.dnsIds = dnsIds;
        clone.dnsList = dnsList;
        clone.extraParams = extraParams;
        clone.extraTag = extraTag;
        return clone;
    }


    @Override
    public final String toString() {
        // Puts name, city, address and ping in braces. For name "A", null city and address, and
        // the default ping, the result is {A, null, null, 1000}.
        String builder = "{" + name + ", " + city + ", " + address +
                ", " + pingValue +
                "}";
        return builder;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these values in exactly this order and with matching
        // types. remarkText, imageUrl, sequence, displayName, extraParams, extraTag, weight,
        // maxUsers, currentUsers, loadLevel, priority, retryTimes and routeMode are not written,
        // so a bean rebuilt from a Parcel holds their defaults.
        dest.writeInt(this.serverNo);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.region);
        dest.writeString(this.countryCode);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.port);
        dest.writeString(this.protocol);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.config);
        dest.writeString(this.flagUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.extraInfo);
        dest.writeString(this.remark);
        dest.writeLong(this.pingValue);
        dest.writeLong(this.load);
        dest.writeByte(this.vipOnly ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastCheckTime);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.rank);
        dest.writeString(this.tag);
        dest.writeByte(this.secure ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fastServer ? (byte) 1 : (byte) 0);
        dest.writeString(this.serverTag);
        dest.writeInt(this.speedLevel);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        // Integer lists go through writeList and come back through readList, while dnsList below
        // uses the string-specific pair.
        dest.writeList(this.routeIds);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeList(this.portList);
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeList(this.dnsIds);
        dest.writeStringList(this.dnsList);
        // serverType and configUrl are written last even though serverType is declared first. The
        // constructor also reads them last, and the two orders must stay aligned.
        dest.writeInt(this.serverType);
        dest.writeString(this.configUrl);
    }

    public ServerBean(Parcel in) {
        this.serverNo = in.readInt();
        this.name = in.readString();
        this.location = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.region = in.readString();
        this.countryCode = in.readString();
        this.latitude = in.readDouble();
        this.port = in.readInt();
        this.protocol = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.config = in.readString();
        this.flagUrl = in.readString();
        this.iconUrl = in.readString();
        this.extraInfo = in.readString();
        this.remark = in.readString();
        this.pingValue = in.readLong();
        this.load = in.readLong();
        this.vipOnly = in.readByte() != 0;
        this.lastCheckTime = in.readLong();
        this.selected = in.readByte() != 0;
        this.updateTime = in.readLong();
        this.rank = in.readInt();
        this.tag = in.readString();
        this.secure = in.readByte() != 0;
        this.autoSelect = in.readByte() != 0;
        this.fastServer = in.readByte() != 0;
        this.serverTag = in.readString();
        this.speedLevel = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        // readList adds into the list it is given, so a fresh ArrayList is created first.
        // Integer's class loader is passed for reading the elements.
        this.routeIds = new ArrayList<Integer>();
        in.readList(this.routeIds, Integer.class.getClassLoader());
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.portList = new ArrayList<Integer>();
        in.readList(this.portList, Integer.class.getClassLoader());
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.dnsIds = new ArrayList<Integer>();
        in.readList(this.dnsIds, Integer.class.getClassLoader());
        // createStringArrayList builds a new list and is the read counterpart of writeStringList.
        this.dnsList = in.createStringArrayList();
        this.serverType = in.readInt();
        this.configUrl = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates a typed array.
     */
    public static final Creator<ServerBean> CREATOR = new Creator<ServerBean>() {
        @Override
        public ServerBean createFromParcel(Parcel source) {
            return new ServerBean(source);
        }

        @Override
        public ServerBean[] newArray(int size) {
            return new ServerBean[size];
        }
    };
}
