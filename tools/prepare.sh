#!/bin/bash
# Unpacks the AARs onto the class path (jetifying the one built against android.support.*) and runs
# Debian's aapt to make R for the app and every library with resources, and the resource APK.
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=()
unpack() { # aar, class folder, keep resources
    local dir=$T/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    if [ "$3" = res ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
    fi
    if [ "$3" = res ] && [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
runtime=$(tr ':' '\n' < $T/aar-runtime.txt)
for aar in $runtime; do
    case "$aar" in
        *refresh-layout-kernel*)
            java -cp "$JETIFIER_CP" tools/Jetify.java "$aar" $T/jetified.aar
            unpack $T/jetified.aar $T/classes res ;;
        *) unpack "$aar" $T/classes res ;;
    esac
done
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" $T/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
