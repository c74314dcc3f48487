#!/bin/bash
# Runs in generate-sources (maven-antrun-plugin): android-prepare.sh <target dir> [framework-res.apk]
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}/*.aar
#  2. extracts their classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test)
#  3. runs Debian's aapt (v1): R.java for the app package and for every library package that has
#     resources (--extra-packages), plus target/resources.ap_ (compiled resources + manifest) that
#     Robolectric loads via com/android/tools/test_config.properties
set -euo pipefail
TARGET=${1:?target dir}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
BASEDIR=$(cd "$(dirname "$0")" && pwd)
GEN="$TARGET/generated-sources/r"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

xzip() { # xzip <zip> <destdir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$(realpath "$1")"); fi
}

aapt1_compat() { # rewrite aapt2-only value syntax in an unpacked AAR so that aapt v1 accepts it
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

unpack() { # unpack <main|test> <classes dir>
  local scope=$1 classes=$2 aar d
  mkdir -p "$classes"
  for aar in "$TARGET/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; xzip "$aar" "$d"
      [ -f "$d/classes.jar" ] && xzip "$d/classes.jar" "$classes"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && xzip "$j" "$classes"; done
      aapt1_compat "$d"
    fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"

# app resources first: with aapt v1 the first -S is the base, every further -S an overlay
res_args=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

pkgs=()
for d in $(find "$TARGET/aar/main" -mindepth 1 -maxdepth 1 -type d | sort); do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$pkg")
  elif [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" 2>/dev/null | grep -aq "${pkg//.//}/R\$"; then
    pkgs+=("$pkg")   # no resources of its own, but its code uses <pkg>.R
  fi
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$TARGET/tmp"   # target/tmp: java.io.tmpdir of the test JVM
# the manifest Robolectric parses (plain XML; library manifests are not merged)
cp "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/AndroidManifest.xml"

set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  --extra-packages "$extra" \
  -J "$GEN" \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"
