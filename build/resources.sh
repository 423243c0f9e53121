#!/bin/sh
# Unpacks the AARs Maven copied to target/aars: classes into target/classes, res/ into
# target/aar-res; then aapt makes R for the app (com.welvaria.za, com.zenvolix.xintai), androidx.media
# and every AAR package, and the resource APK.
set -e
T=target; FW="$1"
rm -rf $T/aar-res && mkdir -p $T/aar-res $T/classes $T/generated-sources/r
S=""; P=""
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-res/$n; mkdir -p "$d"
  (cd "$d" && unzip -q -o "../../../$a" 'classes.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -q -o "../aar-res/$n/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
  if [ -d "$d/res" ]; then
    # aapt v1 refuses a format on a framework attr inside a declare-styleable
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<attr format="[a-z|]+" name="android:([A-Za-z]+)"( ?)/>#<attr name="android:\1"/>#' -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
    # aapt v1 wants an id declared before an @id/ use: let each use declare it
    find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S="$S -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && P="$P:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets $S -I "$FW" -F $T/resources.ap_ --extra-packages "com.welvaria.za:androidx.media$P"
