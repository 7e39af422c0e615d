#!/bin/bash
# Starts the program: builds it, runs the mall server stand-in on a loopback port, then the app's launcher
# activity under Robolectric (the Android host here) against it. Screenshots go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8520}
mvn -B -q -DskipTests test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
java -cp "target/classes:$(cat target/classpath.txt)" stub.server.MallServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B -q surefire:test -Dtest=AppRun -Dmall.server="http://localhost:$PORT/"
