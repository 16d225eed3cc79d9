/*
 * Bundles four caller-supplied lists by reference, without copying or checking them. Entries at
 * the same index describe one gauge, so all four lists need the same length and order.
 */
package luwa.marlin.importer.stammdaten.domaene;

import java.util.List;

/**
 * Operating gauges not stored yet, as four index-aligned lists.
 */
public class Betriebspegel {
    public List<Integer> messstelle;
    public List<Pegelbezeichnungen> pegelbezeichnung;
    public List<Status> status;
    public List<Funktion> funktion;

    public Betriebspegel(List<Integer> messstelle, List<Pegelbezeichnungen> pegelbezeichnung, List<Status> status, List<Funktion> funktion) {
        this.messstelle = messstelle;
        this.pegelbezeichnung = pegelbezeichnung;
        this.status = status;
        this.funktion = funktion;
    }
}
