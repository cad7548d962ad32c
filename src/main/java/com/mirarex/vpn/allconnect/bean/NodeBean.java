/*
 * Holds one node's fields: its identity and host, three per-protocol maps, and seven key and mode
 * pairs for tproxy, vproxy, v3proxy, v4proxy, v5proxy, nproxy and yproxy. Every member is a plain
 * accessor. The maps start as empty HashMaps, so a lookup on a new node returns null instead of
 * throwing, while the key strings start null and the modes 0 until set. The getters hand out the
 * stored maps themselves, so edits through them change the node.
 */
package com.mirarex.vpn.allconnect.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One server of a location, with the keys and modes of each protocol it serves.
 */
public class NodeBean {
    private int proxySelf;
    private String serverId;
    private String host;
    private String country;
    private String locationName;
    private String alisaName;
    /**
     * Config text per protocol name; empty until the server's data sets it.
     */
    private Map<String, String> protocolConfigMap = new HashMap<>();
    /**
     * Port per protocol name. A missing name gives null, and unboxing that into an int throws
     * NullPointerException, so callers check for the key first.
     */
    private Map<String, Integer> singboxPortMap = new HashMap<>();
    /** The port of each uproxy protocol. */
    private Map<String, Integer> portMap = new HashMap<>();
    /**
     * Each key travels with the mode below it. A pair never set reads as a null key and mode 0.
     */
    private String tproxyKey;
    private int tproxyMode;
    private String vproxyKey;
    private int vproxyMode;
    private String v3proxyKey;
    private int v3proxyMode;
    private String v4proxyKey;
    private int v4proxyMode;
    private String v5proxyKey;
    private int v5proxyMode;
    private String nproxyKey;
    private int nproxyMode;
    private String yproxyKey;
    private int yproxyMode;

    public int getProxySelf() {
        return proxySelf;
    }

    public void setProxySelf(int proxySelf) {
        this.proxySelf = proxySelf;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAlisaName() {
        return alisaName;
    }

    public void setAlisaName(String alisaName) {
        this.alisaName = alisaName;
    }

    /**
     * Returns the live map, so puts made by a caller are seen by everyone holding this node.
     */
    public Map<String, String> getProtocolConfigMap() {
        return protocolConfigMap;
    }

    /**
     * Each map setter replaces the default map outright. Passing null here or in the other two
     * setters drops the empty-map guarantee, and later get calls on it throw.
     */
    public void setProtocolConfigMap(Map<String, String> protocolConfigMap) {
        this.protocolConfigMap = protocolConfigMap;
    }

    public Map<String, Integer> getSingboxPortMap() {
        return singboxPortMap;
    }

    public void setSingboxPortMap(Map<String, Integer> singboxPortMap) {
        this.singboxPortMap = singboxPortMap;
    }

    public Map<String, Integer> getPortMap() {
        return portMap;
    }

    public void setPortMap(Map<String, Integer> portMap) {
        this.portMap = portMap;
    }

    public String getTproxyKey() {
        return tproxyKey;
    }

    public void setTproxyKey(String tproxyKey) {
        this.tproxyKey = tproxyKey;
    }

    public int getTproxyMode() {
        return tproxyMode;
    }

    public void setTproxyMode(int tproxyMode) {
        this.tproxyMode = tproxyMode;
    }

    public String getVproxyKey() {
        return vproxyKey;
    }

    public void setVproxyKey(String vproxyKey) {
        this.vproxyKey = vproxyKey;
    }

    public int getVproxyMode() {
        return vproxyMode;
    }

    public void setVproxyMode(int vproxyMode) {
        this.vproxyMode = vproxyMode;
    }

    public String getV3proxyKey() {
        return v3proxyKey;
    }

    public void setV3proxyKey(String v3proxyKey) {
        this.v3proxyKey = v3proxyKey;
    }

    public int getV3proxyMode() {
        return v3proxyMode;
    }

    public void setV3proxyMode(int v3proxyMode) {
        this.v3proxyMode = v3proxyMode;
    }

    public String getV4proxyKey() {
        return v4proxyKey;
    }

    public void setV4proxyKey(String v4proxyKey) {
        this.v4proxyKey = v4proxyKey;
    }

    public int getV4proxyMode() {
        return v4proxyMode;
    }

    public void setV4proxyMode(int v4proxyMode) {
        this.v4proxyMode = v4proxyMode;
    }

    public String getV5proxyKey() {
        return v5proxyKey;
    }

    public void setV5proxyKey(String v5proxyKey) {
        this.v5proxyKey = v5proxyKey;
    }

    public int getV5proxyMode() {
        return v5proxyMode;
    }

    public void setV5proxyMode(int v5proxyMode) {
        this.v5proxyMode = v5proxyMode;
    }

    public String getNproxyKey() {
        return nproxyKey;
    }

    public void setNproxyKey(String nproxyKey) {
        this.nproxyKey = nproxyKey;
    }

    public int getNproxyMode() {
        return nproxyMode;
    }

    public void setNproxyMode(int nproxyMode) {
        this.nproxyMode = nproxyMode;
    }

    public String getYproxyKey() {
        return yproxyKey;
    }

    public void setYproxyKey(String yproxyKey) {
        this.yproxyKey = yproxyKey;
    }

    public int getYproxyMode() {
        return yproxyMode;
    }

    public void setYproxyMode(int yproxyMode) {
        this.yproxyMode = yproxyMode;
    }
}
