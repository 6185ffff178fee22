#!/usr/bin/env bash
# Does for this Maven build what Android's Gradle plugin would do: puts each AAR's classes on the
# class path (unpacked into the build's output folder) and links the app's resources with every
# AAR's res/ in one aapt run, writing R.java for the app, for cn.alrelio.app.common and for each
# library package, and the resource apk that Robolectric reads.
# Usage: android-prepare.sh <project dir> <build dir>
set -euo pipefail
base=$1
build=$2
aars=$build/aar
classes=$build/classes
test_classes=$build/test-classes
gen=$build/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$classes" "$test_classes" "$gen"

# the AAR files themselves, named groupId.artifactId-version.aar by copy-dependencies
for aar in "$build"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] && continue
  unzip -qo "$aar" -d "$aars/$name"
  # EasyPermissions is built on AndroidX, the app on the support library: its classes are mapped
  # onto the support library's, as Jetifier's reverse mode would (a stack-map frame naming
  # SavedStateRegistryOwner, which the support library lacks, gets their common type Object)
  if [ "$name" = pub.devrel.easypermissions ]; then
    printf '%s\n' \
      'rule androidx.annotation.** android.support.annotation.@1' \
      'rule androidx.appcompat.app.** android.support.v7.app.@1' \
      'rule androidx.core.app.** android.support.v4.app.@1' \
      'rule androidx.core.content.** android.support.v4.content.@1' \
      'rule androidx.fragment.app.** android.support.v4.app.@1' \
      'rule androidx.savedstate.SavedStateRegistryOwner java.lang.Object' > "$build/jarjar/rules"
    java -cp "$build/jarjar/*" org.pantsbuild.jarjar.Main process "$build/jarjar/rules" \
      "$aars/$name/classes.jar" "$aars/$name/classes-support.jar"
    mv "$aars/$name/classes-support.jar" "$aars/$name/classes.jar"
  fi
done

res_args=(-S "$base/src/main/res")
packages=cn.alrelio.app.common
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  # Robolectric's own AARs (androidx.test) belong to the tests only
  target=$classes
  case $name in androidx.test*) target=$test_classes ;; esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$target" && unzip -qqo "$jar"); fi
  done
  # AndroidX resources are left out: the app's screens are built on the support library
  case $name in androidx.*) continue ;; esac
  if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
    res_args+=(-S "$dir"res)
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)
    if [ -n "$package" ]; then packages=$packages:$package; fi
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$packages" -I "$framework" \
  -J "$gen" -F "$build/resources.ap_"
