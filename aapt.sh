# Run by the pom in target/: puts the AARs' classes on the class paths; aapt makes R and the
# resource apk.
set -e
rm -rf aarx && mkdir -p aarx generated-sources/r classes test-classes/com/android/tools
res="" packages=""
for aar in aar/main/*.aar aar/test/*.aar; do
    dir=aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then
        # aapt (v1) knows no short <id name="x"/>
        find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' {} +
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$main/res" $res \
    --extra-packages "$(echo "$packages" | cut -c2-)" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mobilesoft.senegalweather\n' \
    "$main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
