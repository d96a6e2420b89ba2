#!/usr/bin/env bash
# Runs aapt over the app's res/ and the AARs' res/: R.java for the app and each library package, and the
# resource package (resources.ap_) that Robolectric loads. Args: <libs target dir> <app target dir>.
set -euo pipefail
libs=$1; target=$2
root=$(cd "$(dirname "$0")" && pwd)
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
args=()
while read -r dir; do args+=(-S "$dir"); done < "$libs/aar-res-dirs"
pkgs=$(sort -u "$libs/aar-packages" | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -F "$target/resources.ap_"
