#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the
# class path (target/classes), makes the R classes with Debian's aapt from src/main/res and
# each AAR's res/, and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
if [ ! -f $T/aars.stamp ] || [ -n "$(find $T/aar-files -newer $T/aars.stamp)" ]; then
  rm -rf $T/aars $T/aar-files.old; mkdir -p $T/aars
  for a in $T/aar-files/*.aar; do unzip -qo "$a" -d $T/aars/$(basename "$a" .aar); done
  for d in $T/aars/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
  touch $T/aars.stamp
fi
res=(); pkgs=()
for d in $T/aars/*/; do
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -d "$d"res ] && pkgs+=("$p")
done
extra=com.elrira.video:com.elrira.yuwen.double_teacher_live:com.elrira.module_themethrough:com.elrira.framework:com.elrira.module_pkgame:com.elrira.yuwen.livelibrary:com.elrira.library:com.student.yuwen.elrira:com:io.rong.sticker:io.rong.imkit:com.uuzuche.lib_zxing
for p in "${pkgs[@]}"; do extra="$extra:$p"; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  "${assets[@]}" --extra-packages "$extra"
# ButterKnife's R2 of the video and PK game modules is a copy of their R
for m in com/elrira/video com/elrira/module_pkgame; do
  sed 's/\bclass R\b/class R2/; s/\bR()/R2()/' $T/generated-sources/r/$m/R.java > $T/generated-sources/r/$m/R2.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.student.yuwen.yimilan
EOP
