// Stand-in for Douyin open SDK's MediaContent (host app; plain stand-in).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
