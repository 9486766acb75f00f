/*
 * Robolectric tests that start the app under a simulated Android runtime and check that its
 * manifest, theme, splash screen, notification, Firebase string, art and dev-server resources
 * resolve to the expected values. Each test reads only the shared application and its Resources
 * and changes nothing, so the tests can run in any order.
 */
package com.pelberen.dsma;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * JUnit builds a new test instance for each test method, so these fields are read again for
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void startsFromManifest() {
        assertEquals("dsma", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()));
        assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    }

    @Test
    public void appThemeJoinsColoursAndEditText() {
        // The position of each attribute in this array is the index passed to getResourceId and
        // getColor below, so reordering the array means renumbering those calls. With a default of
        // 0, an unset attribute fails the comparison rather than throwing.
        TypedArray a = app.obtainStyledAttributes(R.style.AppTheme, new int[] {android.R.attr.editTextStyle,
                android.R.attr.editTextBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
        assertEquals(R.style.ResetEditText, a.getResourceId(0, 0));
        assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
        assertEquals(Color.parseColor("#023c69"), a.getColor(2, 0));
        assertEquals(res.getColor(R.color.colorPrimaryDark, null), a.getColor(3, 0));
    }

    @Test
    public void splashScreenLayersBackgroundUnderCentredImage() {
        TypedArray a = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen, new int[] {android.R.attr.windowBackground});
        assertEquals(R.drawable.splashscreen, a.getResourceId(0, 0));
        // The casts assume layer 0 is a colour and layer 1 a bitmap. Any other layer type throws
        // ClassCastException and fails the test.
        LayerDrawable splash = (LayerDrawable) res.getDrawable(R.drawable.splashscreen, null);
        assertEquals(res.getColor(R.color.splashscreen_background, null), ((ColorDrawable) splash.getDrawable(0)).getColor());
        assertEquals(Gravity.CENTER, ((BitmapDrawable) splash.getDrawable(1)).getGravity());
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    }

    @Test
    public void notificationIconAndColourRead() {
        assertNotNull(res.getDrawable(R.drawable.notification_icon, null));
        assertEquals(Color.WHITE, res.getColor(R.color.notification_icon_color, null));
    }

    @Test
    public void firebaseSettingsReadByIdAndByName() throws Exception {
        for (String name : new String[] {"default_web_client_id", "firebase_database_url", "gcm_defaultSenderId",
                "google_api_key", "google_app_id", "google_crash_reporting_api_key", "google_storage_bucket", "project_id"}) {
            // Comparing the id found by name at runtime with the generated R field read by
            // reflection checks that both lookups agree. If R lacks the name, getField throws and
            // the test fails. Passing the name as the message shows which entry broke.
            int id = res.getIdentifier(name, "string", app.getPackageName());
            assertEquals(name, R.string.class.getField(name).getInt(null), id);
            assertFalse(name, res.getString(id).isEmpty());
        }
        assertEquals("http://localhost:9000", res.getString(R.string.firebase_database_url));
    }

    @Test
    public void everyArtAndFontIdOpensItsOwnFile() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class, R.raw.class}) {
            // getInt(null) works because generated R fields are static. openRawResource throws
            // Resources.NotFoundException when an id has no backing file, and close releases the
            // opened stream.
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), res.getResourceEntryName(id));
                res.openRawResource(id).close();
            }
        }
        assertEquals(Color.WHITE, res.getColor(R.color.iconBackground, null));
    }

    @Test
    public void devServerPortIs8081() {
        // The port is read from an integer resource, so this catches a changed value in the
        // resource files.
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }
}
