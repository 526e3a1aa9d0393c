/*
 * Checks the merged manifest under Robolectric: the application class is
 * ShutterSettingApplication, the launcher intent resolves to the splash activity, and a content
 * provider is registered under the package name plus .fileprovider.
 */
package jp.co.obbenia.shuttersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherIsSplashAndCsvExportHasItsFileProvider() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ShutterSettingApplication.class, app.getClass());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits resolution to this app, so no other app's launcher activity can match.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals("jp.co.obbenia.shuttersetting.presentation.splash.SplashActivity", launcher.activityInfo.name);
        // The authority is the package name with .fileprovider appended; null here means no
        // provider is declared for it.
        ProviderInfo files = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".fileprovider", 0);
        assertNotNull(files);
    }
}
