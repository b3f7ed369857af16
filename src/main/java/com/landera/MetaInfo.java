package com.landera;

import java.util.Set;

/**
 * The saved template base path and destination paths, kept as JSON by MetaHandler.
 */
public class MetaInfo {
    private String source;
    private Set<String> destinations;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Set<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(Set<String> destinations) {
        this.destinations = destinations;
    }
}
