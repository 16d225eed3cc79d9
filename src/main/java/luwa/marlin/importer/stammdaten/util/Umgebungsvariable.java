/*
 * Reads an environment variable and returns the given default when it is unset.
 */
package luwa.marlin.importer.stammdaten.util;

public class Umgebungsvariable {

    public static String mitFallback(String variablenname, String fallback) {
        var wert = System.getenv(variablenname);
        if (null == wert) {
            return fallback;
        }
        return wert;
    }
}
