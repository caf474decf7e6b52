package org.cocos2dx.stub;

import java.util.*;

/** Stand-in for the AppsFlyer analytics service: keeps the events it logs. */
public class AppsFlyer {
    public boolean tracking;
    public String customerId, currency;
    public final List<String> events = new ArrayList<>();

    public void start() { tracking = true; }

    public void logEvent(String name, Map<String, Object> values) { events.add(name + new TreeMap<>(values)); }

    public void setCustomerUserId(String id) { customerId = id; }

    public void setCurrencyCode(String code) { currency = code; }
}
