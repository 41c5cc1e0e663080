package app.devicetask;

import com.teltavan.common.http.HttpConfig;

import java.time.Duration;

public abstract class HttpConfigs {
    public static final HttpConfig defaultConfig;
    public static final HttpConfig longConfig;

    static {
        // longConfig differs by an explicit 30-second Duration and smaller numeric values.
        HttpConfig config = new HttpConfig(true, null, 60L, 30L, 30L, 10L);
        defaultConfig = config;
        Duration timeout = Duration.ofSeconds(30L);
        longConfig = new HttpConfig(true, timeout, 40L, 20L, 20L, 10L);
    }
}
