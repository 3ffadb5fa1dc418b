#!/usr/bin/env bash
# The Android build steps Maven has no plugin for, run at the start of every build:
# - unpacks the AAR libraries (copied into target/aar and target/aar-test) and puts their
#   classes into target/classes or target/test-classes, since Maven puts no AAR on a class path;
# - compiles src/main/res with the libraries' resources through Debian's aapt into R.java
#   (one R per library package as well) and the resource apk target/resources.ap_;
# - writes the test_config.properties that tells Robolectric where the apk and manifest are.
set -euo pipefail
base=$1
out=${2:-$base/target}
rm -rf "$out/staged-src" "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$out"/aar/*.aar; do
  d=${a%.aar}/
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes" -x META-INF/MANIFEST.MF 2>/dev/null || true; fi
  done
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
  fi
done
# Some AARs (SmartRefreshLayout) are built against android.support: jetify their classes.
python3 "$base/tools/jetify.py" "$out/classes"
# aapt (v1) reads <item type="id"> where newer libraries write <id>, refuses an attr that a
# declare-styleable names twice or an android: attr given a format, and wants an id made
# (@+id) before a layout points at it: the libraries' res is rewritten to that form first.
python3 - "$out"/aar/*/res/*/*.xml <<'PY'
import re, sys
for path in sys.argv[1:]:
    text = open(path, encoding='utf-8').read()
    if '/values' not in path:
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
        continue
    new = re.sub(r'<id name=', '<item type="id" name=', text)
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            name = re.search(r'<attr name="([^"]+)"', line)
            if name and name.group(1) in seen and line.rstrip().endswith('/>'):
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return '\n'.join(out)
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
PY
for a in "$out"/aar-test/*.aar; do
  unzip -p "$a" classes.jar > "$out/test.jar" && unzip -qo "$out/test.jar" -d "$out/test-classes"
done
rm -f "$out/test.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.pelnotia.master
PROPS
