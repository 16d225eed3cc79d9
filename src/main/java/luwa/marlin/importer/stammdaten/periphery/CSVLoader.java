/*
 * Reads a semicolon-separated CSV file with a header row into a list of objects of a class the
 * caller passes in, using Jackson's CSV mapper with java.time support. A missing file or a read
 * error yields an empty list rather than an exception.
 */
package luwa.marlin.importer.stammdaten.periphery;

import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVLoader {
    private static final Logger logger = Logger.getLogger(CSVLoader.class.getName());

    public <T> List<T> lesenAus(File csvFile, Class<T> zeilenClass) {
        // A null path, a missing path and a directory all end here, so callers cannot tell them
        // apart from a file that has no data rows.
        if (csvFile == null || !csvFile.exists() || !csvFile.isFile()) {
            logger.warning("CSV-File nicht gefunden");
            return Collections.emptyList();
        }

        CsvMapper mapper = new CsvMapper();
        mapper.registerModule(new JavaTimeModule());

        // Because of withHeader, each column is bound to a property by its header name, so the
        // order of the columns in the file does not matter.
        CsvSchema schema = CsvSchema.emptySchema().withHeader().withColumnSeparator(';');
        try (InputStream input = new FileInputStream(csvFile)) {
            try (MappingIterator<T> it = mapper.readerFor(zeilenClass).with(schema).readValues(input)) {
                // readAll loads every row into memory at once.
                var result = it.readAll();
                logger.info(() -> "Successfully read " + result.size() + " rows from " + csvFile.getName());
                return result;
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Failed to read CSV file: " + csvFile.getAbsolutePath(), e);
            return Collections.emptyList();
        }
    }
}
