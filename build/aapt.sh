#!/usr/bin/env bash
# Android resource step for a plain-Maven build; exec-maven-plugin runs it in generate-sources.
#  1. unpacks each AAR that maven-dependency-plugin:copy-dependencies copied to
#     <target>/aar-files/{main,test}/<group path>/<artifact>/<version>/*.aar
#     into <target>/aar/{main,test}/<group path>/<artifact>/<version>/
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     <target>/classes (main) or <target>/test-classes (test)
#  3. runs Debian's aapt (v1): R.java for the app and for every AAR package that has an R.txt
#     into <target>/generated-sources/r, and <target>/resources.ap_ (binary manifest,
#     resources.arsc, compiled res/) which Robolectric loads; <target>/R.txt
# usage: aapt.sh <project basedir> <build directory> <AndroidManifest.xml> [extra R packages, colon-separated]
set -euo pipefail
base=$1
target=$2
manifest=$3
own_pkgs=${4:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$target/generated-sources/r

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "aapt.sh: $tool missing: run ./setup.sh (apt-get install -y aapt android-framework-res unzip)" >&2
    exit 1
  fi
done
if [ ! -f "$framework" ]; then
  echo "aapt.sh: $framework missing: run ./setup.sh (apt-get install -y android-framework-res)" >&2
  exit 1
fi

# 1 + 2
extract_classes() { # <jar> <classes dir>
  local rc=0 msg
  msg=$(unzip -qq -o "$1" -x 'META-INF/*' -d "$2" 2>&1) || rc=$?
  # exit 11: nothing left after -x (support-v4's classes.jar holds only META-INF);
  # "caution: excluded filename not matched" (a jar without META-INF) is no error
  if [ "$rc" -ne 0 ] && [ "$rc" -ne 11 ]; then echo "$msg" >&2; return "$rc"; fi
}
unpack() { # <scope dir name> <classes dir>
  local from=$target/aar-files/$1 to=$target/aar/$1 classes=$2 aar rel dir jar
  [ -d "$from" ] || return 0
  mkdir -p "$classes"
  while IFS= read -r aar; do
    rel=${aar#"$from"/}
    dir=$to/$(dirname "$rel")
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -qq -o "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract_classes "$jar" "$classes"; fi
    done
  done < <(find "$from" -name '*.aar' | LC_ALL=C sort)
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# 3. app res first: with aapt(1) the first -S wins and each later -S is an overlay
#    (--auto-add-overlay lets the overlays add resources the app does not have).
args=(-S "$base/src/main/res")
pkgs=()
if [ -n "$own_pkgs" ]; then IFS=: read -r -a pkgs <<< "$own_pkgs"; fi
while IFS= read -r dir; do
  if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
  # a library with a non-empty R.txt has code that reads <its package>.R
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done < <(find "$target/aar/main" -name AndroidManifest.xml -printf '%h\n' 2>/dev/null | LC_ALL=C sort)
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)")
fi

rm -rf "$gen"
mkdir -p "$gen"
exec aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${args[@]}" \
  -J "$gen" \
  "${extra[@]}" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"
