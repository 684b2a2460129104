#!/usr/bin/env bash
# Android build step Maven lacks: unpacks the AARs' classes into the class folders, makes R with
# Debian's aapt from src/main/res and the AARs' res, and writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")/.."
T=target; U=$T/aar-unpacked
rm -rf "$U"; mkdir -p "$U" $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # $1 aar, $2 class folder
  local d=$U/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  true
}
res=(); pkgs=()
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes
  d=$U/$(basename "$a" .aar)
  case "$a" in *support-compat*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
mkdir -p $T/apt-r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/apt-r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
find $T/apt-r -name Manifest.java -delete
rm -rf $T/generated-sources/r; cp -r $T/apt-r $T/generated-sources/r
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ralvato.tianqiforecast
P
