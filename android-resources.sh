#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the AAR dependencies that copy-dependencies put in
# target/aars (their classes onto the class path: test-only AARs into target/test-classes), then
# compiles the app's and the libraries' resources with aapt into target/app.ap_ and the R classes
# into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  out="$T/test-classes"
  [ -e "$T/aars/main/$name.aar" ] && out="$T/classes"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name="x"/> shorthand.
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  # androidx.cardview keeps the project's own R (src/main/java/androidx/cardview/R.java).
  if { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; } && [ "$pkg" != androidx.cardview ]; then
    pkgs+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/app.ap_"
