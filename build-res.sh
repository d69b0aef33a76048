#!/bin/bash
# generate-sources step: unpack AARs, aapt2-compile all res/, link the plugin's resource apk
# (package id 0x6f) with ids pinned from the hand-written R.java, generate the library R
# classes, and write Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; W=$T/aapt2; GEN=$T/generated-sources/aapt2
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.dalsalor.integration; RJAVA=src/main/java/${PKG//.//}/R.java
rm -rf "$W" "$GEN"; mkdir -p "$W/aar" "$W/flat" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs (copied by maven-dependency-plugin): classes.jar + libs/*.jar -> target/classes
#    (test-scope-only AARs -> target/test-classes); res/ -> compiled flat zip; R package names
overlays=(); pkgs=()
for aar in "$T"/aars/all/*.aar; do
  n=$(basename "$aar" .aar); d=$W/aar/$n
  unzip -q "$aar" -d "$d"
  out=$T/test-classes; [ -f "$T/aars/main/$n.aar" ] && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$W/flat/$n.zip"; overlays+=(-R "$W/flat/$n.zip"); fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 2. Host stand-in apk (package id 0x7f); public so the plugin may write @com.dalsalor.guardian:id/x
aapt2 compile --visibility public --dir stubs/host/res -o "$W/host.zip"
aapt2 link -o "$W/host.apk" --manifest stubs/host/AndroidManifest.xml -I "$FW" \
  --stable-ids stubs/host/stable-ids.txt "$W/host.zip"

# 3. Stable ids derived from the hand-written R.java ("pkg:type/name = 0x..."), own (0x6f) ids only;
#    R fields spell '.' in style names as '_', so style names are mapped back to dots.
awk -v pkg=$PKG '/static final class/ { t = $5 }
  /static final int [A-Za-z0-9_]+ *= *0x6f/ { gsub(/[;=]/, " "); if (t == "style") gsub(/_/, ".", $5)
    print pkg ":" t "/" $5 " = " $6 }' "$RJAVA" > "$W/stable-ids.txt"

# 4. Link: library res as overlays, app res last (last one wins); host apk as a second -I
aapt2 compile --dir src/main/res -o "$W/flat/app.zip"
aapt2 link -o "$T/app.apk" --manifest src/main/AndroidManifest.xml -I "$FW" -I "$W/host.apk" \
  --package-id 0x6f --allow-reserved-package-id --stable-ids "$W/stable-ids.txt" \
  --auto-add-overlay --java "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  "${overlays[@]}" -R "$W/flat/app.zip"

# 5. aapt2's own R.java for $PKG must not be compiled; first use it to flag R.java own entries
#    that are not in the linked table (aapt2 just leaves a hole at such an id).
sed -n 's/.*static final int \([A-Za-z0-9_]*\) *= *\(0x6f[0-9a-fA-F]*\);.*/\1=\2/p' "$RJAVA" | while read -r e; do
  grep -q "int $e;" "$GEN/${PKG//.//}/R.java" || echo "build-res.sh: warning: R.java $e is not in the linked resources" >&2
done
rm "$GEN/${PKG//.//}/R.java"

# 6. Robolectric (4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package)
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$T/app.apk" "android_custom_package=$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
