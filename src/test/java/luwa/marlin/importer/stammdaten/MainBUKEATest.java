/*
 * Runs MainBUKEA in a child JVM against the test databases and checks each target table it fills.
 * ladeBUKEA replaces the BUKEA source rows, and ohyd.messtelle_pegel is reset to the single
 * station 6000. The three CSV lists are written either into the directory above the classes
 * directory or into a jar put first on the class path. pruefeZiel compares the target rows with
 * fixed strings. In the first test a second start must leave every counted table at the same size,
 * which shows that a rerun replaces rows instead of adding to them.
 */
package luwa.marlin.importer.stammdaten;

import static luwa.marlin.importer.stammdaten.MainLUNGTest.jeMessstelle;
import static luwa.marlin.importer.stammdaten.Testdatenbank.anzahl;
import static luwa.marlin.importer.stammdaten.Testdatenbank.anzahlen;
import static luwa.marlin.importer.stammdaten.Testdatenbank.ausfuehren;
import static luwa.marlin.importer.stammdaten.Testdatenbank.zeilen;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.spi.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MainBUKEA end to end: BUKEA rows in stammdaten_bukea, the three lists next to the classes
 * directory or bundled in a jar, Pegeldaten reached through the Oracle stand-in, the program
 * started twice.
 */
class MainBUKEATest {

    /**
     * The "Übernahme ja/nein" column decides which stations are imported. 101 ("ja") and 102
     * ("Unklar") are imported, 201 with "JA" as well, so the match ignores case, while 301
     * ("nein") does not appear in sd_messstellen. 102's empty Messnetz turns up as a null
     * messnetz_nr.
     */
    static final String GW = """
            MSI_MS_NR;Übernahme ja/nein;Messnetz
            101;ja;Landesmessnetz
            102;Unklar;
            """;
    static final String OW = """
            MSI_MS_NR;Übernahme ja/nein;Messnetz
            201;JA;HPA
            301;nein;Naturschutz
            """;
    /**
     * The header must match the JsonProperty keys of ParameterMessgeraete character for character.
     * Each data line becomes one sd_ap_mgt_messgeraet row, and its gueltig_von is taken from MIN
     * Start.
     */
    static final String PARAMETER = """
            Messstellennummer;MIN Start;Max Stop;Messung;Einheit
            101;2018-01-01T00:00:00;2020-01-01T00:00:00;ABSTICH;1cm
            201;2019-02-01T00:00:00;2020-01-01T00:00:00;NN;1cm
            201;2019-03-01T00:00:00;2020-01-01T00:00:00;NN;10cm
            301;2019-04-01T00:00:00;2020-01-01T00:00:00;ABSTICH;m
            """;

    /**
     * Keys are the file names under which the lists are written next to the classes or packed into
     * the jar.
     */
    static final Map<String, String> LISTEN = Map.of("Zu_migrierende_Messstellen_GW.csv", GW,
            "Zu_migrierende_Messstellen_OW.csv", OW, "Parameter_Messgeraete.csv", PARAMETER);
    /**
     * These are the only variables the child process sees, because starte clears its environment
     * first. Both URLs use the Oracle thin form but point at port 5433, the port of the test
     * databases.
     */
    static final Map<String, String> UMGEBUNG = Map.of("MARLIN_PEGELDATEN_DB_URL", "jdbc:oracle:thin:@//localhost:5433/pegeldaten",
            "BUKEA_STAMMDATEN_DB_URL", "jdbc:oracle:thin:@//localhost:5433/stammdaten_bukea",
            "BUKEA_STAMMDATEN_DB_USER", "postgres");

    /**
     * Tables counted after each run to show that the second run leaves each count unchanged.
     */
    static final List<String> TABELLEN = List.of("sd_metadaten", "sd_messstellen", "sd_kd_pegelbezeichnung",
            "sd_kd_status", "sd_kd_verwaltung", "sd_kd_geographie", "sd_kd_funktion", "sd_funktion_parameter",
            "sd_kd_aufgaben", "sd_aufgaben_hydrolog_messnetz", "sd_kd_pegelbau", "sd_kd_gw_messstelle",
            "sd_kd_gw_hydrogeologie", "sd_ap_mgt_logger", "sd_ap_mgt_messgeraet", "sl_eigentuemer", "sl_gwb",
            "sl_messnetz", "sl_hersteller", "mv_sd_gw_messstelle", "mv_sd_pegeldaten");

    @Test
    void importiertNurJaUndUnklarUndErsetztBeimZweitenLauf() throws Exception {
        // For a classes directory the code source is that directory, so its parent is where the
        // program looks for lists lying next to it.
        Path neben = Path.of(MainBUKEA.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        try (Connection bukea = Testdatenbank.verbinde("stammdaten_bukea", "postgres");
             Connection ziel = Testdatenbank.verbinde("pegeldaten", "pegeldaten")) {
            ladeBUKEA(bukea);
            // Station 6000 comes only from ohyd.messtelle_pegel and still gets a sd_messstellen
            // row, with "Betrieb" and "Alster".
            ausfuehren(ziel, "DELETE FROM ohyd.messtelle_pegel", "INSERT INTO ohyd.messtelle_pegel VALUES (6000, 'Betrieb', 'Alster', NULL)");
            for (var liste : LISTEN.entrySet()) {
                Files.writeString(neben.resolve(liste.getKey()), liste.getValue());
            }

            assertEquals(0, Testdatenbank.starte(MainBUKEA.class, UMGEBUNG));
            pruefeZiel(ziel);
            var ersterLauf = anzahlen(ziel, TABELLEN);

            assertEquals(0, Testdatenbank.starte(MainBUKEA.class, UMGEBUNG));
            assertEquals(ersterLauf, anzahlen(ziel, TABELLEN));
        } finally {
            // The lists are removed so the jar test below finds none next to the classes
            // directory.
            for (String name : LISTEN.keySet()) {
                Files.deleteIfExists(neben.resolve(name));
            }
        }
    }

    /**
     * Started from a jar that bundles the lists, with none next to it, the bundled lists are read.
     */
    @Test
    void liestDieListenAusDemJar(@TempDir Path temp) throws Exception {
        // The classes directory itself, whose luwa package tree is copied into the jar.
        Path klassen = Path.of(MainBUKEA.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path listen = Files.createDirectory(temp.resolve("listen"));
        for (var liste : LISTEN.entrySet()) {
            Files.writeString(listen.resolve(liste.getKey()), liste.getValue());
        }
        Path jar = temp.resolve("stammdaten-importer.jar");
        // "cf" writes a new jar file: "-C klassen luwa" adds the compiled classes, and "-C listen
        // ." puts the three CSV files at the jar root.
        assertEquals(0, ToolProvider.findFirst("jar").orElseThrow().run(System.out, System.err,
                "cf", jar.toString(), "-C", klassen.toString(), "luwa", "-C", listen.toString(), "."));
        try (Connection bukea = Testdatenbank.verbinde("stammdaten_bukea", "postgres");
             Connection ziel = Testdatenbank.verbinde("pegeldaten", "pegeldaten")) {
            ladeBUKEA(bukea);
            ausfuehren(ziel, "DELETE FROM ohyd.messtelle_pegel", "INSERT INTO ohyd.messtelle_pegel VALUES (6000, 'Betrieb', 'Alster', NULL)");

            // The jar comes first on the class path, so MainBUKEA is loaded from it. The directory
            // holding the jar contains only the jar and the listen subdirectory, so the lists can
            // only be read from inside the jar.
            assertEquals(0, Testdatenbank.starte(jar + File.pathSeparator + System.getProperty("java.class.path"), MainBUKEA.class, UMGEBUNG));
            pruefeZiel(ziel);
        }
    }

    /**
     * Station 401 has source rows in every table but is in no list, so none of its data may reach
     * the target. The Betreiber value ' 4 ' has blanks around it and 102's value is '-'.
     */
    static void ladeBUKEA(Connection bukea) throws Exception {
        ausfuehren(bukea, "TRUNCATE gero_dba.messstellen, gero_dba.flussgebiete, gero_dba.einmessungen_neu,"
                        + " diwa_dba.tbl_datenlogger, diwa_dba.tbl_gwm_inspektion, diwa_dba.tbl_dips_stammdat",
                "INSERT INTO gero_dba.flussgebiete VALUES (1, 'Elbe'), (2, 'Alster')",
                """
                INSERT INTO gero_dba.messstellen VALUES
                (101, 'Am Deich 1', 1, ' 4 ', '2001-05-01', '2010-01-01', '2012-01-01', 3.0, 2.0, 'L2-LH3', 'L2-LH3', 'J', 'J'),
                (102, 'Moorweg', 1, '-', NULL, NULL, NULL, 1.0, 1.0, 'XYZ', NULL, 'N', 'J'),
                (201, 'Alsterufer', 2, '12', '1999-01-01', NULL, '2020-06-01', NULL, NULL, 'L1', 'L1', NULL, NULL),
                (301, 'Nein', 2, '5', '1999-01-01', NULL, NULL, 1.0, 1.0, 'L1', 'L1', NULL, NULL),
                (401, 'Ohne Liste', 2, '5', '1999-01-01', NULL, NULL, 1.0, 1.0, 'L1', 'L1', NULL, NULL)""",
                """
                INSERT INTO gero_dba.einmessungen_neu VALUES
                (101, '2000-01-01', 'MP', 12.0), (101, '2000-01-01', 'GH', 10.0),
                (101, '2015-01-01', 'MP', 12.5), (101, '2015-01-01', 'GH', 10.5),
                (201, '2015-01-01', 'GH', 5.0), (401, '2015-01-01', 'GH', 5.0)""",
                "INSERT INTO diwa_dba.tbl_datenlogger VALUES (101, '12.03.2018 10:15', 7, 'Logger A'), (102, '01.02.2020 08:00', 8, NULL), (401, '01.02.2020 08:00', 9, NULL)",
                "INSERT INTO diwa_dba.tbl_gwm_inspektion VALUES (101, 0, 1, 0, 1, 0, 1, 0, 0), (102, 1, 0, 0, 0, 0, 0, 0, 0), (401, 0, 0, 1, 1, 1, 1, 1, 1),"
                        + " (201, NULL, NULL, NULL, NULL, NULL, NULL, 1, NULL)",
                "INSERT INTO diwa_dba.tbl_dips_stammdat VALUES (201, 2, 1.5), (401, 3, 2.5)");
    }

    static void pruefeZiel(Connection ziel) throws Exception {
        assertEquals("[[101], [102], [201], [6000]]", zeilen(ziel, "SELECT * FROM sd_messstellen ORDER BY 1").toString());
        // The CASE keeps only dates before 2002, so a later date compares as null and the expected
        // string does not depend on it.
        assertEquals("[[101, Am Deich 1, , 2001-05-01 00:00:00.0], [102, Moorweg, , null], [201, Alsterufer, Alster, 1999-01-01 00:00:00.0], [6000, Betrieb, Alster, null]]",
                jeMessstelle(ziel, "standort, gewaesser, CASE WHEN gueltig_von < '2002-01-01' THEN gueltig_von END", "sd_kd_pegelbezeichnung"));
        // 101 gets one status row per source date: status 1 from 2001-05-01, 6 from 2010-01-01 and
        // 2 from 2012-01-01. 102 has no dates and ends up with status 0 and no date.
        assertEquals("[[101, 1, 2001-05-01 00:00:00.0], [101, 2, 2012-01-01 00:00:00.0], [101, 6, 2010-01-01 00:00:00.0], [102, 0, null], [201, 1, 1999-01-01 00:00:00.0], [201, 2, 2020-06-01 00:00:00.0], [6000, 1, null]]",
                jeMessstelle(ziel, "status, CASE WHEN gueltig_von < '2021-01-01' THEN gueltig_von END", "sd_kd_status"));
        // ' 4 ' is trimmed to 4, '-' becomes 0 and '12' becomes 12, and each value fills both the
        // Betreiber and the Eigentümer number.
        assertEquals("[[101, 4, 4], [102, 0, 0], [201, 12, 12]]", jeMessstelle(ziel, "betreiber_nr, eigentuemer_nr", "sd_kd_verwaltung"));
        // Only 201 has a tbl_dips_stammdat row, which gives stationierung 1.5. The others get 0
        // and 0.0.
        assertEquals("[[101, 0, 0.0], [102, 0, 0.0], [201, 3, 1.5]]", jeMessstelle(ziel, "lage_pegelhaus_nr, stationierung", "sd_kd_geographie"));
        // The third column is the parameter_nr linked to each function row. Station 6000 gets
        // Pegeltyp 7, unlike the BUKEA stations.
        assertEquals("[[101, 3, 1, 3], [102, 3, null, 0], [201, 2, 3, 1], [6000, 7, 1, 0]]", jeMessstelle(ziel,
                "pegeltyp_nr, messnetz_nr, (SELECT parameter_nr FROM sd_funktion_parameter p WHERE p.funktion_nr = t.id)", "sd_kd_funktion"));
        assertEquals("[[101, 1], [101, 3], [102, null], [201, 4]]", jeMessstelle(ziel, "h.hydrologisches_messnetz_nr",
                "sd_kd_aufgaben t LEFT JOIN sd_aufgaben_hydrolog_messnetz h ON h.aufgaben_id = t.id"));
        assertEquals("[[101, 0, 2012-01-01 00:00:00.0], [101, 1, 2001-05-01 00:00:00.0], [201, 0, 2020-06-01 00:00:00.0], [201, 1, 1999-01-01 00:00:00.0]]",
                jeMessstelle(ziel, "pegelbau_nr, gueltig_von", "sd_kd_pegelbau"));
        // Each einmessungen_neu date with an MP and a GH value becomes one row. Only the 2015 row
        // carries filter depths.
        assertEquals("[[101, 2000-01-01 00:00:00.0, 10.0, 12.0, null, null], [101, 2015-01-01 00:00:00.0, 10.5, 12.5, 5.5, 7.5]]", jeMessstelle(ziel,
                "gueltig_von, gelaendeoberkante, messpunkthoehe, filteroberkante_unter_mp, filterunterkante_unter_mp", "sd_kd_gw_messstelle"));
        assertEquals("[[101, 3, 4, Wasserförderung], [102, 0, null, Wassereinleitung]]", jeMessstelle(ziel,
                "grundwasserkoerper_nr, hydrostratigraphie_nr, beeinflussung", "sd_kd_gw_hydrogeologie"));
        // The logger time '12.03.2018 10:15' is stored as the day 2018-03-12 at midnight.
        assertEquals("[[101, 1, 7, 1, 1, 2018-03-12 00:00:00.0, Logger A], [102, 1, 8, 1, 3, 2020-02-01 00:00:00.0, null]]", jeMessstelle(ziel,
                "messsystem_nr, logger_nr, hersteller_nr, datenuebermittlung_nr, gueltig_von, m.bemerkung", "sd_ap_mgt_logger"));
        assertEquals("[[101, 6, null, 2018-01-01 00:00:00.0], [201, 1, null, 2019-02-01 00:00:00.0], [201, 12, null, 2019-03-01 00:00:00.0], [301, 11, null, 2019-04-01 00:00:00.0]]",
                jeMessstelle(ziel, "parameter_nr, bezeichnung_nr, gueltig_von", "sd_ap_mgt_messgeraet"));
        // Row counts of the code lists the run fills, plus the two refreshed views at the end.
        assertEquals(19, anzahl(ziel, "sl_eigentuemer"));
        assertEquals(19, anzahl(ziel, "sl_gwb"));
        assertEquals(6, anzahl(ziel, "sl_aufgaben_hydrolog_messnetz"));
        assertEquals(6, anzahl(ziel, "sl_messnetz"));
        assertEquals(11, anzahl(ziel, "sl_grundwasserkoerper"));
        assertEquals(13, anzahl(ziel, "sl_hydrostratigraphie"));
        assertEquals(2, anzahl(ziel, "sl_hersteller"));
        assertEquals(2, anzahl(ziel, "mv_sd_gw_messstelle"));
        assertEquals(4, anzahl(ziel, "mv_sd_pegeldaten"));
    }
}
