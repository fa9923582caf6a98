#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes into
# target/classes), compiles the app's and the AARs' resources with aapt into R.java and an .ap_,
# and writes the file through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
