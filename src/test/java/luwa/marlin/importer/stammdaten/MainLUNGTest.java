/*
 * Runs MainLUNG in a child JVM against stammdaten_lung and pegeldaten and checks each target
 * table. A HauptwerteDienst on a free port serves a series file as the source of the main values.
 * ladeLUNG loads the LUNG source rows and is also used by ImporterTest. jeMessstelle formats the
 * rows of a table by station number and is also used by MainBUKEATest. The program runs twice, and
 * the counts of every listed table must match after each run.
 */
package luwa.marlin.importer.stammdaten;

import static luwa.marlin.importer.stammdaten.Testdatenbank.anzahl;
import static luwa.marlin.importer.stammdaten.Testdatenbank.anzahlen;
import static luwa.marlin.importer.stammdaten.Testdatenbank.ausfuehren;
import static luwa.marlin.importer.stammdaten.Testdatenbank.zeilen;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hauptwerte.HauptwerteDienst;

/**
 * MainLUNG end to end: LUNG rows in stammdaten_lung, the Hauptwerte stand-in answering from a
 * series file, the program started as its users start it, twice.
 */
class MainLUNGTest {

    /**
     * Tables counted after each run, covering data, code lists and the refreshed views.
     */
    static final List<String> TABELLEN = List.of("sd_metadaten", "sd_messstellen", "sd_kd_pegelbezeichnung",
            "sd_kd_status", "sd_kd_verwaltung", "sd_kd_geographie", "sd_kd_funktion", "sd_funktion_parameter",
            "sd_kd_aufgaben", "sd_aufgaben_sonstige", "sd_aufgaben_hydrolog_messnetz", "sd_kd_beobachtung",
            "sd_kd_alarme", "sd_alarme_werte", "sd_kd_vermessung_nullpunkte", "sd_kd_vermessung_festpunkte",
            "sd_festpunkte_werte", "sd_kd_kette_vorgaengerhistorie", "ohyd.photos", "sd_kd_hauptwerte_wasserstand",
            "sd_kd_hauptwerte_durchfluss", "sd_ap_mgt_logger", "sd_ap_mgt_logger_kommunika", "sd_ap_mgt_messgeraet",
            "sd_ap_mgt_referenz", "sd_referenzen_werte", "sd_ap_rueckstau", "ohyd.sl_pegeltyp", "ohyd.sl_gwb",
            "ohyd.sl_sonderaufgabe", "mv_sd_pegeldaten", "mv_sd_hauptwerte_wasserstand");

    /**
     * JUnit provides a fresh directory per test, which holds the series file.
     */
    @TempDir
    Path temp;

    @Test
    void importiertJedenDatensatzUndErsetztIhnBeimZweitenLauf() throws Exception {
        try (Connection lung = Testdatenbank.verbinde("stammdaten_lung", "postgres");
             Connection ziel = Testdatenbank.verbinde("pegeldaten", "pegeldaten")) {
            ladeLUNG(lung);
            // Station 1 must be gone after the run, while 5000 is kept and gets its note as status
            // text. 1000 takes 'Hinweis A' from LUNG instead of 'alt'.
            ausfuehren(ziel, "DELETE FROM ohyd.messtelle_pegel",
                    "INSERT INTO ohyd.messtelle_pegel VALUES (1000, 'Demmin', 'Peene', 'alt'), (5000, 'Betrieb', 'See', 'Hinweis'), (1, 'Test', 'Test', 'weg')");
            // Columns are station, parameter (w for water level, q for discharge), date and value.
            // The expected main values further down are computed from these lines.
            Path reihe = temp.resolve("reihe.csv");
            Files.writeString(reihe, """
                    station;parameter;datum;wert
                    1000;w;2005-03-01;50.5
                    1000;w;2019-01-01;100.6
                    1000;w;2019-06-01;140.4
                    1000;w;2020-02-01;80.9
                    1000;w;2020-05-01;160.2
                    1000;w;2021-07-01;300.3
                    1000;q;2024-02-01;1.5
                    1000;q;2024-08-01;2.5
                    1000;q;2025-01-10;0.5
                    1000;q;2025-09-01;4.5
                    """);
            // Port 0 lets the service pick a free port, and the port actually bound is passed to
            // the child through MARLIN_SHIP_LIBRARY_PORT.
            var dienst = HauptwerteDienst.starte(0, reihe);
            var umgebung = Map.of("MARLIN_PEGELDATEN_DB_URL", Testdatenbank.HOST + "pegeldaten",
                    "MV_STAMMDATEN_DB_URL", Testdatenbank.HOST + "stammdaten_lung",
                    "MARLIN_SHIP_LIBRARY_HOST", "localhost",
                    "MARLIN_SHIP_LIBRARY_PORT", String.valueOf(dienst.getAddress().getPort()));
            try {
                assertEquals(0, Testdatenbank.starte(MainLUNG.class, umgebung));
                pruefeZiel(ziel);
                var ersterLauf = anzahlen(ziel, TABELLEN);

                assertEquals(0, Testdatenbank.starte(MainLUNG.class, umgebung));
                assertEquals(ersterLauf, anzahlen(ziel, TABELLEN));
            } finally {
                // Stops the service even when an assertion fails, so its port is released.
                dienst.stop(0);
            }
        }
    }

    /**
     * pegelkennzahl 100 becomes station 1000 and 9654321 becomes 96543210, ten times the source
     * value each. Row 2 names row 1 as vorgaengerpegel, which gives the two-way chain checked
     * later.
     */
    static void ladeLUNG(Connection lung) throws Exception {
        ausfuehren(lung, "TRUNCATE psdb_dt_pegel, psdb_st_wrrl_wasserkoerper, psdb_dt_fotos, psdb_mv_zeitreihen",
                "INSERT INTO psdb_st_wrrl_wasserkoerper VALUES (1, 'DEMV_PEENE')",
                """
                INSERT INTO psdb_dt_pegel (id, pegelkennzahl, bezeichnung, gewaesser, bemerkungen, pegeltyp, vorgaengerpegel,
                    beobachtungsbeginn, stillgelegt, pnp, pnp_system, rechtswert, hochwert, zustaendigkeit, zustaendigkeit2,
                    gebietskennzahl, bearbeitungsgebiet, wsv_id, flussgebietskennzahl, fg_einheit, wrrl_wasserkoerper, station,
                    gewaesserkennzahl, einzugsgebiet, flaeche_mv, dlm25w, alarmstufe1, alarmstufe2, alarmstufe3, alarmstufe4,
                    messung_w, messung_q, messung_t, hwmdvo, jahrbuchpegel, mobil, aufg_lsp, aufg_oper, aufg_wmb, aufg_guet,
                    aufg_ref, aufg_hydro, aufg_abfl, aufg_ezg, erlasspegel, online, datenfernuebertragung, redundanz_dfue_ds,
                    datensammler, lattenpegel, schreibpegel, ultraschall, ostseerueckstau) VALUES
                (1, 100, 'Demmin', 'Peene', 'Hinweis A', 202, NULL, 1950, 0, 101.25, 6, 4500000, 5900000, 2, 6,
                    9650, 3, 12, 96, 2, 1, 12.5, 9654, 500.5, 450.25, 1, 300, NULL, 400, NULL,
                    1, 1, 0, 1, 1, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1),
                (2, 9654321, 'Anklam', 'Peene', NULL, 205, 1, NULL, 1, 2.5, NULL, 4600000, 5950000, 6, 2,
                    NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, NULL, NULL, NULL, NULL,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0)""",
                "INSERT INTO psdb_dt_fotos VALUES (1, 'foto_1.jpg'), (1, 'foto_vorschau_1.jpg')",
                "INSERT INTO psdb_mv_zeitreihen VALUES (1, 1, 2023), (1, 2, 2025), (2, 1, 2023)");
    }

    /**
     * The rows of a table that has metadaten_id, each led by its station number; a table given
     * with joins names itself t.
     */
    static String jeMessstelle(Connection ziel, String spalten, String tabelle) throws Exception {
        // A bare table name gets the alias t added, while a string with joins must define t
        // itself. For example, "sd_kd_status" gives "SELECT m.messstelle_nr, status FROM
        // sd_kd_status t JOIN sd_metadaten m ON m.id = t.metadaten_id ORDER BY 1, 2". The ordering
        // keeps the string stable between runs.
        return zeilen(ziel, "SELECT m.messstelle_nr, " + spalten + " FROM " + tabelle
                + (tabelle.contains(" ") ? "" : " t") + " JOIN sd_metadaten m ON m.id = t.metadaten_id ORDER BY 1, 2").toString();
    }

    static void pruefeZiel(Connection ziel) throws Exception {
        // 1000 and 96543210 come from LUNG and 5000 only from ohyd.messtelle_pegel; station 1 does
        // not appear.
        assertEquals("[[1000], [5000], [96543210]]", zeilen(ziel, "SELECT * FROM sd_messstellen ORDER BY 1").toString());
        assertEquals("[[1000, Demmin, Peene], [5000, Betrieb, See], [96543210, Anklam, Peene]]",
                jeMessstelle(ziel, "standort, gewaesser", "sd_kd_pegelbezeichnung"));
        // 96543210 has stillgelegt = 1 and gets status 2, while the active 1000 gets status 1.
        assertEquals("[[1000, 1, Hinweis A], [5000, 1, Hinweis], [96543210, 2, null]]",
                jeMessstelle(ziel, "status, allgemeiner_hinweistext", "sd_kd_status"));
        assertEquals("[[1000, 2, 9650, 1, 96, DEMV_PEENE, 12, null, 1]]", jeMessstelle(ziel,
                "bearbeitungsgebiet_nr, gebietskennzahl, flussgebiet_nr, flussgebietskennzahl, wrrl_wk, wsv_id, betreiber_nr, eigentuemer_nr",
                "sd_kd_verwaltung"));
        assertEquals("[[1000, 500.5, 450.25, 3, 9654, 12.5, null], [96543210, 0.0, 0.0, 2, 0, 0.0, null]]", jeMessstelle(ziel,
                "einzugsgebiet, einzugsgebiet_bundesland, quelle_einzugsgebiet_nr, gewaesserkennzahl, stationierung, lage_pegelhaus_nr",
                "sd_kd_geographie"));
        assertEquals("[[1000, 20, 1, 0], [5000, 7, 1, 0]]", jeMessstelle(ziel,
                "pegeltyp_nr, messnetz_nr, (SELECT parameter_nr FROM sd_funktion_parameter p WHERE p.funktion_nr = t.id)",
                "sd_kd_funktion"));
        assertEquals(2, anzahl(ziel, "sd_kd_aufgaben"));
        assertEquals("[[1000, 50], [1000, 51], [1000, 59]]",
                jeMessstelle(ziel, "s.sonstige_nr", "sd_kd_aufgaben t JOIN sd_aufgaben_sonstige s ON s.aufgaben_id = t.id"));
        assertEquals("[[1000, 1], [1000, 2]]", jeMessstelle(ziel, "h.hydrologisches_messnetz_nr",
                "sd_kd_aufgaben t JOIN sd_aufgaben_hydrolog_messnetz h ON h.aufgaben_id = t.id"));
        assertEquals("[[1000, 1950-01-01 00:00:00.0, 1]]", jeMessstelle(ziel, "gueltig_von, beobachtung_nr", "sd_kd_beobachtung"));
        // Only the filled alarm levels 1 and 3, with values 300 and 400, become alarm values; the
        // null levels 2 and 4 are skipped.
        assertEquals("[[1000, 300], [1000, 400]]", jeMessstelle(ziel, "w.meldewert", "sd_kd_alarme t JOIN sd_alarme_werte w ON w.alarme_id = t.id"));
        assertEquals("[[1000, 101.25, 7, 101.25, 7], [96543210, 2.5, null, null, 7]]", jeMessstelle(ziel,
                "pegelnullpunkt_vermessungsergebnis, vermessungssystem_vermessungsergebnis_nr, pegelnullpunkt, vermessungssystem_nr",
                "sd_kd_vermessung_nullpunkte"));
        assertEquals("[[1000, 1, 4500000, 5900000, 1], [96543210, 1, 4600000, 5950000, 1]]", jeMessstelle(ziel,
                "w.nr, w.rechtswert, w.hochwert, w.massgeblich_nr", "sd_kd_vermessung_festpunkte t JOIN sd_festpunkte_werte w ON w.festpunkte_id = t.id"));
        // 96543210 names 1000 as its predecessor, and 1000 names 96543210 as its successor.
        assertEquals("[[1000, null, 96543210], [96543210, 1000, null]]", jeMessstelle(ziel, "vorgaenger_nr, nachfolger_nr", "sd_kd_kette_vorgaengerhistorie"));
        // Of the two photo files only foto_1.jpg arrives; foto_vorschau_1.jpg does not.
        assertEquals("[[1000, foto_1.jpg]]", zeilen(ziel, "SELECT * FROM ohyd.photos").toString());
        // Worked from the w lines of 2019 and 2020: the lowest value is 80.9 and is stored as 80.
        // mnw is the mean of the yearly minima, (100.6 + 80.9) / 2 = 90.75, stored as 90. mw is
        // the mean of all four values, 120.525, stored as 120. mhw is (140.4 + 160.2) / 2 = 150.3,
        // stored as 150. nnw and hhw come from the whole series, 50.5 on 2005-03-01 and 300.3 on
        // 2021-07-01. Water levels keep whole numbers only.
        assertEquals("[[1000, 2011, 2020, 80, 2020, 90, 120, 150, 160, 2020, 50, 2005-03-01, 300, 2021-07-01]]", jeMessstelle(ziel,
                "bezugsperiode_von, bezugsperiode_bis, nw, nw_jahr, mnw, mw, mhw, hw, hw_jahr, nnw, nnw_datum, hhw, hhw_datum",
                "sd_kd_hauptwerte_wasserstand"));
        // Discharge keeps its decimals. From the q lines of 2024 and 2025, mnq is (1.5 + 0.5) / 2
        // = 1.0, mq is (1.5 + 2.5 + 0.5 + 4.5) / 4 = 2.25, mhq is (2.5 + 4.5) / 2 = 3.5, and hq =
        // hhq = 4.5.
        assertEquals("[[1000, 2016, 2025, 0.5, 2025, 1.0, 2.25, 3.5, 4.5, 2025, 0.5, 2025-01-10, 4.5, 2025-09-01]]", jeMessstelle(ziel,
                "bezugsperiode_von, bezugsperiode_bis, nq, nq_jahr, mnq, mq, mhq, hq, hq_jahr, nnq, nnq_datum, hhq, hhq_datum",
                "sd_kd_hauptwerte_durchfluss"));
        assertEquals("[[1000, 1, null, null, null], [96543210, 2, null, null, null]]", jeMessstelle(ziel,
                "messsystem_nr, logger_nr, hersteller_nr, datenuebermittlung_nr", "sd_ap_mgt_logger"));
        assertEquals("[[1000, 1, null], [96543210, 2, null]]", jeMessstelle(ziel, "messsystem_nr, zugang", "sd_ap_mgt_logger_kommunika"));
        // Station 1000 measures both W and Q, so it has two device rows, which differ in
        // bezeichnung_nr.
        assertEquals("[[1000, 1, 1, 1], [1000, 1, 1, 2]]", jeMessstelle(ziel, "messsystem_nr, parameter_nr, bezeichnung_nr", "sd_ap_mgt_messgeraet"));
        assertEquals("[[1000, 1, 1]]", jeMessstelle(ziel, "w.nr, w.art_nr", "sd_ap_mgt_referenz t JOIN sd_referenzen_werte w ON w.referenz_id = t.id"));
        // ostseerueckstau 1 becomes art 3 and 0 becomes 0.
        assertEquals("[[1000, 3], [96543210, 0]]", jeMessstelle(ziel, "art_nr", "sd_ap_rueckstau"));
        assertEquals(29, anzahl(ziel, "ohyd.sl_pegeltyp"));
        assertEquals(2, anzahl(ziel, "ohyd.sl_vermessungssystem"));
        assertEquals(4, anzahl(ziel, "sl_flussgebiet"));
        assertEquals(12, anzahl(ziel, "ohyd.sl_flussgebiet"));
        assertEquals(10, anzahl(ziel, "ohyd.sl_gwd"));
        assertEquals(10, anzahl(ziel, "ohyd.sl_gwb"));
        assertEquals(2, anzahl(ziel, "ohyd.sl_messgeraet_bezeichnung"));
        assertEquals(9, anzahl(ziel, "ohyd.sl_sonderaufgabe"));
        assertEquals(3, anzahl(ziel, "mv_sd_pegeldaten"));
        assertEquals(1, anzahl(ziel, "mv_sd_hauptwerte_wasserstand"));
        // The row of station 1, which is not in the LUNG data, has been removed from
        // ohyd.messtelle_pegel.
        assertEquals(0, anzahl(ziel, "ohyd.messtelle_pegel WHERE messtellen_nr = 1"));
    }
}
