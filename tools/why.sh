#!/usr/bin/env bash
# Shows why the given sources don't compile: javac over the built classes plus the named files.
# Needs a prior `mvn -B -o compile` (the build of the included sources) and target/classpath.txt (tools/shrink.py writes it).
cd "$(dirname "$0")/.."
out=$(mktemp -d)
javac -d "$out" -cp "$(cat target/classpath.txt):target/aar-classes:target/classes" -proc:none -nowarn -Xmaxerrs 200 \
  -encoding UTF-8 --release 17 -sourcepath src/main/java "$@" 2>&1 | grep -A2 "error:" | head -150
rm -rf "$out"
