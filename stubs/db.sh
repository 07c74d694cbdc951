#!/bin/bash
# Stands in for the host's database: starts a private MariaDB on loopback (installing Debian's
# mariadb-server where it is missing), loads the project's schema and the host tables, runs the
# command given to it with the settings that point RecordSet at it (KQ_DB_URL, KQ_DB_USER,
# KQ_DB_PASSWORD), and stops the server. KQ_DB_PORT sets the port (3307).
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
port=${KQ_DB_PORT:-3307}
data=$(mktemp -d)
trap 'kill "$(cat "$data/pid" 2>/dev/null)" 2>/dev/null; wait; rm -rf "$data"' EXIT
mariadb-install-db --no-defaults --datadir="$data/db" --user="$(id -un)" >/dev/null
/usr/sbin/mariadbd --no-defaults --datadir="$data/db" --socket="$data/sock" --pid-file="$data/pid" \
    --port="$port" --bind-address=127.0.0.1 --skip-grant-tables --user="$(id -un)" \
    --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci >"$data/log" 2>&1 &
for i in $(seq 60); do
    mariadb-admin --no-defaults --socket="$data/sock" ping >/dev/null 2>&1 && break
    sleep 1
done
mariadb --no-defaults --socket="$data/sock" -e "create database kq"
cat src/main/resources/kq_schema.sql stubs/host_schema.sql | mariadb --no-defaults --socket="$data/sock" kq
KQ_DB_URL="jdbc:mariadb://127.0.0.1:$port/kq" KQ_DB_USER=root KQ_DB_PASSWORD= "$@"
