/*
 * Entry point for the LUNG source, wired like MainBUKEA but with isOracle false,
 * SchluessellistenLUNGRepository for the Schlüssellisten, and a PegelRepository over the old MV
 * Stammdaten connection as the Importer's source; no CSV lists are read.
 */
package luwa.marlin.importer.stammdaten;

import java.sql.SQLException;

import luwa.marlin.importer.stammdaten.db.Datenbanken;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.ArbeitsplatzRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.GeneralRepository;
import luwa.marlin.importer.stammdaten.repository.pegeldaten.KerndatenRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenMV.PegelRepository;
import luwa.marlin.importer.stammdaten.repository.stammdatenMV.SchluessellistenLUNGRepository;
import luwa.marlin.importer.stammdaten.util.ConnectionHandler;

public class MainLUNG {

    public static void main(String[] args) throws SQLException {

        // Both connections close automatically after importStammdaten returns or throws.
        try (final var pegeldatenConnection = Datenbanken.pegeldatenDataSource().getConnection();
             final var stammdatenMVConnection = Datenbanken.alteStammdatenLUNGDataSource().getConnection()) {

            // The same three target repository classes are built with the opposite flag value to
            // MainBUKEA.
            final boolean isOracle = false;
            SchluessellistenLUNGRepository schlüssellistenRepository = new SchluessellistenLUNGRepository(pegeldatenConnection);
            GeneralRepository generalRepository = new GeneralRepository(pegeldatenConnection, isOracle);
            KerndatenRepository kerndatenRepository = new KerndatenRepository(pegeldatenConnection, generalRepository, schlüssellistenRepository, isOracle);
            ArbeitsplatzRepository arbeitsplatzRepository = new ArbeitsplatzRepository(pegeldatenConnection, generalRepository, schlüssellistenRepository, isOracle);

            // PegelRepository is the LadeRepository here, reading through a ConnectionHandler on
            // the MV connection, while all writes go through the pegeldaten connection.
            PegelRepository pegelRepository = new PegelRepository(new ConnectionHandler(stammdatenMVConnection));
            Importer importer = new Importer(generalRepository, kerndatenRepository, arbeitsplatzRepository, pegelRepository);
            importer.importStammdaten();
        }

    }

}
