// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN(-1), NONE(0), FILE_NOT_CREATED(1), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5), NO_NETWORK_CONNECTION(14), REQUEST_NOT_SUCCESSFUL(17), EMPTY_RESPONSE_FROM_SERVER(6);

    private final int value;

    Error(int value) { this.value = value; }

    public int getValue() { return value; }
}
