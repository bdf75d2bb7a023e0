#!/bin/sh
# Android resources without the Android Gradle Plugin, with Debian's aapt (arch-independent package).
# Input : src/main/res, src/main/AndroidManifest.xml, target/aar-files/{main,test}/*.aar (maven-dependency-plugin)
# Output: target/aars/<name>/ (each AAR unpacked); its classes.jar (+ libs/*.jar) unpacked into target/classes
#         (test AARs: target/test-classes), so javac, kotlinc and surefire all see them
#         target/generated-sources/aapt/**/R.java  (app package + every AAR package that has resources)
#         target/src-main: src/main/java less the files that build-excludes.txt lists (one path a line, # reason)
#         target/resources.ap_                        (binary resources + manifest, loaded by Robolectric)
#         target/test-classes/com/android/tools/test_config.properties
set -eu
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-$(pwd)/target}
GEN=$T/generated-sources/aapt
mkdir -p "$GEN" "$T/test-classes/com/android/tools" "$T/empty-assets"
ASSETS=$(pwd)/src/main/assets; [ -d "$ASSETS" ] || ASSETS=$T/empty-assets

# the sources built: src/main/java less build-excludes.txt (paths relative to src/main/java; a folder ends in /)
rm -rf "$T/src-main"; cp -rL src/main/java "$T/src-main"  # -L: a symlinked src/main/java is copied, never linked (the rm below would empty the real tree)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build-excludes.txt | (cd "$T/src-main" && xargs -r rm -rf --)

unpack() { # $1 = dir of .aar files, $2 = class output dir
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aars/$(basename "$f" .aar)
    [ -d "$d" ] && [ "$d" -nt "$f" ] && [ -f "$2/.aar-$(basename "$f")" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # AARs are built by aapt2; make their values readable by aapt (v1):
    #  <id name="x"/> -> <item name="x" type="id"/> ; no format= on android: attrs re-listed in a styleable ;
    #  android:lStar (API 31, absent from the API 29 framework-res.apk) -> a local attr "android_lStar", which keeps
    #  the field R.styleable.ColorStateListItem_android_lStar that androidx.core reads (app:lStar still works).
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # resources qualified for API 30+ may use framework resources absent from the API 29 framework-res.apk
    # (android:lStar, @android:color/system_*): drop them, so the default (pre-S) variants are used instead
    [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    # aapt2 accepts @id/x before any @+id/x declares it; aapt does not: declare ids where used in layouts
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
    # aapt2 <macro name="m">value</macro> (material >= 1.6): inline every @macro/m, then drop the macros
    if [ -d "$d/res" ] && grep -rqs '<macro ' "$d/res"; then
      grep -rhs '<macro ' "$d/res" | sed -n 's#.*<macro name="\([^"]*\)">\([^<|]*\)</macro>.*#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#p' > "$d/macros.sed"
      find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -e '/<macro /d' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    touch "$2/.aar-$(basename "$f")"
  done
}
unpack "$T/aar-files/main" "$T/classes"
unpack "$T/aar-files/test" "$T/test-classes"

RES="-S src/main/res"; PKGS=""
for f in "$T"/aar-files/main/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # a package whose R class is committed under src/main/java keeps that one copy
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ ! -f "src/main/java/$(echo "$pkg" | tr . /)/R.java" ]; then PKGS="$PKGS:$pkg"; fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml $RES -A "$ASSETS" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "${PKGS#:}" \
  -F "$T/resources.ap_"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)

# the three keys Robolectric 4.18.1's DefaultManifestFactory reads (it ignores android_merged_assets/resources)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
