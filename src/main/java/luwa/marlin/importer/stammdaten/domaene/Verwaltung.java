/*
 * Holds a VERWALTUNG-category record (id 5) for one messstellen_nr. Eight values are final and
 * fixed at construction. The shorter constructors all delegate to the ten-argument one. They fill
 * every value they don't take with null, and where no time is passed, validity starts at the
 * current time.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Verwaltung {
    public final Integer bearbeitungsgebiet_nr;
    public final Long gebietskennzahl;
    public final Integer betreiber_nr;
    public final Integer eigentuemer_nr;
    public final Long flussgebietskennzahl;
    public final Integer flussgebiets_nr;
    public final Integer wsv_id;
    public final String wrrl_wk;

    public Timestamp gueltig_von;
    public Metadaten metadaten;

    /**
     * Argument order differs from field order: wsv_id, wrrl_wk and flussgebiets_nr come after
     * flussgebietskennzahl. Two swapped Integer or Long arguments still compile but land in each
     * other's fields. gueltig_von is stored as given, with no fallback.
     */
    public Verwaltung(
        int messstellen_nr,
        Integer bearbeitungsgebiet_nr,
        Long gebietskennzahl,
        Integer betreiber_nr,
        Integer eigentuemer_nr,
        Long flussgebietskennzahl,
        Integer wsv_id, 
        String wrrl_wk, 
        Integer flussgebiets_nr, 
        Timestamp gueltig_von
    ) {
        this.metadaten = new Metadaten();
    
        this.bearbeitungsgebiet_nr = bearbeitungsgebiet_nr;
        this.gebietskennzahl = gebietskennzahl;
        this.betreiber_nr = betreiber_nr;
        this.eigentuemer_nr = eigentuemer_nr;
        this.flussgebietskennzahl = flussgebietskennzahl;
        this.wsv_id = wsv_id;
        this.wrrl_wk = wrrl_wk;
        this.flussgebiets_nr = flussgebiets_nr;
        this.gueltig_von = gueltig_von;
    
        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now()); 
        this.metadaten.kategorie_id = Kategorien.VERWALTUNG.getId();
    }

    /**
     * Validity starts now. betreiber_nr and eigentuemer_nr may be null, for an unmapped code, and
     * are then stored as NULL.
     */
    public Verwaltung(int messstellen_nr, int bearbeitungsgebiet_nr, Long gebietskennzahl, Integer betreiber_nr, Integer eigentuemer_nr, Long flussgebietskennzahl, int wsv_id, String wrrl_wk, int flussgebiets_nr) {
        // The int arguments are boxed, so bearbeitungsgebiet_nr, wsv_id and flussgebiets_nr are
        // never null through this constructor.
        this(messstellen_nr, bearbeitungsgebiet_nr, gebietskennzahl, betreiber_nr, eigentuemer_nr, flussgebietskennzahl, wsv_id, wrrl_wk, flussgebiets_nr, Timestamp.valueOf(LocalDateTime.now()));
    }

    /**
     * Sets only betreiber_nr and eigentuemer_nr. The other six values are null.
     */
    public Verwaltung(int messstellen_nr, int betreiber_nr, int eigentuemer_nr, Timestamp gueltig_von) {
        this(messstellen_nr, null, null, betreiber_nr, eigentuemer_nr, null, null, null, null, gueltig_von);
    }  

    /**
     * Same as the constructor above, with validity starting now.
     */
    public Verwaltung(int messstellen_nr, int betreiber_nr, int eigentuemer_nr) {
        this(messstellen_nr, betreiber_nr, eigentuemer_nr, Timestamp.valueOf(LocalDateTime.now()));
    }
}
