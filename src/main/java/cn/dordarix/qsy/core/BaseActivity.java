package cn.dordarix.qsy.core;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.dordarix.qsy.utils.ViewHolder;

/**
 * Base of the app's activities: sets getLayoutId() as content and binds the ButterKnife fields.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void shareVideo(Context context, String path) {
        ViewHolder.shareFile(context, path);
    }
}
