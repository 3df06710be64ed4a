#!/usr/bin/env bash
# Builds the game, starts the stand-in vendor server and runs the game in MicroEmulator
# (under Xvfb when there is no display).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp target/test-classes stubserver.VendorServer "$PORT" &
server=$!
trap "kill $server" EXIT
sleep 1
run=(java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/piano.jar:$(cat target/classpath.txt)"
     org.microemu.app.Main --quit --device device/piano-640x360.xml --impl org.microemu.cldc.file.FileSystem
     --usesystemclassloader --propertiesjad src/main/jad/piano.jad app.StartMidlet)
# Without a sound card, ALSA's default output is the silent one of stubs/alsa
compgen -G "/dev/snd/pcmC*p" >/dev/null || run=(env XDG_CONFIG_HOME="$PWD/stubs" "${run[@]}")
if [ -z "${DISPLAY:-}" ]; then
    xvfb-run -a -s "-screen 0 1024x768x24" "${run[@]}"
else
    "${run[@]}"
fi
