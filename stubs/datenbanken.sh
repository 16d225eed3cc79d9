#!/usr/bin/env bash
# Stand-in for the database servers: starts a private PostgreSQL cluster on localhost:5433 with
# trust authentication, leaves it running, and recreates the databases from the schema files in
# this folder, with no data rows: pegeldaten (owned by the login role pegeldaten),
# stammdaten_lung and stammdaten_bukea (user postgres).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
port=5433
data=${STAMMDATEN_PG_DATA:-/var/tmp/stammdaten-importer-pg}

bin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true)
if [ -z "$bin" ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
    bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
fi

# As root the server runs as the postgres user, which PostgreSQL requires.
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if [ ! -s "$data/PG_VERSION" ]; then
    mkdir -p "$data"
    [ "$(id -u)" = 0 ] && chown postgres: "$data"
    as_pg "$bin/initdb" -D "$data" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >/dev/null
fi
# Only a server that answers counts as running: one that was killed with its machine leaves its
# lock files behind, and the PID in them may belong to another process by now.
if ! "$bin/pg_isready" -q -h localhost -p "$port"; then
    pid=$(head -n 1 "$data/postmaster.pid" 2>/dev/null || true)
    grep -qsaF -- "$data" "/proc/${pid:-0}/cmdline" || rm -f "$data/postmaster.pid" "$data/.s.PGSQL.$port.lock"
    as_pg "$bin/pg_ctl" -D "$data" -l "$data/server.log" -w \
        -o "-p $port -k $data -c listen_addresses=localhost" start >/dev/null
fi

psql_as() { PGOPTIONS="-c client_min_messages=warning" psql -X -q -v ON_ERROR_STOP=1 -h localhost -p "$port" -U "$@"; }

psql_as postgres -d postgres <<'SQL'
DROP DATABASE IF EXISTS pegeldaten WITH (FORCE);
DROP DATABASE IF EXISTS stammdaten_lung WITH (FORCE);
DROP DATABASE IF EXISTS stammdaten_bukea WITH (FORCE);
DO $$ BEGIN
    IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'pegeldaten') THEN CREATE ROLE pegeldaten LOGIN; END IF;
END $$;
CREATE DATABASE pegeldaten OWNER pegeldaten;
CREATE DATABASE stammdaten_lung;
CREATE DATABASE stammdaten_bukea;
SQL
psql_as pegeldaten -d pegeldaten -f "$here/pegeldaten.sql"
psql_as postgres -d stammdaten_lung -f "$here/stammdaten_lung.sql"
psql_as postgres -d stammdaten_bukea -f "$here/stammdaten_bukea.sql"
echo "PostgreSQL on localhost:$port: pegeldaten, stammdaten_lung, stammdaten_bukea recreated"
