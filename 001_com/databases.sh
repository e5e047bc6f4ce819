#!/bin/bash
# Starts the MariaDB and PostgreSQL servers that 001_com's reverse tests read (Debian's packages) and gives
# each a database "shop" owned by the user sqldesigner (password sqldesigner). Run as root.
set -euo pipefail
if ! command -v mariadbd >/dev/null || ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server postgresql >/dev/null
fi
service mariadb start >/dev/null
service postgresql start >/dev/null
mysql -uroot -e "CREATE DATABASE IF NOT EXISTS shop;
  CREATE USER IF NOT EXISTS 'sqldesigner'@'localhost' IDENTIFIED BY 'sqldesigner';
  CREATE USER IF NOT EXISTS 'sqldesigner'@'%' IDENTIFIED BY 'sqldesigner';
  GRANT ALL ON shop.* TO 'sqldesigner'@'localhost'; GRANT ALL ON shop.* TO 'sqldesigner'@'%';"
su postgres -c "psql -qtc \"SELECT 1 FROM pg_roles WHERE rolname='sqldesigner'\" | grep -q 1 || psql -qc \"CREATE USER sqldesigner PASSWORD 'sqldesigner'\""
su postgres -c "psql -qtc \"SELECT 1 FROM pg_database WHERE datname='shop'\" | grep -q 1 || createdb -O sqldesigner shop"
