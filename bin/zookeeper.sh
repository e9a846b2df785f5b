#!/usr/bin/env bash
# Starts the stand-in registry: ZooKeeper on 127.0.0.1:2181 (data in run/zookeeper), unless one runs.
set -euo pipefail
. "$(dirname "$0")/env.sh"
if port_open "$ZK_PORT"; then echo "zookeeper: already on $ZK_PORT"; exit 0; fi
if [ ! -s "$RUN/zookeeper.classpath" ]; then
  mvn -q -B -f "$ROOT/stubs/zookeeper/pom.xml" dependency:build-classpath -Dmdep.outputFile="$RUN/zookeeper.classpath"
fi
mkdir -p "$RUN/zookeeper"
nohup java -Xmx256m -Dzookeeper.admin.enableServer=false -cp "$(cat "$RUN/zookeeper.classpath")" \
  org.apache.zookeeper.server.ZooKeeperServerMain "$ZK_PORT" "$RUN/zookeeper" > "$RUN/zookeeper.log" 2>&1 &
echo $! > "$RUN/zookeeper.pid"
wait_port "$ZK_PORT" 60 || { echo "zookeeper did not start, see run/zookeeper.log"; exit 1; }
echo "zookeeper: started on $ZK_PORT"
