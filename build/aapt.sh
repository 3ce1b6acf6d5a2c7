#!/usr/bin/env bash
# Makes, with Debian's aapt, the resource apk that Robolectric loads and the R classes (final ids) of
# the app's R packages and of every unpacked AAR that has resources. Called by the pom.
# $1: target directory, $2: framework-res.apk
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app_packages="com.meijpic.qingce com.dalrivio.publik com.dalrivio.lite com.dalrivio.pro pro.elrevio.fumiad com.sr.uisdk"
res_args=(-S "$base/src/main/res")
packages=$app_packages
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages $pkg"
done
mkdir -p "$target/src" "$target/robolectric-config/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/src" \
  --extra-packages "$(echo $packages | tr ' ' ':')" \
  -F "$target/resources.ap_"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenrolin.jianying
PROPS
