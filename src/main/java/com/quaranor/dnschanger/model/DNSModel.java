package com.quaranor.dnschanger.model;

/**
 * One DNS server entry: a name and its primary and secondary addresses. keyid is the database row
 * id, set only for favourites. Gson writes the field names, so they stay firstDNS and secondDNS.
 */
public class DNSModel {

    /**
     * Stays 0 for entries that do not come from favourites.
     */
    private int keyid;
    private String name;
    /**
     * These field names are the JSON keys of the stored dnsModel; renaming them stops older stored
     * JSON from being read.
     */
    private String firstDNS;
    private String secondDNS;

    public int getKeyid() {
        return keyid;
    }

    public void setKeyid(int keyid) {
        this.keyid = keyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstDns() {
        return firstDNS;
    }

    public void setFirstDns(String firstDNS) {
        this.firstDNS = firstDNS;
    }

    public String getSecondDns() {
        return secondDNS;
    }

    public void setSecondDns(String secondDNS) {
        this.secondDNS = secondDNS;
    }
}
