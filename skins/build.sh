#!/bin/sh
# Builds the theme packages white.skin and black.skin (skins/<name>: a manifest and res/ of colours)
# with aapt, into target/assets beside a copy of src/main/assets: the assets folder the build
# links into the app and hands to Robolectric (android-res.sh).
set -e
out=target/assets
mkdir -p $out
[ -d src/main/assets ] && cp -r src/main/assets/. $out/
for s in white black; do
  aapt package -f -M skins/$s/AndroidManifest.xml -S skins/$s/res \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/$s.skin
done
