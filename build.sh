#!/bin/bash
set -e
C=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target
for f in target/*.aar; do
  d=${f%.aar}; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && S="$S -S $d/res" P=$P:$(sed -n 's/.*package="\([^"]*\).*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' target/*/res/values/values.xml
mkdir -p target/src
aapt package -fm --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml -A src/main/assets \
  -A $C/assets -S $C/res $S -F target/app.ap_ -J target/src --custom-package com.getcapacitor.android --extra-packages ${P#:}
cp -r src/main/java/. $C/java/. target/src
mvn -q "$@"
