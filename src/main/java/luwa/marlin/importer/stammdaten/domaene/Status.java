/*
 * Holds a STATUS-category record (id 2) for one messstellen_nr. It combines a numeric status_nr
 * with a free-text hinweis.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Status {
    public Timestamp gueltig_von;
    public String hinweis;
    public int status_nr;

    public Metadaten metadaten;

    /**
     * hinweis may be null. gueltig_von is stored as given, with no fallback to the current time.
     */
    public Status(int messstellen_nr, String hinweis, int status_nr, Timestamp gueltig_von) {
        this.metadaten = new Metadaten();
    
        this.hinweis = hinweis;
        this.status_nr = status_nr;    
        this.gueltig_von = gueltig_von;
    
        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now()); 
        this.metadaten.kategorie_id = Kategorien.STATUS.getId();
    }

    /**
     * Validity starts at the current local date-time.
     */
    public Status(int messstellen_nr, String hinweis, int status_nr) {
        this(messstellen_nr, hinweis, status_nr, Timestamp.valueOf(LocalDateTime.now()));
    }

}
