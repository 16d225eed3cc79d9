/*
 * Writes imported gauge and groundwater master data into tables of the pegeldaten schema, with one
 * public method for each record kind. Each method builds an INSERT whose id comes from a sequence,
 * in Oracle or PostgreSQL syntax as isOracle selects. It hands that statement, with a binder
 * lambda, to handleMultiInsertConnection or handleSingleInsertConnection from InsertRepository.
 * Top-level rows first store their metadata through generalRepository and put the returned number
 * into metadaten_id. Where rows refer to key lists, the matching erweitere methods of
 * SchluessellistenRepository run before the insert. Parent records insert a single row to obtain
 * its id, then insert their child rows with that id.
 */
package luwa.marlin.importer.stammdaten.repository.pegeldaten;

import java.sql.Connection;
import java.sql.Types;
import java.util.List;

import luwa.marlin.importer.stammdaten.domaene.Alarme;
import luwa.marlin.importer.stammdaten.domaene.Aufgaben;
import luwa.marlin.importer.stammdaten.domaene.Beobachtung;
import luwa.marlin.importer.stammdaten.domaene.Festpunkte;
import luwa.marlin.importer.stammdaten.domaene.Funktion;
import luwa.marlin.importer.stammdaten.domaene.Geographie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserHydrogeologie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserMessstelle;
import luwa.marlin.importer.stammdaten.domaene.Hauptwerte;
import luwa.marlin.importer.stammdaten.domaene.Nullpunkte;
import luwa.marlin.importer.stammdaten.domaene.Pegelbau;
import luwa.marlin.importer.stammdaten.domaene.Pegelbezeichnungen;
import luwa.marlin.importer.stammdaten.domaene.Status;
import luwa.marlin.importer.stammdaten.domaene.Verwaltung;
import luwa.marlin.importer.stammdaten.domaene.Vorgaenger;

/**
 * The binder lambdas receive the statement, the element and the first parameter index, and
 * increment the index after each set call. The order of set calls must therefore match the column
 * order after id exactly, or values land in the wrong columns.
 */
public class KerndatenRepository extends InsertRepository {
    /**
     * Used in every binder for a top-level row. speichereMetadaten stores the record's metadata
     * and returns the number written into the metadaten_id column.
     */
    public final GeneralRepository generalRepository;
    /**
     * Extends key lists before inserts that refer to them. Each speichere method calls the
     * erweitere methods it needs before binding any row.
     */
    private final SchluessellistenRepository schlüssellistenRepository;
    /**
     * Chooses the id expression in every INSERT: Oracle reads name_seq.nextval, PostgreSQL calls
     * nextval on a named sequence. The two sequence names differ per database, so both branches
     * must change together.
     */
    private final boolean isOracle;

    /**
     * The connection is assigned to the connection field inherited from InsertRepository, which
     * the insert helpers use.
     */
    public KerndatenRepository(final Connection connection, final GeneralRepository generalRepository, final SchluessellistenRepository schlüssellistenRepository, final boolean isOracle) {
        this.schlüssellistenRepository = schlüssellistenRepository;
        this.isOracle = isOracle;
        this.connection = connection;
        this.generalRepository = generalRepository;
    }

    public void speicherePegelbezeichnungen(final List<Pegelbezeichnungen> pegelbezeichnungen) {
        // The text blocks join around the sequence expression, so the VALUES list starts with the
        // generated id and every later column is a placeholder.
        String sql = """
                INSERT INTO pegeldaten.sd_kd_pegelbezeichnung (id, metadaten_id, gueltig_von, standort, gewaesser) VALUES (""" + (isOracle ? "sd_pegelbezeichnung_seq.nextval" : "nextval('sd_kd_pegelbezeichnung_id_seq')") + """
                , ?, ?, ?, ?)""";
        handleMultiInsertConnection("Pegelbezeichnung", sql, pegelbezeichnungen, (stmt, pegelbezeichnung, index) -> {
            // speichereMetadaten runs while the row is bound, so each element writes its metadata
            // row before its own row is added.
            stmt.setInt(index++, generalRepository.speichereMetadaten(pegelbezeichnung.metadaten));
            stmt.setTimestamp(index++, pegelbezeichnung.gueltig_von);
            stmt.setString(index++, pegelbezeichnung.standort);
            stmt.setString(index++, pegelbezeichnung.gewaesser);
        });
    }

    public void speichereNullpunkte(final List<Nullpunkte> nullpunkte) {
        // The survey system key list is extended before any null point row that refers to it is
        // written.
        schlüssellistenRepository.erweitereVermessungssysteme();
        String sql = """
                INSERT INTO pegeldaten.sd_kd_vermessung_nullpunkte (id, metadaten_id, gueltig_von, pegelnullpunkt_vermessungsergebnis, vermessungssystem_vermessungsergebnis_nr, pegelnullpunkt, vermessungssystem_nr) VALUES (""" + (isOracle ? "sd_nullpunkte_seq.nextval" : "nextval('sd_kd_vermessung_nullpunkte_id_seq')") + """
                , ?, ?, ?, ?, ?, 7)""";
        handleMultiInsertConnection("Nullpunkte", sql, nullpunkte, (stmt, nullpunkt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(nullpunkt.metadaten));
            stmt.setTimestamp(index++, nullpunkt.gueltig_von);
            // The measured null point goes into pegelnullpunkt_vermessungsergebnis and its input
            // system number into vermessungssystem_vermessungsergebnis_nr.
            stmt.setFloat(index++, nullpunkt.nullpunkt);
            nullableNumber(stmt, index++, nullpunkt.vermessungssystem_nr, Types.INTEGER);
            // pegelnullpunkt is only filled when the result already refers to system 7
            if (Integer.valueOf(7).equals(nullpunkt.vermessungssystem_nr)) {
                stmt.setFloat(index++, nullpunkt.nullpunkt);
            } else {
                stmt.setNull(index++, Types.FLOAT);
            }
        });
    }

    public void speichereVorgänger(final List<Vorgaenger> vorgängerListe) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_kette_vorgaengerhistorie (id, metadaten_id, gueltig_von, vorgaenger_nr) VALUES (""" + (isOracle ? "sd_vorgaengerhistorie_seq.nextval" : "nextval('sd_kd_kette_vorgaengerhistorie_id_seq')") + """
                , ?, ?, ?)""";
        // Writes vorgaenger_nr into the same table that speichereNachfolger fills through
        // nachfolger_nr, each row from its own sequence value.
        handleMultiInsertConnection("Vorgänger", sql, vorgängerListe, (stmt, vorgänger, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(vorgänger.metadaten));
            stmt.setTimestamp(index++, vorgänger.gueltig_von);
            stmt.setInt(index++, vorgänger.vorgänger);
        });
    }

    public void speichereNachfolger(final List<Vorgaenger> vorgängerListe) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_kette_vorgaengerhistorie (id, metadaten_id, gueltig_von, nachfolger_nr) VALUES (""" + (isOracle ? "sd_vorgaengerhistorie_seq.nextval" : "nextval('sd_kd_kette_vorgaengerhistorie_id_seq')") + """
                , ?, ?, ?)""";
        handleMultiInsertConnection("Nachfolger", sql, vorgängerListe, (stmt, vorgänger, index) -> {
            // the entry is stored for the predecessor, pointing to the current station as successor
            int nachfolger = vorgänger.metadaten.messstellen_nr;
            // This changes the Vorgaenger element's metadata in place and must come before
            // speichereMetadaten, which reads it. Example: station 200 with predecessor 150 stores
            // metadata for 150 and nachfolger_nr 200. A later call with the same list sees 150 as
            // the station.
            vorgänger.metadaten.messstellen_nr = vorgänger.vorgänger;
            stmt.setInt(index++, generalRepository.speichereMetadaten(vorgänger.metadaten));
            stmt.setTimestamp(index++, vorgänger.gueltig_von);
            stmt.setInt(index++, nachfolger);
        });
    }

    public void speichereBeobachtung(final List<Beobachtung> beobachtungen) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_beobachtung (id, metadaten_id, gueltig_von, beobachtung_nr) VALUES (""" + (isOracle ? "sd_beobachtung_seq.nextval" : "nextval('sd_kd_beobachtung_id_seq')") + """
                , ?, ?, ?)""";
        handleMultiInsertConnection("Beobachtung", sql, beobachtungen, (stmt, beobachtung, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(beobachtung.metadaten));
            stmt.setTimestamp(index++, beobachtung.gueltig_von);
            stmt.setInt(index++, beobachtung.beobachtung_nr);
        });
    }

    public void speichereVerwaltungen(final List<Verwaltung> verwaltungen) {
        // All four key lists used by the Verwaltung columns are extended before the first row is
        // bound.
        schlüssellistenRepository.erweitereFlussgebiet();
        schlüssellistenRepository.erweitereBearbeitungsgebiet();
        schlüssellistenRepository.erweitereBetreiber();
        schlüssellistenRepository.erweitereEigentümer();
        String sql = """
                INSERT INTO pegeldaten.sd_kd_verwaltung (id, metadaten_id, gueltig_von, bearbeitungsgebiet_nr, gebietskennzahl, flussgebiet_nr, flussgebietskennzahl, wrrl_wk, wsv_id, betreiber_nr, eigentuemer_nr) VALUES (""" + (isOracle ? "sd_verwaltung_seq.nextval" : "nextval('sd_kd_verwaltung_id_seq')") + """
                , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Verwaltung", sql, verwaltungen, (stmt, verwaltung, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(verwaltung.metadaten));
            stmt.setTimestamp(index++, verwaltung.gueltig_von);
            // setObject with an explicit SQL type is used for the optional numbers. The two
            // Kennzahl fields are bound as BIGINT and the key numbers as INTEGER.
            stmt.setObject(index++, verwaltung.bearbeitungsgebiet_nr, Types.INTEGER);
            stmt.setObject(index++, verwaltung.gebietskennzahl, Types.BIGINT);
            // The domain field flussgebiets_nr is written into the column flussgebiet_nr.
            stmt.setObject(index++, verwaltung.flussgebiets_nr, Types.INTEGER);
            stmt.setObject(index++, verwaltung.flussgebietskennzahl, Types.BIGINT);
            stmt.setString(index++, verwaltung.wrrl_wk);
            stmt.setObject(index++, verwaltung.wsv_id, Types.INTEGER);
            stmt.setObject(index++, verwaltung.betreiber_nr, Types.INTEGER);
            stmt.setObject(index++, verwaltung.eigentuemer_nr, Types.INTEGER);
        });
    }

    public void speichereStatus(final List<Status> statusListe) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_status (id, metadaten_id, gueltig_von, status, allgemeiner_hinweistext) VALUES (""" + (isOracle ? "sd_status_seq.nextval" : "nextval('sd_kd_status_id_seq')") + """
                , ?, ?, ?, ?)""";
        handleMultiInsertConnection("Status", sql, statusListe, (stmt, status, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(status.metadaten));
            stmt.setTimestamp(index++, status.gueltig_von);
            // status_nr fills the column status, and hinweis fills allgemeiner_hinweistext.
            stmt.setInt(index++, status.status_nr);
            stmt.setString(index++, status.hinweis);
        });
    }

    public void speichereAlarme(final List<Alarme> alarme) {
        String sql = """
                INSERT INTO pegeldaten.sd_alarme_werte (id, alarme_id, meldewert, typ_nr, hmo_nr) VALUES (""" + (isOracle ? "sd_alarme_werte_seq.nextval" : "nextval('sd_alarme_werte_id_seq')") + """
                , ?, ?, ?, ?)""";
        // Each alarm gets one parent row in sd_kd_alarme. Its returned id becomes alarme_id for
        // every value row in alarm.alarme, so the parent insert must come first.
        for (Alarme alarm : alarme) {
            int alarm_id = speichereAlarm(alarm);
            // alarm_id is a fresh local in each loop pass, so the lambda captures the id of the
            // current alarm only.
            handleMultiInsertConnection("Alarme", sql, alarm.alarme, false, (stmt, alarmwerte, index) -> {
                stmt.setInt(index++, alarm_id);
                stmt.setInt(index++, alarmwerte.meldewert);
                stmt.setInt(index++, alarmwerte.typ_nr);
                stmt.setInt(index++, alarmwerte.hmo_nr);
            });
        }
        // The printed count is the number of parent alarms, not of stored value rows.
        System.out.printf("Alarme importiert: %s%n", alarme.size());
    }

    /**
     * The int returned by handleSingleInsertConnection is passed back unchanged. speichereAlarme
     * uses it as the foreign key of the value rows.
     */
    public int speichereAlarm(final Alarme alarme) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_alarme (id, metadaten_id, gueltig_von) VALUES (""" + (isOracle ? "sd_alarme_seq.nextval" : "nextval('sd_kd_alarme_id_seq')") + """
                , ?, ?)""";
        return handleSingleInsertConnection("Alarm", sql, (stmt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(alarme.metadaten));
            stmt.setTimestamp(index++, alarme.gueltig_von);
        });
    }

    public void speichereFestpunkte(final List<Festpunkte> festpunkte) {
        String sql = """
                INSERT INTO pegeldaten.sd_festpunkte_werte (id, festpunkte_id, nr, rechtswert, hochwert, massgeblich_nr) VALUES (""" + (isOracle ? "sd_festpunkte_werte_seq.nextval" : "nextval('sd_festpunkte_werte_id_seq')") + """
                , ?, ?, ?, ?, ?)""";

        // Unlike the alarms, each Festpunkte element is both parent and value. Inside the binder,
        // speichereFestpunkt first inserts the parent row, then this element's nr, coordinates and
        // massgeblich_nr form the one value row pointing at it.
        handleMultiInsertConnection("Festpunkte", sql, festpunkte, (stmt, festpunkt, index) -> {
            // This nested single insert runs while the outer statement is being bound, once per
            // element.
            int festpunkt_id = speichereFestpunkt(festpunkt);
            stmt.setInt(index++, festpunkt_id);
            stmt.setInt(index++, festpunkt.nr);
            stmt.setInt(index++, festpunkt.rechtswert);
            stmt.setInt(index++, festpunkt.hochwert);
            stmt.setInt(index++, festpunkt.massgeblich_nr);
        });
    }

    /**
     * Writes the parent row in sd_kd_vermessung_festpunkte. Its returned int is used by
     * speichereFestpunkte as festpunkte_id.
     */
    public int speichereFestpunkt(final Festpunkte festpunkte) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_vermessung_festpunkte (id, metadaten_id, gueltig_von) VALUES (""" + (isOracle ? "sd_festpunkte_seq.nextval" : "nextval('sd_kd_vermessung_festpunkte_id_seq')") + """
                , ?, ?)""";
        return handleSingleInsertConnection("Festpunkt", sql, (stmt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(festpunkte.metadaten));
            stmt.setTimestamp(index++, festpunkte.gueltig_von);
        });
    }

    public void speichereGeographie(final List<Geographie> geographieListe) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_geographie (id, metadaten_id, gueltig_von, einzugsgebiet, einzugsgebiet_bundesland, quelle_einzugsgebiet_nr, gewaesserkennzahl, stationierung, lage_pegelhaus_nr) VALUES (""" + (isOracle ? "sd_geographie_seq.nextval" : "nextval('sd_kd_geographie_id_seq')") + """
                , ?, ?, ?, ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Geographie", sql, geographieListe, (stmt, geographie, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(geographie.metadaten));
            stmt.setTimestamp(index++, geographie.gueltig_von);
            // All six geographic values are optional and go through nullableNumber with their SQL
            // types. The catchment areas and the stationing are FLOAT, gewaesserkennzahl is
            // BIGINT, and the source and house location numbers are INTEGER.
            nullableNumber(stmt, index++, geographie.einzugsgebiet, Types.FLOAT);
            nullableNumber(stmt, index++, geographie.einzugsgebiet_bundesland, Types.FLOAT);
            nullableNumber(stmt, index++, geographie.quelle_einzugsgebiet_nr, Types.INTEGER);
            nullableNumber(stmt, index++, geographie.gewaesserkennzahl, Types.BIGINT);
            nullableNumber(stmt, index++, geographie.stationierung, Types.FLOAT);
            nullableNumber(stmt, index++, geographie.lage_pegelhaus, Types.INTEGER);
        });
    }

    public void speichereAufgaben(final List<Aufgaben> aufgaben) {
        // Both key lists for the two child tables are extended before any task row is written.
        schlüssellistenRepository.erweitereSonstigeAufgaben();
        schlüssellistenRepository.erweitereHydroAufgaben();
        String sqlSonstige = """
                INSERT INTO pegeldaten.sd_aufgaben_sonstige (id, aufgaben_id, sonstige_nr) VALUES (""" + (isOracle ? "sd_aufgaben_sonstige_seq.nextval" : "nextval('sd_aufgaben_sonstige_id_seq')") + """
                , ?, ?)""";
        String sqlHydro = """
                INSERT INTO pegeldaten.sd_aufgaben_hydrolog_messnetz (id, aufgaben_id, hydrologisches_messnetz_nr) VALUES (""" + (isOracle ? "sd_aufgaben_hydrologisches_messnetz_seq.nextval" : "nextval('sd_aufgaben_hydrolog_messnetz_id_seq')") + """
                , ?, ?)""";
        // Each task gets one parent row. Its id is then used for the rows from aufgabe.sonstige
        // and aufgabe.hydro, which go to two different child tables.
        for (Aufgaben aufgabe : aufgaben) {
            int aufgabe_id = speichereAufgabe(aufgabe);
            handleMultiInsertConnection("Sonstige Aufgaben", sqlSonstige, aufgabe.sonstige, false, (stmt, sonstige, index) -> {
                stmt.setInt(index++, aufgabe_id);
                stmt.setInt(index++, sonstige.sonstige_nr);
            });
            handleMultiInsertConnection("Aufgaben hydrologisches Messnetz", sqlHydro, aufgabe.hydro, false, (stmt, hydro, index) -> {
                stmt.setInt(index++, aufgabe_id);
                stmt.setInt(index++, hydro.hydrologisches_messnetz_nr);
            });
        }
        // The printed count is the number of parent tasks, not of child rows.
        System.out.printf("Aufgaben importiert: %s%n", aufgaben.size());
    }

    public int speichereAufgabe(final Aufgaben aufgabe) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_aufgaben (id, metadaten_id, gueltig_von) VALUES (""" + (isOracle ? "sd_aufgaben_seq.nextval" : "nextval('sd_kd_aufgaben_id_seq')") + """
                , ?, ?)""";
        return handleSingleInsertConnection("Aufgabe", sql, (stmt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(aufgabe.metadaten));
            stmt.setTimestamp(index++, aufgabe.gueltig_von);
        });
    }

    public void speichereFunktion(final List<Funktion> funktionen) {
        // The gauge type and measuring network key lists are extended first, since sd_kd_funktion
        // refers to both numbers.
        schlüssellistenRepository.erweiterePegeltyp();
        schlüssellistenRepository.erweitereMessnetze();
        // The unquoted upper case names still match the lower case ones elsewhere, because Oracle
        // and PostgreSQL fold unquoted identifiers to one case.
        String sqlParameter = """
                INSERT INTO pegeldaten.SD_FUNKTION_PARAMETER (id, FUNKTION_NR, PARAMETER_NR) VALUES (""" + (isOracle ? "SD_FUNKTION_PARAMETER_seq.nextval" : "nextval('SD_FUNKTION_PARAMETER_id_seq')") + """
                , ?, ?)""";
        for (Funktion funktion : funktionen) {
            // The argument is a single Funktion, so this call picks the overload below that
            // inserts one parent row. It does not recurse into the list method.
            int funktion_id = speichereFunktion(funktion);
            // parameter_nr holds plain numbers. Each becomes one row whose FUNKTION_NR is the id
            // of the sd_kd_funktion row just written.
            handleMultiInsertConnection("Pegel Parameter", sqlParameter, funktion.parameter_nr, false, (stmt, parameter, index) -> {
                stmt.setInt(index++, funktion_id);
                stmt.setInt(index++, parameter);
            });
        }
        System.out.printf("Funktionen importiert: %s%n", funktionen.size());
    }

    /**
     * Inserts one function row and returns its int from handleSingleInsertConnection. The list
     * method uses that int as the parent id of the parameter rows.
     */
    public int speichereFunktion(final Funktion funktion) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_funktion (id, metadaten_id, gueltig_von, pegeltyp_nr, messnetz_nr) VALUES (""" + (isOracle ? "sd_funktion_seq.nextval" : "nextval('sd_kd_funktion_id_seq')") + """
                , ?, ?, ?, ?)""";
        return handleSingleInsertConnection("Funktion", sql, (stmt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(funktion.metadaten));
            stmt.setTimestamp(index++, funktion.gueltig_von);
            stmt.setFloat(index++, funktion.pegeltyp_nr);
            // messnetz_nr is optional and goes through nullableNumber with INTEGER.
            nullableNumber(stmt, index++, funktion.messnetz_nr, Types.INTEGER);
        });
    }

    /**
     * Water-level main values share the Hauptwerte type with the discharge values but go to their
     * own table with integer columns.
     */
    public void speichereHauptwerteW(final List<Hauptwerte> hauptwerte) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_hauptwerte_wasserstand (id, metadaten_id, gueltig_von, bezugsperiode_von, bezugsperiode_bis, nw, nw_jahr, mnw, mw, mhw, hw, hw_jahr, nnw, nnw_datum, hhw, hhw_datum) VALUES (""" + (isOracle ? "sd_hauptwerte_wasserstand_seq.nextval" : "nextval('sd_kd_hauptwerte_wasserstand_id_seq')") + """
                , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Hauptwerte W", sql, hauptwerte, (stmt, hauptwert, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(hauptwert.metadaten));
            stmt.setTimestamp(index++, hauptwert.gueltig_von);
            // start and end fill bezugsperiode_von and bezugsperiode_bis.
            stmt.setInt(index++, hauptwert.start);
            stmt.setInt(index++, hauptwert.end);
            // The casts to int drop the fraction toward zero. Example: an n of 245.7 is stored as
            // 245 and -3.9 as -3, so fractional water levels lose their decimals here.
            stmt.setInt(index++, (int) hauptwert.n);
            stmt.setInt(index++, hauptwert.nJahr);
            stmt.setInt(index++, (int) hauptwert.mn);
            stmt.setInt(index++, (int) hauptwert.m);
            stmt.setInt(index++, (int) hauptwert.mh);
            stmt.setInt(index++, (int) hauptwert.h);
            stmt.setInt(index++, hauptwert.hJahr);
            stmt.setInt(index++, (int) hauptwert.nn);
            // The extreme values nn and hh carry a full date, while the plain low and high values
            // only carry a year in nJahr and hJahr.
            stmt.setDate(index++, hauptwert.nnDatum);
            stmt.setInt(index++, (int) hauptwert.hh);
            stmt.setDate(index++, hauptwert.hhDatum);
        });
    }

    /**
     * Uses the same Hauptwerte fields as speichereHauptwerteW but writes the discharge table.
     * Values are bound with setDouble, so fractions are kept. For example, 245.7 stays 245.7.
     */
    public void speichereHauptwerteQ(final List<Hauptwerte> hauptwerte) {
        String sql = """
                INSERT INTO pegeldaten.sd_kd_hauptwerte_durchfluss (id, metadaten_id, gueltig_von, bezugsperiode_von, bezugsperiode_bis, nq, nq_jahr, mnq, mq, mhq, hq, hq_jahr, nnq, nnq_datum, hhq, hhq_datum) VALUES (""" + (isOracle ? "sd_hauptwerte_durchfluss_seq.nextval" : "nextval('sd_kd_hauptwerte_durchfluss_id_seq')") + """
                , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Hauptwerte Q", sql, hauptwerte, (stmt, hauptwert, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(hauptwert.metadaten));
            stmt.setTimestamp(index++, hauptwert.gueltig_von);
            stmt.setInt(index++, hauptwert.start);
            stmt.setInt(index++, hauptwert.end);
            // The value fields are written with setDouble, while the years keep setInt, matching
            // the W method's column order.
            stmt.setDouble(index++, hauptwert.n);
            stmt.setInt(index++, hauptwert.nJahr);
            stmt.setDouble(index++, hauptwert.mn);
            stmt.setDouble(index++, hauptwert.m);
            stmt.setDouble(index++, hauptwert.mh);
            stmt.setDouble(index++, hauptwert.h);
            stmt.setInt(index++, hauptwert.hJahr);
            stmt.setDouble(index++, hauptwert.nn);
            stmt.setDate(index++, hauptwert.nnDatum);
            stmt.setDouble(index++, hauptwert.hh);
            stmt.setDate(index++, hauptwert.hhDatum);
        });
    }

    public void speichereGrundwasserMessstelle(final List<GrundwasserMessstelle> gwMessstelleListe) {
        // The Oracle sequence is named sd_gw_messstelle_seq, while the PostgreSQL sequence is
        // named sd_kd_grundwasser_messstelle_id_seq.
        String sql = """
                INSERT INTO pegeldaten.sd_kd_gw_messstelle (id, metadaten_id, gueltig_von, messtischblattnummer, gelaendeoberkante, messpunkthoehe, filteroberkante_unter_mp, filterunterkante_unter_mp) VALUES (""" + (isOracle ? "sd_gw_messstelle_seq.nextval" : "nextval('sd_kd_grundwasser_messstelle_id_seq')") + """
                , ?, ?, ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Grundwasser Messstelle", sql, gwMessstelleListe, (stmt, gwMessstelle, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(gwMessstelle.metadaten));
            stmt.setTimestamp(index++, gwMessstelle.gueltig_von);
            // The sheet number is bound as INTEGER and the four heights as FLOAT; all five are
            // optional.
            nullableNumber(stmt, index++, gwMessstelle.messtischblattnummer, Types.INTEGER);
            nullableNumber(stmt, index++, gwMessstelle.gelaendeoberkante, Types.FLOAT);
            nullableNumber(stmt, index++, gwMessstelle.messpunkthoehe, Types.FLOAT);
            nullableNumber(stmt, index++, gwMessstelle.filteroberkante_unter_mp, Types.FLOAT);
            nullableNumber(stmt, index++, gwMessstelle.filterunterkante_unter_mp, Types.FLOAT);
        });
    }

    public void speichereGrundwasserHydrogeologie(final List<GrundwasserHydrogeologie> gwHydrogeologieListe) {
        // The groundwater body and hydrostratigraphy key lists are extended before the rows that
        // use their numbers are written.
        schlüssellistenRepository.erweitereGWK();
        schlüssellistenRepository.erweitereHydrostratigraphie();

        String sql = """
                INSERT INTO pegeldaten.sd_kd_gw_hydrogeologie (id, metadaten_id, gueltig_von, grundwasserkoerper_nr, hydrostratigraphie_nr, beeinflussung) VALUES (""" + (isOracle ? "sd_gw_hydrogeologie_seq.nextval" : "nextval('sd_kd_grundwasser_hydrogeologie_id_seq')") + """
                , ?, ?, ?, ?, ?)""";
        handleMultiInsertConnection("Grundwasser Hydrogeologie", sql, gwHydrogeologieListe, (stmt, gwHydrogeologie, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(gwHydrogeologie.metadaten));
            stmt.setTimestamp(index++, gwHydrogeologie.gueltig_von);
            // grundwasserkörper fills grundwasserkoerper_nr and hydrostratigraphie fills
            // hydrostratigraphie_nr; both are optional integers.
            nullableNumber(stmt, index++, gwHydrogeologie.grundwasserkörper, Types.INTEGER);
            nullableNumber(stmt, index++, gwHydrogeologie.hydrostratigraphie, Types.INTEGER);
            // beeinflussung is stored as text with setString.
            stmt.setString(index++, gwHydrogeologie.beeinflussung);
        });
    }

    public void speicherePegelbau(final List<Pegelbau> pegelbau) {
        // The upper case table name matches the same table as a lower case one would, because the
        // identifier is unquoted.
        String sql = """
                INSERT INTO pegeldaten.SD_KD_PEGELBAU (id, metadaten_id, gueltig_von, pegelbau_nr) VALUES (""" + (isOracle ? "sd_pegelbau_seq.nextval" : "nextval('sd_kd_pegelbau_id_seq')") + """
                , ?, ?, ?)""";
        handleMultiInsertConnection("Pegelbau", sql, pegelbau, (stmt, bau, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(bau.metadaten));
            stmt.setTimestamp(index++, bau.gueltig_von);
            // pegelbau_nr is bound with setInt and is the only value column besides metadata and
            // validity date.
            stmt.setInt(index++, bau.pegelbau_nr);
        });
    }
}
