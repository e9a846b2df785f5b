#!/usr/bin/env bash
# Creates the radiation_training database anew and loads db/schema.sql into it.
set -euo pipefail
. "$(dirname "$0")/env.sh"
MYSQL=(mysql -h "$DB_HOST" -P "$DB_PORT" -u "$DB_USERNAME")
[ -n "$DB_PASSWORD" ] && MYSQL+=("-p$DB_PASSWORD")
"${MYSQL[@]}" -e "DROP DATABASE IF EXISTS \`$DB_NAME\`; CREATE DATABASE \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;"
"${MYSQL[@]}" "$DB_NAME" < "$ROOT/db/schema.sql"
echo "schema: loaded into $DB_NAME"
