// Stand-in for Douyin open SDK's factory (host app; plain stand-in): send intent to Douyin.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.io.File;
import java.util.ArrayList;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(final Activity activity) {
        // Sends a plain system share intent straight to the Douyin app, and mState is ignored; the
        // SDK instead passes its own share request to Douyin and needs its client-key init first.
        return request -> {
            ArrayList<Uri> uris = new ArrayList<>();
            if (request.mMediaContent != null && request.mMediaContent.mMediaObject instanceof VideoObject) {
                for (String path : ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
            Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                    .setPackage("com.ss.android.ugc.aweme")
                    .setType("video/*");
            if (uris.size() > 1) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else if (uris.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        };
    }
}
