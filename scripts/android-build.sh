#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar/{main,test}, puts their classes on the class paths, and runs Debian's aapt to make
# R.java for the app and every library package plus the resource APK that Robolectric reads.
# Usage: bash scripts/android-build.sh <framework-res.apk>
set -euo pipefail
FRAMEWORK_RES=$1
APP_PACKAGE=com.evnelia.bollywoodringtone2024
T=$PWD/target
U=$T/aar/unpacked
rm -rf "$U" "$T/generated-sources/r"
mkdir -p "$U/main" "$U/test" "$U/ids/values" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # <aar> <unpack dir> <classes dir>
    unzip -q -o "$1" -d "$2"
    for jar in "$2"/classes.jar "$2"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$3" -x 'META-INF/*'
    done
    return 0
}
for aar in "$T"/aar/main/*.aar; do
    unpack "$aar" "$U/main/$(basename "$aar" .aar)" "$T/classes"
done
for aar in "$T"/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$U/test/$(basename "$aar" .aar)" "$T/test-classes"
done

# aapt v1 rejects some library resources: fix the unpacked copies only.
find "$U/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# Declare every @+id, since some library layouts use @id/x before any @+id/x declares it.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$U"/main/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$U/ids/values/ids.xml"

resource_args=(-S src/main/res)
extra_packages=()
for dir in "$U"/main/*/; do
    [ -d "$dir/res" ] && resource_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        extra_packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
resource_args+=(-S "$U/ids")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    "${resource_args[@]}" -J "$T/generated-sources/r" --custom-package "$APP_PACKAGE" \
    --extra-packages "$(IFS=:; echo "${extra_packages[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
