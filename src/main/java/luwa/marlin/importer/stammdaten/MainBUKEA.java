/*
 * Command-line entry for the BUKEA source. It opens the pegeldaten target and the old BUKEA
 * Stammdaten database, then wires the target repositories with isOracle true around one shared
 * pegeldaten connection. It reads three CSV lists through getFile and CSVLoader and passes them,
 * with the source connection, to a BukeaRepository. That repository becomes the Importer's source,
 * and importStammdaten then runs the delete-and-import sequence.
 */
package luwa.marlin.importer.stammdaten;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.List;

import luwa.marlin.importer.stammdaten.db.Datenbanken;
import luwa.marlin.importer.stammdaten.periphery.CSVLoader;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.ArbeitsplatzRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.GeneralRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.KerndatenRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA.BukeaRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenBUKEA.BukeaSchluessellistenRepository;
import luwa.marlin.importer.stammdaten.types.GWMessstelle;
import luwa.marlin.importer.stammdaten.types.OWMessstelle;
import luwa.marlin.importer.stammdaten.types.ParameterMessgeraete;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

public class MainBUKEA {

    public static void main(String[] args) throws SQLException, FileNotFoundException {

        // Try-with-resources closes both connections once the import returns or throws, in reverse
        // order of opening.
        try (final var pegeldatenConnection = Datenbanken.pegeldatenDataSource().getConnection();
             final var stammdatenBukeaConnection = Datenbanken.alteStammdatenBUKEADataSource().getConnection()) {

            // The flag goes to all three target repositories built below.
            final boolean isOracle = true;
            BukeaSchluessellistenRepository schlüssellistenRepository = new BukeaSchluessellistenRepository(pegeldatenConnection);
            GeneralRepository generalRepository = new GeneralRepository(pegeldatenConnection, isOracle);
            KerndatenRepository kerndatenRepository = new KerndatenRepository(pegeldatenConnection, generalRepository, schlüssellistenRepository, isOracle);
            ArbeitsplatzRepository arbeitsplatzRepository = new ArbeitsplatzRepository(pegeldatenConnection, generalRepository, schlüssellistenRepository, isOracle);
            CSVLoader loader = new CSVLoader();
            // All three CSV files are read before the Importer exists, so a missing file ends main
            // with FileNotFoundException before deleteAllStammdaten has run.
            List<GWMessstelle> gw = loader.lesenAus(getFile("Zu_migrierende_Messstellen_GW.csv"), GWMessstelle.class);
            List<OWMessstelle> ow = loader.lesenAus(getFile("Zu_migrierende_Messstellen_OW.csv"), OWMessstelle.class);
            List<ParameterMessgeraete> parameter = loader.lesenAus(getFile("Parameter_Messgeraete.csv"), ParameterMessgeraete.class);

            BukeaRepository ladeRepository = new BukeaRepository(new ConnectionHandler(stammdatenBukeaConnection),
                    gw, ow, parameter);
            Importer importer = new Importer(generalRepository, kerndatenRepository, arbeitsplatzRepository, ladeRepository);
            importer.importStammdaten();
        }

    }

    /**
     * A file next to the jar wins over the bundled resource, so the lists can be replaced without
     * rebuilding. For a jar in directory d, d/Parameter_Messgeraete.csv is tried first. The bundled
     * resource is handed on as a temporary copy, since inside a jar it is no file on disk. If
     * neither location exists, FileNotFoundException is thrown.
     */
    public static File getFile(String fileName) throws FileNotFoundException {
        // The code-source location is turned into a URI and then a File; for a jar this is the jar
        // file itself, so its parent is the directory beside it.
        File jarFile = new File(URI.create(MainBUKEA.class.getProtectionDomain().getCodeSource().getLocation().toString()));
        File jarDir = jarFile.getParentFile();

        File externalFile = new File(jarDir, fileName);
        if (externalFile.exists()) {
            return externalFile;
        }

        URL resource = MainBUKEA.class.getResource("/" + fileName);
        if (resource != null) {
            try (InputStream inhalt = resource.openStream()) {
                // The suffix keeps the original name, for example stammdaten plus a random part
                // plus _Parameter_Messgeraete.csv, and deleteOnExit removes the copy when the JVM
                // ends normally.
                File kopie = File.createTempFile("stammdaten", "_" + fileName);
                kopie.deleteOnExit();
                Files.copy(inhalt, kopie.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return kopie;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw new FileNotFoundException("File not found: " + fileName);
    }
}
