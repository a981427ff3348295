#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, test-only ones
# into target/test-classes) and links every resource with Debian's aapt, making the R classes for
# the app's packages and for each library's package.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=${2:-target}
mkdir -p $t/classes $t/test-classes $t/aar-x $t/generated-sources/r
res_args=()
packages=(io.mmr.android.ouicore io.mmr.android.ouiconversation io.mmr.android.ouicontact
          io.mmr.android.ouigroup io.mmr.android.ouicalling com.bigkoo.pickerview)
unpack() { # aar, classes dir
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 wants ids declared as items.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  [ -d "$dir/libs" ] && for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  # support-compat serves arouter-api's android.support calls; its resources are androidx.core's own
  # under the old names (an Android build jetifies them away), so only its classes are taken.
  if [ "$dest" = "$t/classes" ] && [ "$name" != com.android.support.support-compat ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" $t/test-classes; done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$extra" -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_
