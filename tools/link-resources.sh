#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks the AARs that Maven fetched, puts their classes on the
# class path (build/classes), and links the app's resources with theirs through Debian's aapt into
# the resource apk that Robolectric loads. The app's own R and androidx.recyclerview.R stay as
# written in src/main/java; aapt writes only the libraries' R classes.
set -euo pipefail
BUILD=$1
FRAMEWORK=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
UNPACK=$BUILD/aar
CLASSES=$BUILD/classes
GEN=$BUILD/generated-sources/r
mkdir -p "$UNPACK" "$CLASSES" "$GEN" "$BUILD/test-config/com/android/tools"

res_args=()
packages=()
for aar in "$BUILD"/aars/*.aar; do
    dir=$UNPACK/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$CLASSES"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES"
        done
        # aapt 1 knows neither <id name="x"/> nor format= on android: attrs (aapt2-only forms).
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        fi
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -n "$package" ] && [ "$package" != "androidx.recyclerview" ]; then
        packages+=("$package")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${res_args[@]}" \
    -I "$FRAMEWORK" \
    -F "$BUILD/resources.ap_" \
    -m -J "$GEN" --extra-packages "$extra"
rm -rf "$GEN/com/jalsadex" "$GEN/androidx/recyclerview/R.java" "$GEN/R.java"

cat > "$BUILD/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$BUILD/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.jalsadex.umskanban
PROPS
