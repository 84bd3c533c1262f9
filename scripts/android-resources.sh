#!/bin/sh
# Does for Maven what the Android build does with the AARs in target/aar: puts their classes in
# target/classes, compiles their resources with the app's into target/resources.ap_ (Debian's aapt
# against Debian's framework-res.apk) with the R classes of their packages, and tells Robolectric
# where the apk is. The app's own R.java and androidx/recyclerview/R.java are committed and kept.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
res=""
packages=""
mkdir -p "$target/classes" "$gen"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    # aapt 1 reads no <id name=>, no format on a redeclared android: attr, no @id/ before its @+id/.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res="$res -S $dir/res"
  fi
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "${packages#:}" \
  -F "$target/resources.ap_"
rm "$gen/com/torsabex/app/R.java" "$gen/androidx/recyclerview/R.java"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.torsabex.app
PROPERTIES
