/*
 * Common view of station records. The import decision comes from the text of the takeover column.
 */
package luwa.marlin.importer.stammdaten.types;

public interface Messstelle {

    int messstellen_nr();

    String importierenString();

    Integer messnetz();

    /**
     * The comparison ignores case, and a null string returns false instead of throwing.
     */
    default boolean zuImportieren() {
        return "ja".equalsIgnoreCase(importierenString());
    }

    default boolean importUnklar() {
        return "unklar".equalsIgnoreCase(importierenString());
    }
}
