// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

/** A download's state as the listeners see it. */
public interface Download {
    int getId();
    String getUrl();
    String getFile();
    String getTag();
    Status getStatus();
    Error getError();
    long getDownloaded();
    long getTotal();
    Request getRequest();
}
