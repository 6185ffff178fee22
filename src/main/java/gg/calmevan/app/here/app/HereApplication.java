package gg.calmevan.app.here.app;

import android.content.pm.ApplicationInfo;

import cn.alrelio.app.base.app.BaseApplication;
import cn.alrelio.app.common.utils.Logs;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.base.AccountState;

import io.dalvonex.alra.ALRA;
import io.dalvonex.alra.config.ALRAConfiguration;

import java.util.Arrays;

import timber.log.Timber;

/**
 * The app's Application: starts logging, the crash and log reporter and what the screens expect
 * to be set up.
 */
public class HereApplication extends BaseApplication {

    /**
     * Java system properties with the mail settings of the log reports (ALRA).
     */
    public static final String PROPERTY_MAIL_HOST = "here.mail.host";
    public static final String PROPERTY_MAIL_PORT = "here.mail.port";
    public static final String PROPERTY_MAIL_USER = "here.mail.user";
    public static final String PROPERTY_MAIL_PASSWORD = "here.mail.password";
    public static final String PROPERTY_MAIL_FROM = "here.mail.from";
    public static final String PROPERTY_MAIL_TO = "here.mail.to";

    /**
     * Logs.init may run once per process, while a host that runs several tests in one process
     * creates the Application again for each.
     */
    private static boolean sLoggingStarted;

    @Override
    public void onCreate() {
        super.onCreate();

        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // ALRA first: Logs writes its work log into ALRA's log folders.
        ALRA.init(this, true, createALRAConfiguration());
        if (!sLoggingStarted) {
            sLoggingStarted = true;
            if (debug) {
                Timber.plant(new Timber.DebugTree());
            }
            Logs.init(debug);
        }

        AccountState.setResourceString(Arrays.asList(getResources().getStringArray(R.array.account_state)));
    }

    private ALRAConfiguration createALRAConfiguration() {
        return new ALRAConfiguration(
                System.getProperty(PROPERTY_MAIL_FROM),
                System.getProperty(PROPERTY_MAIL_TO),
                System.getProperty(PROPERTY_MAIL_HOST, "127.0.0.1"),
                Integer.parseInt(System.getProperty(PROPERTY_MAIL_PORT, "2525")),
                System.getProperty(PROPERTY_MAIL_USER),
                System.getProperty(PROPERTY_MAIL_PASSWORD),
                getString(R.string.app_name),
                getString(R.string.alra_report_content));
    }
}
