#!/usr/bin/env bash
# Until the whole tree compiles: copies src/main/java to target/main-java without the files listed in
# src/build/leftout.txt (first-commit files that do not compile yet). Delete this step once the list is empty.
set -euo pipefail
T="$1"; B="$2"
rm -rf "$T/main-java"; mkdir -p "$T"; cp -r "$B/src/main/java" "$T/main-java"
{ grep -v '^\s*\(#\|$\)' "$B/src/build/leftout.txt" || true; } | while read -r f; do rm -rf "$T/main-java/$f"; done
