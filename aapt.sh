#!/bin/sh
# Runs in generate-sources (cwd = project dir), after maven-dependency-plugin copied every AAR to target/aar/*.aar.
# 1) unzip each AAR to target/aar/<name>/; its classes.jar (+ libs/*.jar) -> target/classes
# 2) merged assets (Iconify's fonts) -> target/assets
# 3) aapt over src/main/res + every AAR res/ -> target/resources.ap_ and R.java for the app,
#    cn.syteto.translatelib, and every AAR package that has resources (non-empty R.txt).
#    support-compat gives only its classes: its attrs clash with androidx.core's.
set -e
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/assets target/generated-sources/r
RES="-S src/main/res"
PKGS="cn.syteto.translatelib"
for a in target/aar/*.aar; do
  d="${a%.aar}"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes
  done
  [ -d "$d/assets" ] && cp -R "$d/assets/." target/assets/
  case "$d" in *support-compat*) continue;; esac
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
exec aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" $RES -A target/assets \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$PKGS"
