/*
 * Tables from enum ordinal to a small case number: Proxy.Type DIRECT is 1 and HTTP 2, ErrorCode
 * REFUSED_STREAM is 1 and CANCEL 2, and every other constant stays 0.
 */
package app.sync.task;

import okhttp3.internal.http2.ErrorCode;

import java.net.Proxy;

public final class ProxySwitchMap {

	public static final int[] $SwitchMap$java$net$Proxy$Type = new int[Proxy.Type.values().length];
	public static final int[] $SwitchMap$http2$StreamErrorCode;

	static {
		$SwitchMap$java$net$Proxy$Type[Proxy.Type.DIRECT.ordinal()] = 1;
		$SwitchMap$java$net$Proxy$Type[Proxy.Type.HTTP.ordinal()] = 2;
		$SwitchMap$http2$StreamErrorCode = new int[ErrorCode.values().length];
		$SwitchMap$http2$StreamErrorCode[ErrorCode.REFUSED_STREAM.ordinal()] = 1;
		$SwitchMap$http2$StreamErrorCode[ErrorCode.CANCEL.ordinal()] = 2;
	}

}
