#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its classes (and libs/*.jar) go into
# target/classes (target/test-classes for the test-only ones), its res/ and manifest stay in
# target/aar/NAME for aapt. Called by the pom.
set -euo pipefail
target=$1
test_only="monitor espresso-idling-resource"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  # Debian's aapt knows <item type="id"> but not the short <id> tag of newer AARs.
  [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
  out="$target/classes"
  case " $test_only " in *" $name "*) out="$target/test-classes";; esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  touch "$dir/.done"
done
