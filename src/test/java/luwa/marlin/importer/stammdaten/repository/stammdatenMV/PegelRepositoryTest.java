/*
 * Loads the Funktion records that PegelRepository builds from psdb_dt_pegel rows in the
 * stammdaten_lung test database. It checks each gauge's code against its type and its W, Q and T
 * flags.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenMV;

import static luwa.marlin.importer.stammdaten.Testdatenbank.ausfuehren;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import luwa.marlin.importer.stammdaten.Testdatenbank;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

class PegelRepositoryTest {

    /**
     * Funktion code art * 7 + messung for every W/Q/T combination; an unknown gauge type or no
     * measured quantity gives 0, and gauge type 205 gets no Funktion at all.
     */
    @Test
    void funktionscode() throws Exception {
        try (Connection lung = Testdatenbank.verbinde("stammdaten_lung", "postgres")) {
            // Rows 1 to 7 cover seven W/Q/T combinations over types 201 to 203; row 8 has an
            // unknown type, row 9 no flag set and row 10 type 205.
            ausfuehren(lung, "TRUNCATE psdb_dt_pegel",
                    """
                    INSERT INTO psdb_dt_pegel (id, pegelkennzahl, pegeltyp, messung_w, messung_q, messung_t) VALUES
                    (1, 1, 203, 0, 0, 1), (2, 2, 203, 0, 1, 1), (3, 3, 203, 0, 1, 0), (4, 4, 201, 1, 1, 1),
                    (5, 5, 201, 1, 0, 1), (6, 6, 202, 1, 1, 0), (7, 7, 202, 1, 0, 0), (8, 8, 999, 1, 0, 0),
                    (9, 9, 203, 0, 0, 0), (10, 10, 205, 1, 0, 0)""");

            var codes = new TreeMap<Integer, Integer>();
            new PegelRepository(new ConnectionHandler(lung)).ladeFunktion()
                    .forEach(f -> codes.put(f.metadaten.messstellen_nr, f.pegeltyp_nr));

            // Each Messstelle number is ten times the inserted one. Row 4 (type 201, W, Q and T)
            // expects 25, rows 8 and 9 expect 0, and 100 must be absent.
            assertEquals(Map.of(10, 8, 20, 9, 30, 10, 40, 25, 50, 26, 60, 20, 70, 21, 80, 0, 90, 0), codes);
        }
    }
}
