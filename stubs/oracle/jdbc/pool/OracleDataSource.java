package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * Stand-in for the Oracle server behind Oracle's OracleDataSource: no Oracle server runs here, so
 * this class of the same name connects to the PostgreSQL database at the same host, port and name
 * (jdbc:oracle:thin:@//localhost:5433/pegeldaten gives jdbc:postgresql://localhost:5433/pegeldaten)
 * and rewrites the two Oracle-only forms the importer sends: NAME.nextval becomes
 * nextval('NAME') and BEGIN dbms_mview.refresh('v'); END; becomes refresh materialized view v.
 * It lies on the test classpath before the real driver and takes its place only there.
 */
public class OracleDataSource implements DataSource {
    private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@//([^/]+)/(.+)");
    private static final Pattern NEXTVAL = Pattern.compile("(\\w+)\\.nextval", Pattern.CASE_INSENSITIVE);
    private static final Pattern REFRESH = Pattern.compile(
            "\\s*BEGIN\\s+dbms_mview\\.refresh\\('([^']+)'\\);\\s*END;\\s*", Pattern.CASE_INSENSITIVE);

    private String url;
    private String user;
    private String password;

    public OracleDataSource() throws SQLException {
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return getConnection(user, password);
    }

    @Override
    public Connection getConnection(String user, String password) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            throw new SQLException("Not an Oracle thin URL: " + url);
        }
        Connection connection = DriverManager.getConnection("jdbc:postgresql://" + m.group(1) + "/" + m.group(2), user, password);
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("prepareStatement")) {
                        args[0] = umschreiben((String) args[0]);
                    }
                    try {
                        return method.invoke(connection, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    static String umschreiben(String sql) {
        Matcher refresh = REFRESH.matcher(sql);
        if (refresh.matches()) {
            return "refresh materialized view " + refresh.group(1);
        }
        return NEXTVAL.matcher(sql).replaceAll("nextval('$1')");
    }

    @Override
    public PrintWriter getLogWriter() {
        return null;
    }

    @Override
    public void setLogWriter(PrintWriter out) {
    }

    @Override
    public void setLoginTimeout(int seconds) {
    }

    @Override
    public int getLoginTimeout() {
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("Not a wrapper");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        return false;
    }
}
