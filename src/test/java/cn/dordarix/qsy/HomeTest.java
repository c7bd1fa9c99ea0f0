package cn.dordarix.qsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import cn.dordarix.qsy.activity.MainActivity;
import cn.dordarix.qsy.activity.video.VideoResultActivity;
import cn.dordarix.qsy.entity.VideoParseBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppCase {

    private MainActivity home() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> SERVER.requests().size() > 0);
        return main;
    }

    @Test
    public void parsesATypedLinkAndOpensTheResult() {
        login();
        MainActivity main = home();
        ((EditText) main.findViewById(R.id.house_edit)).setText("看看 https://v.example/share/demo 复制");
        main.findViewById(R.id.btn_markDrop).performClick();
        waitFor(() -> SERVER.requests().contains("POST /api/VideoParse/Parse"));
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity()) != null
                && result[0].getComponent().getClassName().equals(VideoResultActivity.class.getName()));
        VideoParseBean bean = (VideoParseBean) result[0].getSerializableExtra("videoParseBean");
        assertNotNull(bean);
        assertEquals("demo", bean.getTitle());
    }
}
