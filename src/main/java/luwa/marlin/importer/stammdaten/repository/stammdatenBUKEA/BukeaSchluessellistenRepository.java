/*
 * Overwrites seven lookup tables with fixed number-and-name rows and leaves the other six
 * interface methods empty. Each filling method follows the same sequence on the shared connection.
 * It runs one DELETE of the whole table, then one INSERT per row in list order, each on a
 * statement that is prepared and closed in turn, then prints a console line. Any SQLException
 * becomes a RuntimeException with its cause kept, which ends that method at once. Whether rows
 * already sent survive a failure depends on the connection's commit mode, which this class never
 * changes.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import luwa.marlin.importer.stammdaten.repository.pegeldaten.InsertRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.SchluessellistenRepository;

/**
 * Replaces selected lookup tables with fixed rows. Methods with an empty body leave their table as
 * it is.
 */
public class BukeaSchluessellistenRepository extends InsertRepository implements SchluessellistenRepository{
		
	/**
	 * Every method runs on this connection. This class never closes it.
	 */
	public BukeaSchluessellistenRepository(Connection connection) {
		// This class assigns the inherited connection field only here. A null argument therefore
		// surfaces as a NullPointerException at the first prepareStatement call, not here.
		this.connection = connection;
	}

	/**
	 * No-op: this table keeps its current rows.
	 */
	@Override
	public void erweitereVermessungssysteme() {
	}

	/**
	 * Empty body, so a full run through the interface leaves the river-basin table exactly as it
	 * was.
	 */
	@Override
	public void erweitereFlussgebiet() {
	}

	/**
	 * Empty body as well, so the processing-area table keeps whatever rows it already has.
	 */
	@Override
	public void erweitereBearbeitungsgebiet() {
	}

	/**
	 * Deletes all rows of sl_eigentuemer, then inserts 19 fixed rows numbered 0 to 18, with 0 as
	 * the '-' entry.
	 */
	@Override
	public void erweitereEigentümer() {
		// There is no WHERE clause, so every existing row is removed, including any numbers above
		// 18 that the list below does not restore.
		var deleteSql = "DELETE FROM sl_eigentuemer";
		
		// List.of keeps this order and the loop below follows it, so rows arrive as 0, 1, … 18.
		// All values are literals inside the SQL, so nothing is bound on the prepared statements.
		var sqlList = List.of("INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (0, '-')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (1, 'FHH - Behörde für Umwelt und Energie (BUE ex. BSU)')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (2, 'FHH - Behörde für Wirtschaft Verkehr und Innovation')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (3, 'FHH - sonstige Diensstelle')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (4, 'Hamburger Wasser (ex HWW)')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (5, 'sonstiger privater Eigentümer')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (6, 'Kreis/Landkreis als untere Wasserbehörde')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (7, 'ausserhamburgische Fachdienststelle')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (8, 'Bundesdienststelle')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (9, 'FHH - Behörde für Stadtentwicklung und Wohnen')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (10, 'Anstalt des Öffentlichen Rechts')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (11, 'FHH - BUE - Abteilung U1')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (12, 'FHH - BUE -Abteilung U2')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (13, 'FHH - BUE - Abteilung U4')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (14, 'FHH, Bezirksamt')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (15, 'Unternehmen, Stiftung oder Verein staatlich beeinflusst')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (16, 'FHH - Hamburg Port Authority (HPA  ex Strom- u. Hafenbau NT)')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (17, 'FHH HPA (Hamburg Port Authority)')"
				, "INSERT INTO sl_eigentuemer (gwd_nr, gwd_langname) VALUES (18, 'WSD N (Wasserschifffahrtsdirektion Nord)')"
				);
		
		// The delete runs first so the table ends with exactly these rows and no mix of old and
		// new.
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			// The boolean result of execute() is ignored, so deleting zero rows from an already
			// empty table still counts as success.
			deleteStmt.execute();			
		} catch (SQLException e) {
			// Throwing here ends the method before the loop, so a failed delete means none of the
			// 19 inserts is attempted.
			throw new RuntimeException("Konnte Eigentümer nicht löschen: " + e.getMessage(), e);
		}
		
		// Each insert runs on its own. A failure stops the loop with the earlier rows already
		// sent; whether they persist depends on the connection's commit mode.
		sqlList.forEach(sql -> {
			// A new statement is prepared for each row and closed by try-with-resources before the
			// next, so only one insert statement is open at a time.
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				// Wrapped unchecked because the forEach lambda cannot throw a checked
				// SQLException.
				throw new RuntimeException("Konnte Eigentümer nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Printed only after every insert has succeeded.
		System.out.println("# Eigentümer erweitert");
	}

	/**
	 * Same pattern for sl_gwb. The rows repeat the sl_eigentuemer list text for text under the
	 * same numbers, 0 to 18, as a separate copy, so an edit to one list does not reach the other.
	 */
	@Override
	public void erweitereBetreiber() {
		// Same whole-table delete as for sl_eigentuemer, so sl_gwb loses any row numbered outside
		// 0 to 18.
		var deleteSql = "DELETE FROM sl_gwb";
		
		var sqlList = List.of("INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (0, '-')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (1, 'FHH - Behörde für Umwelt und Energie (BUE ex. BSU)')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (2, 'FHH - Behörde für Wirtschaft Verkehr und Innovation')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (3, 'FHH - sonstige Diensstelle')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (4, 'Hamburger Wasser (ex HWW)')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (5, 'sonstiger privater Eigentümer')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (6, 'Kreis/Landkreis als untere Wasserbehörde')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (7, 'ausserhamburgische Fachdienststelle')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (8, 'Bundesdienststelle')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (9, 'FHH - Behörde für Stadtentwicklung und Wohnen')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (10, 'Anstalt des Öffentlichen Rechts')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (11, 'FHH - BUE - Abteilung U1')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (12, 'FHH - BUE -Abteilung U2')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (13, 'FHH - BUE - Abteilung U4')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (14, 'FHH, Bezirksamt')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (15, 'Unternehmen, Stiftung oder Verein staatlich beeinflusst')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (16, 'FHH - Hamburg Port Authority (HPA  ex Strom- u. Hafenbau NT)')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (17, 'FHH HPA (Hamburg Port Authority)')"
				, "INSERT INTO sl_gwb (gwb_nr, gwb_langname) VALUES (18, 'WSD N (Wasserschifffahrtsdirektion Nord)')"
				);
		
		// If this delete fails, the exception ends the method and no sl_gwb insert is tried.
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			throw new RuntimeException("Konnte Betreiber nicht löschen: " + e.getMessage(), e);
		}
		
		// Worked case: if the insert for row 7 throws, rows 0 to 6 have already been sent, and
		// rows 8 to 18 are never attempted because the exception leaves forEach.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				// The message says Betreiber, which tells this failure apart from the Eigentümer
				// one, whose row texts are identical.
				throw new RuntimeException("Konnte Betreiber nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Reached only after the delete and all 19 inserts have succeeded.
		System.out.println("# Betreiber erweitert");
	}

	/**
	 * No-op: this table keeps its current rows.
	 */
	@Override
	public void erweitereMessgeraetBezeichnung() {
	}

	/**
	 * No-op: this table keeps its current rows.
	 */
	@Override
	public void erweitereSonstigeAufgaben() {
	}

	/**
	 * Replaces SL_AUFGABEN_HYDROLOG_MESSNETZ with six rows, 0 to 5, with 0 as '-'.
	 */
	@Override
	public void erweitereHydroAufgaben() {
		// Whole-table delete, so after this method the table holds only numbers 0 to 5.
		var deleteSql = "DELETE FROM SL_AUFGABEN_HYDROLOG_MESSNETZ";
		
		// Six literal rows, inserted in list order from 0 to 5, each as its own statement.
		var sqlList = List.of("INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (0, '-')"
				, "INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (1, 'UPOG')"
				, "INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (2, 'UPTIG')"
				, "INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (3, 'WRRL')"
				, "INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (4, 'WSG')"
				, "INSERT INTO SL_AUFGABEN_HYDROLOG_MESSNETZ (HYDROLOGISCHES_MESSNETZ_NR, HYDROLOGISCHES_MESSNETZ) VALUES (5, 'Wassertand')"
				);
		
		// The delete runs first so the table ends with exactly these rows.
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			// A delete failure stops the method here, so none of the six inserts runs.
			throw new RuntimeException("Konnte Hydro Aufgaben nicht löschen: " + e.getMessage(), e);
		}
		
		// For example, if row 3 fails, rows 0 to 2 are already sent and rows 4 and 5 are not
		// tried.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				throw new RuntimeException("Konnte Hydro Aufgaben nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Printed only when the delete and all six inserts completed without an exception.
		System.out.println("# Hydro Aufgaben erweitert");

	}

	/**
	 * No-op: this table keeps its current rows.
	 */
	@Override
	public void erweiterePegeltyp() {
	}

	/**
	 * Replaces sl_messnetz with six rows, 0 to 5, with 0 as '-'.
	 */
	@Override
	public void erweitereMessnetze() {
		// Deletes every row of sl_messnetz; only numbers 0 to 5 are put back below.
		var deleteSql = "DELETE FROM sl_messnetz";
		
		// Row 0 is the same '-' placeholder that every filled table in this class receives as its
		// first row.
		var sqlList = List.of("INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (0, '-')"
				, "INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (1, 'Landesmessnetz')"
				, "INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (2, 'Hamburg Wasser')"
				, "INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (3, 'HPA')"
				, "INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (4, 'Altlasten')"
				, "INSERT INTO sl_messnetz (MESSNETZ_NR, MESSNETZ) VALUES (5, 'Naturschutz')"
				);
		
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			// Throwing here skips the insert loop, so this method never inserts into a table whose
			// delete failed.
			throw new RuntimeException("Konnte Messnetze nicht löschen: " + e.getMessage(), e);
		}
		
		// Each element is one complete INSERT, so a further network needs one more string with the
		// next free MESSNETZ_NR, which is 6.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				throw new RuntimeException("Konnte Messnetze nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Printed only after all six inserts have gone through.
		System.out.println("# Messnetze erweitert");
	}

	/**
	 * Replaces SL_GRUNDWASSERKOERPER with 11 rows, 0 to 10, with 0 as '-'.
	 */
	@Override
	public void erweitereGWK() {
		// Every row of SL_GRUNDWASSERKOERPER is deleted; only numbers 0 to 10 come back.
		var deleteSql = "DELETE FROM SL_GRUNDWASSERKOERPER";
		
		// Eleven rows ordered by number, so the loop inserts 0 first and 10 last.
		var sqlList = List.of("INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (0, '-')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (1, 'L1')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (2, 'L1-L2')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (3, 'L2-LH3')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (4, 'L3')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (5, 'L4.1')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (6, 'L4.2')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (7, 'L5')",
				"INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (8, 'L6')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (9, 'LH7')"
				, "INSERT INTO SL_GRUNDWASSERKOERPER (GRUNDWASSERKOERPER_NR, GRUNDWASSERKOERPER) VALUES (10, 'OBKS')"
				);
		
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			// On a failed delete the method ends here and none of the eleven inserts is attempted.
			throw new RuntimeException("Konnte Grundwasserkörper nicht löschen: " + e.getMessage(), e);
		}
		
		// If, say, 'L4.1' (number 5) fails, rows 0 to 4 have been sent and rows 6 to 10 are not
		// tried.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				throw new RuntimeException("Konnte Grundwasserkörper nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Printed only when all eleven inserts succeeded.
		System.out.println("# Grundwasserkörper erweitert");
	}

	/**
	 * Replaces SL_HYDROSTRATIGRAPHIE with 13 rows, 0 to 12. Names overlap the
	 * SL_GRUNDWASSERKOERPER list, but the numbers differ: 'L3' is 4 there and 5 here, so a number
	 * from one table cannot be reused in the other.
	 */
	@Override
	public void erweitereHydrostratigraphie() {
		// Whole-table delete, so only numbers 0 to 12 remain after a successful run.
		var deleteSql = "DELETE FROM SL_HYDROSTRATIGRAPHIE";
		
		// 'L2', 'L4.3' and 'LH3' appear here but not in the SL_GRUNDWASSERKOERPER list, while
		// 'OBKS' appears only there.
		var sqlList = List.of("INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (0, '-')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (1, 'L1')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (2, 'L1-L2')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (3, 'L2')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (4, 'L2-LH3')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (5, 'L3')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (6, 'L4.1')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (7, 'L4.2')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (8, 'L4.3')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (9, 'L5')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (10, 'L6')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (11, 'LH3')"
				, "INSERT INTO SL_HYDROSTRATIGRAPHIE (HYDROSTRATIGRAPHIE_NR, HYDROSTRATIGRAPHIE) VALUES (12, 'LH7')"
				);
		
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			// A failed delete ends the method before any of the thirteen inserts.
			throw new RuntimeException("Konnte Hydrostratigraphie nicht löschen: " + e.getMessage(), e);
		}
		
		// If row 8 ('L4.3') fails, rows 0 to 7 have been sent and rows 9 to 12 are never
		// attempted.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				throw new RuntimeException("Konnte Hydrostratigraphie nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Reached only after all thirteen inserts have succeeded.
		System.out.println("# Hydrostratigraphie erweitert");
	}

	/**
	 * Replaces SL_HERSTELLER with two rows, 0 as '-' and 1.
	 */
	@Override
	public void erweitereHersteller() {
		// Whole-table delete, after which the table holds just the two rows below.
		var deleteSql = "DELETE FROM SL_HERSTELLER";
		
		// Row 0 is the usual '-' placeholder, and row 1 is the only named entry.
		var sqlList = List.of("INSERT INTO SL_HERSTELLER (HERSTELLER_NR, HERSTELLER) VALUES (0, '-')"
				, "INSERT INTO SL_HERSTELLER (HERSTELLER_NR, HERSTELLER) VALUES (1, 'Fa. Ackermann')"	
				);
		
		try (PreparedStatement deleteStmt = connection.prepareStatement(deleteSql)) {			
			deleteStmt.execute();			
		} catch (SQLException e) {
			// Throwing here leaves the two inserts unattempted.
			throw new RuntimeException("Konnte Hersteller nicht löschen: " + e.getMessage(), e);
		}
		
		// If the insert for row 1 fails, row 0 has already been sent, and its fate depends on the
		// connection's commit mode.
		sqlList.forEach(sql -> {
			try (PreparedStatement stmt = connection.prepareStatement(sql)) {				
				stmt.execute();
				
			} catch (SQLException e) {
				throw new RuntimeException("Konnte Hersteller nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
			}
		});
		// Printed only after both rows have been inserted.
		System.out.println("# Hersteller erweitert");
	}
}
