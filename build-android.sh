#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project root.
#   $1 = file listing the compile/runtime AARs (dependency:build-classpath output, ':'-separated, resolution order)
#   $2 = file listing all AARs incl. test scope
#   $3 = app package   $4 = minSdk   $5 = targetSdk   $6 = build directory (default target)
# Produces:
#   target/classes/                 classes.jar (+ libs/*.jar) of every compile/runtime AAR
#   target/test-aar-classes/        classes of test-only AARs (androidx.test:monitor, ...)
#   target/generated-sources/r/     R.java for the app package and every AAR package
#   target/resources.ap_            resource apk (resources.arsc + compiled xml + manifest) for Robolectric
set -euo pipefail
MAIN_LIST=$1; ALL_LIST=$2; APP_PKG=$3; MIN_SDK=$4; TARGET_SDK=$5
T=${6:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

rm -rf $T/aar $T/test-aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r

tr ':' '\n' < "$MAIN_LIST" | grep -v '^$' > $T/aar-main.txt || true
tr ':' '\n' < "$ALL_LIST"  | grep -v '^$' > $T/aar-all.txt  || true

unpack() { # $1=aar file -> prints unpack dir
  local d=$T/aar/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  # aapt 1 does not know the <id name="x"/> short form that newer AARs use
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # android:lStar (API 31) is unknown to the API-29 framework-res.apk: drop it from styleables (re-aliased in R.java below)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  fi
  echo "$d"
}
jars_into() { # $1=unpacked aar dir, $2=destination class dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2"/META-INF/MANIFEST.MF
  return 0
}

RES_ARGS=(-S src/main/res)
PKGS=()
while read -r aar; do
  d=$(unpack "$aar")
  jars_into "$d" $T/classes
  # the old support library (and uCrop, built on it) come in for their classes only: no resources, no R
  case "$aar" in */com/android/support/*|*/android/arch/*|*/com/yalantis/*) continue ;; esac
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
done < $T/aar-main.txt

# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only
{ grep -vxF -f $T/aar-main.txt $T/aar-all.txt || true; } | while read -r aar; do
  d=$(unpack "$aar"); jars_into "$d" $T/test-aar-classes
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "$EXTRA" \
  --output-text-symbols $T \
  -F $T/resources.ap_
 # core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar's index
find $T/generated-sources/r -name R.java -exec sed -i -E 's/^([[:space:]]*public static (final )?int ColorStateListItem)_lStar *= *([0-9]+);/&\n\1_android_lStar=\3;/' {} +
echo "aapt: $(echo "$EXTRA" | tr ':' '\n' | wc -l) library R packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $T/resources.ap_"
