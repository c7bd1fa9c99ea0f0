// Stand-in for Douyin open SDK's Share (host app; plain stand-in).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {

    public static class Request {
        public MediaContent mMediaContent;
        public String mState;
    }
}
