package org.cocos2dx.stub;

import java.util.UUID;

/** Stand-in for the Facebook sign-in and sharing service: signs in the account a name gives and shares links. */
public class Facebook {
    public boolean ready;
    public String id, name, token, photoUrl, pageUrl;

    public void init() { ready = true; }

    /** Returns why it refused, or null when the account is signed in. */
    public String login(String name) {
        if (name == null || name.isEmpty()) return "empty account name";
        this.name = name;
        id = String.valueOf(name.hashCode() & Integer.MAX_VALUE);
        token = UUID.randomUUID().toString();
        photoUrl = "https://graph.facebook.com/" + id + "/picture";
        pageUrl = "https://www.facebook.com/" + id;
        return null;
    }

    public void logout() { token = null; }

    public boolean share(String url) { return url != null && !url.isEmpty(); }
}
