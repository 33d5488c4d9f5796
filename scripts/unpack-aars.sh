#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AAR dependencies that maven-dependency-plugin copied into
# target/aars and target/test-aars, puts their classes on the class path, and runs Debian's aapt
# once over the app's resources and the AARs' resources to make R (final ids) and the resource
# APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
packages=()
unpack() { # $1 = aar, $2 = classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir="$t/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The androidx artifacts that play-services brings redefine the support library's attributes.
    if [[ "$package" != androidx.* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$package")
    fi
}
for aar in "$t"/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/classes"; done
for aar in "$t"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    [ -f "$t/aars/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar)
    mkdir -p "$t/aar-unpacked/test-$name"
    unzip -qo "$aar" -d "$t/aar-unpacked/test-$name"
    [ -f "$t/aar-unpacked/test-$name/classes.jar" ] && unzip -qo "$t/aar-unpacked/test-$name/classes.jar" -d "$t/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.quanobex.dailydo
PROPS
