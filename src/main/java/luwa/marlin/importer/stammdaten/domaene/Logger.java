/*
 * Holds a LOGGER-category record (id 20) for one messstellen_nr. Its messsystem_nr is final once
 * set, and its logger, hersteller and datenuebermittlung numbers may be null.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Logger {
    public final int messsystem_nr;
    public Timestamp gueltig_von;
    public Integer logger_nr;
    public Integer hersteller_nr;
    public Integer datenuebermittlung_nr;
    public Metadaten metadaten;

    public Logger(int messstellen_nr, int messsystem_nr, Integer logger_nr, Integer hersteller_nr, Integer datenuebermittlung_nr, Timestamp gueltig_von, String bemerkung) {
        this.metadaten = new Metadaten();

        // Stored as given, so it may be null; only the two-argument constructor supplies the
        // current time.
        this.gueltig_von = gueltig_von;
        this.messsystem_nr = messsystem_nr;
        this.logger_nr = logger_nr;
        this.hersteller_nr = hersteller_nr;
        this.datenuebermittlung_nr = datenuebermittlung_nr;

        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.LOGGER.getId();

        // With no remark passed, metadaten.bemerkung keeps whatever value Metadaten starts with
        // instead of being set to null.
        if (bemerkung != null) {
            this.metadaten.bemerkung = bemerkung; 
        }
    }

    /**
     * haupt picks messsystem_nr: true gives 1 and false gives 2. logger_nr, hersteller_nr and
     * datenuebermittlung_nr stay null, and validity starts now.
     */
    public Logger(int messstellen_nr, boolean haupt) {
        this(messstellen_nr, haupt ? 1 : 2, null, null, null, Timestamp.valueOf(LocalDateTime.now()), null);
    }
}
