#!/bin/bash
# Usage: build/aar.sh MAIN_AARS ALL_AARS (':'-joined AAR paths, as dependency:build-classpath writes them).
# Unpacks the AARs' classes into target/classes (test-only AARs into target/test-classes), compiles the app's
# res/ and the AARs' res/ with aapt into target/app.ap_ and target/gen/**/R.java, and writes Robolectric's
# test_config.properties. Does nothing when none of its inputs changed since its last run.
set -euo pipefail
t=$PWD/target main=:$(<"$1"):
[[ -f $t/app.ap_ && -z $(find "$0" "$@" src/main/AndroidManifest.xml src/main/res -newer "$t/app.ap_") ]] && exit
rm -rf "$t/aar" "$t/gen" && mkdir -p "$t/aar" "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in $(tr : ' ' <"$2"); do
  out=$t/classes; [[ $main == *:$aar:* ]] || out=$t/test-classes
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && unzip -qo "$j" -d "$out"; done
  [[ $out == "$t/classes" && -n $(ls -A "$d/res" 2>/dev/null) ]] || continue
  # What aapt 1 rejects: <id name=, format= on android: attrs, forward "@id/ references in layouts.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
# The first -S wins: the app's res/ first, then the libraries in the pom's order (dependents first).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/gen" -F "$t/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/app.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
