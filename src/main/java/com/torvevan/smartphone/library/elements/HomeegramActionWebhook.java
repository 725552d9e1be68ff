/*
 * Plain value holder for one webhook action: fields start at 0 or an empty string, setters store
 * any value including null, and getDeepValueCopy assigns all seven fields into a new instance.
 * Only ints and immutable Strings are held, so nothing needs a deeper copy.
 */
package com.torvevan.smartphone.library.elements;

/**
 * A webhook action of a homeegram: an HTTP request the box sends after delay seconds.
 */
public class HomeegramActionWebhook {

    private int actionWebhookID = 0;
    private int homeegramID = 0;
    /**
     * The url is stored as given, with no parsing or check.
     */
    private String url = "";
    /**
     * method and contentType are free strings; nothing here limits them to particular HTTP methods
     * or media types, or checks that body fits the content type.
     */
    private String method = "";
    private String contentType = "";
    private String body = "";
    private int delay = 0;

    public void setActionWebhookID(int actionWebhookID) {
        this.actionWebhookID = actionWebhookID;
    }
    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getMethod() {
        return method;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public String getContentType() {
        return contentType;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    public String getBody() {
        return body;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public int getDelay() {
        return delay;
    }
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Copies every field; lists are copied into new lists.
     */
    public HomeegramActionWebhook getDeepValueCopy() {
        HomeegramActionWebhook copy = new HomeegramActionWebhook();
        copy.actionWebhookID = this.actionWebhookID;
        copy.homeegramID = this.homeegramID;
        copy.url = this.url;
        copy.method = this.method;
        copy.contentType = this.contentType;
        copy.body = this.body;
        copy.delay = this.delay;
        return copy;
    }
}
