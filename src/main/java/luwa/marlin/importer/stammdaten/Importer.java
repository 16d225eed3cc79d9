/*
 * Rebuilds the Stammdaten of the pegeldaten target from one source. importStammdaten first calls
 * generalRepository.deleteAllStammdaten. It then reads each kind of record from the LadeRepository
 * and hands the list on to a save method of GeneralRepository, KerndatenRepository or
 * ArbeitsplatzRepository. The steps run in a fixed sequence: Messstellen, the Kerndaten block, the
 * Arbeitsplatz block, the Betriebspegel set, and last the materialized view refresh. The class
 * keeps no state beyond the four repositories given to its constructor.
 */
package luwa.marlin.importer.stammdaten;

import java.util.List;

import luwa.marlin.importer.stammdaten.domaene.Alarme;
import luwa.marlin.importer.stammdaten.domaene.Aufgaben;
import luwa.marlin.importer.stammdaten.domaene.Beobachtung;
import luwa.marlin.importer.stammdaten.domaene.Betriebspegel;
import luwa.marlin.importer.stammdaten.domaene.Bilder;
import luwa.marlin.importer.stammdaten.domaene.Festpunkte;
import luwa.marlin.importer.stammdaten.domaene.Funktion;
import luwa.marlin.importer.stammdaten.domaene.Geographie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserHydrogeologie;
import luwa.marlin.importer.stammdaten.domaene.GrundwasserMessstelle;
import luwa.marlin.importer.stammdaten.domaene.Hauptwerte;
import luwa.marlin.importer.stammdaten.domaene.Logger;
import luwa.marlin.importer.stammdaten.domaene.LoggerKommunikation;
import luwa.marlin.importer.stammdaten.domaene.Messgeraet;
import luwa.marlin.importer.stammdaten.domaene.Nullpunkte;
import luwa.marlin.importer.stammdaten.domaene.Pegelbau;
import luwa.marlin.importer.stammdaten.domaene.Pegelbezeichnungen;
import luwa.marlin.importer.stammdaten.domaene.Referenz;
import luwa.marlin.importer.stammdaten.domaene.Rueckstau;
import luwa.marlin.importer.stammdaten.domaene.Status;
import luwa.marlin.importer.stammdaten.domaene.Verwaltung;
import luwa.marlin.importer.stammdaten.domaene.Vorgaenger;
import luwa.marlin.importer.stammdaten.repository.LadeRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.ArbeitsplatzRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.GeneralRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.KerndatenRepository;

public class Importer {
    /**
     * The first three repositories receive the saves, and generalRepository also performs the
     * delete, the Betriebspegel load and the view refresh; ladeRepository supplies every other
     * list.
     */
    private final GeneralRepository generalRepository;
    private final KerndatenRepository kerndatenRepository;
    private final ArbeitsplatzRepository arbeitsplatzRepository;
    private final LadeRepository ladeRepository;

    /**
     * MainBUKEA passes a BukeaRepository and MainLUNG a PegelRepository as ladeRepository, with
     * the three target repositories sharing one pegeldaten connection.
     */
    public Importer(GeneralRepository generalRepository, KerndatenRepository kerndatenRepository, ArbeitsplatzRepository arbeitsplatzRepository, LadeRepository ladeRepository) {
        this.generalRepository = generalRepository;
        this.kerndatenRepository = kerndatenRepository;
        this.arbeitsplatzRepository = arbeitsplatzRepository;
        this.ladeRepository = ladeRepository;
    }

    /**
     * No exception is caught here, so if any step throws, the later steps, including the view
     * refresh and the end message, do not run. The views are refreshed after the last save, so the
     * refresh sees everything this run wrote.
     */
    public void importStammdaten() {
        System.out.println("*** Import gestartet ***");

        generalRepository.deleteAllStammdaten();

        importMessstellen();

        importKerndaten();
        importArbeitsplatz();

        // Runs after the Kerndaten block, so its Messstelle, Pegelbezeichnung, Status and Funktion
        // records are saved after the imported ones of the same kinds.
        importBetriebspegel();
        refreshMaterializedViews();
        System.out.println("*** Import beendet ***");
    }

    /**
     * Unlike the other steps, this loads through generalRepository rather than ladeRepository and
     * splits the one Betriebspegel object into four saves; speichereMessstellen is called here a
     * second time in the run, after importMessstellen.
     */
    private void importBetriebspegel() {
        System.out.println("* Import Betriebspegel *");
        Betriebspegel betriebspegel = generalRepository.ladeBetriebspegel();
        generalRepository.speichereMessstellen(betriebspegel.messstelle);
        kerndatenRepository.speicherePegelbezeichnungen(betriebspegel.pegelbezeichnung);
        kerndatenRepository.speichereStatus(betriebspegel.status);
        kerndatenRepository.speichereFunktion(betriebspegel.funktion);
    }

    private void refreshMaterializedViews() {
        generalRepository.refreshMaterializedViews();
    }

    /**
     * Called before the Kerndaten and Arbeitsplatz steps; the list holds plain Integer values
     * passed unchanged to speichereMessstellen.
     */
    private void importMessstellen() {
        List<Integer> messstellen = ladeRepository.ladeMessstellen();
        generalRepository.speichereMessstellen(messstellen);
    }

    /**
     * Pegelbezeichnung and Status come first, Durchfluss Hauptwerte run before Wasserstand
     * Hauptwerte, and the two Grundwasser sets close the block.
     */
    private void importKerndaten() {
        importPegelbezeichnung();
        importStatus();
        importVerwaltung();
        importGeographie();
        importFunktion();
        importAufgaben();
        importPegelbau();
        importBeobachtung();
        importAlarme();
        importNullpunkte();
        importFestpunkte();
        importVorgängerhistorie();
        importBilder();
        importHauptwerteDurchfluss();
        importHauptwerteWasserstand();
        importHochwasserWiederkehr();
        importGrundwasserMessstelle();
        importGrundwasserHydrogeologie();
    }

    /**
     * Runs after every Kerndaten step; Logger comes before LoggerKommunikation and Messgeraete,
     * and Rueckstau ends the block.
     */
    private void importArbeitsplatz() {
        importLogger();
        importLoggerKommunikation();
        importMessgeraete();
        importMessgeraeteKommunikation();
        importReferenz();
        importSeilkrananlage();
        importPegelschau();
        importStandortqualität();
        importInspektionsfahr();
        importBeobachtungsblatt();
        importRelevanteWerte();
        importMassgeblicherGewaesserabschnitt();
        importProbealarme();
        importMassnahmen();
        importRueckstau();
    }

    /**
     * The import steps follow one pattern: a single load call returns the whole list, which goes
     * unchanged into a single save call, with no filtering or mapping in this class.
     */
    private void importPegelbezeichnung() {
        List<Pegelbezeichnungen> pegelbezeichnungen = ladeRepository.ladePegelbezeichnungen();
        kerndatenRepository.speicherePegelbezeichnungen(pegelbezeichnungen);
    }

    private void importStatus() {
        List<Status> status = ladeRepository.ladeStatus();
        kerndatenRepository.speichereStatus(status);
    }

    private void importVerwaltung() {
        List<Verwaltung> verwaltungen = ladeRepository.ladeVerwaltungen();
        kerndatenRepository.speichereVerwaltungen(verwaltungen);
    }

    private void importGeographie() {
        List<Geographie> geographie = ladeRepository.ladeGeographie();
        kerndatenRepository.speichereGeographie(geographie);
    }

    private void importFunktion() {
        List<Funktion> funktion = ladeRepository.ladeFunktion();
        kerndatenRepository.speichereFunktion(funktion);
    }

    private void importAufgaben() {
        List<Aufgaben> aufgaben = ladeRepository.ladeAufgaben();
        kerndatenRepository.speichereAufgaben(aufgaben);
    }

    private void importPegelbau() {
        List<Pegelbau> pegelbau = ladeRepository.ladePegelbau();
        kerndatenRepository.speicherePegelbau(pegelbau);
    }

    private void importBeobachtung() {
        List<Beobachtung> beobachtung = ladeRepository.ladeBeobachtung();
        kerndatenRepository.speichereBeobachtung(beobachtung);
    }

    private void importAlarme() {
        List<Alarme> alarme = ladeRepository.ladeAlarme();
        kerndatenRepository.speichereAlarme(alarme);
    }

    private void importNullpunkte() {
        List<Nullpunkte> nullpunkte = ladeRepository.ladeNullpunkte();
        kerndatenRepository.speichereNullpunkte(nullpunkte);
    }

    private void importFestpunkte() {
        List<Festpunkte> festpunkte = ladeRepository.ladeFestpunkte();
        kerndatenRepository.speichereFestpunkte(festpunkte);
    }

    /**
     * The one loaded list is handed to two saves, speichereVorgänger and then speichereNachfolger,
     * so both work on the same records from a single read of the source.
     */
    private void importVorgängerhistorie() {
        List<Vorgaenger> vorgänger = ladeRepository.ladeVorgänger();
        kerndatenRepository.speichereVorgänger(vorgänger);
        kerndatenRepository.speichereNachfolger(vorgänger);
    }

    /**
     * Bilder go to generalRepository.speichereBilderOHYD, not to kerndatenRepository like the
     * other sets of the Kerndaten block.
     */
    private void importBilder() {
        List<Bilder> bilder = ladeRepository.ladeBilder();
        generalRepository.speichereBilderOHYD(bilder);
    }

    private void importHochwasserWiederkehr() {
        //todo?
    }

    private void importHauptwerteWasserstand() {
        List<Hauptwerte> hauptwerte = ladeRepository.ladeHauptwerteW();
        kerndatenRepository.speichereHauptwerteW(hauptwerte);
    }

    /**
     * Durchfluss uses the Q variants of load and save, and Wasserstand above uses the W variants.
     * Both share the Hauptwerte type, so swapping the calls would still compile.
     */
    private void importHauptwerteDurchfluss() {
        List<Hauptwerte> hauptwerte = ladeRepository.ladeHauptwerteQ();
        kerndatenRepository.speichereHauptwerteQ(hauptwerte);
    }

    /**
     * Logger, LoggerKommunikation, Messgeraet, Referenz and Rueckstau are saved through
     * arbeitsplatzRepository.
     */
    private void importLogger() {
        List<Logger> logger = ladeRepository.ladeLogger();
        arbeitsplatzRepository.speichereLogger(logger);
    }

    private void importLoggerKommunikation() {
        List<LoggerKommunikation> kommunikation = ladeRepository.ladeKommunikation();
        arbeitsplatzRepository.speichereKommunikation(kommunikation);
    }

    private void importMessgeraete() {
        List<Messgeraet> messgeräte = ladeRepository.ladeMessgeraet();
        arbeitsplatzRepository.speichereMessgeraet(messgeräte);
    }

    private void importMessgeraeteKommunikation() {
        //todo
    }

    private void importReferenz() {
        List<Referenz> referenz = ladeRepository.ladeReferenz();
        arbeitsplatzRepository.speichereReferenzen(referenz);
    }

    private void importSeilkrananlage() {
        //todo
    }

    private void importPegelschau() {
        //todo
    }

    private void importStandortqualität() {
        //todo
    }

    private void importInspektionsfahr() {
        //todo
    }

    private void importBeobachtungsblatt() {
        //todo
    }

    private void importRelevanteWerte() {
        //todo
    }

    private void importMassgeblicherGewaesserabschnitt() {
        //todo
    }

    private void importProbealarme() {
        //todo
    }

    private void importMassnahmen() {
        //todo
    }

    private void importRueckstau() {
        List<Rueckstau> rueckstau = ladeRepository.ladeRueckstau();
        arbeitsplatzRepository.speichereRueckstau(rueckstau);
    }

    private void importGrundwasserMessstelle() {
        List<GrundwasserMessstelle> gwMessstelle = ladeRepository.ladeGrundwasserMessstelle();
        kerndatenRepository.speichereGrundwasserMessstelle(gwMessstelle);
    }

    /**
     * Last step of the Kerndaten block, saved through kerndatenRepository like the Grundwasser
     * Messstelle step above.
     */
    private void importGrundwasserHydrogeologie() {

        List<GrundwasserHydrogeologie> gwHydrogeologie = ladeRepository.ladeGrundwasserHydrogeologie();
        kerndatenRepository.speichereGrundwasserHydrogeologie(gwHydrogeologie);

    }
}
