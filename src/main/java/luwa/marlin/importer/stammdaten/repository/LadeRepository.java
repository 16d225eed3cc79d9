package luwa.marlin.importer.stammdaten.repository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import luwa.marlin.importer.stammdaten.domue4ne.Alarme;
import luwa.marlin.importer.stammdaten.domue4ne.Aufgaben;
import luwa.marlin.importer.stammdaten.domue4ne.Beobachtung;
import luwa.marlin.importer.stammdaten.domue4ne.Bilder;
import luwa.marlin.importer.stammdaten.domue4ne.Festpunkte;
import luwa.marlin.importer.stammdaten.domue4ne.Funktion;
import luwa.marlin.importer.stammdaten.domue4ne.Geographie;
import luwa.marlin.importer.stammdaten.domue4ne.GrundwasserHydrogeologie;
import luwa.marlin.importer.stammdaten.domue4ne.GrundwasserMessstelle;
import luwa.marlin.importer.stammdaten.domue4ne.Hauptwerte;
import luwa.marlin.importer.stammdaten.domue4ne.Logger;
import luwa.marlin.importer.stammdaten.domue4ne.LoggerKommunikation;
import luwa.marlin.importer.stammdaten.domue4ne.Messgerue4t;
import luwa.marlin.importer.stammdaten.domue4ne.Nullpunkte;
import luwa.marlin.importer.stammdaten.domue4ne.Pegelbau;
import luwa.marlin.importer.stammdaten.domue4ne.Pegelbezeichnungen;
import luwa.marlin.importer.stammdaten.domue4ne.Referenz;
import luwa.marlin.importer.stammdaten.domue4ne.Rueckstau;
import luwa.marlin.importer.stammdaten.domue4ne.Status;
import luwa.marlin.importer.stammdaten.domue4ne.Verwaltung;
import luwa.marlin.importer.stammdaten.domue4ne.Vorgue4nger;

/**
 * Source of the master data records to import, one loader per record type. Water-level (W) and
 * discharge (Q) main values share the Hauptwerte type, so only the method name tells them apart.
 */
public interface LadeRepository {
    List<Pegelbezeichnungen> ladePegelbezeichnungen();

    List<Integer> ladeMessstellen();

    List<Nullpunkte> ladeNullpunkte();

    List<Vorgue4nger> ladeVorgänger();

    List<Beobachtung> ladeBeobachtung();

    List<Verwaltung> ladeVerwaltungen();

    List<Status> ladeStatus();

    List<Alarme> ladeAlarme();

    List<Festpunkte> ladeFestpunkte();

    List<LoggerKommunikation> ladeKommunikation();

    List<Logger> ladeLogger();

    List<Referenz> ladeReferenz();

    List<Messgerue4t> ladeMessgeraet();

    List<Geographie> ladeGeographie();

    List<Rueckstau> ladeRueckstau();

    List<Aufgaben> ladeAufgaben();

    List<Funktion> ladeFunktion();

    List<Bilder> ladeBilder();

    List<Hauptwerte> ladeHauptwerteW();

    List<Hauptwerte> ladeHauptwerteQ();

    List<GrundwasserMessstelle> ladeGrundwasserMessstelle();

    List<GrundwasserHydrogeologie> ladeGrundwasserHydrogeologie();

    List<Pegelbau> ladePegelbau();


    /**
     * JDBC getFloat returns 0 for SQL NULL, so wasNull must be checked right after that read to
     * tell a stored 0.0 from a missing value. For example, NULL gives null and 0.0 gives 0.0f.
     */
    default Float getNullableFloat(ResultSet rs, String columnName) throws SQLException {
        float value = rs.getFloat(columnName);
        return rs.wasNull() ? null : value;
    }
}
