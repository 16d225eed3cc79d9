/*
 * Runs one SQL query and hands each result row to a callback, so callers only write the mapping
 * for each row.
 */
package luwa.marlin.importer.stammdaten.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConnectionHandler {

    private final Connection connection;

    public ConnectionHandler(Connection connection) {
        this.connection = connection;
    }

    /**
     * Statement and result set close after the loop. Any SQLException, including one thrown from
     * act, is printed with name and is not rethrown, so rows already handled stay processed.
     */
    public void handle(String name, String sql, ConnectionAction action) {
        try (
                var query = connection.prepareStatement(sql);
                var rs = query.executeQuery()
        ) {
            while (rs.next()) {
                action.act(rs);
            }
        } catch (SQLException e) {
            System.out.printf("Konnte %s nicht aus SQL-Datenbank auslesen: %s%n", name, e.getMessage());
        }
    }

    /**
     * act should read only the current row, because handle moves the cursor.
     */
    public interface ConnectionAction {
        void act(ResultSet resultSet) throws SQLException;
    }
}
