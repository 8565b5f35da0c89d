/*
 * Lets ExoPlayer open http streams with one user agent, timeouts, redirect rule and bandwidth
 * meter fixed at construction, plus a header map that callers can grow or replace. setHeader and
 * setDefaultRequestProperties both write the shared headers map, and createDataSource reads it, so
 * headers must be in place before the data source that needs them is created.
 */
package com.galdavia.lms.exo;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds http data sources with fixed timeouts that send the headers given to setHeader (the CDN
 * cookie) with every request.
 */
public class VHttpDataSourceFactory implements HttpDataSource.Factory {
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    /**
     * Written by both setters and read by createDataSource. A later entry replaces an earlier one
     * under the same key: setHeader of A=1 and then of A=2, B=3 leaves A=2 and B=3.
     */
    private final Map<String, String> headers = new HashMap<>();

    public VHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter, int connectTimeoutMillis, int readTimeoutMillis,
                                  boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public void setHeader(Map<String, String> header) {
        headers.putAll(header);
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Cleared first, so this replaces rather than merges: after the map above, setting C=4
        // here leaves only C=4.
        headers.clear();
        headers.putAll(defaultRequestProperties);
        return this;
    }

    @Override
    public DefaultHttpDataSource createDataSource() {
        // A new DefaultHttpDataSource.Factory is built on each call from the current headers, and
        // the bandwidth meter, as transfer listener, receives the transfers of every source built
        // here.
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(connectTimeoutMillis)
                .setReadTimeoutMs(readTimeoutMillis)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setTransferListener(bandwidthMeter)
                .setDefaultRequestProperties(headers)
                .createDataSource();
    }
}
