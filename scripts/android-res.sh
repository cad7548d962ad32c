#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and runs Debian's aapt:
# R.java for every R package the code imports, and the resource table that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
RES=()
PKGS=(io.nekohasekai.sfa com.mirarex.vpn.base com.mirarex.vpn.allconnect com.mirarex.vpn.ads com.free.connect com.appnext)
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ]; then
      # framework-res here is API 29: folders for later APIs name attributes and colours it lacks
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e '/android:lStar/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' \
        -e 's/\(<dimen name="[^"]*">\)[0-9.]*%</\10dp</' {} +
      # aapt v1 knows no <macro>: put each macro's value in place of its @macro/ references.
      python3 - "$d/res" <<'PY'
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()))
for f in files:
    t = open(f).read()
    n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        n = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], n)
    if n != t:
        open(f, 'w').write(n)
# ids that a layout names before any file defines them
text = ''.join(open(f).read() for f in files)
defined = re.findall(r'<item type="id" name="(\w+)"', text)
ids = set(re.findall(r'"@id/(\w+)"', text)) - set(defined)
if ids:
    os.makedirs(sys.argv[1] + '/values', exist_ok=True)
    open(sys.argv[1] + '/values/zz_ids.xml', 'w').write('<resources>\n' + ''.join(
        '<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
PY
    fi
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != androidx.coordinatorlayout ] && PKGS+=("$p")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=con.hotspot.vpn.free.master
PROPS
