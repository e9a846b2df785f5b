# Shared settings of the bin/ scripts. Every address is on this machine.
ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
RUN="$ROOT/run"
mkdir -p "$RUN"
DB_HOST=${DB_HOST:-127.0.0.1}
DB_PORT=${DB_PORT:-3306}
DB_USERNAME=${DB_USERNAME:-root}
DB_PASSWORD=${DB_PASSWORD:-}
DB_NAME=${DB_NAME:-radiation_training}
ZK_PORT=${ZK_PORT:-2181}

# wait_port PORT SECONDS: waits until something listens on 127.0.0.1:PORT
wait_port() {
  local port=$1 left=${2:-120}
  while ! (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do
    left=$((left - 1))
    [ "$left" -gt 0 ] || return 1
    sleep 1
  done
}

port_open() { (exec 3<>/dev/tcp/127.0.0.1/"$1") 2>/dev/null; }
