/*
 * Checks that the Telegram help view hides itself when no link is stored under key_tg_url. With a
 * link stored, the view shows, and a tap on its first child opens the link through an ACTION_VIEW
 * intent.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mirarex.vpn.base.tg.TgHelpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.settings.AdStorage;

public class TgHelpViewTest extends AppTestBase {

    @Test
    public void showsOnlyWithTheTelegramLinkAndATapOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(View.GONE, new TgHelpView(app).getVisibility());

        // A new view is built after storing the link, since the first view, built before it,
        // stayed hidden.
        AdStorage.putString("key_tg_url", "https://t.me/example");
        TgHelpView view = new TgHelpView(app);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The tap goes to the first child, not to the view itself.
        view.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://t.me/example", opened.getDataString());
    }
}
