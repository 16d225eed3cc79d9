package luwa.marlin.importer.stammdaten.domaene;

import java.sql.Date;

/**
 * Metadata row that every master data record writes to sd_metadaten before its own row.
 */
public class Metadaten {
    public int messstellen_nr;
    public int kategorie_id;
    public int ersteller_nr;
    public Date erfasst_am;
    public String bemerkung;
}
