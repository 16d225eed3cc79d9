/*
 * Checks that Importer stops at the first failing write and passes the SQL error on. The LUNG
 * source rows are loaded, two target tables are emptied and the pegeldaten view is refreshed so
 * that it starts at zero rows. A column of sd_kd_beobachtung is then renamed so the Beobachtung
 * insert fails. The importer gets repositories on the target connection and a PegelRepository that
 * reads the LUNG connection.
 */
package luwa.marlin.importer.stammdaten;

import static luwa.marlin.importer.stammdaten.Testdatenbank.anzahl;
import static luwa.marlin.importer.stammdaten.Testdatenbank.ausfuehren;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import luwa.marlin.importer.stammdaten.repository.pegeldaten.ArbeitsplatzRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.GeneralRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.KerndatenRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenMV.PegelRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenMV.SchluessellistenLUNGRepository;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

class ImporterTest {

    /**
     * A failing insert, here into a column missing from the target, ends the import with the SQL
     * cause; the later steps and the view refresh do not run.
     */
    @Test
    void fehlerBeendetDenImport() throws Exception {
        try (Connection lung = Testdatenbank.verbinde("stammdaten_lung", "postgres");
             Connection ziel = Testdatenbank.verbinde("pegeldaten", "pegeldaten")) {
            MainLUNGTest.ladeLUNG(lung);
            // Refreshing the view right after the TRUNCATE leaves it empty, so the zero count
            // asserted later shows that the failed import never refreshed it.
            ausfuehren(ziel, "TRUNCATE sd_messstellen, sd_kd_alarme", "REFRESH MATERIALIZED VIEW mv_sd_pegeldaten",
                    "ALTER TABLE sd_kd_beobachtung RENAME beobachtung_nr TO beobachtung_weg");
            try {
                var schlüssellisten = new SchluessellistenLUNGRepository(ziel);
                var general = new GeneralRepository(ziel, false);
                var importer = new Importer(general, new KerndatenRepository(ziel, general, schlüssellisten, false),
                        new ArbeitsplatzRepository(ziel, general, schlüssellisten, false), new PegelRepository(new ConnectionHandler(lung)));

                // The SQL failure is wrapped in a RuntimeException, and its message names the step
                // that failed.
                var fehler = assertThrows(RuntimeException.class, importer::importStammdaten);

                assertInstanceOf(SQLException.class, fehler.getCause());
                assertTrue(fehler.getMessage().startsWith("Konnte Beobachtung nicht"), fehler.getMessage());
                // Rows written by earlier steps stay in place, so sd_messstellen holds 2 rows,
                // while sd_kd_alarme and the view are still empty.
                assertEquals(2, anzahl(ziel, "sd_messstellen"));
                assertEquals(0, anzahl(ziel, "sd_kd_alarme"));
                assertEquals(0, anzahl(ziel, "mv_sd_pegeldaten"));
            } finally {
                // Runs even when an assertion fails, so later tests see the column under its usual
                // name.
                ausfuehren(ziel, "ALTER TABLE sd_kd_beobachtung RENAME beobachtung_weg TO beobachtung_nr");
            }
        }
    }
}
