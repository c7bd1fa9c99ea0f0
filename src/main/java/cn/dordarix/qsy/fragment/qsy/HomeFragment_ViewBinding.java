/*
 * Copies view references from an inflated home layout into the fields of a HomeFragment, and later
 * clears them again. The constructor looks up each view by its id, checks its type and assigns it
 * to the matching fragment field. unbind nulls those same fields and drops the held target, so it
 * can run only once. The layout must already be inflated when the constructor runs, because each
 * lookup requires its view to be present.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordarix.qsy.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent or the view has another
    // type; the quoted text names the field in that error.
    target.txtShowCorporate = Utils.findRequiredViewAsType(source, R.id.showCorporate, "field 'txtShowCorporate'", TextView.class);
    target.btn_video_flip = Utils.findRequiredViewAsType(source, R.id.btn_video_flip, "field 'btn_video_flip'", CardView.class);
    target.btn_video_revers = Utils.findRequiredViewAsType(source, R.id.btn_video_revers, "field 'btn_video_revers'", CardView.class);
    target.btn_video_multispeed = Utils.findRequiredViewAsType(source, R.id.btn_video_multispeed, "field 'btn_video_multispeed'", CardView.class);
    target.btn_video_to_edit = Utils.findRequiredViewAsType(source, R.id.btn_video_to_edit, "field 'btn_video_to_edit'", CardView.class);
    target.btn_video_gif = Utils.findRequiredViewAsType(source, R.id.btn_video_gif, "field 'btn_video_gif'", CardView.class);
    target.btn_changeMd5 = Utils.findRequiredViewAsType(source, R.id.btn_changeMd5, "field 'btn_changeMd5'", CardView.class);
    target.btn_helpdoc = Utils.findRequiredViewAsType(source, R.id.btn_helpdoc, "field 'btn_helpdoc'", CardView.class);
    target.btn_newProfit = Utils.findRequiredViewAsType(source, R.id.btn_newProfit, "field 'btn_newProfit'", CardView.class);
    // The field name does not follow the id name here, so the id house_multi_download_videos is
    // the one the layout must define.
    target.btnMultDownloadVideos = Utils.findRequiredViewAsType(source, R.id.house_multi_download_videos, "field 'btnMultDownloadVideos'", CardView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.banner_video, "field 'mVideoView'", VideoView.class);
    target.btnMarkDrop = Utils.findRequiredViewAsType(source, R.id.btn_markDrop, "field 'btnMarkDrop'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's hold on these views.
    target.txtShowCorporate = null;
    target.btn_video_flip = null;
    target.btn_video_revers = null;
    target.btn_video_multispeed = null;
    target.btn_video_to_edit = null;
    target.btn_video_gif = null;
    target.btn_changeMd5 = null;
    target.btn_helpdoc = null;
    target.btn_newProfit = null;
    target.btnMultDownloadVideos = null;
    target.mVideoView = null;
    target.btnMarkDrop = null;
  }
}
