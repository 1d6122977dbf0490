#!/usr/bin/env bash
# Usage: aar.sh <framework-res.apk> <build dir>
# Unpacks each AAR that Maven copied to <build dir>/aar: its classes.jar into <build dir>/classes (on
# the compile and test class paths), its res/ for aapt. Then links src/main/res and src/main/assets
# with the AARs' res against Debian's framework-res.apk, writing R.java for the app and for each
# library package (<build dir>/generated-sources/r) and <build dir>/resources.ap_, read by Robolectric.
set -euo pipefail
framework=$1
out=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-unpacked"
res_args=()
packages=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-unpacked/$name"
  if [ ! -f "$out/classes/.aar-$name" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes"
    fi
    touch "$out/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
