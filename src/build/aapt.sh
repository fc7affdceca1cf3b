# Makes target/resources.ap_ and every R.java with Debian's aapt, from the app's res and the res of
# each support AAR. Args: aapt, framework-res.apk, jar tool, main aar dir, test aar dir, R dir, apk.
set -e
AAPT=$1; FW=$2; JAR=$3; AARS=$4; TAARS=$5; RDIR=$6; APK=$7
shift 7
# explode every AAR into a directory of its own (classes.jar, res/, AndroidManifest.xml, ...)
for a in "$AARS"/*.aar "$TAARS"/*.aar; do
  [ -f "$a" ] || continue
  d=$(dirname "$a")/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$a")
done
# every library with resources: add its res/ and its package (for its own R class)
PKGS=
for d in "$AARS"/*; do
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(tr '\r\n' '  ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || { echo "no package attribute in $d/AndroidManifest.xml" >&2; exit 1; }
  set -- "$@" -S "$d/res"
  if [ -z "$PKGS" ]; then PKGS=$pkg; else PKGS=$PKGS:$pkg; fi
done
mkdir -p "$RDIR" "$(dirname "$APK")"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -I "$FW" -M src/main/AndroidManifest.xml -S src/main/res "$@" -A src/main/assets -F "$APK" -J "$RDIR" --extra-packages "$PKGS"
