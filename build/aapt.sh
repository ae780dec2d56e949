#!/usr/bin/env bash
# The Android build step that Maven lacks. Unpacks each AAR that the pom's dependency:build-classpath
# lists: the main ones' classes go to target/classes and their res/ to aapt, the test-only ones'
# classes (androidx.test:monitor, brought by Robolectric) to target/test-classes. Then Debian's aapt
# makes R.java for the app and each library, and target/resources.ap_, which Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $(tr ':' ' ' < $t/aars-test.txt); do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  out=$t/test-classes
  grep -qF "$aar" $t/aars-main.txt && out=$t/classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  [ $out = $t/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --auto-add-overlay --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
