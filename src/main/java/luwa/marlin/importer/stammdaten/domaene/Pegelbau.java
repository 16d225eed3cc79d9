/*
 * Holds one station's structure record. The constructor stores the structure number and validity
 * start, then fills a new Metadaten with the station number, today's date and the PEGELBAU
 * category id.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Structure record for one station.
 */
public class Pegelbau {
    public Timestamp gueltig_von;
    public int pegelbau_nr;
    public Metadaten metadaten;
    
    public Pegelbau(
        int messstellen_nr,
        int pegelbau_nr,
        Timestamp gueltig_von
    ) {
        // Created first because the steps below write into its fields.
        this.metadaten = new Metadaten();
    
        this.pegelbau_nr = pegelbau_nr;
        // A null start of validity becomes the current time.
        this.gueltig_von = gueltig_von != null ? gueltig_von : Timestamp.valueOf(LocalDateTime.now());
    
        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now()); 
        // Stores 9, the explicit PEGELBAU id, not the enum's ordinal.
        this.metadaten.kategorie_id = Kategorien.PEGELBAU.getId();
    }
}
