#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put every AAR in $T/aar/.
# Unpacks the AARs' classes into target/classes (Robolectric's androidx.test AARs into target/test-classes),
# runs aapt over the app's res + every AAR's res, writes R.java files and the resource APK,
# and the test_config.properties that points Robolectric at them.
set -euo pipefail
command -v aapt >/dev/null || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
cd "$(dirname "$0")"
T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN"
RES=(-S src/main/res) PKGS=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  case ${aar##*/} in androidx.test*) unzip -qo "$d/classes.jar" -d "$T/test-classes"; continue ;; esac
  unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  "${RES[@]}" -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalbenex.eyetests
P
