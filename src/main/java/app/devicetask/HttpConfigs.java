/*
 * Holds two shared HttpConfig instances built once at class load; they differ only in their
 * constructor arguments.
 */
package app.devicetask;

import com.teltavan.common.http.HttpConfig;

import java.time.Duration;

public abstract class HttpConfigs {
    public static final HttpConfig defaultConfig;
    public static final HttpConfig longConfig;

    static {
        defaultConfig = new HttpConfig(true, null, 60L, 30L, 30L, 10L);
        // Unlike defaultConfig, which passes null here, this one passes a 30-second Duration.
        longConfig = new HttpConfig(true, Duration.ofSeconds(30L), 40L, 20L, 20L, 10L);
    }
}
