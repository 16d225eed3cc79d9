/*
 * Holds a PEGELBEZEICHNUNG-category record (id 3) for one messstellen_nr. It stores standort and
 * gewaesser strings with their start of validity.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Pegelbezeichnungen {
    public Timestamp gueltig_von;
    public String standort;
    public String gewaesser;

    public Metadaten metadaten;

    public Pegelbezeichnungen(
        int messstellen_nr,
        String standort,
        String gewaesser,
        Timestamp gueltig_von
    ) {
        this.metadaten = new Metadaten();
    
        this.standort = standort;
        this.gewaesser = gewaesser;
        // Stored as given. Only the three-argument constructor supplies the current time, so a
        // null passed here stays null.
        this.gueltig_von = gueltig_von;
    
        this.metadaten.messstellen_nr = messstellen_nr; 
        // Today's local date, independent of gueltig_von.
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now()); 
        this.metadaten.kategorie_id = Kategorien.PEGELBEZEICHNUNG.getId();
    }

    public Pegelbezeichnungen(int messstellen_nr, String standort, String gewaesser) {
        this(messstellen_nr, standort, gewaesser, Timestamp.valueOf(LocalDateTime.now()));
    }  
}
