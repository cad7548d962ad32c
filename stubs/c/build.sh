#!/bin/sh
# Builds the engine stand-ins for the machine it runs on (x86_64 or arm64): libuchannel.so (behind
# com.free.connect.ProxyService) from uchannel.c and libchannel.so (behind
# com.leaf.and.aleaf.SimpleVpnService) from channel.c.
# Usage: build.sh OUTPUT_DIR   -> OUTPUT_DIR/libuchannel.so, OUTPUT_DIR/libchannel.so
set -e
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"

# The JDK's JNI headers: JAVA_HOME if it has them, else the JDK that javac belongs to.
jdk="${JAVA_HOME:-}"
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    javac_path="$(command -v javac || true)"
    [ -n "$javac_path" ] || { echo "build.sh: no JAVA_HOME with include/jni.h and no javac" >&2; exit 1; }
    jdk="$(dirname "$(dirname "$(readlink -f "$javac_path")")")"
fi
[ -f "$jdk/include/jni.h" ] || { echo "build.sh: jni.h not found under $jdk/include" >&2; exit 1; }

mkdir -p "$out"
for lib in uchannel channel; do
    ${CC:-gcc} -shared -fPIC -O2 -Wall -Wextra -pthread \
        -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$out/lib$lib.so" "$here/$lib.c"
    echo "built $out/lib$lib.so"
done
