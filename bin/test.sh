#!/usr/bin/env bash
# The one command that builds everything and runs all tests: builds the jars, starts ZooKeeper,
# loads the schema and starts the built programs (the web back ends' tests call them), runs the
# tests, and stops what it started.
set -euo pipefail
. "$(dirname "$0")/env.sh"
cd "$ROOT"
mvn -B -q install -DskipTests
trap '"$ROOT/bin/stop.sh"' EXIT
"$ROOT/bin/start.sh" all
mvn -B test
