// Stand-in for Douyin open SDK's VideoObject (host app; plain stand-in).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
