/*
 * Runs BukeaRepository against the stammdaten_bukea test database. Each test clears the tables it
 * uses, inserts rows, builds the repository from GW and OW Messstelle lists and Messgerät
 * parameters, and compares what the load methods return. The cases cover the name-to-code tables,
 * parameter numbers by name and unit, and the constructor's refusal of a number present in both
 * lists.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA;

import static luwa.marlin.importer.stammdaten.Testdatenbank.ausfuehren;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import luwa.marlin.importer.stammdaten.Testdatenbank;
import luwa.marlin.importer.stammdaten.types.GWMessstelle;
import luwa.marlin.importer.stammdaten.types.OWMessstelle;
import luwa.marlin.importer.stammdaten.types.ParameterMessgeraete;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

class BukeaRepositoryTest {

    /**
     * Index plus one is the expected Grundwasserkörper code for L1 to OBKS; L4.3 and XYZ give 0.
     */
    static final List<String> GWK = List.of("L1", "L1-L2", "L2-LH3", "L3", "L4.1", "L4.2", "L5", "L6", "LH7", "OBKS", "L4.3", "XYZ");
    /**
     * Index plus one is the expected Hydrostratigraphie code, so L2, which GWK lacks, gives 3
     * here; XYZ gives 0.
     */
    static final List<String> HYDRO = List.of("L1", "L1-L2", "L2", "L2-LH3", "L3", "L4.1", "L4.2", "L4.3", "L5", "L6", "LH3", "LH7", "XYZ");

    /**
     * The Grundwasserkörper and Hydrostratigraphie code tables, which differ for the same name,
     * 0 for an unknown code; and the Lage codes 2 and 3 swapped, others kept.
     */
    @Test
    void codetabellen() throws Exception {
        try (Connection bukea = Testdatenbank.verbinde("stammdaten_bukea", "postgres")) {
            ausfuehren(bukea, "TRUNCATE gero_dba.messstellen, diwa_dba.tbl_dips_stammdat");
            var gw = new ArrayList<GWMessstelle>();
            for (int i = 0; i < HYDRO.size(); i++) {
                gw.add(new GWMessstelle(i, "ja", null));
                // GWK is one entry shorter, so Math.min makes row 12 reuse its last name, XYZ.
                ausfuehren(bukea, String.format("INSERT INTO gero_dba.messstellen (ms_nr, ms_aquiferzuordnung1, ms_aquiferzuordnung3)"
                        + " VALUES (%d, '%s', '%s')", i, GWK.get(Math.min(i, GWK.size() - 1)), HYDRO.get(i)));
                ausfuehren(bukea, String.format("INSERT INTO diwa_dba.tbl_dips_stammdat VALUES (%d, %d, 0)", i, i));
            }
            var repository = new BukeaRepository(new ConnectionHandler(bukea), gw, List.of(), List.of());

            var codes = new TreeMap<Integer, List<Integer>>();
            // Keyed by Messstelle number in a TreeMap, so the string below lists the rows in
            // number order.
            repository.ladeGrundwasserHydrogeologie().forEach(h -> codes.put(h.metadaten.messstellen_nr, List.of(h.grundwasserkörper, h.hydrostratigraphie)));
            // The same name can map differently: L4.3 is 0 as Grundwasserkörper in row 10 but 8 as
            // Hydrostratigraphie in row 7.
            assertEquals("{0=[1, 1], 1=[2, 2], 2=[3, 3], 3=[4, 4], 4=[5, 5], 5=[6, 6], 6=[7, 7], 7=[8, 8], 8=[9, 9], 9=[10, 10],"
                    + " 10=[0, 11], 11=[0, 12], 12=[0, 0]}", codes.toString());
            var lage = new TreeMap<Integer, Integer>();
            repository.ladeGeographie().forEach(g -> lage.put(g.metadaten.messstellen_nr, g.lage_pegelhaus));
            // Only the first five Messstellen are compared; numbers 2 and 3 come back swapped, the
            // rest unchanged.
            assertEquals(List.of(0, 1, 3, 2, 4), lage.values().stream().limit(5).toList());
        }
    }

    /**
     * ABSTICH or NN in another unit than 1cm, and any other Messung, as Pegel parameter of the
     * Funktion and as Messgerät parameter.
     */
    @Test
    void parameterZuordnung() throws Exception {
        try (Connection bukea = Testdatenbank.verbinde("stammdaten_bukea", "postgres")) {
            ausfuehren(bukea, "TRUNCATE gero_dba.messstellen", "INSERT INTO gero_dba.messstellen (ms_nr) VALUES (1), (2), (3)");
            var start = LocalDateTime.of(2020, 1, 1, 0, 0);
            // ABSTICH in m and NN in 10cm are expected to map to parameters 11 and 12, and TEMP to
            // 0 even in 1cm.
            var parameter = List.of(new ParameterMessgeraete(1, start, start, "ABSTICH", "m"),
                    new ParameterMessgeraete(2, start, start, "NN", "10cm"),
                    new ParameterMessgeraete(3, start, start, "TEMP", "1cm"));
            var ow = List.of(new OWMessstelle(1, "ja", 1), new OWMessstelle(2, "ja", 1), new OWMessstelle(3, "ja", 1));
            var repository = new BukeaRepository(new ConnectionHandler(bukea), List.of(), ow, parameter);

            var funktion = new TreeMap<Integer, Integer>();
            repository.ladeFunktion().forEach(f -> funktion.put(f.metadaten.messstellen_nr, f.parameter_nr.get(0)));
            assertEquals(List.of(11, 12, 0), List.copyOf(funktion.values()));
            // This list is compared in the order ladeMessgeraet returns it, whereas the Funktion
            // values above are sorted by number.
            assertEquals(List.of(11, 12, 0), repository.ladeMessgeraet().stream().map(m -> m.parameter_nr).toList());
        }
    }

    @Test
    void nummerInBeidenListenScheitert() {
        // The connection is null, so the clash of number 7 in both lists has to be detected before
        // any database access.
        assertThrows(IllegalStateException.class, () -> new BukeaRepository(null,
                List.of(new GWMessstelle(7, "ja", 1)), List.of(new OWMessstelle(7, "ja", 1)), List.of()));
    }
}
