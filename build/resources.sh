#!/usr/bin/env bash
# Unpacks the support AARs (Maven puts no AAR on a class path) and makes R and the resource apk
# with Debian's aapt. Run by exec-maven-plugin in generate-sources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
mkdir -p "$target/aars" "$target/aar-classes" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res_args=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  dir="$target/aars/$(dirname "$aar" | tr / _ | tail -c 60)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/aar-classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
IFS=: read -r -a test_aars < "$target/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$target/aars.txt"):" in *":$aar:"*) continue ;; esac
  dir="$target/aars/$(dirname "$aar" | tr / _ | tail -c 60)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/test-aar-classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  fi
done
cp -r "$target/aar-classes/." "$target/classes/"
extra="com.priralor.android.libs.microapp:com.priralor.android.libs.nfilemanager"
for p in "${packages[@]}"; do extra="$extra:$p"; done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
