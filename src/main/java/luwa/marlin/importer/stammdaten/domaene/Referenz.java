package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Reference gauge record for one station. The source only flags a staff gauge, so every record is
 * reference 1 of kind 1.
 */
public class Referenz {
    public Timestamp gueltig_von;
    public int nr;
    public int art_nr;
    public Metadaten metadaten;

    public Referenz(int messstellen_nr) {
        this.metadaten = new Metadaten();

        this.nr = 1;
        this.art_nr = 1;
        this.gueltig_von = Timestamp.valueOf(LocalDateTime.now());

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.REFERENZ.getId();
    }
}
