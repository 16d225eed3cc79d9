package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Logger communication record for one station. The source holds no access details, so zugang
 * stays null.
 */
public class LoggerKommunikation {
    public Timestamp gueltig_von;
    public int messsystem_nr;
    public String zugang;
    public Metadaten metadaten;

    /**
     * The main system gets messsystem_nr 1 and any other gets 2.
     */
    public LoggerKommunikation(int messstellen_nr, boolean haupt) {
        this.metadaten = new Metadaten();

        this.messsystem_nr = haupt ? 1 : 2;
        this.zugang = null;
        this.gueltig_von = Timestamp.valueOf(LocalDateTime.now());

        this.metadaten.messstellen_nr = messstellen_nr;
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.LOGGER_KOMMUNIKATION.getId();
    }
}
