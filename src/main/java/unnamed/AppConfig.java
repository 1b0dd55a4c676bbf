package unnamed;

/**
 * Build settings. serverUrl is the REST server's base URL; a run or a test points it at the
 * server it starts on this machine.
 */
public class AppConfig {
    public static String serverUrl = System.getProperty("app.serverUrl", "http://127.0.0.1:8080/");
    public static String appVersion = "1.0";
}
