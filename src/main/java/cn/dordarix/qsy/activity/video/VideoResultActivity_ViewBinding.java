/*
 * Connects VideoResultActivity's fields and two click handlers to views under a root view for
 * ButterKnife. The constructor looks up the title bar, player, two round buttons and progress
 * view. It attaches listeners that forward clicks to onFileShareClicked and onFileSaveClicked.
 * unbind clears the fields and detaches those listeners, and can succeed only once per instance.
 */
package cn.dordarix.qsy.activity.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordarix.qsy.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class VideoResultActivity_ViewBinding implements Unbinder {
  private VideoResultActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View fileShareView;
  private View fileSaveView;

  @UiThread
  public VideoResultActivity_ViewBinding(VideoResultActivity target) {
    // With the decor view as the root, ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoResultActivity_ViewBinding(final VideoResultActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    // The view is found untyped first so the same reference can take the listener. castView then
    // checks it is a RoundButton for the field, and the description names both the field and the
    // method if either step fails.
    view = Utils.findRequiredView(source, R.id.file_share, "field 'fileShare' and method 'onFileShareClicked'");
    target.fileShare = Utils.castView(view, R.id.file_share, "field 'fileShare'", RoundButton.class);
    fileShareView = view;
    // DebouncingOnClickListener filters out repeat clicks arriving in quick succession before
    // doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_save, "field 'fileSave' and method 'onFileSaveClicked'");
    target.fileSave = Utils.castView(view, R.id.file_save, "field 'fileSave'", RoundButton.class);
    fileSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileSaveClicked();
      }
    });
    target.progressViewCircleSmall = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small, "field 'progressViewCircleSmall'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoResultActivity target = this.target;
    // A null target means unbind already ran; the field is cleared next so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.videoPlayer = null;
    target.fileShare = null;
    target.fileSave = null;
    target.progressViewCircleSmall = null;

    // Removing the listeners stops clicks from reaching the activity once its bindings are
    // cleared.
    fileShareView.setOnClickListener(null);
    fileShareView = null;
    fileSaveView.setOnClickListener(null);
    fileSaveView = null;
  }
}
