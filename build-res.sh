#!/usr/bin/env bash
# Puts each AAR's classes on the class path and links all resources into one package for Robolectric.
# The app's R is made in the code's package (the manifest's package is the application id) and in
# the app's other R packages below.
set -eu
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
# unzip exits 11 when a jar has no META-INF to leave out
classes() { unzip -qo "$1" -x 'META-INF/*' -d $t/classes || [ $? -eq 11 ]; }
res=() pkgs=(com.velvalix.frame.diandu com.pelbelor.livelib)
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename "$a" .aar); [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && classes "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && classes "$j"; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.core (for Flexbox) repeats support-compat's attributes, which aapt refuses: only its classes are used
  [ -d "$d/res" ] && [ "$p" != androidx.core ] && res+=(-S "$d/res")
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --custom-package com.pelbelor.qiaokao.aphone --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.pelbelor.qiaokao.aphone
P
