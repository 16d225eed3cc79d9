/*
 * Fixed numeric category ids that each record class writes into metadaten.kategorie_id.
 */
package luwa.marlin.importer.stammdaten.domaene;

public enum Kategorien {
    NULLPUNKTE(1),
    STATUS(2),
    PEGELBEZEICHNUNG(3),
    GEOGRAPHIE(4),
    VERWALTUNG(5),
    VORGÄNGER(6),
    FUNKTION(7),
    AUFGABEN(8),
    PEGELBAU(9),
    FESTPUNKTE(13),
    ALARME(14),
    LOGGER(20),
    MESSGERÄT(21),
    LOGGER_KOMMUNIKATION(22),
    BEOBACHTUNG(25),
    REFERENZ(27), 
    HAUPTWERTE_W(28),
    HAUPTWERTE_Q(29),
    RUECKSTAU(31),
    GRUNDWASSERMESSSTELLE(32),
    GRUNDWASSERHYDROGEOLOGIE(33);

    /**
     * getId returns this stored id, not ordinal(). The ids have gaps, for example 9 then 13 and 22
     * then 25, so GEOGRAPHIE has ordinal 3 but id 4.
     */
    private final int id;

    private Kategorien(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
