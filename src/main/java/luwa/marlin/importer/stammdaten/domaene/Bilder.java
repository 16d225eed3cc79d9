package luwa.marlin.importer.stammdaten.domaene;

/**
 * Picture file of one station. It has no metadata row.
 */
public class Bilder {
    public int messstellen_nr;
    public String name;

    public Bilder(int messstellen_nr, String name) {
        this.messstellen_nr = messstellen_nr;
        this.name = name;
    }
}
