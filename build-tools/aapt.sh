#!/usr/bin/env bash
# From the pom: unpacks the copied AARs (jars into target/classes), makes their res/ readable by Debian's aapt,
# then makes R for the app, each AAR package and com.hjq.shape, and the resource APK Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
APP_PACKAGE=com.lj.jj.light MANIFEST=$root/src/main/AndroidManifest.xml
RES_DIR=$root/src/main/res ASSETS_DIR=$root/src/main/assets AAR_FILES=$root/target/aar-files
AAR_DIR=$root/target/aars CLASSES_DIR=$root/target/classes R_OUT=$root/target/generated-sources/aapt
APK_OUT=$root/target/resources.ap_ AAPT=aapt FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v "$AAPT" unzip >/dev/null && [ -f "$FRAMEWORK_RES" ] \
  || { echo "aapt.sh: apt-get install -y aapt android-framework-res unzip" >&2; exit 2; }
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$R_OUT" "$(dirname "$APK_OUT")"

shopt -s nullglob
for aar in "$AAR_FILES"/*.aar; do
  dir="$AAR_DIR/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES_DIR"; fi
    done
    if [ -d "$dir/res" ]; then
      # aapt1 rejects android:lStar (API 31), the <id name=".."/> shorthand and format= on android: attrs
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr name="android:lStar"[^>]*/>##g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/name="android:/ s# format="[^"]*"##'
      { grep -rlZ 'android:lStar=' "$dir/res" || true; } | xargs -0 -r sed -i -e 's#android:lStar="[^"]*"##g'
    fi
    touch "$dir/.unpacked"
  fi
done
rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF"

res_args=(-S "$RES_DIR")
packages=()
for dir in "$AAR_DIR"/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
packages+=(com.hjq.shape)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

rm -rf "$R_OUT"; mkdir -p "$R_OUT"
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS_DIR" \
  -I "$FRAMEWORK_RES" -J "$R_OUT" --extra-packages "$extra" -F "$APK_OUT"

# keep the lStar field that androidx.core reads
find "$R_OUT" -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^([[:space:]]*public static (final )?int ColorStateListItem_)lStar([[:space:]]*=[[:space:]]*[0-9]+;)/&\n\1android_lStar\3/'
