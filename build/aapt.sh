#!/bin/bash
# unpacks the AARs' classes onto the class path and links all resources with aapt
set -euo pipefail
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
args=(); pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    sed -i '/<attr name="android:lStar"/d' "$d"/res/values*/*.xml 2>/dev/null || true
    sed -i 's/ android:lStar="[^"]*"//g' "$d"/res/color*/*.xml 2>/dev/null || true
    args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
echo "android_custom_package=com.teltaria.sendman" >> $T/test-classes/com/android/tools/test_config.properties
