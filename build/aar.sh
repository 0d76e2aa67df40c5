#!/usr/bin/env bash
# Run by the pom (generate-sources, cwd = project dir) after dependency:copy-dependencies put every AAR in target/aar.
# 1. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac and the tests see them;
# 2. aapt-compiles src/main/res + every AAR's res into target/resources.ap_ and writes R.java for the
#    app package and for every AAR's package (all with the same ids) into target/generated-sources/r;
# 3. writes com/android/tools/test_config.properties, which tells Robolectric where the apk and manifest are.
set -euo pipefail
shopt -s nullglob
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res) pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# first -S wins on a clash; later -S dirs are overlays, whose new resources need --auto-add-overlay
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.fentavel.notesapp
PROPS
