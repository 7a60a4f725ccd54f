package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for the App Indexing API's Action (the real library is not served): one user action on
 * a page, named by its type, title, web URL and app URI. Two actions are equal when all four are.
 */
public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public final String type, title;
    public final Uri webUrl, appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Action)) return false;
        Action a = (Action) o;
        return type.equals(a.type) && title.equals(a.title) && webUrl.equals(a.webUrl) && appUri.equals(a.appUri);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
