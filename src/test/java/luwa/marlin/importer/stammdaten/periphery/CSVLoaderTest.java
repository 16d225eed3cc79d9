/*
 * Checks that CSVLoader turns a ;-separated file into GWMessstelle records. An absent file or a
 * header that differs gives an empty list, and Messnetz names become number codes. It also checks
 * that MainBUKEA.getFile throws FileNotFoundException for a name it cannot find.
 */
package luwa.marlin.importer.stammdaten.periphery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import luwa.marlin.importer.stammdaten.MainBUKEA;
import luwa.marlin.importer.stammdaten.types.GWMessstelle;

class CSVLoaderTest {

    @TempDir
    Path temp;

    /**
     * A missing list, a header that does not match and a name found nowhere; the Messnetz names
     * with an unknown one.
     */
    @Test
    void listen() throws Exception {
        var loader = new CSVLoader();
        assertEquals(List.of(), loader.lesenAus(temp.resolve("fehlt.csv").toFile(), GWMessstelle.class));

        // The header reads Übernahme, not Übernahme ja/nein, so even the data row that looks valid
        // is expected to be dropped.
        Path falsch = Files.writeString(temp.resolve("falsch.csv"), "MSI_MS_NR;Übernahme;Messnetz\n1;ja;HPA\n");
        assertEquals(List.of(), loader.lesenAus(falsch.toFile(), GWMessstelle.class));

        Path liste = Files.writeString(temp.resolve("gw.csv"), "MSI_MS_NR;Übernahme ja/nein;Messnetz\n1;ja;-\n2;ja;Altlasten\n3;ja;Hamburg Wasser\n4;ja;Naturschutz\n5;ja;Sonstwo\n");
        // Rows map in order: - to 0, Altlasten to 4, Hamburg Wasser to 2, Naturschutz to 5 and an
        // unknown name to null; Arrays.asList is used because List.of rejects null.
        assertEquals(Arrays.asList(0, 4, 2, 5, null), loader.lesenAus(liste.toFile(), GWMessstelle.class).stream().map(GWMessstelle::messnetz).toList());

        assertThrows(FileNotFoundException.class, () -> MainBUKEA.getFile("Nirgends.csv"));
    }
}
