#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, links all
# resources with Debian's aapt (R for the app and every library package) and builds native-lib.
set -e
java_home="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/native $t/generated-sources/r $t/aar-x
res_args=()
packages=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  # The compiler's stale-class clean-up may drop these, so they are put back on every build.
  [ -f "$dir/classes.jar" ] && (cd $t/classes && unzip -q -o "../aar-x/$name/classes.jar" -x 'META-INF/*')
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o $t/native/libnative-lib.so src/main/cpp/native-lib.c
