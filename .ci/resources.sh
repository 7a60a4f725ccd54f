#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar, puts their classes on the class path
# (target/classes, or target/test-aar-classes for the test-only ones) and makes R and the resource
# package with aapt over the app's res and every AAR's res.
set -eu
framework=$1
t=target
mkdir -p $t/classes $t/test-aar-classes $t/generated-sources/r $t/assets
unpack() { # $1 = aar, $2 = where its classes go
  d=$t/unpacked/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
}
for a in $t/aar/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aar/test/*.aar; do unpack "$a" $t/test-aar-classes; done
res=(-S src/main/res)
pkgs=()
for d in $t/unpacked/*; do
  case $(basename "$d") in androidx.test*) continue;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $t/assets/; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J $t/generated-sources/r "${res[@]}" -A $t/assets --extra-packages "$extra" \
  -F $t/resources.ap_
# The app keeps its own hand-written Manifest (permission names); aapt writes one for the <permission>.
rm -f $t/generated-sources/r/com/alvoria/mobilepricespakistan/Manifest.java
