// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

import java.util.HashMap;
import java.util.Map;

/** One download: the URL and the file it goes to; its id is made from both. */
public class Request {
    private final String url;
    private final String file;
    private final int id;
    private final Map<String, String> headers = new HashMap<>();
    private String tag;
    private boolean downloadOnEnqueue = true;
    private EnqueueAction enqueueAction = EnqueueAction.UPDATE_ACCORDINGLY;
    private int autoRetryMaxAttempts;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = (url.hashCode() * 31) + file.hashCode();
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    public Map<String, String> getHeaders() { return headers; }
    public void addHeader(String key, String value) { headers.put(key, value); }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public boolean getDownloadOnEnqueue() { return downloadOnEnqueue; }
    public void setDownloadOnEnqueue(boolean value) { this.downloadOnEnqueue = value; }
    public EnqueueAction getEnqueueAction() { return enqueueAction; }
    public void setEnqueueAction(EnqueueAction action) { this.enqueueAction = action; }
    public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }
    public void setAutoRetryMaxAttempts(int attempts) { this.autoRetryMaxAttempts = attempts; }
}
