#!/usr/bin/env bash
# Starts one of the project's MIDlets in MicroEmulator 2.0.4 with a 240x320 screen:
#   ./run.sh BoomUp2      the game
#   ./run.sh MainMidlet   the game center on its own
set -e
cd "$(dirname "$0")"
emu=target/emu/microemulator-2.0.4.jar
[ -f "$emu" ] || mvn -q dependency:copy -Dartifact=org.microemu:microemulator:2.0.4 -DoutputDirectory=target/emu
mvn -q compile
exec java $JAVA_OPTS -cp "$emu:target/classes" org.microemu.app.Main --resizableDevice 240 320 "${1:-BoomUp2}"
