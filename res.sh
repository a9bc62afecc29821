#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes onto the class path, fixes their
# resources for Debian's aapt, makes R and the resource apk, and tells Robolectric where that apk is.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools
S=""; P=""
for f in $T/deps/*.aar $T/test-deps/*.aar; do n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; (cd $d && unzip -q -o ../../../$f)
  o=$T/classes; case $f in $T/test-deps/*) o=$T/test-classes;; esac
  [ -f $d/classes.jar ] && (cd $o && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*')
  if [ -d $d/res ] && [ $o = $T/classes ]; then find $d/res -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
    grep -rl '<id ' $d/res/values* 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    grep -rl "android:lStar" $d/res | xargs -r sed -i -E -e "/<attr name=\"android:lStar\"/d" -e "s/android:lStar=\"[^\"]*\"//g"
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
aapt package -f -m -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/res.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$(pwd)/$T/res.ap_
android_custom_package=com.lordebex.ping
EOP
