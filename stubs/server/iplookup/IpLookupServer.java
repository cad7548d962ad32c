/*
 * Stand-in for the two public-IP lookup services that the app names (ip-api and ipinfo), which
 * can't be had here: a small HTTP server on 127.0.0.1 that looks the caller's own address up in
 * the places it is given and answers in each service's form, /ip-api/json as ip-api and
 * /ipinfo/json as ipinfo. An address with no place gets each service's answer for a reserved
 * range. The tests and the start command run it and point the app's settings key_ip_api_url and
 * key_ipinfo_url at it (useForApp).
 */
package iplookup;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.settings.AdStorage;
import appserver.AppServer;

public final class IpLookupServer implements AutoCloseable {
    /** Where an address is. */
    public static final class Place {
        final String countryCode, country, region, city, isp, timezone;
        final double lat, lon;

        public Place(String countryCode, String country, String region, String city, String isp,
                     String timezone, double lat, double lon) {
            this.countryCode = countryCode;
            this.country = country;
            this.region = region;
            this.city = city;
            this.isp = isp;
            this.timezone = timezone;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** The places by address. */
    public final Map<String, Place> places = new ConcurrentHashMap<>();
    private final HttpServer server;

    public IpLookupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ip-api/json", exchange -> {
            // Callers come only over loopback, so places are keyed by a loopback address rather
            // than the public one the real services see.
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            Place place = places.get(ip);
            JSONObject json = new JSONObject();
            json.put("query", ip);
            if (place == null) {
                json.put("status", "fail");
                json.put("message", "reserved range");
            } else {
                // ip-api's own answer also has region, zip, org and as; this stub leaves them out.
                json.put("status", "success");
                json.put("country", place.country);
                json.put("countryCode", place.countryCode);
                json.put("regionName", place.region);
                json.put("city", place.city);
                json.put("lat", place.lat);
                json.put("lon", place.lon);
                json.put("timezone", place.timezone);
                json.put("isp", place.isp);
            }
            AppServer.respond(exchange, json.toJSONString());
        });
        server.createContext("/ipinfo/json", exchange -> {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            Place place = places.get(ip);
            JSONObject json = new JSONObject();
            json.put("ip", ip);
            if (place == null) {
                json.put("bogon", true);
            } else {
                json.put("city", place.city);
                json.put("region", place.region);
                json.put("country", place.countryCode);
                json.put("loc", place.lat + "," + place.lon);
                json.put("org", place.isp);
                json.put("timezone", place.timezone);
            }
            AppServer.respond(exchange, json.toJSONString());
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's lookups at this server. */
    public void useForApp() {
        AdStorage.putString("key_ip_api_url", url() + "/ip-api/json");
        AdStorage.putString("key_ipinfo_url", url() + "/ipinfo/json");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
