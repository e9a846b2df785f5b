#!/usr/bin/env python3
"""Stand-in for the xxl-job admin's trigger: posts a run request for a named @XxlJob handler (with its
parameter) to a service's xxl-job executor, as the admin would, then follows the job's log until the
handler has finished and prints it.

Usage: stubs/xxl-job-trigger/trigger.py SERVICE HANDLER [PARAM]
SERVICE is sys-service (executor port 9991), question-service (9992) or training-service (9993).
Settings: XXL_JOB_TOKEN (default: the token in the services' xxl-job-executor.properties).
Exit status 0 when the handler reported success, 1 otherwise.
"""
import json
import os
import sys
import time
import urllib.request
import zlib

PORTS = {"sys-service": 9991, "question-service": 9992, "training-service": 9993}
TOKEN = os.environ.get("XXL_JOB_TOKEN", "radiation-training-xxl-job")


def post(port, path, body):
    request = urllib.request.Request(
        "http://127.0.0.1:%d/%s" % (port, path), data=json.dumps(body).encode("utf-8"),
        headers={"Content-Type": "application/json", "XXL-JOB-ACCESS-TOKEN": TOKEN})
    with urllib.request.urlopen(request, timeout=30) as response:
        return json.loads(response.read().decode("utf-8"))


def main(argv):
    if len(argv) < 3 or argv[1] not in PORTS:
        print(__doc__)
        return 2
    port, handler = PORTS[argv[1]], argv[2]
    param = argv[3] if len(argv) > 3 else ""
    now = int(time.time() * 1000)
    log_id = now
    # One job id per handler, so that repeated runs of a handler share its job thread.
    job_id = zlib.crc32(handler.encode("utf-8")) % 100000 + 1
    result = post(port, "run", {
        "jobId": job_id, "executorHandler": handler, "executorParams": param,
        "executorBlockStrategy": "SERIAL_EXECUTION", "executorTimeout": 0,
        "logId": log_id, "logDateTime": now, "glueType": "BEAN", "glueSource": "",
        "glueUpdatetime": now, "broadcastIndex": 0, "broadcastTotal": 1})
    if result.get("code") != 200:
        print("run refused: %s" % result.get("msg"))
        return 1
    line, content = 1, ""
    deadline = time.time() + float(os.environ.get("XXL_JOB_WAIT", "600"))
    while time.time() < deadline:
        log = post(port, "log", {"logDateTim": now, "logId": log_id, "fromLineNum": line}).get("content") or {}
        # Until the job thread has made the log file, the executor answers "readLog fail".
        if log.get("logContent") and not log["logContent"].startswith("readLog fail"):
            sys.stdout.write(log["logContent"])
            content += log["logContent"]
            line = log.get("toLineNum", line) + 1
        # A handler that throws ends with "execute end(error)" and the exception in the log.
        if "execute end(finish)" in content or "execute end(error)" in content:
            return 0 if "execute end(finish)" in content and "handleCode=200" in content else 1
        time.sleep(1)
    print("the handler did not finish in time")
    return 1


if __name__ == "__main__":
    sys.exit(main(sys.argv))
