#!/bin/bash
# Android part of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the AAR dependencies onto the class paths, makes R and the resources apk with Debian's aapt,
# and writes Robolectric's test config. Argument: the build directory.
set -euo pipefail
T=$(cd "$1" && pwd)
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
EX="$T/aar-ex"
mkdir -p "$EX" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"

# Old support-library AARs are rewritten to androidx by Jetifier.
jetify() {
  java -cp "$JETIFIER_CP" "$ROOT/tools/Jetify.java" "$1" "$2"
}

unpack() { # scope dir
  local scope=$1 out=$2
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local d="$EX/$scope/$name"
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      case "$name" in
        vlayout-*|butterknife-*|refresh-*) jetify "$d/classes.jar" "$d/classes-jetified.jar"; mv "$d/classes-jetified.jar" "$d/classes.jar";;
      esac
      if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name=".."/> and a format on an android: attr inside declare-styleable
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
        # and an @id/ used before the layout declares it
        find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.done"
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

RES_ARGS=(-S "$ROOT/src/main/res")
PKGS=()
for d in "$EX"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/android/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.norneren.mall
PROPS
