/*
 * A mutable holder for one server location. All fields are plain accessors, including delay and
 * autoSelect. nodes starts null and is stored and returned by reference, so callers check it and
 * share changes made through it.
 */
package com.mirarex.vpn.allconnect.bean;

import java.util.List;

/**
 * A server location: its name, the address that is pinged, and its nodes.
 */
public class LocationBean {
    private String locationId;
    private int nodeType;
    private String locationName;
    private String pingAddr;
    private long delay;
    private boolean autoSelect;
    private List<NodeBean> nodes;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getPingAddr() {
        return pingAddr;
    }

    public void setPingAddr(String pingAddr) {
        this.pingAddr = pingAddr;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<NodeBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeBean> nodes) {
        this.nodes = nodes;
    }
}
