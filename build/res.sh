#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied, puts their classes on the
# class output, and runs aapt over the app's and the AARs' resources to make R.java and the resource package that
# Robolectric loads (through com/android/tools/test_config.properties on the test class path).
# Usage: res.sh <basedir> <build directory>
set -euo pipefail
base=$1; bd=$2
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] && command -v aapt >/dev/null || { echo "res.sh: needs Debian's aapt and android-framework-res" >&2; exit 1; }
mkdir -p "$bd/classes" "$bd/test-classes/com/android/tools" "$bd/generated-sources/r" "$bd/aar"
res=(-S "$base/src/main/res"); pkgs=com.garraro
for a in "$bd"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$bd/aar/$n"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$bd/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fw" -J "$bd/generated-sources/r" --extra-packages "$pkgs" -F "$bd/resources.ap_"
cat > "$bd/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$bd/resources.ap_
android_custom_package=com.obdevo.app
PROPS
