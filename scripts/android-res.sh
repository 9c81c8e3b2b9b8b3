#!/usr/bin/env bash
# Unpacks the AARs that the build copied to target/aar, puts their classes on the class paths
# (main AARs into target/classes, test-only ones into target/test-aar-classes) and runs Debian's aapt
# over the app's res and every AAR's res to make R (for the app, its modules and each AAR
# package) and target/resources.ap_, the resource apk that Robolectric loads.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=com.pelbelia.common:com.pelbelia.main
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-aar-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$scope-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then
      # aapt v1 takes no <id name="x"/> in values
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs=$pkgs:$pkg
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
