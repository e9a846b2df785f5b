#!/usr/bin/env bash
# Stops what bin/ started (pids in run/): the named programs, or every program and ZooKeeper.
# Usage: bin/stop.sh [NAME...]
. "$(dirname "$0")/env.sh"
if [ $# -gt 0 ]; then
  pidfiles=()
  for name in "$@"; do pidfiles+=("$RUN/$name.pid"); done
else
  pidfiles=("$RUN"/*.pid)
fi
for pidfile in "${pidfiles[@]}"; do
  [ -f "$pidfile" ] || continue
  pid=$(cat "$pidfile")
  if kill "$pid" 2>/dev/null; then
    # A program that does not end within a minute is killed.
    for _ in $(seq 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
    kill -9 "$pid" 2>/dev/null
    echo "stopped $(basename "$pidfile" .pid)"
  fi
  rm -f "$pidfile"
done
