#!/usr/bin/env bash
# Starts programs in the background (logs and pids in run/), each once its jar is built
# (mvn -B install -DskipTests). "all" starts ZooKeeper, loads the schema, then every built
# program in dependency order. Usage: bin/start.sh all | NAME...
set -euo pipefail
. "$(dirname "$0")/env.sh"

# name  module-folder  artifactId  port-to-wait-for
PROGRAMS="
maker-products  stubs/maker-products-provider  maker-products-provider  20885
sys-service     007_sys                        sys-service             20881
question-service 005_question                  question-service        20882
training-service 004_modules                   training-service        20883
third-service   009_third                      third-service           20884
outside-standins stubs/outside-standins        outside-standins        8090
admin-web       002_modules                    admin-web               8010
wx-web          012_modules                    wx-web                  8011
www-web         013_www                        www-web                 8012
"

start_one() {
  local name=$1 line dir artifact port jar
  line=$(echo "$PROGRAMS" | awk -v n="$name" '$1 == n')
  [ -n "$line" ] || { echo "unknown program: $name"; exit 2; }
  read -r _ dir artifact port <<< "$line"
  jar="$ROOT/$dir/target/$artifact-1.0.0-SNAPSHOT.jar"
  [ -f "$jar" ] || { echo "$name: $jar is not built (mvn -B install -DskipTests)"; return 1; }
  if port_open "$port"; then echo "$name: already on $port"; return 0; fi
  # The program must not inherit the caller's other descriptors (a flock lock, for example).
  (cd "$ROOT" || exit
   for fd in /proc/$BASHPID/fd/*; do fd=${fd##*/}; [ "$fd" -gt 2 ] && eval "exec $fd>&-"; done
   nohup java -Xmx512m -jar "$jar" > "$RUN/$name.log" 2>&1 & echo $! > "$RUN/$name.pid")
  wait_port "$port" 240 || { echo "$name did not start, see run/$name.log"; tail -40 "$RUN/$name.log"; exit 1; }
  echo "$name: started on $port"
}

if [ "${1:-}" = "all" ]; then
  "$ROOT/bin/zookeeper.sh"
  "$ROOT/bin/schema.sh"
  echo "$PROGRAMS" | awk 'NF == 4 {print $1, $2, $3}' | while read -r name dir artifact; do
    if [ -f "$ROOT/$dir/target/$artifact-1.0.0-SNAPSHOT.jar" ]; then start_one "$name"; fi
  done
  exit 0
fi
for name in "$@"; do start_one "$name"; done
