#!/usr/bin/env bash
# Unpacks the AndroidX AARs, puts their classes on the class paths and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-res $T/generated-sources/r
stamp=$T/aar-res/.done
if [ ! -f $stamp ]; then
  for aar in $T/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -f $T/aars/main/$name.aar ]; then out=$T/classes; else out=$T/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $out -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -f $T/aars/main/$name.aar ]; then
      # this aapt wants <item type="id"> and no format= on redefined android: attributes
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    fi
  done
  # android:lStar is newer than Debian's framework-res: a two-file package gives it its id
  lstar=$T/lstar
  mkdir -p $lstar/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $lstar/AndroidManifest.xml
  cat > $lstar/res/values/attrs.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M $lstar/AndroidManifest.xml -S $lstar/res -I $FRAMEWORK -F $lstar/lstar.apk 2>/dev/null
  touch $stamp
fi
args=() pkgs=()
for dir in $T/aar-res/*/; do
  name=$(basename "$dir")
  [ -f $T/aars/main/$name.aar ] && [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -I $FRAMEWORK -I $T/lstar/lstar.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/app-res.apk 2> >(grep -v 'ResourceType W' >&2)
# the javadoc aapt writes only slows the compile
find $T/generated-sources/r -name R.java -exec perl -0777 -pi -e 's#/\*.*?\*/##gs' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/app-res.apk
android_custom_package=com.teltavan.device
PROPS
