package luwa.marlin.importer.stammdaten;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: connections to the databases that stubs/datenbanken.sh starts, and a start of a
 * program's main in a child JVM on the test classpath, as its users start it.
 */
public final class Testdatenbank {
    public static final String HOST = "jdbc:postgresql://localhost:5433/";

    private Testdatenbank() {
    }

    public static Connection verbinde(String datenbank, String benutzer) throws SQLException {
        return DriverManager.getConnection(HOST + datenbank, benutzer, "");
    }

    public static void ausfuehren(Connection connection, String... sqlListe) throws SQLException {
        try (var stmt = connection.createStatement()) {
            for (String sql : sqlListe) {
                stmt.execute(sql);
            }
        }
    }

    /**
     * The rows of a query, each row as a list of its column values.
     */
    public static List<List<Object>> zeilen(Connection connection, String sql) throws SQLException {
        var zeilen = new ArrayList<List<Object>>();
        try (var stmt = connection.createStatement(); var rs = stmt.executeQuery(sql)) {
            while (rs.next()) {
                var zeile = new ArrayList<Object>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    zeile.add(rs.getObject(i));
                }
                zeilen.add(zeile);
            }
        }
        return zeilen;
    }

    public static long anzahl(Connection connection, String tabelle) throws SQLException {
        return ((Number) zeilen(connection, "SELECT count(*) FROM " + tabelle).get(0).get(0)).longValue();
    }

    public static Map<String, Long> anzahlen(Connection connection, List<String> tabellen) throws SQLException {
        var anzahlen = new LinkedHashMap<String, Long>();
        for (String tabelle : tabellen) {
            anzahlen.put(tabelle, anzahl(connection, tabelle));
        }
        return anzahlen;
    }

    /**
     * Runs the main class in a child JVM with exactly the given environment and returns its exit
     * code; its output goes to this JVM's output.
     */
    public static int starte(Class<?> mainClass, Map<String, String> umgebung) throws Exception {
        return starte(System.getProperty("java.class.path"), mainClass, umgebung);
    }

    /**
     * The same with the given class path.
     */
    public static int starte(String classpath, Class<?> mainClass, Map<String, String> umgebung) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        var pb = new ProcessBuilder(java, "-cp", classpath, mainClass.getName());
        pb.environment().clear();
        pb.environment().putAll(umgebung);
        pb.redirectErrorStream(true);
        var prozess = pb.start();
        prozess.getInputStream().transferTo(System.out);
        return prozess.waitFor();
    }
}
