#!/usr/bin/env bash
# Unpacks the Android libraries (aar) that Maven copied to target/aars, puts their classes on the
# class path (target/classes), and runs aapt over the app's and the libraries' resources: R for the
# app and each library package, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_dirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && [ -d "$dir/res" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$framework" --custom-package com.albenia.dealer --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# MyVehicleViewPagerAdapter loads the device font /system/fonts/RobotoCondensed-Bold.ttf: the
# Robolectric device is this machine, so a copy of a condensed bold font of the machine stands there.
font=/system/fonts/RobotoCondensed-Bold.ttf
if [ ! -f "$font" ]; then
  mkdir -p "$(dirname "$font")"
  cp /usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf "$font"
fi
# The app's own Manifest.java is in the sources already.
rm -f "$target/generated-sources/r/com/albenia/dealer/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.albenia.dealer
PROPS
