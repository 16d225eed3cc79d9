/*
 * Operations that extend the individual key lists, one method per list. The methods take no
 * arguments, so each implementation supplies its own source data.
 */
package luwa.marlin.importer.stammdaten.repository.pegeldaten;

public interface SchluessellistenRepository {

	void erweitereVermessungssysteme();

	void erweitereFlussgebiet();

	void erweitereBearbeitungsgebiet();

	void erweitereEigentümer();

	void erweitereBetreiber();

	void erweitereMessgeraetBezeichnung();

	void erweitereSonstigeAufgaben();

	void erweitereHydroAufgaben();

	void erweiterePegeltyp();

	void erweitereMessnetze();

	void erweitereGWK();

	void erweitereHydrostratigraphie();

	void erweitereHersteller();
}
