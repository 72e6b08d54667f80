/*
 * Starts the app the way a launcher does and checks the main screen's three buttons. The
 * application object is checked first. Then the activity named by the manifest's launch intent is
 * built and set up, and each button is clicked in turn. The activity each click starts is read
 * back and compared with the expected screen class.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, as the README's start command runs it: the launcher intent of the manifest
 * opens the main screen, whose buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentOpensMainScreenAndItsButtonsOpenTheirScreens() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Application start must leave exactly one log entry under the tag "Appnext". None or two
        // fail the test, and the print below reads that single entry.
        assertEquals(1, ShadowLog.getLogsForTag("Appnext").size());
        System.out.println("MyApplication started; Appnext: " + ShadowLog.getLogsForTag("Appnext").get(0).msg);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The start class is taken from the launch intent rather than named in the test, so the
        // test follows whichever activity the manifest marks as launcher.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(start, launch).setup().get();

        // ids and screens are parallel arrays: the button at index i must open the screen at the
        // same index.
        int[] ids = {R.id.btn_create, R.id.btn_my_videos, R.id.btn_privacy};
        Class<?>[] screens = {Lyrical_ThemeActivity.class, Lyrical_View_ImageActivity.class, Lyrical_Priv_policy.class};
        System.out.println("Main screen of " + main.getString(R.string.app_name) + ":");
        for (int i = 0; i < ids.length; i++) {
            Button button = main.findViewById(ids[i]);
            System.out.println("  [" + button.getText() + "] opens " + screens[i].getSimpleName());
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's started screen
            // is checked on its own before the next click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
