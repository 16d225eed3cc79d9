/*
 * Jackson maps one input row onto this record through the quoted column headers. The Messstelle
 * interface supplies the import checks that read importierenString.
 */
package luwa.marlin.importer.stammdaten.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import luwa.marlin.importer.stammdaten.deserializer.MessnetzDeserializer;

/**
 * The Messnetz column goes through MessnetzDeserializer, and the boxed type lets messnetz hold
 * null.
 */
public record GWMessstelle(@JsonProperty("MSI_MS_NR")
                           int messstellen_nr,
                           @JsonProperty("Übernahme ja/nein")
                           String importierenString,
                           @JsonProperty("Messnetz")
                           @JsonDeserialize(using = MessnetzDeserializer.class)
                           Integer messnetz
) implements Messstelle {
}
