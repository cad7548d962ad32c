package com.mirarex.vpn.allconnect.bean.promo;

/**
 * A promotion from the app server, stored as the server sends it.
 */
public class PromoBean {
}
