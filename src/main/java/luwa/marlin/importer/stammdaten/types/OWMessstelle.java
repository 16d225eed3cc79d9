/*
 * Record with the same three column mappings as GWMessstelle, so both kinds of station answer the
 * Messstelle checks the same way.
 */
package luwa.marlin.importer.stammdaten.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import luwa.marlin.importer.stammdaten.deserializer.MessnetzDeserializer;

/**
 * The network number is parsed by MessnetzDeserializer and is kept as an Integer, so it can stay
 * null.
 */
public record OWMessstelle(@JsonProperty("MSI_MS_NR")
                           int messstellen_nr,
                           @JsonProperty("Übernahme ja/nein")
                           String importierenString,
                           @JsonProperty("Messnetz")
                           @JsonDeserialize(using = MessnetzDeserializer.class)
                           Integer messnetz
) implements Messstelle {
}
