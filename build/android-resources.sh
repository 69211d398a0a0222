#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes into the class folders,
# androidx.test's monitor into the test classes) and runs Debian's aapt over res/ and the
# AARs' resources, making R for each package and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=(unnamed com.qihoo.express.mini com.qihoo360.newssdkad.activity com.qihoo.sdk.view com.qihoo.browser.ui.view
  com.qihoo360.mobilesafe.payguard.support.java)
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-unpacked/$n
  unzip -q -o "$a" -d "$d"
  dest=$T/classes
  case "$n" in androidx.test.*) dest=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res -A assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
