#!/usr/bin/env bash
# Compiles every main source (src/main/java, stubs/lib, R) with javac into OUTDIR, the exclude list
# ignored, and prints the errors of the files whose path matches FILTER (all when none is given).
# Needs one `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
# Usage: build/check.sh OUTDIR [FILTER]
set -u
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:?outdir}
filter=${2:-.}
mkdir -p "$out/classes"
cd "$base"
find src/main/java stubs/lib target/generated-sources/r -name '*.java' > "$out/files.txt"
lombok=$(tr ':' '\n' < target/cp.txt | grep lombok | head -1)
javac --release 17 -nowarn -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  -processorpath "$lombok" -d "$out/classes" -cp "$(cat target/cp.txt):target/aar-classes" \
  @"$out/files.txt" > "$out/errors.txt" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' "$out/errors.txt" | sed 's/:[0-9]*: error.*//' | sort | uniq -c > "$out/files-with-errors.txt"
echo "errors: $(grep -cE '\.java:[0-9]+: error' "$out/errors.txt"), files with errors: $(wc -l < "$out/files-with-errors.txt")"
grep -A2 -E "^[^ ]*($filter)[^ ]*\.java:[0-9]+: error" "$out/errors.txt"
