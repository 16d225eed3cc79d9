package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Main values of one station over the reference period start to end, for parameter 'w' (water
 * level) or 'q' (discharge). The values are filled in after construction.
 */
public class Hauptwerte {
    public Timestamp gueltig_von;
    public char parameter;
    public int start;
    public int end;
    public double n;
    public int nJahr;
    public double mn;
    public double m;
    public double mh;
    public double h;
    public int hJahr;
    public double nn;
    public Date nnDatum;
    public double hh;
    public Date hhDatum;
    public Metadaten metadaten;

    public Hauptwerte(int messstellen_nr, char parameter, int start, int end) {
        this.metadaten = new Metadaten();

        this.parameter = parameter;
        this.start = start;
        this.end = end;
        this.gueltig_von = Timestamp.valueOf(LocalDateTime.now());

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = (parameter == 'q' ? Kategorien.HAUPTWERTE_Q : Kategorien.HAUPTWERTE_W).getId();
    }
}
