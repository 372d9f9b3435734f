// Stand-in for the maker's utils: app type, channels and the server hosts (loopback: the stand-in server in stubs/server).
package zhl.common.utils;

public class AppTypeConfig {
    public static boolean useStoredAppType = true;
    /** 1 standard, 2 golden, 3 meal. */
    public static int appType = 1;
    public static String mealChannel = "";
    public static String goldenChannel = "";
    public static String standardChannel = "";
    /** Set by the system property qk.server, else loopback; server.StandInServer.start() points it at itself. */
    public static String HOST_SERVER = System.getProperty("qk.server", "http://127.0.0.1:8090");
    public static String HOST_SAAS_SERVER = System.getProperty("qk.saas.server", HOST_SERVER + "/saas");

    /** Host of the H5 pages. */
    public static String getWebHost() {
        return HOST_SERVER;
    }
}
