/*
 * A Jackson deserializer that turns a JSON string into an Integer code through a fixed name table.
 * It returns null for blank or unrecognised text.
 */
package luwa.marlin.importer.stammdaten.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class MessnetzDeserializer extends StdDeserializer<Integer> {
    public MessnetzDeserializer() {
        super(Integer.class);
    }

    @Override
    public Integer deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException {
        // getText returns the current token's text. A JSON number such as 3 is therefore seen as
        // "3", matches no case and yields null.
        String value = jp.getText();

        if (value == null || value.isEmpty()) {
            return null;
        }

        Integer mn_nr = null;

        // unknown names map to null
        switch (value) {
            case "-":
                mn_nr = 0;
                break;
            case "Landesmessnetz":
                mn_nr = 1;
                break;
            case "Hamburg Wasser":
                mn_nr = 2;
                break;
            case "HPA":
                mn_nr = 3;
                break;
            case "Altlasten":
                mn_nr = 4;
                break;
            case "Naturschutz":
                mn_nr = 5;
                break;
        }

        return mn_nr;
    }
}
