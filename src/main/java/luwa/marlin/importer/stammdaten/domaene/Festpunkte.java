package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Fixed point record for one station. The source holds one point per station, so it is point 1
 * and the authoritative one.
 */
public class Festpunkte {
    public Timestamp gueltig_von;
    public int nr;
    public int rechtswert;
    public int hochwert;
    public int massgeblich_nr;
    public Metadaten metadaten;

    public Festpunkte(int messstellen_nr, int rechtswert, int hochwert) {
        this.metadaten = new Metadaten();

        this.nr = 1;
        this.rechtswert = rechtswert;
        this.hochwert = hochwert;
        this.massgeblich_nr = 1;
        this.gueltig_von = Timestamp.valueOf(LocalDateTime.now());

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.FESTPUNKTE.getId();
    }
}
