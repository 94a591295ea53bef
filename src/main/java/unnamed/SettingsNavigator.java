/*
 * Settings callback whose kind, fixed at construction, picks one screen to open from
 * SettingsActivity; every path that returns gives Unit.INSTANCE. Kinds 0 to 2 open system screens
 * for this package: battery optimization exemption, overlay permission and notification settings,
 * with launch failures swallowed. Kinds 3 and 4 open AboutActivity and FeedbackActivity, and any
 * other kind opens MyFeedbackActivity. Those three launches are unguarded, so a failure reaches
 * the caller.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

import top.quatafen.y7.AboutActivity;
import top.quatafen.y7.FeedbackActivity;
import top.quatafen.y7.MyFeedbackActivity;
import top.quatafen.y7.SettingsActivity;

public final class SettingsNavigator extends LambdaBase implements Function0 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsNavigator(SettingsActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                settingsActivity.getClass();
                try {
                    // The package: URI aims the request at this app; if no activity handles it,
                    // startActivity throws and control moves to the fallback below.
                    settingsActivity.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + settingsActivity.getPackageName())));
                    return unit;
                } catch (Throwable e) {
                    // Fall back to the general battery optimization list
                    try {
                        settingsActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        return unit;
                    } catch (Throwable ignored) {
                        // If the fallback screen cannot open either, the call still returns
                        // normally with nothing shown.
                        return unit;
                    }
                }
            case 1:
                settingsActivity.getClass();
                try {
                    // Any failure to open the overlay permission screen is ignored and nothing is
                    // shown.
                    settingsActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + settingsActivity.getPackageName())));
                } catch (Throwable ignored) {
                }
                return unit;
            case 2:
                settingsActivity.getClass();
                try {
                    // The package name travels in the app-package extra instead of in a URI.
                    settingsActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", settingsActivity.getPackageName()));
                } catch (Throwable ignored) {
                }
                return unit;
            case 3:
                settingsActivity.startActivity(new Intent(settingsActivity, AboutActivity.class));
                return unit;
            case 4:
                settingsActivity.startActivity(new Intent(settingsActivity, FeedbackActivity.class));
                return unit;
            default:
                settingsActivity.startActivity(new Intent(settingsActivity, MyFeedbackActivity.class));
                return unit;
        }
    }
}
