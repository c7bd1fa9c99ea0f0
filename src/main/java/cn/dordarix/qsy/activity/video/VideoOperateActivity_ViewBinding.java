/*
 * Connects VideoOperateActivity's fields to views in its layout for ButterKnife. The constructor
 * looks up each view by id under a root view and stores it in the matching activity field. unbind
 * then clears every one of those fields. Each instance is good for one bind and one unbind; the
 * target field records which state it is in.
 */
package cn.dordarix.qsy.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordarix.qsy.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.warkiz.widget.IndicatorSeekBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class VideoOperateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Clearing it is what makes a second unbind fail.
   */
  private VideoOperateActivity target;

  @UiThread
  public VideoOperateActivity_ViewBinding(VideoOperateActivity target) {
    // With the window's decor view as the root, every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOperateActivity_ViewBinding(VideoOperateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view is not the
    // stated class. The quoted text names the field in that error, so a layout change shows up at
    // bind time, not as a later null.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.btn_videorotateh = Utils.findRequiredViewAsType(source, R.id.btn_videorotateh, "field 'btn_videorotateh'", SuperButton.class);
    target.btn_videorotatev = Utils.findRequiredViewAsType(source, R.id.btn_videorotatev, "field 'btn_videorotatev'", SuperButton.class);
    target.btn_video_multispeed = Utils.findRequiredViewAsType(source, R.id.btn_video_multispeed, "field 'btn_video_multispeed'", SuperButton.class);
    target.btn_videoreverse = Utils.findRequiredViewAsType(source, R.id.btn_videoreverse, "field 'btn_videoreverse'", SuperButton.class);
    target.btn_shareTo_1 = Utils.findRequiredViewAsType(source, R.id.btn_shareTo_1, "field 'btn_shareTo_1'", SuperButton.class);
    target.btn_shareTo_2 = Utils.findRequiredViewAsType(source, R.id.btn_shareTo_2, "field 'btn_shareTo_2'", SuperButton.class);
    target.btn_shareTo_3 = Utils.findRequiredViewAsType(source, R.id.btn_shareTo_3, "field 'btn_shareTo_3'", SuperButton.class);
    target.ll_fz = Utils.findRequiredViewAsType(source, R.id.ll_fz, "field 'll_fz'", LinearLayout.class);
    target.ll_dx = Utils.findRequiredViewAsType(source, R.id.ll_dx, "field 'll_dx'", LinearLayout.class);
    target.ll_bs = Utils.findRequiredViewAsType(source, R.id.ll_bs, "field 'll_bs'", LinearLayout.class);
    // The field name and the layout id differ here: tv_speed is bound to R.id.speed_tv. Renaming
    // either one means editing this line.
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'tv_speed'", TextView.class);
    target.player_setting_layout = Utils.findRequiredViewAsType(source, R.id.player_setting_layout, "field 'player_setting_layout'", RelativeLayout.class);
    target.player_minus_layout = Utils.findRequiredViewAsType(source, R.id.player_minus_layout, "field 'player_minus_layout'", RelativeLayout.class);
    target.player_plus_layout = Utils.findRequiredViewAsType(source, R.id.player_plus_layout, "field 'player_plus_layout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", IndicatorSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared. Clearing it first makes a repeated unbind hit the exception, not run twice.
    VideoOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 18 fields drops the activity's references to the views it bound, matching the
    // lookups in the constructor one for one.
    target.videoPlayer = null;
    target.btn_videorotateh = null;
    target.btn_videorotatev = null;
    target.btn_video_multispeed = null;
    target.btn_videoreverse = null;
    target.btn_shareTo_1 = null;
    target.btn_shareTo_2 = null;
    target.btn_shareTo_3 = null;
    target.ll_fz = null;
    target.ll_dx = null;
    target.ll_bs = null;
    target.tv_speed = null;
    target.player_setting_layout = null;
    target.player_minus_layout = null;
    target.player_plus_layout = null;
    target.back = null;
    target.toolbar = null;
    target.rate = null;
  }
}
