/*
 * Holds a GRUNDWASSERMESSSTELLE-category record (id 32) for one messstellen_nr. It stores
 * messtischblattnummer, gelaendeoberkante, messpunkthoehe and the two filter values below mp.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;

public class GrundwasserMessstelle {
    public Timestamp gueltig_von;
    public Integer messtischblattnummer;
    public Float gelaendeoberkante;
    public Float messpunkthoehe;
    public Float filteroberkante_unter_mp;
    public Float filterunterkante_unter_mp;

    public Metadaten metadaten;

    /**
     * The five values are boxed types and are stored as given, null included. gueltig_von is also
     * stored unchanged, so it may be null.
     */
    public GrundwasserMessstelle(int messstellen_nr, Integer messtischblattnummer, Float gelaendeoberkante, Float messpunkthoehe, Float filteroberkante_unter_mp, Float filterunterkante_unter_mp, Timestamp gueltig_von){
        this.metadaten = new Metadaten();

        this.messtischblattnummer = messtischblattnummer;
        this.gelaendeoberkante = gelaendeoberkante;
        this.messpunkthoehe = messpunkthoehe;
        this.filteroberkante_unter_mp = filteroberkante_unter_mp;
        this.filterunterkante_unter_mp = filterunterkante_unter_mp;
        this.gueltig_von = gueltig_von;

        this.metadaten.messstellen_nr = messstellen_nr; 
        // Taken from the JVM's local date at construction, independent of gueltig_von.
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.GRUNDWASSERMESSSTELLE.getId();
    }
}
