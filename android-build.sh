#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the androidx AARs that the dependency plugin copied to
# target/libs into target/classes, links the app's and the libraries' resources with Debian's aapt
# into R classes and writes the test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")"
out=$PWD/target
rm -rf "$out/aar" "$out/gen"
mkdir -p "$out/classes" "$out/gen" "$out/aar"
res=()
packages=()
for aar in "$out"/libs/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ]; then
        # API-29 aapt knows neither android:lStar nor <id name="x"/>.
        find "$dir/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
            -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for jar in "$out"/libs/*.jar; do
    unzip -qo "$jar" -d "$out/classes"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/gen" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d "$out/classes" $(find "$out/gen" -name R.java)
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.Lanralor.memesoundplayer
PROPERTIES
