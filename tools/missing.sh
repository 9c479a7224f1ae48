#!/usr/bin/env bash
# Ranks what the left-out Java sources still miss: javac over all of them against the built classes, counting
# each missing class/package/symbol named in the errors (most-needed first). Needs a prior compile and shrink run.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
grep '\.java$' left-out.txt > "$out/files"
javac -J-Xmx3g -d "$out" -cp "$(cat target/classpath.txt):target/aar-classes:target/classes" -proc:none -nowarn \
  -Xmaxerrs 100000 -encoding UTF-8 --release 17 -sourcepath src/main/java @"$out/files" 2>&1 \
  | grep -E "symbol: +(class|variable|method)|package .* does not exist|error: cannot find symbol" -A0 \
  | sed -E 's/.*symbol: +//; s/.*error: (package .* does not exist).*/\1/' | grep -v "cannot find symbol" \
  | sort | uniq -c | sort -rn | head -${1:-60}
rm -rf "$out"
