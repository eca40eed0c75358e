#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs into target/classes, runs aapt over the
# app's and the AARs' resources to make R, and tells Robolectric where the manifest,
# resources and assets are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() pkgs=()
jarx() { unzip -q -o "$1" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then jarx "$d/classes.jar"; fi
  for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then jarx "$j"; fi; done
  # androidx resources repeat the support library's attributes with other formats; their R
  # symbols come from the support library's resources of the same names
  case $(basename "$d") in androidx.*) ;; *) [ -d "$d/res" ] && res_args+=(-S "$d/res") ;; esac
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_"
# cn.testin.analysis.R is a first-commit file: aapt's copy would clash with it; the app_name id
# it writes must be the built one (res/values/public.xml pins it)
want=$(printf '0x%x' "$(sed -n 's/.*int app_name = \([0-9]*\);.*/\1/p' "$base/src/main/java/cn/testin/analysis/R.java")")
grep -q "int app_name=$want;" "$t/generated-sources/r/com/torveno/bkgrounderaser/R.java" \
  || { echo "prep.sh: string/app_name is not $want in the built R" >&2; exit 1; }
rm -rf "$t/generated-sources/r/cn"
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$t/resources.ap_"
  echo "android_custom_package=com.torveno.bkgrounderaser"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$t/test-classes/com/android/tools/test_config.properties"
