#!/bin/sh
# Run by Maven, which puts no AAR on a class path: unpacks the AARs in target/aars.txt, their classes
# into target/classes, and makes with aapt R (the AARs ship none) and the resource APK for Robolectric.
set -e
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=""
n=0
for aar in $(tr ':' ' ' < target/aars.txt); do
    n=$((n + 1))
    unzip -q "$aar" -d target/aar/$n
    if [ -f target/aar/$n/classes.jar ]; then unzip -q -o target/aar/$n/classes.jar -d target/classes; fi
    if [ -d target/aar/$n/res ]; then res="$res -S target/aar/$n/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.github.clans.fab
