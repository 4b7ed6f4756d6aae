/*
 * Carries one ad event as a plain mutable record. AdEventStore.insert copies each field into the
 * column of the same meaning, one row per bean.
 */
package com.telrotia.smallgamesdk.model;

/**
 * One ad event: the ad, its type, what happened, how often, when (in seconds) and at what ecpm.
 */
public class AdBean {
    public String adId;
    public String adType;
    public String event;
    public int count;
    public long time;
    public double ecpm;

    public AdBean(String adId, String adType, String event, int count, long time, double ecpm) {
        this.adId = adId;
        this.adType = adType;
        this.event = event;
        this.count = count;
        this.time = time;
        this.ecpm = ecpm;
    }
}
