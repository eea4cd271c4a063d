#!/usr/bin/env bash
# Recomputes the pom's list of source files that do not compile yet: compiles every source,
# leaves out the files in error, and repeats until the rest compiles; then writes the list
# between the BEGIN/END EXCLUDED markers of pom.xml. Run after `mvn -B generate-sources`.
# With -n it only prints the errors of the first round (every file in the build);
# with -w it only writes the list that target/excluded.txt holds into pom.xml.
set -uo pipefail
cd "$(dirname "$0")/.."
if [ "${1:-}" != "-w" ]; then
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp="target/classes:$(cat target/cp.txt)"
out=$(mktemp -d); ex=$(mktemp); : > "$ex"
all=$(mktemp); find src/main/java stubs target/generated-sources -name '*.java' 2>/dev/null | sort > "$all"
while :; do
  grep -vxFf "$ex" "$all" > "$out/files"
  rm -rf "$out/c"; mkdir -p "$out/c"
  javac -J-Xmx3g -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 100000 -cp "$cp" -sourcepath "" \
    -d "$out/c" @"$out/files" > "$out/log" 2>&1
  [ "${1:-}" = "-n" ] && { cat "$out/log"; exit 0; }
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/log" | cut -d: -f1 | sort -u > "$out/bad"
  n=$(wc -l < "$out/bad"); echo "round: $(wc -l < "$out/files") files, $n in error" >&2
  [ "$n" -eq 0 ] && break
  grep '^target/' "$out/bad" && echo "generated sources in error"
  cat "$out/bad" >> "$ex"
done
sed 's|^src/main/java/||; s|^stubs/||' "$ex" | sort > target/excluded.txt
# then the tests, against what compiled
: > "$ex"; find src/test/java -name '*.java' 2>/dev/null | sort > "$all"
while [ -s "$all" ]; do
  grep -vxFf "$ex" "$all" > "$out/files"; [ -s "$out/files" ] || break
  mkdir -p "$out/t"
  javac -J-Xmx3g -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 100000 -cp "$out/c:$cp" -sourcepath "" \
    -d "$out/t" @"$out/files" > "$out/log" 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$out/log" | cut -d: -f1 | sort -u > "$out/bad"
  [ -s "$out/bad" ] || break
  cat "$out/bad" >> "$ex"
done
# every Robolectric test needs the Application that the manifest names
grep -q '^app/elrira/code/AppLike.java$' target/excluded.txt && cat "$all" > "$ex"
sed 's|^src/test/java/||' "$ex" | sort > target/test-excluded.txt
fi
python3 - <<'PY'
import re
lines = open('target/excluded.txt').read().split()
tests = open('target/test-excluded.txt').read().split()
pom = open('pom.xml').read()
body = ''.join(f'            <exclude>{l.replace("$$", "??")}</exclude>\n' for l in lines)
pom = re.sub(r'(<!-- BEGIN EXCLUDED -->\n).*?(\s*<!-- END EXCLUDED -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
body = ''.join(f'            <testExclude>{l.replace("$$", "??")}</testExclude>\n' for l in tests)
pom = re.sub(r'(<!-- BEGIN TEST-EXCLUDED -->\n).*?(\s*<!-- END TEST-EXCLUDED -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(lines), 'files excluded')
PY
