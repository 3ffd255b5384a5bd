package aiur.forge.util;

/**
 * The M2S environment: where its settings live.
 */
public class M2SEnv {

    /**
     * The M2S home directory: the system property m2s.home, or the working directory when that is
     * not set.
     */
    public static String getHome() {
        return System.getProperty("m2s.home", System.getProperty("user.dir"));
    }
}
