// Stand-in for Douyin open SDK's DouYinOpenApi (host app; plain stand-in).
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean share(Share.Request request);
}
