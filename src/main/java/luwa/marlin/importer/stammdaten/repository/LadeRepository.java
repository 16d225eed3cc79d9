/*
 * Declares the loading side of the master-data import. Each method returns a list of domain
 * objects for one kind of record, except ladeMessstellen, which returns bare gauge numbers.
 * Hauptwerte come in a W variant and a Q variant. A default helper lets implementations read
 * nullable float columns from JDBC result sets.
 */
package luwa.marlin.importer.stammdaten.repository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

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

public interface LadeRepository {
    List<Pegelbezeichnungen> ladePegelbezeichnungen();

    List<Integer> ladeMessstellen();

    List<Nullpunkte> ladeNullpunkte();

    List<Vorgaenger> ladeVorgänger();

    List<Beobachtung> ladeBeobachtung();

    List<Verwaltung> ladeVerwaltungen();

    List<Status> ladeStatus();

    List<Alarme> ladeAlarme();

    List<Festpunkte> ladeFestpunkte();

    List<LoggerKommunikation> ladeKommunikation();

    List<Logger> ladeLogger();

    List<Referenz> ladeReferenz();

    List<Messgeraet> ladeMessgeraet();

    List<Geographie> ladeGeographie();

    List<Rueckstau> ladeRueckstau();

    List<Aufgaben> ladeAufgaben();

    List<Funktion> ladeFunktion();

    List<Bilder> ladeBilder();

    /**
     * ladeHauptwerteW and ladeHauptwerteQ share the Hauptwerte type, so a caller can tell the two
     * lists apart only by which method produced them.
     */
    List<Hauptwerte> ladeHauptwerteW();

    List<Hauptwerte> ladeHauptwerteQ();

    List<GrundwasserMessstelle> ladeGrundwasserMessstelle();

    List<GrundwasserHydrogeologie> ladeGrundwasserHydrogeologie();

    List<Pegelbau> ladePegelbau();


    /**
     * ResultSet.getFloat returns 0 for SQL NULL, so wasNull is checked straight afterwards. A NULL
     * column yields null, while a stored 0.0 yields 0.0f. Another get call between the two would
     * make wasNull report on that other column instead.
     */
    default Float getNullableFloat(ResultSet rs, String columnName) throws SQLException {
        float value = rs.getFloat(columnName);
        return rs.wasNull() ? null : value;
    }
}
