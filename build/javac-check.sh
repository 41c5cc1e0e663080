#!/usr/bin/env bash
# Developer aid: compiles the Java sources alone (javac) to list their errors while Kotlin does not compile yet.
# usage: build/javac-check.sh [build dir]   (after `mvn -o compile -Dbuild.dir=<dir>` has made R and unpacked the AARs)
cd "$(dirname "$0")/.."
T=${1:-target}
[ -f $T/classpath.txt ] || mvn -o -q dependency:build-classpath -Dmdep.outputFile=$T/classpath.txt >/dev/null
out=$(mktemp -d)
javac -proc:none -nowarn -Xmaxerrs 100000 -d "$out" -cp "$T/classes:$(cat $T/classpath.txt)" \
  $(find src/main/java stubs/app $T/generated-sources/r -name '*.java') 2>&1 | grep -E '^(src|stubs)/.*error:' 
rm -rf "$out"
