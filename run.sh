#!/bin/sh
# Builds the game and starts it in MicroEmulator's window, a 240x320 phone screen.
# Where there is no display, it starts one with Xvfb (DISPLAY=:99).
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath \
    -Dmdep.includeArtifactIds=microemulator -Dmdep.outputFile=target/emulator.classpath
if [ -z "$DISPLAY" ]; then
    export DISPLAY=:99
    Xvfb :99 -screen 0 800x600x24 >/dev/null 2>&1 &
    sleep 1
fi
exec java -cp "$(cat target/emulator.classpath):target/stone-roll-1.0.0.jar" \
    org.microemu.app.Main --resizableDevice 240 320 CMIDlet
