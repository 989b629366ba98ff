#!/usr/bin/env bash
# Maven runs this in generate-sources (pom.xml): it unpacks the AARs that copy-dependencies put
# in target/aar, puts their classes on the class paths, and has Debian's aapt make R and
# target/resources.ap_, the resource package that Robolectric reads. $1: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
libraries=()
packages=()
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
        libraries+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${libraries[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$1" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$PWD/$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
