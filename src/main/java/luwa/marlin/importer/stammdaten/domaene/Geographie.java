/*
 * Holds a GEOGRAPHIE-category record (id 4) for one messstellen_nr. The six geographic values are
 * final and are set only through the full constructor, while gueltig_von and metadaten stay
 * assignable. The two shorter constructors delegate to the full one and pass null for every value
 * they don't take, so any of the six may be null.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Geographie {
    public final Float einzugsgebiet;
    public final Long gewaesserkennzahl;
    public final Float stationierung;
    public final Float einzugsgebiet_bundesland;
    public final Integer quelle_einzugsgebiet_nr;
    public final Integer lage_pegelhaus;

    public Timestamp gueltig_von;
    public Metadaten metadaten;

    /**
     * lage is the fourth argument but is stored in lage_pegelhaus, the last value field. A null
     * gueltig_von becomes the current time.
     */
    public Geographie(int messstellen_nr, Float einzugsgebiet, Long gewaesserkennzahl,
            Integer lage, Float stationierung, Float einzugsgebiet_bundesland, Integer quelle_einzugsgebiet_nr, Timestamp gueltig_von) {
        this.metadaten = new Metadaten();

        this.einzugsgebiet = einzugsgebiet;
        this.gewaesserkennzahl = gewaesserkennzahl;
        this.stationierung = stationierung;
        this.einzugsgebiet_bundesland = einzugsgebiet_bundesland;
        this.quelle_einzugsgebiet_nr = quelle_einzugsgebiet_nr;
        this.lage_pegelhaus = lage;
        this.gueltig_von = gueltig_von != null ? gueltig_von : Timestamp.valueOf(LocalDateTime.now());
    
        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.GEOGRAPHIE.getId();
    }

    /**
     * Leaves lage_pegelhaus null and starts validity now.
     */
    public Geographie(int messstellen_nr, Float einzugsgebiet, Long gewaesserkennzahl,
        Float stationierung, Float einzugsgebiet_bundesland, Integer quelle_einzugsgebiet_nr) {
    this(messstellen_nr, einzugsgebiet, gewaesserkennzahl, null, stationierung, einzugsgebiet_bundesland, quelle_einzugsgebiet_nr, Timestamp.valueOf(LocalDateTime.now()));
    }

    /**
     * Sets only lage_pegelhaus and stationierung. einzugsgebiet, gewaesserkennzahl,
     * einzugsgebiet_bundesland and quelle_einzugsgebiet_nr are null, and a null gueltig_von falls
     * back to now in the full constructor.
     */
    public Geographie(int messstellen_nr, Timestamp gueltig_von, Integer lage_pegelhaus, Float stationierung) {
        this(messstellen_nr, null, null, lage_pegelhaus, stationierung, null, null, gueltig_von);
    }

}
