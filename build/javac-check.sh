#!/bin/bash
# Developer aid: runs aapt into a scratch folder and compiles src/main/java and stubs/java with
# javac (no Maven), printing the errors. Usage: build/javac-check.sh SCRATCH_DIR
# Needs one `mvn generate-sources` first (for target/aar and target/classes).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out="${1:-/tmp/javac-check}"
rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
resdirs=(); packages=()
for dir in "$base"/target/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$extra" || exit 1
cp=$(cat "$base/target/classpath.txt")
find "$base/src/main/java" "$base/stubs/java" "$out/r" -name '*.java' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out/classes" -cp "$base/target/classes:$cp" @"$out/sources.txt" 2>&1 | grep -v '^Note:'
