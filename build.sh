#!/bin/sh -e
F=/usr/share/android-framework-res/framework-res.apk
[ -f $F ] || (apt-get update && apt-get install -y aapt android-framework-res)
mvn -q dependency:copy -Dartifact=org.apache.ivy:ivy:2.5.2 -DoutputDirectory=target
mkdir -p target/gen
cd target
java -jar ivy-2.5.2.jar -ivy ../ivy.xml -retrieve 'lib/[artifact]-[revision].[ext]'
for f in lib/*.aar; do unzip -qo $f -d ${f%.aar}; done
for f in lib/*.jar lib/*/classes.jar; do unzip -qo $f -d classes; done
sed -i 's/<id name=/<item type="id" name=/;/lStar/d' lib/*/res/values/values.xml
aapt package -f -m -J gen --auto-add-overlay -M ../src/main/AndroidManifest.xml -F app.apk -I $F $(printf ' -S %s' lib/*/res) \
	--extra-packages $(grep -oh 'package="[^"]*' lib/*/AndroidManifest.xml | cut -c10- | paste -sd:)
javac -d classes $(find gen -name '*.java')
mvn -f .. test
