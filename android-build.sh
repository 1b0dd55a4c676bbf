#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aar/deps (their classes into <build dir>/classes, since
# Maven puts no AAR on a class path;
# res for aapt), then runs Debian's aapt: R.java for the app's packages and the libraries', and
# the resource APK with the test config that Robolectric's binary resource mode reads.
set -euo pipefail
OUT=${1:-target}
T=$OUT/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/unpacked" $OUT/generated-sources/r
mkdir -p "$T/unpacked" $OUT/classes $OUT/generated-sources/r $OUT/test-classes/com/android/tools
res_args=() ; pkgs=(com.tonell.xsy.yezhu com.example.xsyres)
for aar in "$T"/deps/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/unpacked/$name"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  out=$OUT/classes; case "$name" in *.monitor-*|*.espresso-*) out=$OUT/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x "META-INF/*" || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FRAMEWORK" -J $OUT/generated-sources/r --extra-packages "$extra" \
  -F $OUT/resources.ap_
cat > $OUT/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fenvinex.ezhan.resident
PROPS
