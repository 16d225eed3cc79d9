/*
 * Holds a FUNKTION-category record (id 7) for one messstellen_nr. It stores pegeltyp_nr, a
 * nullable messnetz_nr and a list of parameter numbers.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class Funktion {
    public Timestamp gueltig_von;
    public int pegeltyp_nr;
    public List<Integer> parameter_nr;
    public Integer messnetz_nr;
    public Metadaten metadaten;

    public Funktion(int messstellen_nr, int pegeltyp_nr, Integer messnetz_nr, int parameter_nr, Timestamp gueltig_von) {
        this.metadaten = new Metadaten();

        this.pegeltyp_nr = pegeltyp_nr;
        this.gueltig_von = gueltig_von != null ? gueltig_von : Timestamp.valueOf(LocalDateTime.now());
        this.messnetz_nr = messnetz_nr;
        // List.of makes a one-element unmodifiable list. Adding a second parameter number to it
        // throws UnsupportedOperationException; assign a new list instead.
        this.parameter_nr = List.of(parameter_nr);

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.FUNKTION.getId();
    }
    /**
     * Defaults are messnetz_nr 1, parameter_nr [0] and validity from now.
     */
    public Funktion(int messstellen_nr, int pegeltyp_nr) {
        this(messstellen_nr, pegeltyp_nr, 1, 0, Timestamp.valueOf(LocalDateTime.now()));
    }
}
