-- Stand-in for the Pegeldaten database: its schema in the plainest working form, holding exactly
-- the tables, columns, sequences and materialized views the importer names. Loaded as the role
-- pegeldaten, whose search_path "$user" resolves the unqualified names. No foreign keys: the
-- importer truncates tables in an order that PostgreSQL would refuse with them.
CREATE SCHEMA pegeldaten;
CREATE SCHEMA ohyd;
SET search_path = pegeldaten;

CREATE TABLE sd_metadaten (id integer PRIMARY KEY, messstelle_nr integer, kategorie_id integer, ersteller_nr integer, erfasst_am date, bemerkung text);
CREATE TABLE sd_messstellen (messstelle_nr integer);

CREATE TABLE sd_kd_pegelbezeichnung (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, standort text, gewaesser text);
CREATE TABLE sd_kd_status (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, status integer, allgemeiner_hinweistext text);
CREATE TABLE sd_kd_verwaltung (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, bearbeitungsgebiet_nr integer, gebietskennzahl bigint, flussgebiet_nr integer, flussgebietskennzahl bigint, wrrl_wk text, wsv_id integer, betreiber_nr integer, eigentuemer_nr integer);
CREATE TABLE sd_kd_geographie (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, einzugsgebiet real, einzugsgebiet_bundesland real, quelle_einzugsgebiet_nr integer, gewaesserkennzahl bigint, stationierung real, lage_pegelhaus_nr integer);
CREATE TABLE sd_kd_funktion (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, pegeltyp_nr integer, messnetz_nr integer);
CREATE TABLE sd_funktion_parameter (id integer PRIMARY KEY, funktion_nr integer, parameter_nr integer);
CREATE TABLE sd_kd_aufgaben (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp);
CREATE TABLE sd_aufgaben_sonstige (id integer PRIMARY KEY, aufgaben_id integer, sonstige_nr integer);
CREATE TABLE sd_aufgaben_hydrolog_messnetz (id integer PRIMARY KEY, aufgaben_id integer, hydrologisches_messnetz_nr integer);
CREATE TABLE sd_kd_pegelbau (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, pegelbau_nr integer);
CREATE TABLE sd_kd_beobachtung (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, beobachtung_nr integer);
CREATE TABLE sd_kd_alarme (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp);
CREATE TABLE sd_alarme_werte (id integer PRIMARY KEY, alarme_id integer, meldewert integer, typ_nr integer, hmo_nr integer);
CREATE TABLE sd_kd_vermessung_nullpunkte (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, pegelnullpunkt_vermessungsergebnis real, vermessungssystem_vermessungsergebnis_nr integer, pegelnullpunkt real, vermessungssystem_nr integer);
CREATE TABLE sd_kd_vermessung_festpunkte (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp);
CREATE TABLE sd_festpunkte_werte (id integer PRIMARY KEY, festpunkte_id integer, nr integer, rechtswert integer, hochwert integer, massgeblich_nr integer);
CREATE TABLE sd_kd_kette_vorgaengerhistorie (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, vorgaenger_nr integer, nachfolger_nr integer);
CREATE TABLE sd_kd_hauptwerte_wasserstand (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, bezugsperiode_von integer, bezugsperiode_bis integer, nw integer, nw_jahr integer, mnw integer, mw integer, mhw integer, hw integer, hw_jahr integer, nnw integer, nnw_datum date, hhw integer, hhw_datum date);
CREATE TABLE sd_kd_hauptwerte_durchfluss (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, bezugsperiode_von integer, bezugsperiode_bis integer, nq double precision, nq_jahr integer, mnq double precision, mq double precision, mhq double precision, hq double precision, hq_jahr integer, nnq double precision, nnq_datum date, hhq double precision, hhq_datum date);
CREATE TABLE sd_kd_gw_messstelle (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, messtischblattnummer integer, gelaendeoberkante real, messpunkthoehe real, filteroberkante_unter_mp real, filterunterkante_unter_mp real);
CREATE TABLE sd_kd_gw_hydrogeologie (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, grundwasserkoerper_nr integer, hydrostratigraphie_nr integer, beeinflussung text);

CREATE TABLE sd_ap_mgt_logger (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, messsystem_nr integer, logger_nr integer, hersteller_nr integer, datenuebermittlung_nr integer);
CREATE TABLE sd_ap_mgt_logger_kommunika (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, messsystem_nr integer, zugang text);
CREATE TABLE sd_ap_mgt_messgeraet (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, messsystem_nr integer, parameter_nr integer, bezeichnung_nr integer);
CREATE TABLE sd_ap_mgt_referenz (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp);
CREATE TABLE sd_referenzen_werte (id integer PRIMARY KEY, referenz_id integer, nr integer, art_nr integer);
CREATE TABLE sd_ap_rueckstau (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp, art_nr integer);
CREATE TABLE sd_ap_verfahranlagen_ska (id integer PRIMARY KEY, metadaten_id integer, gueltig_von timestamp);

CREATE TABLE sl_flussgebiet (flussgebiet_nr integer, flussgebiet text);
-- The lookup lists that the Oracle branch writes unqualified.
CREATE TABLE sl_eigentuemer (gwd_nr integer, gwd_langname text);
CREATE TABLE sl_gwb (gwb_nr integer, gwb_langname text);
CREATE TABLE sl_aufgaben_hydrolog_messnetz (hydrologisches_messnetz_nr integer, hydrologisches_messnetz text);
CREATE TABLE sl_messnetz (messnetz_nr integer, messnetz text);
CREATE TABLE sl_grundwasserkoerper (grundwasserkoerper_nr integer, grundwasserkoerper text);
CREATE TABLE sl_hydrostratigraphie (hydrostratigraphie_nr integer, hydrostratigraphie text);
CREATE TABLE sl_hersteller (hersteller_nr integer, hersteller text);

-- The sequences the PostgreSQL branch names, several not after their table.
CREATE SEQUENCE sd_metadaten_id_seq;
CREATE SEQUENCE sd_kd_pegelbezeichnung_id_seq;
CREATE SEQUENCE sd_kd_status_id_seq;
CREATE SEQUENCE sd_kd_verwaltung_id_seq;
CREATE SEQUENCE sd_kd_geographie_id_seq;
CREATE SEQUENCE sd_kd_funktion_id_seq;
CREATE SEQUENCE sd_funktion_parameter_id_seq;
CREATE SEQUENCE sd_kd_aufgaben_id_seq;
CREATE SEQUENCE sd_aufgaben_sonstige_id_seq;
CREATE SEQUENCE sd_aufgaben_hydrolog_messnetz_id_seq;
CREATE SEQUENCE sd_kd_pegelbau_id_seq;
CREATE SEQUENCE sd_kd_beobachtung_id_seq;
CREATE SEQUENCE sd_kd_alarme_id_seq;
CREATE SEQUENCE sd_alarme_werte_id_seq;
CREATE SEQUENCE sd_kd_vermessung_nullpunkte_id_seq;
CREATE SEQUENCE sd_kd_vermessung_festpunkte_id_seq;
CREATE SEQUENCE sd_festpunkte_werte_id_seq;
CREATE SEQUENCE sd_kd_kette_vorgaengerhistorie_id_seq;
CREATE SEQUENCE sd_kd_hauptwerte_wasserstand_id_seq;
CREATE SEQUENCE sd_kd_hauptwerte_durchfluss_id_seq;
CREATE SEQUENCE sd_kd_grundwasser_messstelle_id_seq;
CREATE SEQUENCE sd_kd_grundwasser_hydrogeologie_id_seq;
CREATE SEQUENCE sd_ap_mgt_logger_id_seq;
CREATE SEQUENCE sd_ap_mgt_logger_kommunika_id_seq;
CREATE SEQUENCE sd_ap_mgt_messgeraet_id_seq;
CREATE SEQUENCE sd_ap_mgt_referenz_id_seq;
CREATE SEQUENCE sd_referenzen_werte_id_seq;
CREATE SEQUENCE sd_ap_rueckstau_id_seq;

-- The sequences the Oracle branch names, as NAME.nextval.
CREATE SEQUENCE sd_metadaten_seq;
CREATE SEQUENCE sd_pegelbezeichnung_seq;
CREATE SEQUENCE sd_status_seq;
CREATE SEQUENCE sd_verwaltung_seq;
CREATE SEQUENCE sd_geographie_seq;
CREATE SEQUENCE sd_funktion_seq;
CREATE SEQUENCE sd_funktion_parameter_seq;
CREATE SEQUENCE sd_aufgaben_seq;
CREATE SEQUENCE sd_aufgaben_sonstige_seq;
CREATE SEQUENCE sd_aufgaben_hydrologisches_messnetz_seq;
CREATE SEQUENCE sd_pegelbau_seq;
CREATE SEQUENCE sd_beobachtung_seq;
CREATE SEQUENCE sd_alarme_seq;
CREATE SEQUENCE sd_alarme_werte_seq;
CREATE SEQUENCE sd_nullpunkte_seq;
CREATE SEQUENCE sd_festpunkte_seq;
CREATE SEQUENCE sd_festpunkte_werte_seq;
CREATE SEQUENCE sd_vorgaengerhistorie_seq;
CREATE SEQUENCE sd_hauptwerte_wasserstand_seq;
CREATE SEQUENCE sd_hauptwerte_durchfluss_seq;
CREATE SEQUENCE sd_gw_messstelle_seq;
CREATE SEQUENCE sd_gw_hydrogeologie_seq;
CREATE SEQUENCE sd_logger_seq;
CREATE SEQUENCE sd_logger_kommunika_seq;
CREATE SEQUENCE sd_messgeraet_seq;
CREATE SEQUENCE sd_referenz_seq;
CREATE SEQUENCE sd_referenzen_werte_seq;
CREATE SEQUENCE sd_rueckstau_seq;

CREATE TABLE ohyd.messtelle_pegel (messtellen_nr integer, standort text, gewaesser text, bemerkung_allgemein text);
CREATE TABLE ohyd.photos (gauging_station_id integer, image_file_name text);
CREATE TABLE ohyd.sl_vermessungssystem (vermessungssystem_nr integer, vermessungssystem text);
CREATE TABLE ohyd.sl_flussgebiet (flussgebiet_nr integer, flussgebiet text);
CREATE TABLE ohyd.sl_gwd (gwd_nr integer, gwd_langname text);
CREATE TABLE ohyd.sl_gwb (gwb_nr integer, gwb_langname text);
CREATE TABLE ohyd.sl_messgeraet_bezeichnung (messgeraet_bezeichnung_nr integer, messgeraet_messprinzip integer, messgeraet_hersteller integer);
CREATE TABLE ohyd.sl_messgeraet_hersteller (messgeraet_hersteller_nr integer, messgeraet_hersteller text);
CREATE TABLE ohyd.sl_sonderaufgabe (sonderaufgabe_nr integer, sonderaufgabe text);
CREATE TABLE ohyd.sl_pegeltyp (pegeltyp_nr integer, pegeltyp text, pegeltyp_wq text);

-- The materialized views the importer refreshes, each a plain select over the table it is named
-- for; a view whose data this importer never writes selects from sd_messstellen.
CREATE MATERIALIZED VIEW mv_sd_logger AS SELECT * FROM sd_ap_mgt_logger;
CREATE MATERIALIZED VIEW mv_sd_logger_kommunikation AS SELECT * FROM sd_ap_mgt_logger_kommunika;
CREATE MATERIALIZED VIEW mv_sd_massgeb_gewaesserab AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_messgeraet AS SELECT * FROM sd_ap_mgt_messgeraet;
CREATE MATERIALIZED VIEW mv_sd_messgeraet_kommunikation AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_nullpunkte AS SELECT * FROM sd_kd_vermessung_nullpunkte;
CREATE MATERIALIZED VIEW mv_sd_pegelbau AS SELECT * FROM sd_kd_pegelbau;
CREATE MATERIALIZED VIEW mv_sd_pegelschau AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_relevante_werte AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_ska AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_standortqualitaet AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_vorgaengerhistorie AS SELECT * FROM sd_kd_kette_vorgaengerhistorie;
CREATE MATERIALIZED VIEW mv_sd_pegelbezeichnung AS SELECT * FROM sd_kd_pegelbezeichnung;
CREATE MATERIALIZED VIEW mv_sd_aufgaben AS SELECT * FROM sd_kd_aufgaben;
CREATE MATERIALIZED VIEW mv_sd_funktion AS SELECT * FROM sd_kd_funktion;
CREATE MATERIALIZED VIEW mv_sd_beobachtung AS SELECT * FROM sd_kd_beobachtung;
CREATE MATERIALIZED VIEW mv_sd_status AS SELECT * FROM sd_kd_status;
CREATE MATERIALIZED VIEW mv_sd_geographie AS SELECT * FROM sd_kd_geographie;
CREATE MATERIALIZED VIEW mv_sd_verwaltung AS SELECT * FROM sd_kd_verwaltung;
CREATE MATERIALIZED VIEW mv_sd_pegeldaten AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_hauptwerte_wasserstand AS SELECT * FROM sd_kd_hauptwerte_wasserstand;
CREATE MATERIALIZED VIEW mv_sd_hauptwerte_durchfluss AS SELECT * FROM sd_kd_hauptwerte_durchfluss;
CREATE MATERIALIZED VIEW mv_sd_hw_wiederkehr AS SELECT * FROM sd_messstellen;
CREATE MATERIALIZED VIEW mv_sd_rueckstau AS SELECT * FROM sd_ap_rueckstau;
CREATE MATERIALIZED VIEW mv_sd_gw_messstelle AS SELECT * FROM sd_kd_gw_messstelle;
