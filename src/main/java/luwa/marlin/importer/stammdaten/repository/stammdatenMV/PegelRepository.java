/*
 * Reads gauge master data from one source database and turns the rows of the gauge table, and of
 * the photo and time-series tables joined to it, into the domain records that the LadeRepository
 * interface asks for. Each querying lade method runs one SQL statement through the shared
 * ConnectionHandler. It converts the current row inside a callback and appends the result to a
 * local list, which it returns once the query is done. Every station number is the pegelkennzahl
 * times ten, cast to int, so records from different methods line up on the same key. The two
 * Hauptwerte loaders also call an HTTP service per record after the query, and drop the records it
 * could not compute. Three loaders return empty lists without querying.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenMV;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import luwa.marlin.importer.stammdaten.domaene.Alarm;
import luwa.marlin.importer.stammdaten.domaene.Alarme;
import luwa.marlin.importer.stammdaten.domaene.Aufgaben;
import luwa.marlin.importer.stammdaten.domaene.Beobachtung;
import luwa.marlin.importer.stammdaten.domaene.Bilder;
import luwa.marlin.importer.stammdaten.domaene.Festpunkte;
import luwa.marlin.importer.stammdaten.domaene.Funktion;
import luwa.marlin.importer.stammdaten.domaene.Geographie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserHydrogeologie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserMessstelle;
import luwa.marlin.importer.stammdaten.domaene.Hauptwerte;
import luwa.marlin.importer.stammdaten.domaene.Hydro;
import luwa.marlin.importer.stammdaten.domaene.Logger;
import luwa.marlin.importer.stammdaten.domaene.LoggerKommunikation;
import luwa.marlin.importer.stammdaten.domaene.Messgeraet;
import luwa.marlin.importer.stammdaten.domaene.Nullpunkte;
import luwa.marlin.importer.stammdaten.domaene.Pegelbau;
import luwa.marlin.importer.stammdaten.domaene.Pegelbezeichnungen;
import luwa.marlin.importer.stammdaten.domaene.Referenz;
import luwa.marlin.importer.stammdaten.domaene.Rueckstau;
import luwa.marlin.importer.stammdaten.domaene.Sonstige;
import luwa.marlin.importer.stammdaten.domaene.Status;
import luwa.marlin.importer.stammdaten.domaene.Verwaltung;
import luwa.marlin.importer.stammdaten.domaene.Vorgaenger;
import luwa.marlin.importer.stammdaten.repository.LadeRepository;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

/**
 * Holds no state beyond the connection handler, so each call runs its query again and returns a
 * new list; no result is kept between calls.
 */
public class PegelRepository implements LadeRepository {

    /**
     * Shared by all loaders; each passes it a label, the SQL and a callback that reads the current
     * row.
     */
    private final ConnectionHandler connection;

    public PegelRepository(ConnectionHandler connection) {
        this.connection = connection;
    }

    @Override
    public List<Pegelbezeichnungen> ladePegelbezeichnungen() {
        var sql = "SELECT * FROM public.psdb_dt_pegel";
        var pegelbezeichnungen = new ArrayList<Pegelbezeichnungen>();
        connection.handle("Pegelbezeichnung", sql, rs -> {
            // Derives the station number: a pegelkennzahl of 12345 becomes 123450.0, then 123450
            // through the int cast below. The cast drops any fraction, so 12.34 gives 123. A NULL
            // key reads as 0 and yields station 0. The same formula recurs in every loader.
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            String standort = rs.getString("bezeichnung");

            String gewaesser = rs.getString("gewaesser");

            // Text columns pass through unchanged, and NULL arrives as null.
            pegelbezeichnungen.add(new Pegelbezeichnungen((int) messstellen_nr, standort, gewaesser));
        });
        return pegelbezeichnungen;
    }

    @Override
    public List<Integer> ladeMessstellen() {
        // Reads the whole table only to collect the derived station numbers, one per gauge row, in
        // the order the database returns them; duplicate keys stay duplicates.
        var sql = "SELECT * FROM public.psdb_dt_pegel";
        var messstellen = new ArrayList<Integer>();
        connection.handle("Messstellen", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            messstellen.add((int) messstellen_nr);
        });
        return messstellen;
    }

    @Override
    public List<Nullpunkte> ladeNullpunkte() {
        // Translates the source's pnp_system codes 1 to 6 into target surveying system numbers,
        // e.g. code 3 becomes 9. Map.of is immutable, and get returns null for any other code,
        // including the 0 that getInt yields for NULL; that null is what the Nullpunkte
        // constructor then receives.
        var vermessungssystem_mapping = Map.of(1, 0, 2, 10, 3, 9, 4, 2, 5, 3, 6, 7);
        var sql = "SELECT * FROM public.psdb_dt_pegel";
        var nullpunkte = new ArrayList<Nullpunkte>();
        connection.handle("Nullpunkte", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // getFloat reads a NULL datum as 0.0.
            float nullpunkt = rs.getFloat("pnp");

            int vermessungssystem_mv_nr = rs.getInt("pnp_system");

            nullpunkte.add(new Nullpunkte((int) messstellen_nr, nullpunkt, vermessungssystem_mapping.get(vermessungssystem_mv_nr)));
        });
        return nullpunkte;
    }

    @Override
    public List<Vorgaenger> ladeVorgänger() {
        // Self-join: each gauge row with a vorgaengerpegel is paired with the row whose id it
        // names, so the predecessor's own pegelkennzahl can be turned into a station number.
        // Gauges without a predecessor, or whose reference matches no row, produce no record.
        var sql = "SELECT public.psdb_dt_pegel.pegelkennzahl, vor.pegelkennzahl as vorgaengerkennzahl FROM public.psdb_dt_pegel join public.psdb_dt_pegel vor on vor.id = public.psdb_dt_pegel.vorgaengerpegel where public.psdb_dt_pegel.vorgaengerpegel is not null";
        var vorgaengerList = new ArrayList<Vorgaenger>();
        connection.handle("Vorgänger", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // Applies the same times-ten rule to the predecessor, so both ends use station numbers
            // from the same scheme.
            double vorgaenger = rs.getDouble("vorgaengerkennzahl") * 10.0;

            vorgaengerList.add(new Vorgaenger((int) messstellen_nr, (int) vorgaenger));
        });
        return vorgaengerList;
    }

    @Override
    public List<Beobachtung> ladeBeobachtung() {
        // Only gauges with a start year are read, and the SQL supplies a constant observation
        // number of 1, so each listed station gets exactly one Beobachtung.
        var sql = "SELECT pegelkennzahl, beobachtungsbeginn, 1 as beobachtung_nr FROM public.psdb_dt_pegel where beobachtungsbeginn is not null";
        var beobachtungen = new ArrayList<Beobachtung>();
        connection.handle("Beobachtung", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var jahr = rs.getInt("beobachtungsbeginn");
            // The java.sql.Timestamp constructor takes the year minus 1900 and a zero-based month.
            // A start year of 1987 therefore becomes 87 and, with month 0 and day 1, midnight on 1
            // January 1987 in the JVM's default time zone.
            jahr -= 1900;
            Timestamp gueltig_von = new Timestamp(jahr, 0, 1, 0, 0, 0, 0);

            var beobachtung_nr = rs.getInt("beobachtung_nr");

            beobachtungen.add(new Beobachtung((int) messstellen_nr, beobachtung_nr, gueltig_von));
        });
        return beobachtungen;
    }

    @Override
    public List<Verwaltung> ladeVerwaltungen() {
        // Maps source responsibility codes to target numbers: 1 to 5 become 0 to 4, 7 becomes 5,
        // and 11 to 14 become 6 to 9. Codes 6, 8, 9 and 10, and 0 (a NULL read by getInt), are
        // absent, so get returns null for them.
        var zustaendigkeit_mapping = Map.of(1, 0, 2, 1, 3, 2, 4, 3, 5, 4, 7, 5, 11, 6, 12, 7, 13, 8, 14, 9);
        // The inner join to the WRRL water body table leaves out gauges whose wrrl_wasserkoerper
        // matches no row there, so this list can be shorter than the gauge table.
        var sql = "SELECT pegelkennzahl, zustaendigkeit, zustaendigkeit2, gebietskennzahl, bearbeitungsgebiet, wsv_id, flussgebietskennzahl, fg_einheit, wrrl.bezeichnung as wrrl FROM public.psdb_dt_pegel join public.psdb_st_wrrl_wasserkoerper wrrl on wrrl.id = psdb_dt_pegel.wrrl_wasserkoerper";
        var verwaltungen = new ArrayList<Verwaltung>();
        connection.handle("Verwaltungen", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var zustaendigkeit = rs.getInt("zustaendigkeit");

            var zustaendigkeit2 = rs.getInt("zustaendigkeit2");

            var gebietskennzahl = rs.getLong("gebietskennzahl");

            // Shifts the 1-based area code to 0-based, e.g. 3 becomes 2; a NULL column reads as 0
            // and so becomes -1. The fg_einheit value below is shifted the same way.
            var bearbeitungsgebiet = rs.getInt("bearbeitungsgebiet") - 1;
            var wrrl = rs.getString("wrrl");
            var wsv_id = rs.getInt("wsv_id");
            var flussgebietskennzahl = rs.getLong("flussgebietskennzahl");
            var flussgebiets_nr = rs.getInt("fg_einheit") - 1;

            // Argument order: the mapped zustaendigkeit2 goes before the mapped zustaendigkeit,
            // and either is null when its code is not in the map.
            verwaltungen.add(new Verwaltung((int) messstellen_nr,
                    bearbeitungsgebiet,
                    gebietskennzahl,
                    zustaendigkeit_mapping.get(zustaendigkeit2),
                    zustaendigkeit_mapping.get(zustaendigkeit),
                    flussgebietskennzahl,
                    wsv_id,
                    wrrl,
                    flussgebiets_nr));
        });
        return verwaltungen;
    }

    @Override
    public List<Status> ladeStatus() {
        var sql = "SELECT * FROM public.psdb_dt_pegel";
        var status = new ArrayList<Status>();
        connection.handle("Status", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            String bemerkung = rs.getString("bemerkungen");

            // Decommissioned gauges get status 2 and all others get 1; getBoolean reads NULL as
            // false, so a missing flag counts as active.
            var status_nr = rs.getBoolean("stillgelegt") ? 2 : 1;

            status.add(new Status((int) messstellen_nr, bemerkung, status_nr));
        });
        return status;
    }

    @Override
    public List<Alarme> ladeAlarme() {
        // The filter ensures that at least one level is non-NULL, so each Alarme built below holds
        // at least one Alarm.
        var sql = "SELECT * FROM public.psdb_dt_pegel where alarmstufe1 is not null or alarmstufe2 is not null or alarmstufe3 is not null or alarmstufe4 is not null";
        var alarmListe = new ArrayList<Alarme>();
        connection.handle("Alarme", sql, rs -> {

            // The four levels are gathered in order, so the alarm list keeps level order with the
            // gaps closed. For example, if levels 1 and 3 are set, the list gets two Alarm
            // entries, with level 1's value first.
            var alarmwerte = new ArrayList<Integer>();

            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // getInt liefert 0 für NULL, daher wasNull für leere Alarmstufen
            int alarmstufe1 = rs.getInt("alarmstufe1");
            alarmwerte.add(rs.wasNull() ? null : alarmstufe1);

            int alarmstufe2 = rs.getInt("alarmstufe2");
            alarmwerte.add(rs.wasNull() ? null : alarmstufe2);

            int alarmstufe3 = rs.getInt("alarmstufe3");
            alarmwerte.add(rs.wasNull() ? null : alarmstufe3);

            int alarmstufe4 = rs.getInt("alarmstufe4");
            alarmwerte.add(rs.wasNull() ? null : alarmstufe4);

            var alarme = new Alarme((int) messstellen_nr);
            // Skips empty levels, so a value's position in alarme does not always equal its level
            // number.
            for (Integer wert : alarmwerte) {
                if (wert != null) {
                    alarme.alarme.add(new Alarm(wert));
                }
            }
            alarmListe.add(alarme);
        });
        return alarmListe;
    }

    @Override
    public List<Festpunkte> ladeFestpunkte() {
        var sql = "SELECT * FROM public.psdb_dt_pegel";
        var festpunkte = new ArrayList<Festpunkte>();
        connection.handle("Festpunkte", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // getInt truncates any fractional coordinate and reads NULL as 0.
            var rechtswert = rs.getInt("rechtswert");

            var hochwert = rs.getInt("hochwert");

            festpunkte.add(new Festpunkte((int) messstellen_nr, rechtswert, hochwert));
        });
        return festpunkte;
    }

    @Override
    public List<LoggerKommunikation> ladeKommunikation() {
        // UNION of the primary and the redundant data transfer: a gauge flagged for both yields
        // two rows, one with haupt 1 and one with haupt 0. UNION also removes duplicate rows, so
        // one gauge cannot appear twice with the same haupt value.
        var sql = "SELECT pegelkennzahl, 1 as haupt FROM public.psdb_dt_pegel where datenfernuebertragung = 1 union SELECT pegelkennzahl, 0 as haupt FROM public.psdb_dt_pegel where redundanz_dfue_ds = 1";
        var kommunikation = new ArrayList<LoggerKommunikation>();
        connection.handle("Logger Kommunikation", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // The constant 1 or 0 from the SQL is read as true or false.
            var haupt = rs.getBoolean("haupt");

            kommunikation.add(new LoggerKommunikation((int) messstellen_nr, haupt));
        });
        return kommunikation;
    }

    @Override
    public List<Logger> ladeLogger() {
        // Same pattern as ladeKommunikation, but the primary flag is datensammler. The redundancy
        // flag redundanz_dfue_ds is shared, so a gauge with it set gets a secondary entry in both
        // lists.
        var sql = "SELECT pegelkennzahl, 1 as haupt FROM public.psdb_dt_pegel where datensammler = 1 union SELECT pegelkennzahl, 0 as haupt FROM public.psdb_dt_pegel where redundanz_dfue_ds = 1";
        var logger = new ArrayList<Logger>();
        connection.handle("Logger", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var haupt = rs.getBoolean("haupt");

            logger.add(new Logger((int) messstellen_nr, haupt));
        });
        return logger;
    }

    @Override
    public List<Referenz> ladeReferenz() {
        // Only gauges whose lattenpegel is 1 become reference records, and each record carries
        // nothing but the station number.
        var sql = "SELECT pegelkennzahl FROM public.psdb_dt_pegel where lattenpegel = 1";
        var referenz = new ArrayList<Referenz>();
        connection.handle("Referenz", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            referenz.add(new Referenz((int) messstellen_nr));
        });
        return referenz;
    }

    @Override
    public List<Messgeraet> ladeMessgeraet() {
        // Gauges with schreibpegel set get device code 1, and those with ultraschall set get code
        // 2; a gauge with both yields two Messgeraet records.
        var sql = "SELECT pegelkennzahl, 1 as bezeichnung FROM public.psdb_dt_pegel where schreibpegel = 1 union SELECT pegelkennzahl, 2 as bezeichnung FROM public.psdb_dt_pegel where ultraschall = 1";
        var messgeräte = new ArrayList<Messgeraet>();
        connection.handle("Messgerät", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var bezeichnung = rs.getInt("bezeichnung");

            messgeräte.add(new Messgeraet((int) messstellen_nr, bezeichnung));
        });
        return messgeräte;
    }

    @Override
    public List<Geographie> ladeGeographie() {
        var sql = "SELECT pegelkennzahl, station, gewaesserkennzahl, einzugsgebiet, flaeche_mv, dlm25w FROM public.psdb_dt_pegel";
        var geographie = new ArrayList<Geographie>();
        connection.handle("Geographie", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var stationierung = rs.getFloat("station");

            // getLong keeps long water body codes whole and reads NULL as 0.
            var gewaesserkennzahl = rs.getLong("gewaesserkennzahl");

            var einzugsgebiet = rs.getFloat("einzugsgebiet");

            var einzugsgebiet_bl = rs.getFloat("flaeche_mv");

            // A true dlm25w flag selects source 3; anything else, including NULL, selects source
            // 2.
            var quelle_einzugsgebiet_nr = rs.getBoolean("dlm25w") ? 3 : 2;

            geographie.add(new Geographie((int) messstellen_nr, einzugsgebiet, gewaesserkennzahl, stationierung, einzugsgebiet_bl, quelle_einzugsgebiet_nr));
        });
        return geographie;
    }

    @Override
    public List<Rueckstau> ladeRueckstau() {
        // An ostseerueckstau of 1 maps to art 3, and 0 maps to art 0. Gauges with NULL or any
        // other value match neither branch and so produce no Rueckstau record.
        var sql = "SELECT pegelkennzahl, 3 as art FROM public.psdb_dt_pegel where ostseerueckstau = 1 union SELECT pegelkennzahl, 0 as art FROM public.psdb_dt_pegel where ostseerueckstau = 0";
        var rueckstau = new ArrayList<Rueckstau>();
        connection.handle("R\u00dcckstau", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var art_nr = rs.getInt("art");

            rueckstau.add(new Rueckstau((int) messstellen_nr, art_nr));
        });
        return rueckstau;
    }

    @Override
    public List<GrundwasserMessstelle> ladeGrundwasserMessstelle() {
        // Returns an immutable empty list without querying, so callers get no groundwater records
        // from this repository.
        return Collections.emptyList();
    }

    @Override
    public List<GrundwasserHydrogeologie> ladeGrundwasserHydrogeologie() {
        return Collections.emptyList();
    }

    @Override
    public List<Aufgaben> ladeAufgaben() {
        String sql = "SELECT * FROM public.psdb_dt_pegel";
        var aufgabenListe = new ArrayList<Aufgaben>();
        connection.handle("Aufgaben", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            // Each gauge gets one Aufgaben even when no flag below is set, in which case both of
            // its lists stay empty.
            var aufgaben = new Aufgaben((int) messstellen_nr);

            // Three flags feed the hydro list with codes 2, 1 and 6, and the next ten flags feed
            // the sonstige list with codes 50 to 59 in fixed order. NULL flags read as false and
            // add nothing.
            var hmo = rs.getBoolean("hwmdvo");
            if (hmo) {
                aufgaben.hydro.add(new Hydro(2));
            }

            var dgj = rs.getBoolean("jahrbuchpegel");
            if (dgj) {
                aufgaben.hydro.add(new Hydro(1));
            }

            var datenaustausch = rs.getBoolean("mobil");
            if (datenaustausch) {
                aufgaben.hydro.add(new Hydro(6));
            }

            var lsp = rs.getBoolean("aufg_lsp");
            if (lsp) {
                aufgaben.sonstige.add(new Sonstige(50));
            }

            if (rs.getBoolean("aufg_oper")) {
                aufgaben.sonstige.add(new Sonstige(51));
            }

            if (rs.getBoolean("aufg_wmb")) {
                aufgaben.sonstige.add(new Sonstige(52));
            }

            if (rs.getBoolean("aufg_guet")) {
                aufgaben.sonstige.add(new Sonstige(53));
            }

            if (rs.getBoolean("aufg_ref")) {
                aufgaben.sonstige.add(new Sonstige(54));
            }

            if (rs.getBoolean("aufg_hydro")) {
                aufgaben.sonstige.add(new Sonstige(55));
            }

            if (rs.getBoolean("aufg_abfl")) {
                aufgaben.sonstige.add(new Sonstige(56));
            }

            if (rs.getBoolean("aufg_ezg")) {
                aufgaben.sonstige.add(new Sonstige(57));
            }

            if (rs.getBoolean("erlasspegel")) {
                aufgaben.sonstige.add(new Sonstige(58));
            }

            if (rs.getBoolean("online")) {
                aufgaben.sonstige.add(new Sonstige(59));
            }

            aufgabenListe.add(aufgaben);
        });
        return aufgabenListe;
    }

    @Override
    public List<Funktion> ladeFunktion() {
        // Gauges of type 205 are excluded; a NULL pegeltyp also fails the comparison in SQL and is
        // excluded too.
        String sql = "SELECT * FROM public.psdb_dt_pegel where pegeltyp != 205";
        List<Funktion> funktionen = new ArrayList<>();
        connection.handle("Funktion", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var w = rs.getBoolean("messung_w");

            var q = rs.getBoolean("messung_q");

            var t = rs.getBoolean("messung_t");

            var pegeltyp = rs.getInt("pegeltyp");

            // Encodes which of messung_w, messung_q and messung_t are set as 1 to 7. The seven
            // conditions exclude each other, so at most one of them assigns, and no flag set at
            // all leaves 0.
            int messung = 0;

            if (!w && !q && t) {
                messung = 1;
            }

            if (!w && q && t) {
                messung = 2;
            }

            if (!w && q && !t) {
                messung = 3;
            }

            if (w && q && t) {
                messung = 4;
            }

            if (w && !q && t) {
                messung = 5;
            }

            if (w && q && !t) {
                messung = 6;
            }

            if (w && !q && !t) {
                messung = 7;
            }

            // Only pegeltyp 203, 202 and 201 get art 1, 2 and 3; any other type keeps 0.
            int art = 0;

            if (pegeltyp == 203) {
                art = 1;
            }

            if (pegeltyp == 202) {
                art = 2;
            }

            if (pegeltyp == 201) {
                art = 3;
            }

            // Combines both parts into one number when both are known. For example, type 202 (art
            // 2) with w and q set but not t (messung 6) gives 2 * 7 + 6 = 20. The smallest
            // possible value is 8 and the largest is 28. If either part is 0, the result is 0.
            int pegeltyp_nr = art != 0 && messung != 0 ? (art * 7) + messung : 0;

            funktionen.add(new Funktion((int) messstellen_nr, pegeltyp_nr));
        });
        return funktionen;
    }

    @Override
    public List<Bilder> ladeBilder() {
        // Rows whose file name starts with foto_vorschau are filtered out, and each remaining
        // photo row gives one Bilder record.
        String sql = "SELECT pegelkennzahl, dateiname FROM public.psdb_dt_fotos join public.psdb_dt_pegel pegel on pegel.id = pegel where dateiname not like 'foto_vorschau%'";
        List<Bilder> bilder = new ArrayList<>();
        connection.handle("Bilder", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;

            var name = rs.getString("dateiname");

            bilder.add(new Bilder((int) messstellen_nr, name));
        });
        return bilder;
    }

    @Override
    public List<Pegelbau> ladePegelbau() {
        return Collections.emptyList();
    }

    @Override
    public List<Hauptwerte> ladeHauptwerteW() {
        // One row per time series with parameter 1, paired below with the character 'w';
        // ladeHauptwerteQ uses parameter 2 and 'q'.
        var sql = "SELECT pegelkennzahl, endjahr FROM public.psdb_mv_zeitreihen join public.psdb_dt_pegel pegel on pegel.id = pegel where parameter = 1";
        var hauptwerte = new ArrayList<Hauptwerte>();
        connection.handle("Bezugsperioden", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;
            var gesamtEnd = rs.getInt("endjahr");
            // Rounds the series end year down to a multiple of five, e.g. 2027 gives 2025. The
            // start is nine years earlier, 2016, so the reference period covers ten calendar years
            // inclusive.
            var endBezugsperiode = getEndBezugsperiode(gesamtEnd);
            var startBezugsperiode = endBezugsperiode - 9;
            var parameter = 'w';
            hauptwerte.add(new Hauptwerte((int) messstellen_nr, parameter, startBezugsperiode, endBezugsperiode));
        });
        // Runs only after the query has collected all records. It fills in the computed values and
        // removes the records the service could not answer, so the returned list can be shorter
        // than the number of rows read.
        berechneHauptwerte(hauptwerte);
        return hauptwerte;
    }

    @Override
    public List<Hauptwerte> ladeHauptwerteQ() {
        // Same flow as ladeHauptwerteW, with parameter 2 and the character 'q'.
        var sql = "SELECT pegelkennzahl, endjahr FROM public.psdb_mv_zeitreihen join public.psdb_dt_pegel pegel on pegel.id = pegel where parameter = 2";
        var hauptwerte = new ArrayList<Hauptwerte>();
        connection.handle("Bezugsperioden", sql, rs -> {
            double messstellen_nr = rs.getDouble("pegelkennzahl") * 10.0;
            var gesamtEnd = rs.getInt("endjahr");
            var endBezugsperiode = getEndBezugsperiode(gesamtEnd);
            var startBezugsperiode = endBezugsperiode - 9;
            var parameter = 'q';
            hauptwerte.add(new Hauptwerte((int) messstellen_nr, parameter, startBezugsperiode, endBezugsperiode));
        });
        berechneHauptwerte(hauptwerte);
        return hauptwerte;
    }

    /**
     * Berechnet für mehrere Stationen die Hauptwerte.
     * Für jeden Eintrag wird ein separater Hauptwertaufruf gemacht, der die Hauptwerte der 10-jährigen Bezugsperiode berechnet und zurückgibt.
     * Einträge, für die der Dienst mit einem Fehler antwortet oder deren Antwort nicht gelesen werden kann, werden aus der Liste entfernt.
     *
     * @param hauptwerte Liste der Hauptwerterelevanten Ereignissen
     * @throws RuntimeException Wenn die Anfrage an den Hauptwerte-Dienst fehlschlägt oder unterbrochen wird.
     */
    private static void berechneHauptwerte(ArrayList<Hauptwerte> hauptwerte) {
        // Sends one request per record, one after another. Failing to send, or being interrupted,
        // aborts the whole batch as a RuntimeException. An error answer or a parse failure only
        // affects the current record, which is left out of the list.
        var nichtBerechnet = new ArrayList<Hauptwerte>();
        try {
            // One client is reused for every request of the batch.
            HttpClient client = HttpClient.newBuilder().build();
            for (Hauptwerte hauptwert : hauptwerte) {
                // Host and port come from environment variables. The station number, the period
                // bounds and the parameter character go into the query string, e.g.
                // station=123450&from_year=2016&to_year=2025&parameter=w.
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create("http://" + System.getenv("MARLIN_SHIP_LIBRARY_HOST") + ":" + System.getenv("MARLIN_SHIP_LIBRARY_PORT") + "/hauptwerte?" + "station=" + hauptwert.metadaten.messstellen_nr + "&from_year=" + hauptwert.start + "&to_year=" + hauptwert.end + "&parameter=" + hauptwert.parameter))
                                .build();
                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                // If the answer is an error, or a year or date key is missing or a date is
                // malformed, the exception is logged and the record is dropped, so no default or
                // partial values are stored as computed ones. The loop then continues with the next
                // record.
                try {
                    if (response.statusCode() != 200) {
                        throw new IOException("Hauptwerte für Station " + hauptwert.metadaten.messstellen_nr + " nicht berechnet: HTTP " + response.statusCode());
                    }
                    // A body that is not valid JSON throws here and sends the record to the drop
                    // list. Values assigned before a later failure stay on the object, but the
                    // object is removed anyway.
                    JsonNode tree = new ObjectMapper().readTree(response.body());
                    // treeAsDouble turns a missing numeric key into 0.0, so unlike a missing year
                    // or date key it does not cause the record to be dropped.
                    hauptwert.n = treeAsDouble(tree, "N");
                    hauptwert.nJahr = tree.get("N Jahr").asInt();
                    hauptwert.mn = treeAsDouble(tree, "MN");
                    hauptwert.m = treeAsDouble(tree, "M");
                    hauptwert.mh = treeAsDouble(tree, "MH");
                    hauptwert.h = treeAsDouble(tree, "H");
                    hauptwert.hJahr = tree.get("H Jahr").asInt();
                    hauptwert.nn = treeAsDouble(tree, "NN");
                    hauptwert.nnDatum = asDate(tree.get("NN Datum").asText());
                    hauptwert.hh = treeAsDouble(tree, "HH");
                    hauptwert.hhDatum = asDate(tree.get("HH Datum").asText());
                } catch (Exception e) {
                    // Logs the stack trace and the message to the console. The record is only
                    // collected here, because removing it from hauptwerte inside the for-each loop
                    // would throw ConcurrentModificationException.
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                    nichtBerechnet.add(hauptwert);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Reached only if no request failed to send; otherwise the RuntimeException leaves before
        // any record is removed.
        hauptwerte.removeAll(nichtBerechnet);
    }

    /**
     * Parses dd.MM.yyyy, e.g. 05.03.2021 gives 5 March 2021 as a java.sql.Date. Text with no
     * characters gives null, and text in any other format throws DateTimeParseException, which the
     * caller's catch turns into a dropped record.
     */
    private static Date asDate(String date) {
        DateTimeFormatter datumsformat = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        Date sqlDate = null;
        if (!date.isEmpty()) {
            LocalDate localDate = LocalDate.from(datumsformat.parse(date));
            sqlDate = Date.valueOf(localDate);
        }
        return sqlDate;
    }

    /**
     * Returns 0.0 when the key is absent, instead of the NullPointerException a direct get would
     * cause.
     */
    private static double treeAsDouble(JsonNode tree, String field) {
        var node = tree.get(field);
        return node == null ? 0.0 : node.asDouble();
    }

    /**
     * Berechnet das Ende der Bezugsperiode, abgerundet auf ein Vielfaches von 5. Z.B. 2025 für 2025 - 2029
     *
     * @param gesamtEnd aktuelles Gesamtende
     * @return int für ende der Bezugsperiode
     */
    public static int getEndBezugsperiode(int gesamtEnd) {
        // Integer division truncates, so 2029 / 5 = 405 and 405 * 5 = 2025; a year that is already
        // a multiple of five is returned unchanged.
        int faktor = gesamtEnd / 5;
        return faktor * 5;
    }
}
