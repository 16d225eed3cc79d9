/*
 * Stores one station's backwater kind as art_nr, exactly as passed in, with validity starting at
 * construction time. A new Metadaten receives the station number, today's date as erfasst_am and
 * the RUECKSTAU category id.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Backwater record for one station.
 */
public class Rueckstau {
    public Timestamp gueltig_von;
    public int art_nr;
    public Metadaten metadaten;

    public Rueckstau(int messstellen_nr, int art_nr) {
        this.metadaten = new Metadaten();

        this.art_nr = art_nr;
        this.gueltig_von = Timestamp.valueOf(LocalDateTime.now());

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.RUECKSTAU.getId();
    }
}
