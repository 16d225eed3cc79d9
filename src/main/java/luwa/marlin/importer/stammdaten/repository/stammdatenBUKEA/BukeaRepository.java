/*
 * Builds master-data records for measuring stations from database queries run through a
 * ConnectionHandler, plus groundwater, surface-water and parameter lists handed to the
 * constructor. The constructor merges the groundwater and surface-water lists into one map keyed
 * by station number. Each query-based loader gives connection.handle a callback that reads one row
 * at a time. The callback drops stations that are missing from that map or not flagged for import
 * or unclear import, and adds the rest to a local list that the method returns. The private
 * helpers at the end translate raw codes from the source tables into numeric ids, and some
 * categories come back as empty lists.
 */
package luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
import luwa.marlin.importer.stammdaten.domaene.Status;
import luwa.marlin.importer.stammdaten.domaene.Verwaltung;
import luwa.marlin.importer.stammdaten.domaene.Vorgaenger;
import luwa.marlin.importer.stammdaten.repository.LadeRepository;
import luwa.marlin.importer.stammdaten.types.GWMessstelle;
import luwa.marlin.importer.stammdaten.types.Messstelle;
import luwa.marlin.importer.stammdaten.types.OWMessstelle;
import luwa.marlin.importer.stammdaten.types.ParameterMessgeraete;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

public class BukeaRepository implements LadeRepository {

    private final ConnectionHandler connection;
    private final List<GWMessstelle> gw;
    private final List<OWMessstelle> ow;
    private final List<ParameterMessgeraete> parameter;

    /**
     * Lookup of every input station by number, used by the import filters and by the Messnetz
     * lookup in ladeFunktion; built once and never changed afterwards.
     */
    private final Map<Integer, Messstelle> messstellen;

    public BukeaRepository(ConnectionHandler connection, List<GWMessstelle> gw, List<OWMessstelle> ow, List<ParameterMessgeraete> parameter) {
        this.connection = connection;
        this.gw = gw;
        this.ow = ow;
        this.parameter = parameter;
        // Collectors.toMap throws IllegalStateException on a duplicate key, so a station number
        // that occurs twice across gw and ow stops construction.
        this.messstellen = Stream.concat(gw.stream(), ow.stream()).collect(
                Collectors.toMap(Messstelle::messstellen_nr, m -> m)
        );
    }

    @Override
    public List<Integer> ladeMessstellen() {
        // Order follows the map's iteration order, not the input lists; the result of toList is
        // unmodifiable.
        return this.messstellen.values()
                .stream()
                .filter(m -> m.zuImportieren() || m.importUnklar())
                .map(Messstelle::messstellen_nr)
                .toList();
    }

    @Override
    public List<Pegelbezeichnungen> ladePegelbezeichnungen() {
        // The left outer join keeps stations without a river basin; for them FLG_BEZEICHNUNG is
        // null.
        String sql = """
        SELECT
            MS_NR,
            MS_STRASSE,
            MS_FERTIGSTELLUNGSDATUM,
            fluss.FLG_BEZEICHNUNG
        FROM gero_dba.messstellen mess left outer join gero_dba.flussgebiete fluss on fluss.flg_id = mess.ms_flussgebiet""";

        List<Pegelbezeichnungen> pegelbezeichnungen = new ArrayList<>();

        connection.handle(
                "Pegelbezeichnung",
                sql,
                rs -> {
                    var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
                    int messstellen_nr = rs.getInt("MS_NR");
                    // Street is cut to at most 95 characters; a null value stays null.
                    var standort = limitTo(rs.getString("MS_STRASSE"), 95);
                    // Groundwater stations always get an empty water-body name, whatever the join
                    // returned.
                    var gewaesser = this.gwMessstelle(messstellen_nr) ? "": limitTo(rs.getString("FLG_BEZEICHNUNG"), 95);

                    if (this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                        // Without a completion date the record is built by the constructor that
                        // takes no validity date.
                        if(gueltig_von == null){
                            pegelbezeichnungen.add(new Pegelbezeichnungen(messstellen_nr, standort, gewaesser));
                        } else {
                            pegelbezeichnungen.add(new Pegelbezeichnungen(messstellen_nr, standort, gewaesser, gueltig_von));
                        }
                    }
                }
        );


        return pegelbezeichnungen;
    }

    @Override
    public List<Nullpunkte> ladeNullpunkte() {
        // No data is loaded for this category; the same holds for every method below that returns
        // an empty list.
        return Collections.emptyList();
    }

    @Override
    public List<Vorgaenger> ladeVorgänger() {
        return List.of();
    }

    @Override
    public List<Beobachtung> ladeBeobachtung() {
        return Collections.emptyList();
    }

    @Override
    public List<Verwaltung> ladeVerwaltungen() {
        // The SQL filter guarantees MS_EKZ_ID is non-null, which the trim call below relies on.
        String sql = """
        SELECT
            MS_NR,
            MS_EKZ_ID,
            MS_FERTIGSTELLUNGSDATUM
        FROM gero_dba.messstellen mess where MS_EKZ_ID is not null""";

        List<Verwaltung> verwaltung = new ArrayList<>();

        connection.handle("Verwaltung", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            int messstellen_nr = rs.getInt("MS_NR");
            String eigentümerBetreiber = rs.getString("MS_EKZ_ID").trim();

            if (this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                // "-" becomes 0 and any other text must be an integer, otherwise parseInt throws
                // NumberFormatException; for example " 42 " is trimmed to "42" and gives 42, used
                // as both owner and operator id.
                int eigentümerBetreiberId = eigentümerBetreiber.equals("-") ? 0: Integer.parseInt(eigentümerBetreiber);

                if(gueltig_von != null) {
                    verwaltung.add(new Verwaltung(messstellen_nr, eigentümerBetreiberId, eigentümerBetreiberId, gueltig_von));
                } else {
                    verwaltung.add(new Verwaltung(messstellen_nr, eigentümerBetreiberId, eigentümerBetreiberId));
                }
            }
        });

        return verwaltung;
    }

    @Override
    public List<Status> ladeStatus() {
        String sql = """
        SELECT
            MS_NR,
            MS_FERTIGSTELLUNGSDATUM,
            MS_STILLLEGUNGSDATUM,
            MS_AUSSERBETRIEBNAHMEDATUM
        FROM gero_dba.messstellen""";

        List<Status> status = new ArrayList<>();

        // Stations to import get one status per non-null date, so a station with all three dates
        // yields three entries with codes 1, 6 and 2. Stations with unclear import get a single
        // code 0 without a date. A station flagged both ways receives both kinds.
        connection.handle("Status", sql, rs -> {
            var fertigstellung = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            var stilllegung = rs.getTimestamp("MS_STILLLEGUNGSDATUM");
            var außerBetrieb = rs.getTimestamp("MS_AUSSERBETRIEBNAHMEDATUM");
            int messstellen_nr = rs.getInt("MS_NR");

            if(this.zuImportieren(messstellen_nr)) {
                if (fertigstellung != null) {
                    status.add(new Status(messstellen_nr, "", 1, fertigstellung));
                }

                if (stilllegung != null) {
                    status.add(new Status(messstellen_nr, "", 6, stilllegung));
                }

                if (außerBetrieb != null) {
                    status.add(new Status(messstellen_nr, "", 2, außerBetrieb));
                }
            }
            if(this.importUnklar(messstellen_nr)){
                status.add(new Status(messstellen_nr, "", 0));
            }
        });

        return status;
    }

    @Override
    public List<Alarme> ladeAlarme() {
        return Collections.emptyList();
    }

    @Override
    public List<Festpunkte> ladeFestpunkte() {
        return Collections.emptyList();
    }

    @Override
    public List<LoggerKommunikation> ladeKommunikation() {
        return Collections.emptyList();
    }

    @Override
    public List<Logger> ladeLogger() {
        // datenuebermittlung is 3 if OFFLINE_DL is 1, else 1 if ONLINE_DL is 1, else 4 if OHNE_DL
        // is 1, else 0; loggers without an inspection row also get 0 through the left join.
        String sql = """
        SELECT
            dl.GWM_NR,
            logger_datum,
            LOGGER_NR,
            LOGGER_BEM,
            case when ins.OFFLINE_DL = 1 then 3 else case when ins.ONLINE_DL = 1 then 1 else case when ins.OHNE_DL = 1 then 4 else 0 end end end as datenuebermittlung
        FROM DIWA_DBA.TBL_DATENLOGGER dl left outer join DIWA_DBA.tbl_gwm_inspektion ins on ins.GWM_NR = dl.GWM_NR""";

        List<Logger> logger = new ArrayList<>();

        connection.handle("Logger", sql, rs -> {
            // Only the date part before the first space is used and the time is forced to
            // midnight: "05.03.2020 14:30" becomes "05.03.2020 00:00". A null column or text
            // outside the dd.MM.yyyy pattern throws.
            String[] dateString = rs.getString("logger_datum").split(" ");
            var gueltig_von = Timestamp.valueOf(LocalDateTime.parse(dateString[0] + " 00:00", DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
            int messstellen_nr = rs.getInt("GWM_NR");
            int logger_nr = rs.getInt("LOGGER_NR");
            String bemerkung = rs.getString("LOGGER_BEM");
            int datenuebermittlung = rs.getInt("datenuebermittlung");

            if(this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                logger.add(new Logger(messstellen_nr, 1, logger_nr, 1, datenuebermittlung, gueltig_von, bemerkung));
            }
        });

        return logger;
    }

    @Override
    public List<Referenz> ladeReferenz() {
        return Collections.emptyList();
    }

    @Override
    public List<Messgeraet> ladeMessgeraet() {
        // Built straight from the parameter list without querying the database or applying the
        // import filter; the parameter id uses the Messgerät variant of asParameterId.
        return this.parameter.stream().map(pm -> new Messgeraet(pm.messstellen_nr(), asParameterId(pm.messung(), pm.einheit(), ParameterTyp.Messgerät), Timestamp.valueOf(pm.start()))).toList();
    }

    @Override
    public List<Geographie> ladeGeographie() {
        // Left join, so stations without a DIPS master record still produce a row with null lage
        // and station.
        String sql = """
        SELECT
            MS_NR,
            MS_FERTIGSTELLUNGSDATUM,
            diwa.lage,
            diwa.station
        FROM gero_dba.messstellen mess LEFT OUTER JOIN diwa_dba.TBL_DIPS_STAMMDAT diwa on diwa.STA_MS_NR = mess.MS_NR""";

        List<Geographie> geo = new ArrayList<>();

        connection.handle("Geographie", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            int messstellen_nr = rs.getInt("MS_NR");
            // getInt and getFloat return 0 for SQL NULL, so asLageId receives 0 rather than null
            // here and passes it through unchanged.
            Integer lage = asLageId(rs.getInt("lage"));
            float station = rs.getFloat("station");

            if (this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                geo.add(new Geographie(messstellen_nr, gueltig_von, lage, station));
            }
        });

        return geo;
    }

    @Override
    public List<Rueckstau> ladeRueckstau() {
        return Collections.emptyList();
    }

    @Override
    public List<Aufgaben> ladeAufgaben() {
        // The WHERE clause keeps only stations where at least one task flag is non-null.
        String sql = """
        SELECT MS_NR, MS_FERTIGSTELLUNGSDATUM, UPOG, UPTIG, WRRL, WSG, PWS
        FROM gero_dba.messstellen left outer join DIWA_DBA.TBL_GWM_INSPEKTION on GWM_NR = MS_NR where UPOG is not null or UPTIG is not null or WRRL is not null or WSG is not null or PWS is not null""";

        List<Aufgaben> aufgaben = new ArrayList<>();

        connection.handle("Aufgaben", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            int messstellen_nr = rs.getInt("MS_NR");

            if(this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                Aufgaben aufgabe = new Aufgaben(messstellen_nr, gueltig_von);
                // getBoolean reads NULL as false. The five flags UPOG, UPTIG, WRRL, WSG and PWS
                // add Hydro entries 1 to 5 in that order. A row whose non-null flags are all false
                // still adds an Aufgaben record with no Hydro entry.
                boolean upog = rs.getBoolean("UPOG");
                if (upog) {
                    aufgabe.hydro.add(new Hydro(1));
                }
                boolean uptig = rs.getBoolean("UPTIG");
                if (uptig) {
                    aufgabe.hydro.add(new Hydro(2));
                }
                boolean wrrl = rs.getBoolean("WRRL");
                if (wrrl) {
                    aufgabe.hydro.add(new Hydro(3));
                }
                boolean wsg = rs.getBoolean("WSG");
                if (wsg) {
                    aufgabe.hydro.add(new Hydro(4));
                }
                boolean pws = rs.getBoolean("PWS");
                if (pws) {
                    aufgabe.hydro.add(new Hydro(5));
                }
                aufgaben.add(aufgabe);
            }
        });

        return aufgaben;
    }

    @Override
    public List<Funktion> ladeFunktion() {
        String sql = """
        SELECT
            MS_NR,
            MS_FERTIGSTELLUNGSDATUM
        FROM gero_dba.messstellen mess""";

        List<Funktion> funktion = new ArrayList<>();

        connection.handle("Funktion", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            int messstellen_nr = rs.getInt("MS_NR");

            if(this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                // Funktion 3 für Grundwasser-, 2 für Oberflächenwassermessstellen
                funktion.add(new Funktion(messstellen_nr, this.gwMessstelle(messstellen_nr) ? 3 : 2, this.messstellen.get(messstellen_nr).messnetz(), getParameterId(messstellen_nr), gueltig_von));
            }
        });

        return funktion;
    }

    @Override
    public List<Bilder> ladeBilder() {
        return Collections.emptyList();
    }

    @Override
    public List<Hauptwerte> ladeHauptwerteW() {
        return Collections.emptyList();
    }

    @Override
    public List<Hauptwerte> ladeHauptwerteQ() {
        return Collections.emptyList();
    }

    @Override
    public List<GrundwasserMessstelle> ladeGrundwasserMessstelle() {
        // The CTE ranks each station's GH surveys newest first, so rn_gh = 1 marks the latest one.
        // The main query groups all surveys per station and date and takes the MP and GH heights
        // of that date. Filter depths are computed only for the latest GH date, so older dates get
        // null. For example, GH 10.0, FILTERUNTERKANTE 2.0 and FILTERLAENGE 3.0 give 5.0 for the
        // upper value and 8.0 for the lower value.
        String sql = """
        WITH gh_dates AS (
            SELECT
                MSG_MS_NR,
                MSG_GUELTIGKEITSDATUM,
                ROW_NUMBER() OVER (PARTITION BY MSG_MS_NR ORDER BY MSG_GUELTIGKEITSDATUM DESC) AS rn_gh
            FROM gero_dba.EINMESSUNGEN_NEU
            WHERE MSG_ART = 'GH'
        )
        SELECT
            e.MSG_MS_NR,
            e.MSG_GUELTIGKEITSDATUM,
            MAX(CASE WHEN e.MSG_ART = 'MP' THEN e.MSG_HOEHE END) AS Messpunkthöhe,
            MAX(CASE WHEN e.MSG_ART = 'GH' THEN e.MSG_HOEHE END) AS Geländeoberkante,
            MAX(CASE 
                    WHEN e.MSG_ART = 'GH' AND gh.rn_gh = 1 THEN e.MSG_HOEHE - m.MS_FILTERUNTERKANTE - m.MS_FILTERLAENGE 
                END) AS Filteroberkante_unter_GOK,
            MAX(CASE 
                    WHEN e.MSG_ART = 'GH' AND gh.rn_gh = 1 THEN e.MSG_HOEHE - m.MS_FILTERUNTERKANTE 
                END) AS Filterunterkante_unter_GOK
        FROM gero_dba.EINMESSUNGEN_NEU e
        LEFT JOIN gero_dba.MESSSTELLEN m
            ON m.MS_NR = e.MSG_MS_NR
        LEFT JOIN gh_dates gh
            ON e.MSG_MS_NR = gh.MSG_MS_NR
           AND e.MSG_GUELTIGKEITSDATUM = gh.MSG_GUELTIGKEITSDATUM
        GROUP BY
            e.MSG_MS_NR,
            e.MSG_GUELTIGKEITSDATUM""";

        List<GrundwasserMessstelle> gw = new ArrayList<>();

        connection.handle("Grundwasser Messstelle", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MSG_GUELTIGKEITSDATUM");
            int messstellen_nr = rs.getInt("MSG_MS_NR");
            Float messpunkthöhe = getNullableFloat(rs, "Messpunkthöhe");
            Float geländeoberkante = getNullableFloat(rs, "Geländeoberkante");
            Float fo = getNullableFloat(rs, "Filteroberkante_unter_GOK");
            Float fu = getNullableFloat(rs, "Filterunterkante_unter_GOK");

            // Only groundwater stations are kept; gwMessstelle scans the whole gw list once for
            // each row.
            if(this.gwMessstelle(messstellen_nr) && (this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr))) {
                gw.add(new GrundwasserMessstelle(messstellen_nr, null, geländeoberkante, messpunkthöhe, fo, fu, gueltig_von));
            }
        });

        return gw;
    }

    @Override
    public List<GrundwasserHydrogeologie> ladeGrundwasserHydrogeologie() {
        // beeinflussung prefers Wasserförderung when both MS_FOERDERUNG and MS_EINLEITUNG are 'J',
        // and is an empty string when neither is.
        String sql = """
        SELECT
            MS_NR,
            MS_FERTIGSTELLUNGSDATUM,
            MS_AQUIFERZUORDNUNG1,
            MS_AQUIFERZUORDNUNG3,
            CASE WHEN MS_FOERDERUNG = 'J' THEN 'Wasserförderung' ELSE CASE WHEN MS_EINLEITUNG = 'J' THEN 'Wassereinleitung' ELSE '' END END as beeinflussung
        FROM gero_dba.messstellen mess where MS_AQUIFERZUORDNUNG1 is not null or MS_AQUIFERZUORDNUNG3 is not null or MS_FOERDERUNG = 'J' or MS_EINLEITUNG = 'J'""";

        List<GrundwasserHydrogeologie> gw = new ArrayList<>();

        connection.handle("Grundwasser Hydrogeologie", sql, rs -> {
            var gueltig_von = rs.getTimestamp("MS_FERTIGSTELLUNGSDATUM");
            int messstellen_nr = rs.getInt("MS_NR");
            String grundwasserkörper = rs.getString("MS_AQUIFERZUORDNUNG1");
            String hydrostratigraphie = rs.getString("MS_AQUIFERZUORDNUNG3");
            String beeinflussung = rs.getString("beeinflussung");

            if(this.gwMessstelle(messstellen_nr) && (this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr))) {
                // Both codes become ids through separate tables: null stays null and an unknown
                // code becomes 0.
                gw.add(new GrundwasserHydrogeologie(messstellen_nr, asGWKId(grundwasserkörper), asHydrostratigraphieId(hydrostratigraphie), beeinflussung, gueltig_von));
            }
        });

        return gw;
    }

    @Override
    public List<Pegelbau> ladePegelbau() {
        // UNION ALL yields one row with number 1 per completion date and one with 0 per
        // out-of-service date, so a station with both dates gets two records. The alias guelig_von
        // must match the column name read below.
        String sql = """
        ((select MS_NR, MS_FERTIGSTELLUNGSDATUM as guelig_von, 1 as pegelbau_nr from GERO_DBA.MESSSTELLEN where MS_FERTIGSTELLUNGSDATUM is not null)
        union all
        (select MS_NR, MS_AUSSERBETRIEBNAHMEDATUM as guelig_von, 0 as pegelbau_nr from GERO_DBA.MESSSTELLEN where MS_AUSSERBETRIEBNAHMEDATUM is not null))""";

        List<Pegelbau> pegelbau = new ArrayList<>();


        connection.handle("Pegelbau", sql, rs -> {
            var gueltig_von = rs.getTimestamp("guelig_von");
            int messstellen_nr = rs.getInt("MS_NR");
            int pegelbau_nr = rs.getInt("pegelbau_nr");

            if(this.zuImportieren(messstellen_nr) || this.importUnklar(messstellen_nr)) {
                pegelbau.add(new Pegelbau(messstellen_nr, pegelbau_nr, gueltig_von));
            }
        });

        return pegelbau;
    }

    /**
     * Any text of limit characters or more is cut to the first limit characters: 120 characters
     * become 95, and exactly 95 stay as they are.
     */
    private String limitTo(String text, int limit){
        return (text != null && text.length() >= limit) ? text.substring(0, limit) : text;
    }

    // --- Allg. Messstellendaten ---

    private boolean zuImportieren(int messstellen_nr){
        // Numbers missing from the input lists count as not to be imported, so database rows for
        // other stations are dropped by every loader.
        return this.messstellen.containsKey(messstellen_nr) && this.messstellen.get(messstellen_nr).zuImportieren();
    }

    private boolean importUnklar(int messstellen_nr){
        return this.messstellen.containsKey(messstellen_nr) && this.messstellen.get(messstellen_nr).importUnklar();
    }

    private boolean gwMessstelle(int messstellen_nr){
        // Compares by station number against the gw list only; ow stations and unknown numbers
        // give false.
        return this.gw.stream().map(GWMessstelle::messstellen_nr).anyMatch(messstellen -> messstellen == messstellen_nr);
    }

    private int asMessnetzId(boolean landesmessnetz){
        if (landesmessnetz){
            return 1;
        }
        return 0;
    }

    /**
     * The string must match a case exactly, with no trimming; any other non-null code maps to 0.
     */
    private Integer asGWKId(String grundwasserkörper) {
        if(grundwasserkörper == null) return null;
        return switch (grundwasserkörper) {
            case "L1" -> 1;
            case "L1-L2" -> 2;
            case "L2-LH3" -> 3;
            case "L3" -> 4;
            case "L4.1" -> 5;
            case "L4.2" -> 6;
            case "L5" -> 7;
            case "L6" -> 8;
            case "LH7" -> 9;
            case "OBKS" -> 10;
            default -> 0;
        };
    }

    /**
     * Uses its own numbering, so the same code can give a different id than in asGWKId: "L2-LH3"
     * is 3 there but 4 here.
     */
    private Integer asHydrostratigraphieId(String hydrostratigraphie) {
        if(hydrostratigraphie == null) return null;
        return switch (hydrostratigraphie) {
            case "L1" -> 1;
            case "L1-L2" -> 2;
            case "L2" -> 3;
            case "L2-LH3" -> 4;
            case "L3" -> 5;
            case "L4.1" -> 6;
            case "L4.2" -> 7;
            case "L4.3" -> 8;
            case "L5" -> 9;
            case "L6" -> 10;
            case "LH3" -> 11;
            case "LH7" -> 12;
            default -> 0;
        };
    }

    /**
     * Swaps codes 2 and 3 and returns every other value unchanged.
     */
    private Integer asLageId(Integer lage) {
        if(lage == null) return null;
        return switch (lage) {
            case 2 -> 3;
            case 3 -> 2;
            default -> lage;
        };
    }

    /**
     * Uses the first parameter entry for the station in list order, and 0 when the station has
     * none.
     */
    private int getParameterId(int messstellenNr) {
        return this.parameter
                .stream()
                .filter(mg -> mg.messstellen_nr() == messstellenNr)
                .findFirst()
                .map(mg -> asParameterId(mg.messung(), mg.einheit(), ParameterTyp.Pegel))
                .orElse(0);
    }

    /**
     * For example, "ABSTICH" with "1cm" gives 3 for Pegel and 6 for Messgerät, and "ABSTICH" with
     * any other unit gives 11. "NN" gives 1 for "1cm" and 12 otherwise. Any other measurement
     * gives 0. A null measurement throws in the switch, and a null unit throws for the two named
     * cases.
     */
    private int asParameterId(String messung, String einheit, ParameterTyp typ){
        return switch (messung){
            case "ABSTICH" -> einheit.equals("1cm") ? (typ == ParameterTyp.Pegel ? 3 : 6) : 11;
            case "NN" -> einheit.equals("1cm") ? 1 : 12;
            default -> 0;
        };
    }
}
