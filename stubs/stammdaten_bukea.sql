-- Stand-in for BUKEA's old Oracle database, loaded into PostgreSQL and reached through the Oracle
-- stand-in (stubs/oracle/jdbc/pool/OracleDataSource.java): the tables and columns BukeaRepository
-- reads, with no data rows. Flags are integers 0/1; logger_datum is text such as
-- '12.03.2018 10:15'.
CREATE SCHEMA gero_dba;
CREATE SCHEMA diwa_dba;

CREATE TABLE gero_dba.messstellen (
    ms_nr integer PRIMARY KEY,
    ms_strasse text,
    ms_flussgebiet integer,
    ms_ekz_id text,
    ms_fertigstellungsdatum timestamp,
    ms_stilllegungsdatum timestamp,
    ms_ausserbetriebnahmedatum timestamp,
    ms_filterunterkante numeric,
    ms_filterlaenge numeric,
    ms_aquiferzuordnung1 text,
    ms_aquiferzuordnung3 text,
    ms_foerderung text,
    ms_einleitung text
);
CREATE TABLE gero_dba.flussgebiete (flg_id integer PRIMARY KEY, flg_bezeichnung text);
CREATE TABLE gero_dba.einmessungen_neu (msg_ms_nr integer, msg_gueltigkeitsdatum timestamp, msg_art text, msg_hoehe numeric);

CREATE TABLE diwa_dba.tbl_datenlogger (gwm_nr integer, logger_datum text, logger_nr integer, logger_bem text);
CREATE TABLE diwa_dba.tbl_gwm_inspektion (gwm_nr integer, offline_dl integer, online_dl integer, ohne_dl integer,
    upog integer, uptig integer, wrrl integer, wsg integer, pws integer);
CREATE TABLE diwa_dba.tbl_dips_stammdat (sta_ms_nr integer, lage integer, station real);
