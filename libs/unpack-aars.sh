#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into <target>/aar-files: its classes go into <target>/classes (so
# this module's jar holds them), its folder into <target>/aars/<name>. Writes for aapt:
# <target>/aar-res-dirs (one non-empty res dir a line) and <target>/aar-packages (packages with an R).
set -euo pipefail
target=$1
# Already unpacked from these same AARs: leave it (parallel builds read it).
if [ -s "$target/aar-packages" ] && [ -z "$(find "$target/aar-files" -newer "$target/aar-packages")" ]; then exit 0; fi
rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
: > "$target/aar-res-dirs"; : > "$target/aar-packages"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*'); fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then echo "$dir/res" >> "$target/aar-res-dirs"; fi
    if [ -s "$dir/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-packages"
    fi
done
