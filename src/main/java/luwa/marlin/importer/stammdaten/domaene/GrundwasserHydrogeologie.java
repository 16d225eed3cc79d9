/*
 * Holds a GRUNDWASSERHYDROGEOLOGIE-category record (id 33) with three optional values for one
 * messstellen_nr.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;

public class GrundwasserHydrogeologie {
    public Timestamp gueltig_von;
    public Integer grundwasserkörper;
    public Integer hydrostratigraphie;
    public String beeinflussung;

    public Metadaten metadaten;

    public GrundwasserHydrogeologie(int messstellen_nr, Integer grundwasserkörper, Integer hydrostratigraphie, String beeinflussung, Timestamp gueltig_von) {
        // Metadaten is created first because the last three statements write into it.
        this.metadaten = new Metadaten();

        this.grundwasserkörper = grundwasserkörper;
        this.hydrostratigraphie = hydrostratigraphie;
        this.beeinflussung = beeinflussung;
        // No fallback applies here, unlike Geographie or Funktion: a null gueltig_von stays null.
        this.gueltig_von = gueltig_von;

        this.metadaten.messstellen_nr = messstellen_nr; 
        this.metadaten.erfasst_am = Date.valueOf(LocalDate.now());
        this.metadaten.kategorie_id = Kategorien.GRUNDWASSERHYDROGEOLOGIE.getId();
    }
}
