#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the class
# path, links the app's resources with theirs through Debian's aapt (making R for each package),
# and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_args=()
packages=()
for file in "$out"/aar/*.aar; do
    aar=$out/aar/$(basename "$file" .aar)
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    [ -f "$aar/classes.jar" ] && (cd "$out/classes" && jar xf "$aar/classes.jar")
    for lib in "$aar"/libs/*.jar; do
        [ -f "$lib" ] && (cd "$out/classes" && jar xf "$lib")
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # Debian's framework-res (API 29) lacks android:lStar: keep core's field under a plain
        # name. Debian's aapt reads ids only in their <item type="id"> form.
        find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' \
            -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' {} +
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -f "$out/classes/R.class" "$out/classes/BuildConfig.class"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/app.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_assets=$top/src/main/assets
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.valsator.translator
PROPS
