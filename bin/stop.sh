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
    while kill -0 "$pid" 2>/dev/null; do sleep 1; done
    echo "stopped $(basename "$pidfile" .pid)"
  fi
  rm -f "$pidfile"
done
