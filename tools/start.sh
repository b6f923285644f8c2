#!/usr/bin/env bash
# README's start: the backend's replacement as its own process on 127.0.0.1:${PORT:-8080}, then the
# app from Splash_Activity under Robolectric (AppLauncher), which writes target/screens/*.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -Duser.timezone=Asia/Shanghai -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.garvarex.tutor.server.BackendServer "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q surefire:test -Dtest=AppLauncher -Dtutor.server="http://127.0.0.1:$port"
ls target/screens
