/*
 * Unchecked exception whose message joins a fixed Chinese-language prefix with the numeric
 * download status code.
 */
package net.idik.timo.data.exception;

import text.StringConcat;

public final class DownloadException extends RuntimeException {
    public DownloadException(int statusCode) {
        super(StringConcat.concat("下载失败，错误码: ", statusCode));
    }
}
