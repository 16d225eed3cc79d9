/*
 * Base class for repositories that insert rows through the JDBC connection held in its field,
 * wrapping any SQLException in a RuntimeException that names the data set. Subclass code passes
 * SQL and a callback that binds the statement parameters. The list variant binds each element,
 * adds it to a batch and runs the batch once. The single-row variant runs one statement and
 * returns the generated integer "id".
 */
package luwa.marlin.importer.stammdaten.repository.pegeldaten;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class InsertRepository {

	/**
	 * Never assigned here, so it is null until a subclass sets it, and both insert helpers need it
	 * set first.
	 */
	protected Connection connection;
	
	protected <T> void handleMultiInsertConnection(String name, String sql, List<T> liste, MultiInsertAction<T> action) {
		// Defaults to printing the imported count.
		handleMultiInsertConnection(name, sql, liste, true, action);
	}
	
	protected <T> void handleMultiInsertConnection(String name, String sql, List<T> liste, boolean log, MultiInsertAction<T> action) {
		try (PreparedStatement stmt = connection.prepareStatement(sql)) {
			for (var wert : liste) {
				var index = 1;
				// Index starts at 1 for every element, so the callback sets its own positions for
				// each row.
				action.act(stmt, wert, index);				 
				stmt.addBatch();
			}
			stmt.executeBatch();
			
			// Logs the list size, not the update counts returned by the batch.
			if(log) System.out.printf("%s importiert: %s%n", name, liste.size());
		} catch (SQLException e) {
			throw new RuntimeException(String.format("Konnte %s nicht in SQL-Datenbank einfügen: %s", name, e.getMessage()), e);
		}
	}
	
	protected int handleSingleInsertConnection(String name, String sql, SingleInsertAction action) {
		var generatedKeyColumns = new String[] {"id"};
		
		// Asks the driver to return the "id" column as the generated key.
		try (PreparedStatement stmt = connection.prepareStatement(sql, generatedKeyColumns)) {
			var index = 1;
			action.act(stmt, index);				
			stmt.execute();
			
			ResultSet generatedKeys = stmt.getGeneratedKeys();
			
			// The cursor must be moved onto the first row before the key can be read from column
			// 1.
			generatedKeys.next();
			return generatedKeys.getInt(1);
		} catch (SQLException e) {
			throw new RuntimeException(String.format("Konnte %s nicht in SQL-Datenbank einfügen: %s", name, e.getMessage()), e);
		}
	}
	
	/**
	 * Binds the number with the setter that matches sqlType and falls back to setObject for other
	 * types; a null value becomes setNull with the same type.
	 */
	protected void nullableNumber(PreparedStatement stmt, int index, Number wert, int sqlType) throws SQLException {
		if (wert != null) {
			switch (sqlType) {
			case java.sql.Types.BIGINT:
				stmt.setLong(index, wert.longValue());
			break;
			case java.sql.Types.INTEGER:
				stmt.setInt(index, wert.intValue());
			break;
			case java.sql.Types.DOUBLE:
				stmt.setDouble(index, wert.doubleValue());
			break;
			case java.sql.Types.FLOAT:
				stmt.setFloat(index, wert.floatValue());
			break;
			default:
				stmt.setObject(index, wert, sqlType);
			break;
			}
			
		} else {
			stmt.setNull(index, sqlType);
		}
	}
	
	protected interface MultiInsertAction<T> {
		
		void act(PreparedStatement stmt, T wert, int index) throws SQLException;
	}
	
	protected interface SingleInsertAction {
		
		void act(PreparedStatement stmt, int index) throws SQLException;
	}

}
