#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path and runs Debian's aapt to make R and the resource package Robolectric loads.
# Argument: the app's R package.
set -e
t=target
unpack() { # $1: folder of AARs, $2: where their classes go
    for aar in "$t/$1"/*.aar; do
        [ -f "$aar" ] || continue
        d="$t/unpacked/$1/$(basename "$aar" .aar)"
        mkdir -p "$d" "$2"
        unzip -qo "$aar" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qn "$jar" -d "$2"; fi
        done
    done
}
unpack aars "$t/classes"
unpack test-aars "$t/test-classes"

res="" packages=""
for d in "$t/unpacked/aars"/*; do
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then packages="$packages:$p"; fi
done
mkdir -p "$t/generated-sources/r"
# aapt's output is kept in target/aapt.log and printed when it fails, so the build shows why.
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk \
        -S src/main/res $res -A src/main/assets \
        -J "$t/generated-sources/r" -F "$t/resources.ap_" \
        --custom-package "$1" --extra-packages "${packages#:}" >"$t/aapt.log" 2>&1; then
    cat "$t/aapt.log" >&2
    exit 1
fi
