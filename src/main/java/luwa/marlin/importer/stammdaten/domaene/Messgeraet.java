/*
 * Holds a MESSGERÄT-category record (id 21) for one messstellen_nr. Every constructor ends in the
 * first one, which fixes messsystem_nr at 1, so every object built here carries 1 there.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Messgeraet {
    public final int messsystem_nr;
    public final int parameter_nr;
    public final Integer bezeichnung;
    public Timestamp gueltig_von;
    public Metadaten metadaten;

    public Messgeraet(
        int messstellen_nr,
        Integer bezeichnung,
        int parameter,
        Timestamp gueltig_von
    ){
        this.metadaten = new Metadaten();

        // Stored as given and may be null; only the two-argument constructor supplies the current
        // time.
        this.gueltig_von = gueltig_von;
        this.messsystem_nr = 1;
        this.parameter_nr = parameter;
        this.bezeichnung = bezeichnung;

        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.MESSGERÄT.getId();
    }

    /**
     * bezeichnung is null here.
     */
    public Messgeraet(int messstellen_nr, int parameter, Timestamp gueltig_von) {
        this(messstellen_nr, null, parameter, gueltig_von);
    }

    /**
     * A call with two ints lands here, so parameter_nr is 1 and validity starts now. For example,
     * new Messgeraet(17, 5) gives bezeichnung 5 and parameter_nr 1.
     */
    public Messgeraet(int messstellen_nr, int bezeichnung) {
        this(messstellen_nr, bezeichnung, 1, Timestamp.valueOf(LocalDateTime.now()));
    }
}
