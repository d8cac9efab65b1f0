#!/bin/bash
# Run by pom.xml: unpacks the AARs in target/aar, classes into target/classes (Robolectric's own, androidx.test, into
# target/test-classes), then makes R for the app and each app AAR's package, and target/resources.ap_.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar; do
    dir=target/unpacked/$(basename "$aar" .aar) classes=target/classes
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    [[ $package == androidx.test* ]] && classes=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $classes
    done
    [ $classes = target/classes ] || continue
    packages+=($package)
    # aapt reads <item type="id" name="x"/>, not aapt2's <id name="x"/>
    [ -d "$dir/res" ] && res+=(-S "$dir/res") && find "$dir/res" -path '*values*' -name '*.xml' \
        -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
