#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar, puts their classes where javac and surefire see them, and has aapt make
# R.java for the app and each library, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$t/classes"
    [ ! -d "$d/res" ] || res+=(-S "$d/res")
    pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.apk" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_custom_package=com.daltevo.oldphoneringtones\n' "$t/app.apk" \
    > "$t/test-classes/com/android/tools/test_config.properties"
