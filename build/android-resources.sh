#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven copies the library AARs to target/aar/{main,test} but puts
# none on a class path: this unpacks them, puts their classes into target/classes (test AARs into
# target/test-classes), then runs Debian's aapt over the app's res/ and theirs, which writes R for
# the app package and each library package, and the resource table that Robolectric loads.
set -euo pipefail
target=$1
# copy-dependencies never deletes stale copies: the next build copies afresh.
trap 'rm -rf "$target/aar"' EXIT
gen=$target/generated-sources/r
rm -rf "$target/aar-unpacked" "$gen"
mkdir -p "$gen" "$target/aar-unpacked" "$target/classes" "$target/test-classes"
res=(-S src/main/res)
packages=()
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    for aar in "$target/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")"
