// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): the request that sends a message to a chat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public int getType() {
            return 2;
        }

        public boolean checkArgs() {
            return message != null && message.mediaObject != null;
        }
    }
}
