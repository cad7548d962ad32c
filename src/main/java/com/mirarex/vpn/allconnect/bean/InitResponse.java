/*
 * Holds the start-up answer as getter and setter pairs for mapping from the server's response,
 * with no logic of its own. retCode starts at -1, so an answer that never sets it reads
 * differently from 0. location starts as an empty Locations, so getLocation is non-null unless
 * setLocation is given null. The other lists and updateBean stay null until set, so callers check
 * them before use.
 */
package com.mirarex.vpn.allconnect.bean;

import com.mirarex.vpn.allconnect.bean.promo.PromoBean;
import com.mirarex.vpn.allconnect.bean.update.UpdateBean;

import java.util.List;

/**
 * The app server's answer to the start-up load: locations, protocols, versions, promos and the
 * update config.
 */
public class InitResponse {
    private int retCode = -1;
    private List<String> protocols;
    private int minVersion;
    private int suggestVersion;
    private int ping;
    private List<PromoBean> promoList;
    private UpdateBean updateBean;
    private Locations location = new Locations();

    /**
     * Splits locations into free and vip lists. Both start null and are stored by reference, so
     * changes through a getter's list change this object.
     */
    public static class Locations {
        private List<LocationBean> free;
        private List<LocationBean> vip;

        public List<LocationBean> getFree() {
            return free;
        }

        public void setFree(List<LocationBean> free) {
            this.free = free;
        }

        public List<LocationBean> getVip() {
            return vip;
        }

        public void setVip(List<LocationBean> vip) {
            this.vip = vip;
        }
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public int getSuggestVersion() {
        return suggestVersion;
    }

    public void setSuggestVersion(int suggestVersion) {
        this.suggestVersion = suggestVersion;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public List<PromoBean> getPromoList() {
        return promoList;
    }

    public void setPromoList(List<PromoBean> promoList) {
        this.promoList = promoList;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public Locations getLocation() {
        return location;
    }

    public void setLocation(Locations location) {
        this.location = location;
    }
}
