/*
 * Holds an AUFGABEN-category record (id 8) for one messstellen_nr. Its sonstige and hydro lists
 * start empty, to be filled by the caller after construction.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class Aufgaben {
    public Timestamp gueltig_von;
    public List<Sonstige> sonstige;
    public List<Hydro> hydro;
    public Metadaten metadaten;

    public Aufgaben(int messstellen_nr, Timestamp gueltig_von) {
        this.sonstige = new ArrayList<>();
        this.hydro = new ArrayList<>();
        this.metadaten = new Metadaten();

        // A null start of validity becomes the current local date-time, so gueltig_von is never
        // null after construction.
        this.gueltig_von = gueltig_von != null ? gueltig_von : Timestamp.valueOf(LocalDateTime.now());
        this.metadaten.messstellen_nr = messstellen_nr; 
        // Only today's date is kept here, while gueltig_von also keeps the time of day.
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.AUFGABEN.getId();
    }

    public Aufgaben(int messstellen_nr) {
        this(messstellen_nr, Timestamp.valueOf(LocalDateTime.now()));
    }
}
