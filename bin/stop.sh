#!/usr/bin/env bash
# Stops every program and ZooKeeper that bin/ started (pids in run/).
. "$(dirname "$0")/env.sh"
for pidfile in "$RUN"/*.pid; do
  [ -f "$pidfile" ] || continue
  kill "$(cat "$pidfile")" 2>/dev/null && echo "stopped $(basename "$pidfile" .pid)"
  rm -f "$pidfile"
done
