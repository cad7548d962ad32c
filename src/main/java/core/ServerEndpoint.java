package core;

/**
 * One server that FastVpnService tries: its address, port and country.
 */
public class ServerEndpoint {
    public String ip;
    public int port;
    public String country;

    @Override
    public String toString() {
        return country + "," + ip + ":" + port;
    }
}
