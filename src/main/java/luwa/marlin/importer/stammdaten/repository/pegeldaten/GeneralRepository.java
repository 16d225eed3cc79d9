/*
 * Provides the import's shared database operations: inserting metadata rows and returning their
 * ids to other repositories, storing gauge numbers, and clearing the master-data tables. It also
 * refreshes the materialized views, reads operational gauges that have not yet been imported, and
 * saves photo file names. isOracle chooses the sequence syntax in speichereMetadaten and which
 * refresh list is used. The methods that run their own statements rethrow any SQLException as a
 * RuntimeException carrying the driver message.
 */
package luwa.marlin.importer.stammdaten.repository.pegeldaten;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import luwa.marlin.importer.stammdaten.domaene.Betriebspegel;
import luwa.marlin.importer.stammdaten.domaene.Bilder;
import luwa.marlin.importer.stammdaten.domaene.Funktion;
import luwa.marlin.importer.stammdaten.domaene.Metadaten;
import luwa.marlin.importer.stammdaten.domaene.Pegelbezeichnungen;
import luwa.marlin.importer.stammdaten.domaene.Status;

public class GeneralRepository extends InsertRepository {
    /**
     * Chooses between the Oracle and PostgreSQL forms for the metadata sequence and for the
     * materialized-view refresh statements.
     */
    private final boolean isOracle;

    public GeneralRepository(Connection connection, boolean isOracle) {
        this.isOracle = isOracle;
        this.connection = connection;
    }

    /**
     * Returns the id that handleSingleInsertConnection yields for the new sd_metadaten row.
     * ArbeitsplatzRepository binds that id as metadaten_id, so this method is called once per
     * stored record.
     */
    public int speichereMetadaten(Metadaten metadaten) {
        var sql = "INSERT INTO pegeldaten.sd_metadaten (id, messstelle_nr, kategorie_id, ersteller_nr, erfasst_am, bemerkung) VALUES (" +
                (isOracle ? "SD_METADATEN_SEQ.nextval" : "nextval('sd_metadaten_id_seq')") +
                ", ?, ?, ?, ?, ?)";

        return handleSingleInsertConnection("Metadaten", sql, (stmt, index) -> {
            // The placeholder order must match the five columns after id in sql. messstellen_nr is
            // bound as a long, and erfasst_am as a java.sql.Date.
            stmt.setLong(index++, metadaten.messstellen_nr);
            stmt.setInt(index++, metadaten.kategorie_id);
            stmt.setInt(index++, metadaten.ersteller_nr);
            stmt.setDate(index++, metadaten.erfasst_am);
            stmt.setString(index++, metadaten.bemerkung);
        });
    }


    public void speichereMessstellen(List<Integer> messstellen) {
        // There is no id column or sequence here, because the gauge number itself is the stored
        // value, so the same SQL works on both databases.
        var sql = "INSERT INTO pegeldaten.sd_messstellen (messstelle_nr) VALUES (?)";

        try (var stmt = connection.prepareStatement(sql)) {
            for (var messstelle : messstellen) {
                // index restarts at 1 for each entry because each addBatch records one complete
                // parameter set.
                var index = 1;

                // A null Integer in the list fails unboxing here with a NullPointerException,
                // which the SQLException handler does not catch.
                stmt.setInt(index++, messstelle);

                stmt.addBatch();
            }

            // All rows reach the database in a single executeBatch call. An empty list sends an
            // empty batch and prints 0.
            stmt.executeBatch();
            // The printed count is the size of the input list, not the update counts that
            // executeBatch returns.
            System.out.printf("Messstellennummern importiert: %s%n", messstellen.size());
        } catch (SQLException e) {
            throw new RuntimeException("Konnte Messstellen nicht in SQL-Datenbank einfügen: " + e.getMessage(), e);
        }
    }

    public void refreshMaterializedViews() {
        // The statements run one after another in list order. The first failure throws, and the
        // views after it are left unrefreshed.
        refreshStmts().forEach(sql ->
        {
            try (var stmt = connection.prepareStatement(sql)) {
                stmt.execute();
            } catch (SQLException e) {
                throw new RuntimeException("Konnte Materialized Views nicht aktualisieren: " + e.getMessage(), e);
            }
        });
        System.out.println("* Materialized Views aktualisiert *");
    }

    private List<String> refreshStmts() {
        // The PostgreSQL list holds 25 REFRESH MATERIALIZED VIEW statements. mv_sd_pegeldaten is
        // refreshed twice, once in the middle and once last.
        List<String> sqlListPostgres = List.of("refresh materialized view mv_sd_logger",
                "refresh materialized view mv_sd_logger_kommunikation",
                "refresh materialized view mv_sd_massgeb_gewaesserab",
                "refresh materialized view mv_sd_messgeraet",
                "refresh materialized view mv_sd_messgeraet_kommunikation",
                "refresh materialized view mv_sd_nullpunkte",
                "refresh materialized view mv_sd_pegelbau",
                "refresh materialized view mv_sd_pegelschau",
                "refresh materialized view mv_sd_relevante_werte",
                "refresh materialized view mv_sd_ska",
                "refresh materialized view mv_sd_standortqualitaet",
                "refresh materialized view mv_sd_vorgaengerhistorie",
                "refresh materialized view mv_sd_pegelbezeichnung",
                "refresh materialized view mv_sd_aufgaben",
                "refresh materialized view mv_sd_funktion",
                "refresh materialized view mv_sd_beobachtung",
                "refresh materialized view mv_sd_status",
                "refresh materialized view mv_sd_geographie",
                "refresh materialized view mv_sd_verwaltung",
                "refresh materialized view mv_sd_pegeldaten",
                "refresh materialized view mv_sd_hauptwerte_wasserstand",
                "refresh materialized view mv_sd_hauptwerte_durchfluss",
                "refresh materialized view mv_sd_hw_wiederkehr",
                "refresh materialized view mv_sd_rueckstau",
                "refresh materialized view mv_sd_pegeldaten");

        // In the Oracle list, each refresh is an anonymous PL/SQL block that calls
        // dbms_mview.refresh with the view name. It has 26 entries: the same views as the
        // PostgreSQL list plus MV_SD_GW_MESSSTELLE, again ending with a second refresh of
        // mv_sd_pegeldaten.
        List<String> sqlListOracle = List.of("BEGIN dbms_mview.refresh('mv_sd_logger'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_logger_kommunikation'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_massgeb_gewaesserab'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_messgeraet'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_messgeraet_kommunikation'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_nullpunkte'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_pegelbau'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_pegelschau'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_relevante_werte'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_ska'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_standortqualitaet'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_vorgaengerhistorie'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_pegelbezeichnung'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_aufgaben'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_funktion'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_beobachtung'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_status'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_geographie'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_verwaltung'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_pegeldaten'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_hauptwerte_wasserstand'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_hauptwerte_durchfluss'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_hw_wiederkehr'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_rueckstau'); END;",
                "BEGIN dbms_mview.refresh('MV_SD_GW_MESSSTELLE'); END;",
                "BEGIN dbms_mview.refresh('mv_sd_pegeldaten'); END;");

        return isOracle ? sqlListOracle : sqlListPostgres;
    }

    public void deleteAllStammdaten() {
        // The statements run in list order: TRUNCATE for 26 tables, then DELETE for the remaining
        // six. The value and detail tables come before sd_metadaten and sd_ap_mgt_referenz, whose
        // ids this package's inserts bind into them. ohyd.photos is emptied completely, but
        // ohyd.messtelle_pegel loses only the rows with messtellen_nr 1. Unqualified table names
        // resolve against the connection's default schema.
        var sqlList = List.of(
                "truncate table SD_KD_STATUS",
                "truncate table SD_FUNKTION_PARAMETER",
                "truncate table SD_KD_FUNKTION",
                "truncate table SD_AUFGABEN_SONSTIGE",
                "truncate table SD_ALARME_WERTE",
                "truncate table SD_AUFGABEN_HYDROLOG_MESSNETZ",
                "truncate table SD_AP_MGT_LOGGER_KOMMUNIKA",
                "truncate table SD_KD_GEOGRAPHIE",
                "truncate table SD_KD_PEGELBEZEICHNUNG",
                "truncate table SD_KD_VERWALTUNG",
                "truncate table SD_KD_BEOBACHTUNG",
                "truncate table SD_REFERENZEN_WERTE",
                "truncate table SD_MESSSTELLEN",
                "truncate table SD_FESTPUNKTE_WERTE",
                "truncate table SD_AP_MGT_LOGGER",
                "truncate table SD_AP_MGT_MESSGERAET",
                "truncate table SD_AP_VERFAHRANLAGEN_SKA",
                "truncate table SD_KD_KETTE_VORGAENGERHISTORIE",
                "truncate table SD_KD_PEGELBAU",
                "truncate table SD_KD_VERMESSUNG_NULLPUNKTE",
                "truncate table sd_ap_rueckstau",
                "truncate table SD_KD_GW_MESSSTELLE",
                "truncate table SD_KD_GW_HYDROGEOLOGIE",
                "truncate table SD_KD_HAUPTWERTE_WASSERSTAND",
                "truncate table SD_KD_HAUPTWERTE_DURCHFLUSS",
                "truncate table ohyd.photos",
                "delete from SD_KD_ALARME",
                "delete from SD_KD_AUFGABEN",
                "delete from SD_AP_MGT_REFERENZ",
                "delete from SD_KD_VERMESSUNG_FESTPUNKTE",
                "delete from SD_METADATEN",
                "delete from ohyd.messtelle_pegel where messtellen_nr = 1"
        );

        // The first failing statement throws. The statements before it have already run, so the
        // tables can be left partly emptied.
        sqlList.forEach(sql -> {
            try (var stmt = connection.prepareStatement(sql)) {
                stmt.execute();
            } catch (SQLException e) {
                throw new RuntimeException("Konnte alte Stammdaten nicht löschen: " + e.getMessage(), e);
            }
        });

        System.out.println("* Tabellen geleert *");
    }

    public Betriebspegel ladeBetriebspegel() {
        // Selects only gauges whose number is not yet in sd_messstellen. Calling this after
        // speichereMessstellen has stored a gauge therefore leaves that gauge out.
        var sql = "SELECT " +
                "messtellen_nr, standort, gewaesser, bemerkung_allgemein " +
                "FROM ohyd.messtelle_pegel " +
                "WHERE messtellen_nr not in (select messstelle_nr from sd_messstellen)";

        var messstelle = new ArrayList<Integer>();
        var pegelbezeichnung = new ArrayList<Pegelbezeichnungen>();
        var status = new ArrayList<Status>();
        var funktion = new ArrayList<Funktion>();

        try (var query = connection.prepareStatement(sql);
             var rs = query.executeQuery()) {
            while (rs.next()) {
                // getInt yields 0 when messtellen_nr is NULL.
                int messstellen_nr = rs.getInt("messtellen_nr");
                String bemerkung = rs.getString("bemerkung_allgemein");
                String standort = rs.getString("standort");
                String gewaesser = rs.getString("gewaesser");

                // The four lists grow together, so position i in each list refers to the same
                // gauge. Status gets the fixed value 1 and Funktion the fixed value 7 for every
                // gauge read here.
                messstelle.add(messstellen_nr);
                status.add(new Status(messstellen_nr, bemerkung, 1));
                pegelbezeichnung.add(new Pegelbezeichnungen(messstellen_nr, standort, gewaesser));
                funktion.add(new Funktion(messstellen_nr, 7));

            }

        } catch (SQLException e) {
            throw new RuntimeException(String.format("Konnte Betriebspegel nicht aus SQL-Datenbank auslesen: %s", e.getMessage()), e);

        }
        // When no rows match, the Betriebspegel holds four empty lists.
        return new Betriebspegel(messstelle, pegelbezeichnung, status, funktion);
    }

    public void speichereBilderOHYD(List<Bilder> bilder) {
        // This statement supplies no id value for ohyd.photos, and bild.messstellen_nr is written
        // as gauging_station_id.
        var sql = "INSERT INTO ohyd.photos (gauging_station_id, image_file_name) VALUES (?, ?)";

        handleMultiInsertConnection("Bilder", sql, bilder, (stmt, bild, index) -> {
            stmt.setInt(index++, bild.messstellen_nr);
            stmt.setString(index++, bild.name);
        });
    }
}
