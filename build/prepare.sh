#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and runs Debian's aapt
# over the app's resources and theirs: R classes, resources.ap_ and Robolectric's test_config.
set -euo pipefail
aars=$1 classes=$2 testlibs=$3 gen=$4 framework=$5 testclasses=$6
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$testlibs" "$gen" "$testclasses/com/android/tools"
resdirs=() packages=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$aar"); fi
  if [ -f "$d/classes.jar" ]; then
    case $(basename "$aar") in
      androidx.test.*) (cd "$testlibs" && unzip -qo "$d/classes.jar" -x 'META-INF/*') ;;
      *) (cd "$classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*') ;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${resdirs[@]}" -A "$top/src/main/assets" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$gen/resources.ap_"
cat > "$testclasses/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$gen/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.brinezo.paredu
CONF
