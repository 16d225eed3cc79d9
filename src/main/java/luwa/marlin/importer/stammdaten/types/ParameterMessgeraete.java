/*
 * Holds one device-parameter row: a station number, the measurement name and unit, and the time
 * span from the MIN Start and Max Stop columns.
 */
package luwa.marlin.importer.stammdaten.types;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

/**
 * This record does not implement Messstelle, so it has no import flag or network.
 */
public record ParameterMessgeraete(
        @JsonProperty("Messstellennummer")
        int messstellen_nr,
        @JsonProperty("MIN Start")
        LocalDateTime start,
        @JsonProperty("Max Stop")
        LocalDateTime stop,
        @JsonProperty("Messung")
        String messung,
        @JsonProperty("Einheit")
        String einheit) {
}
