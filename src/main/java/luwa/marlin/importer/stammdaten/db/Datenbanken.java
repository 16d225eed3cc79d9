/*
 * Builds JDBC DataSources for three databases from named settings. Each public factory reads a
 * URL, a user and a password through Umgebungsvariable.mitFallback and hands them to
 * createDataSource. createDataSource picks the PostgreSQL or Oracle DataSource class from the URL
 * prefix. A DataSource built here only holds these settings. If setting one up throws, the whole
 * process ends instead of the error reaching the caller.
 */
package luwa.marlin.importer.stammdaten.db;

import java.sql.SQLException;

import javax.sql.DataSource;

import luwa.marlin.importer.stammdaten.util.Umgebungsvariable;

import oracle.jdbc.pool.OracleDataSource;

import org.postgresql.ds.PGSimpleDataSource;

public class Datenbanken {
    /**
     * @return a {@link javax.sql.DataSource} to connect to the Pegeldaten database
     */
    public static DataSource pegeldatenDataSource() {
        // The three factories work the same way and differ only in their keys and second
        // arguments. An empty URL is not rejected here and goes to the Oracle branch below.
        String url = Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_URL", "");
        String username = Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_USER", "pegeldaten");
        String password = Umgebungsvariable.mitFallback("MARLIN_PEGELDATEN_DB_PASSWORD", "");

        return createDataSource(url, username, password);
    }

    /**
     * @return a {@link javax.sql.DataSource} to connect to the old LUNG database
     */
    public static DataSource alteStammdatenLUNGDataSource() {
        String url = Umgebungsvariable.mitFallback("MV_STAMMDATEN_DB_URL", "");
        String username = Umgebungsvariable.mitFallback("MV_STAMMDATEN_DB_USER", "postgres");
        String password = Umgebungsvariable.mitFallback("MV_STAMMDATEN_DB_PASSWORD", "");

        return createDataSource(url, username, password);
    }

    /**
     * @return a {@link javax.sql.DataSource} to connect to the old BUKEA database
     */
    public static DataSource alteStammdatenBUKEADataSource() {
        String url = Umgebungsvariable.mitFallback("BUKEA_STAMMDATEN_DB_URL", "");
        String username = Umgebungsvariable.mitFallback("BUKEA_STAMMDATEN_DB_USER", "");
        String password = Umgebungsvariable.mitFallback("BUKEA_STAMMDATEN_DB_PASSWORD", "");

        return createDataSource(url, username, password);
    }

    // PostgreSQL for jdbc:postgresql: URLs, Oracle for everything else
    private static DataSource createDataSource(String url, String username, String password) {
        try {
            if (url.startsWith("jdbc:postgresql:")) {
                PGSimpleDataSource dataSource = new PGSimpleDataSource();
                dataSource.setURL(url);
                dataSource.setUser(username);
                dataSource.setPassword(password);
                return dataSource;
            } else {
                OracleDataSource dataSource = new OracleDataSource();
                dataSource.setURL(url);
                dataSource.setUser(username);
                dataSource.setPassword(password);
                return dataSource;
            }

        } catch (SQLException e) {
            // Any SQLException from the setters or constructors ends up here. The message goes to
            // standard output and the JVM exits with status -1.
            System.out.println("Could not create datasource: " + e.getMessage());
            System.exit(-1);
            // Not reached in practice, because System.exit does not return. The throw is here
            // because Java requires this path to end in a return or a throw.
            throw new InstantiationError("Could not create datasource: " + e.getMessage());
        }
    }
}
