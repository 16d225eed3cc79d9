/*
 * Writes workplace records into pegeldaten tables: logger communication, loggers, references,
 * measuring devices and backwater entries. Each INSERT takes its id from a database sequence,
 * written in Oracle seq.nextval form or PostgreSQL nextval('...') form depending on isOracle. Each
 * record's metadata is first stored through GeneralRepository, and the returned id is bound as
 * metadaten_id. Lists go to the inherited handleMultiInsertConnection with a lambda that binds one
 * item's parameters. speichereReferenzen additionally inserts a parent row per item through
 * speichereReferenz.
 */
package luwa.marlin.importer.stammdaten.repository.pegeldaten;

import java.sql.Connection;
import java.sql.Types;
import java.util.List;

import luwa.marlin.importer.stammdaten.domaene.Logger;
import luwa.marlin.importer.stammdaten.domaene.LoggerKommunikation;
import luwa.marlin.importer.stammdaten.domaene.Messgeraet;
import luwa.marlin.importer.stammdaten.domaene.Referenz;
import luwa.marlin.importer.stammdaten.domaene.Rueckstau;

public class ArbeitsplatzRepository extends InsertRepository {
    public final GeneralRepository generalRepository;
    private final SchluessellistenRepository schlüssellistenRepository;
    private final boolean isOracle;

    public ArbeitsplatzRepository(Connection connection, GeneralRepository generalRepository, SchluessellistenRepository schlüssellistenRepository, boolean isOracle) {
        this.schlüssellistenRepository = schlüssellistenRepository;
        this.isOracle = isOracle;
        // connection is a field inherited from InsertRepository. It is assigned here because this
        // constructor only calls the superclass's no-argument constructor implicitly.
        this.connection = connection;
        this.generalRepository = generalRepository;
    }


    public void speichereKommunikation(List<LoggerKommunikation> kommunikationen) {
        var sql = "INSERT INTO pegeldaten.sd_ap_mgt_logger_kommunika (id, metadaten_id, gueltig_von, messsystem_nr, zugang) VALUES (" +
                (isOracle ? "sd_logger_kommunika_seq.nextval" : "nextval('sd_ap_mgt_logger_kommunika_id_seq')") +
                ", ?, ?, ?, ?)";

        handleMultiInsertConnection("Logger Kommunikation", sql, kommunikationen, (stmt, kommunikation, index) -> {
            // The metadata row is inserted while the parameters are bound, before this row's
            // statement runs. So every kommunikation produces its own sd_metadaten row, even when
            // two items carry equal metadata. Each index++ must follow the column order in sql.
            stmt.setInt(index++, generalRepository.speichereMetadaten(kommunikation.metadaten));
            stmt.setTimestamp(index++, kommunikation.gueltig_von);
            stmt.setInt(index++, kommunikation.messsystem_nr);
            stmt.setString(index++, kommunikation.zugang);
        });
    }

    public void speichereLogger(List<Logger> loggerList) {
        // Runs before the statement is prepared and before any logger row is bound. It runs once
        // per call, whatever the list size, including for an empty list.
        schlüssellistenRepository.erweitereHersteller();
        var sql = "INSERT INTO pegeldaten.sd_ap_mgt_logger (id, metadaten_id, gueltig_von, messsystem_nr, logger_nr, hersteller_nr, datenuebermittlung_nr) VALUES (" +
                (isOracle ? "sd_logger_seq.nextval" : "nextval('sd_ap_mgt_logger_id_seq')") +
                ", ?, ?, ?, ?, ?, ?)";

        handleMultiInsertConnection("Logger", sql, loggerList, (stmt, logger, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(logger.metadaten));
            stmt.setTimestamp(index++, logger.gueltig_von);
            stmt.setInt(index++, logger.messsystem_nr);
            nullableNumber(stmt, index++, logger.logger_nr, Types.INTEGER);
            nullableNumber(stmt, index++, logger.hersteller_nr, Types.INTEGER);
            nullableNumber(stmt, index++, logger.datenuebermittlung_nr, Types.INTEGER);
        });
    }

    public void speichereReferenzen(List<Referenz> referenzen) {
        var sql = "INSERT INTO pegeldaten.sd_referenzen_werte (id, referenz_id, nr, art_nr) VALUES (" +
                (isOracle ? "sd_referenzen_werte_seq.nextval" : "nextval('sd_referenzen_werte_id_seq')") +
                ", ?, ?, ?)";

        handleMultiInsertConnection("Referenzen", sql, referenzen, (stmt, referenz, index) -> {
            // The parent sd_ap_mgt_referenz row and its metadata are written first. So each list
            // item yields three rows: one metadata row, one parent row, and this value row
            // pointing at the parent. Items with an equal gueltig_von still each get their own
            // parent row.
            var referenz_id = speichereReferenz(referenz);

            stmt.setInt(index++, referenz_id);
            stmt.setInt(index++, referenz.nr);
            stmt.setInt(index++, referenz.art_nr);
        });
    }

    /**
     * Inserts one parent row with its metadata and returns the value from
     * handleSingleInsertConnection, which speichereReferenzen binds as referenz_id.
     */
    public int speichereReferenz(Referenz referenz) {
        var sql = "INSERT INTO pegeldaten.sd_ap_mgt_referenz (id, metadaten_id, gueltig_von) VALUES (" +
                (isOracle ? "sd_referenz_seq.nextval" : "nextval('sd_ap_mgt_referenz_id_seq')") +
                ", ?, ?)";

        return handleSingleInsertConnection("Referenz", sql, (stmt, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(referenz.metadaten));
            stmt.setTimestamp(index++, referenz.gueltig_von);
        });
    }

    public void speichereMessgeraet(List<Messgeraet> messgeräte) {
        // As with erweitereHersteller in speichereLogger, this runs before any device row is
        // inserted, and it also runs for an empty list.
        schlüssellistenRepository.erweitereMessgeraetBezeichnung();
        var sql = "INSERT INTO pegeldaten.sd_ap_mgt_messgeraet (id, metadaten_id, gueltig_von, messsystem_nr, parameter_nr, bezeichnung_nr) VALUES (" +
                (isOracle ? "sd_messgeraet_seq.nextval" : "nextval('sd_ap_mgt_messgeraet_id_seq')") +
                ", ?, ?, ?, ?, ?)";

        handleMultiInsertConnection("Messgeräte", sql, messgeräte, (stmt, messgerät, index) -> {
            stmt.setInt(index++, generalRepository.speichereMetadaten(messgerät.metadaten));
            stmt.setTimestamp(index++, messgerät.gueltig_von);
            stmt.setInt(index++, messgerät.messsystem_nr);
            stmt.setInt(index++, messgerät.parameter_nr);
            // bezeichnung fills the bezeichnung_nr column. It goes through nullableNumber with
            // Types.INTEGER, while parameter_nr is bound with setInt.
            nullableNumber(stmt, index++, messgerät.bezeichnung, Types.INTEGER);
        });
    }

    public void speichereRueckstau(List<Rueckstau> rueckstauListe) {
        var sql = "INSERT INTO pegeldaten.sd_ap_rueckstau (id, metadaten_id, gueltig_von, art_nr) VALUES (" +
                (isOracle ? "sd_rueckstau_seq.nextval" : "nextval('sd_ap_rueckstau_id_seq')") +
                ", ?, ?, ?)";

        handleMultiInsertConnection("Rückstau", sql, rueckstauListe, (stmt, rueckstau, index) -> {
            // This follows the same pattern as the other lists: one metadata insert per item, then
            // gueltig_von and art_nr in placeholder order.
            stmt.setInt(index++, generalRepository.speichereMetadaten(rueckstau.metadaten));
            stmt.setTimestamp(index++, rueckstau.gueltig_von);
            stmt.setInt(index++, rueckstau.art_nr);
        });
    }
}
