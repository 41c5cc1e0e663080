// The system's part of an app install under Robolectric (not part of the app, which only commits PackageInstaller
// sessions): each session the app commits is completed as the device's system would. The apk the app wrote into
// the session is staged (StagedSession, registered in robolectric.properties: Robolectric's session drops the
// bytes), its package becomes installed as parsed from it, its launcher activity resolvable, and the session is
// reported successful. Used by the start (DeviceLauncher) and the tests.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class SystemInstaller {
    private final PackageManager pm;

    public SystemInstaller(Context context) {
        pm = context.getPackageManager();
    }

    /** Installs the package parsed from the apk, its (first) activity the launcher one; returns it. */
    public PackageInfo install(File apk) {
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) info.requestedPermissionsFlags = new int[info.requestedPermissions.length];
        // Robolectric registers an activity's intent filters only when the activity is added on its own.
        ActivityInfo activity = info.activities[0];
        info.activities = null;
        shadowOf(pm).installPackage(info);
        // Only the first activity is registered, always with the launcher filter, while Android
        // registers each activity with the filters its apk declares.
        shadowOf(pm).addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(info.packageName, activity.name), launcher);
        return info;
    }

    /** Whether the app has committed the session. */
    public boolean committed(int sessionId) {
        try (PackageInstaller.Session session = pm.getPackageInstaller().openSession(sessionId)) {
            return ReflectionHelpers.getField(Shadow.extract(session), "statusReceiver") != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Completes each committed session whose apk is staged. */
    public void completeSessions() {
        PackageInstaller installer = pm.getPackageInstaller();
        for (PackageInstaller.SessionInfo s : new ArrayList<>(installer.getAllSessions())) {
            File apk = StagedSession.apk(s.getSessionId());
            if (!apk.exists() || !committed(s.getSessionId())) continue;
            PackageInfo info = install(apk);
            apk.delete();
            // Success is reported without the signature and version checks that Android makes
            // before it accepts an update.
            shadowOf(installer).setSessionSucceeds(s.getSessionId());
            System.out.println("== system: installed " + info.packageName + " " + info.getLongVersionCode() + ", session " + s.getSessionId());
        }
    }

    /** The system's side of a session: what the app writes into it is staged as the session's apk. */
    @Implements(PackageInstaller.Session.class)
    public static class StagedSession extends ShadowPackageInstaller.ShadowSession {
        static File apk(int sessionId) {
            return new File(RuntimeEnvironment.getApplication().getDir("staged", Context.MODE_PRIVATE), sessionId + ".apk");
        }

        @Implementation
        @Override
        protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) throws IOException {
            OutputStream session = super.openWrite(name, offsetBytes, lengthBytes);
            // Bytes go to a file named by session id only and written from its start, so name and
            // offsetBytes are ignored, unlike Android, which keeps each named file and writes at
            // the offset.
            return new FilterOutputStream(new FileOutputStream(apk(ReflectionHelpers.getField(this, "sessionId")))) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    session.close();
                }
            };
        }
    }
}
