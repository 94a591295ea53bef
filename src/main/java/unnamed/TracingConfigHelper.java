/*
 * Static factory that returns a new WebView TracingConfig.Builder on each call.
 */
package unnamed;

import android.webkit.TracingConfig;

public abstract class TracingConfigHelper {
    public static TracingConfig.Builder createBuilder() {
        return new TracingConfig.Builder();
    }
}
