/*
 * Rewrites fixed rows in lookup tables of the ohyd and pegeldaten schemas over a JDBC connection
 * handed in by the caller. Each non-empty method follows the same pattern: it runs a delete, then
 * an insert of hard-coded rows, prints a progress line and wraps any SQLException in a
 * RuntimeException. Some deletes match only the numbers about to be inserted, so other rows in
 * that table survive. Others empty the whole table, so its content afterwards is exactly the
 * inserted list. The methods share no state but the connection and can be called in any order.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenMV;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import luwa.marlin.importer.stammdaten.repository.pegeldaten.InsertRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.SchluessellistenRepository;

public class SchluessellistenLUNGRepository extends InsertRepository implements SchluessellistenRepository
{

	public SchluessellistenLUNGRepository(Connection connection)
	{
		// Assigns the connection field inherited from InsertRepository; every method uses it and
		// none closes it, so the caller keeps ownership.
		this.connection = connection;
	}

	@Override
	public void erweitereVermessungssysteme()
	{
		// Removing exactly numbers 9 and 10 first lets the method run repeatedly without finding
		// rows with those numbers left from an earlier run, while other surveying systems stay
		// untouched.
		String deleteSql = "DELETE FROM ohyd.sl_vermessungssystem WHERE vermessungssystem_nr in (9,10)";
		String sql = "INSERT INTO ohyd.sl_vermessungssystem (vermessungssystem_nr, vermessungssystem) VALUES (9, 'SNN76'),(10, 'SNN56')";
		// Try-with-resources closes both statements on success and on failure, but not the
		// connection.
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Vermessungssysteme erweitert");
		}
		catch (SQLException e)
		{
			// The cause is kept, and its message is repeated in the text, so callers see the SQL
			// error without unwrapping.
			throw new RuntimeException("Konnte Vermessungsysteme nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereFlussgebiet()
	{
		// Targets the pegeldaten schema, unlike the other methods, and deletes only numbers 1 to
		// 4, the same ones inserted next.
		String deleteSql = "DELETE FROM pegeldaten.sl_flussgebiet WHERE flussgebiet_nr in (1,2,3,4)";
		String sql = "INSERT INTO pegeldaten.sl_flussgebiet (flussgebiet_nr, flussgebiet) VALUES (1, 'Warnow/Peene'),(2, 'Elbe'),(3, 'Oder'),(4, 'Schlei/Trave')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Flussgebiete erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Flussgebiete nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereBearbeitungsgebiet()
	{
		// Writes to ohyd.sl_flussgebiet, not to a table named after Bearbeitungsgebiet. The delete
		// has no WHERE clause, so any row outside 0 to 11 is lost.
		String deleteSql = "DELETE FROM ohyd.sl_flussgebiet";
		String sql = "INSERT INTO ohyd.sl_flussgebiet (flussgebiet_nr, flussgebiet) VALUES (0, '-'), (1, 'Küstengebiet West'),(2, 'Warnow'),(3, 'Peene'),(4, 'Elde/Müritz'),(5, 'Uecker/Zarow'),(6, 'Havel'),(7, 'Küstengebiet Ost'),(8, 'Oder'),(9, 'Stepenitz'),(10, 'Sude'),(11, 'Stettiner Haff')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Bearbeitungsgebiete erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Bearbeitungsgebiete nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereEigentümer()
	{
		// Full-table delete; sl_gwd afterwards holds exactly the ten rows 0 to 9.
		String deleteSql = "DELETE FROM ohyd.sl_gwd";
		String sql = "INSERT INTO ohyd.sl_gwd (gwd_nr, gwd_langname) VALUES (0, '-'), (1, 'StALU MS'),(2, 'StALU WM'),(3, 'StALU MM'),(4, 'StALU VP (UEM)'),(5, 'WSV'),(6, 'LOWO-ID 111'),(7, 'LOWO-ID 999'),(8, 'StALU VP (HST) '),(9, 'BB')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Eigentümer erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Eigentümer nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereBetreiber()
	{
		String deleteSql = "DELETE FROM ohyd.sl_gwb";
		// Same ten rows as the sl_gwd list in erweitereEigentümer, written to sl_gwb instead.
		String sql = "INSERT INTO ohyd.sl_gwb (gwb_nr, gwb_langname) VALUES (0, '-'), (1, 'StALU MS'),(2, 'StALU WM'),(3, 'StALU MM'),(4, 'StALU VP (UEM)'),(5, 'WSV'),(6, 'LOWO-ID 111'),(7, 'LOWO-ID 999'),(8, 'StALU VP (HST) '),(9, 'BB')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Betreiber erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Betreiber nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereMessgeraetBezeichnung()
	{
		// One string holds two DELETE statements separated by a semicolon. Designation rows 1 and
		// 2 go before manufacturer 0, the manufacturer they carry.
		String deleteSql = "DELETE FROM ohyd.sl_messgeraet_bezeichnung WHERE messgeraet_bezeichnung_nr in (1,2); "
				+ "DELETE FROM ohyd.sl_messgeraet_hersteller WHERE messgeraet_hersteller_nr in (0);";
		String herstellerSql = "INSERT INTO ohyd.sl_messgeraet_hersteller (messgeraet_hersteller_nr, messgeraet_hersteller) "
				+ "VALUES (0, 'unbekannt')";
		// Both designation rows carry manufacturer 0, the row written by herstellerSql.
		String sql = "INSERT INTO ohyd.sl_messgeraet_bezeichnung (messgeraet_bezeichnung_nr, messgeraet_messprinzip, messgeraet_hersteller) "
				+ "VALUES (1, 1, 0),(2, 3, 0)";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
						PreparedStatement herstellerStmt = connection.prepareStatement(herstellerSql);
				)
		{
			// Execution order differs from the order the statements were prepared in: the
			// manufacturer row is inserted before the designations that carry its number.
			deleteStmt.execute();
			herstellerStmt.execute();
			stmt.execute();
			System.out.println("# Messgeraet Bezeichnung erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Messgeraet Bezeichnung nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	@Override
	public void erweitereSonstigeAufgaben()
	{
		// The delete covers exactly the nine numbers 51 to 59 inserted below, so lower numbers in
		// sl_sonderaufgabe are kept.
		String deleteSql = "DELETE FROM ohyd.sl_sonderaufgabe WHERE sonderaufgabe_nr in (51,52,53,54,55,56,57,58,59)";
		String sql = "INSERT INTO ohyd.sl_sonderaufgabe (sonderaufgabe_nr, sonderaufgabe) VALUES "
				+ "(51, 'Operative Aufgaben'), "
				+ "(52, 'Wassermengenbewirtschaftung'), "
				+ "(53, 'Überwachung der Gewässergüte'), "
				+ "(54, 'Eignung als Referenzmessstelle WRRL'), "
				+ "(55, 'Besondere hydrolog. Konstellationen'), "
				+ "(56, 'Markante Abflussregulierungen'), "
				+ "(57, 'Größere Einzugsgebiete'), "
				+ "(58, 'Erlass-Pegel'), "
				+ "(59, 'Online-Pegel')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Sonstige Aufgaben erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Sonstige Aufgaben nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	/**
	 * Does nothing; calling it leaves the tables unchanged.
	 */
	@Override
	public void erweitereHydroAufgaben()
	{
	}

	@Override
	public void erweiterePegeltyp()
	{
		String deleteSql = "DELETE FROM ohyd.sl_pegeltyp";
		// Rows 1 to 28 form four groups of seven. Within each group the letter sets run T, Q+T, Q,
		// W+Q+T, W+T, W+Q, W, so number = 1 + 7·group + position. For example, Küstengewässerpegel
		// (group 1) with W,Q (position 5) gives 1 + 7 + 5 = 13. Row 0 has an empty letter list.
		String sql = "INSERT INTO ohyd.sl_pegeltyp (pegeltyp_nr, pegeltyp, pegeltyp_wq) VALUES "
				+ "(0, 'unbekannt', ''), "
				+ "(1, 'Betriebspegel T', 'T'),"
				+ "(2, 'Betriebspegel Q und T', 'Q,T'),"
				+ "(3, 'Betriebspegel Q', 'Q'),"
				+ "(4, 'Betriebspegel W, Q und T', 'W,Q,T'),"
				+ "(5, 'Betriebspegel W und T', 'W,T'),"
				+ "(6, 'Betriebspegel W und Q', 'W,Q'),"
				+ "(7, 'Betriebspegel W', 'W'),"
				+ "(8, 'Küstengewässerpegel T', 'T'),"
				+ "(9, 'Küstengewässerpegel Q und T', 'Q,T'),"
				+ "(10, 'Küstengewässerpegel Q', 'Q'),"
				+ "(11, 'Küstengewässerpegel W, Q und T', 'W,Q,T'),"
				+ "(12, 'Küstengewässerpegel W und T', 'W,T'),"
				+ "(13, 'Küstengewässerpegel W und Q', 'W,Q'),"
				+ "(14, 'Küstengewässerpegel W', 'W'),"
				+ "(15, 'Standgewässerpegel T', 'T'),"
				+ "(16, 'Standgewässerpegel Q und T', 'Q,T'),"
				+ "(17, 'Standgewässerpegel Q', 'Q'),"
				+ "(18, 'Standgewässerpegel W, Q und T', 'W,Q,T'),"
				+ "(19, 'Standgewässerpegel W und T', 'W,T'),"
				+ "(20, 'Standgewässerpegel W und Q', 'W,Q'),"
				+ "(21, 'Standgewässerpegel W', 'W'),"
				+ "(22, 'Fließgewässerpegel T', 'T'),"
				+ "(23, 'Fließgewässerpegel Q und T', 'Q,T'),"
				+ "(24, 'Fließgewässerpegel Q', 'Q'),"
				+ "(25, 'Fließgewässerpegel W, Q und T', 'W,Q,T'),"
				+ "(26, 'Fließgewässerpegel W und T', 'W,T'),"
				+ "(27, 'Fließgewässerpegel W und Q', 'W,Q'),"
				+ "(28, 'Fließgewässerpegel W', 'W')";
		try
				(
						PreparedStatement deleteStmt = connection.prepareStatement(deleteSql);
						PreparedStatement stmt = connection.prepareStatement(sql);
				)
		{
			// Full-table delete, so only rows 0 to 28 remain afterwards.
			deleteStmt.execute();
			stmt.execute();
			System.out.println("# Pegeltyp erweitert");
		}
		catch (SQLException e)
		{
			throw new RuntimeException("Konnte Pegeltyp nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
		}
	}

	/**
	 * Empty, like erweitereGWK, erweitereHydrostratigraphie and erweitereHersteller below: a call
	 * writes nothing and prints nothing.
	 */
	@Override
	public void erweitereMessnetze()
	{
	}

	@Override
	public void erweitereGWK()
	{
	}

	@Override
	public void erweitereHydrostratigraphie()
	{
	}

	@Override
	public void erweitereHersteller()
	{
	}

}
