#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path,
# and links src/main/res with their resources in one Debian aapt run, which writes R
# for the app and each library package and the resource apk that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
cd "$(dirname "$0")/.."
res=(-S src/main/res) packages=()
unpack() { # $1: aar, $2: where its classes go
    local dir=$target/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ "$2" = "$target/classes" ]; then
        # Debian's aapt reads no <id name="…"/>; the same id as an item links.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.apk" > "$config/test_config.properties"
