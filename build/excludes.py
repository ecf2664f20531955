#!/usr/bin/env python3
"""Finds the sources of src/main/java that compile together (javac, rounds that drop every file with an
error until none is left) and writes the others into pom.xml's exclude list, between the EXCLUDES markers.
Needs target/cp.txt (mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt)."""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)


def sources(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.java'))


cp = open('target/cp.txt').read().strip() + ':target/aar-classes'
lombok = next(p for p in cp.split(':') if 'lombok' in p)
fixed = sources('stubs/lib') + sources('target/generated-sources/r')
project = sources('src/main/java')
left = set(project)
out = tempfile.mkdtemp()
error = re.compile(r'^(\S+\.java):\d+: error')
while True:
    with open(out + '/files', 'w') as f:
        f.write('\n'.join(fixed + sorted(left)))
    r = subprocess.run(['javac', '--release', '17', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                        '-XDshould-stop.ifError=FLOW', '-processorpath', lombok, '-proc:full', '-d', out + '/classes',
                        '-cp', cp, '@' + out + '/files'], capture_output=True, text=True)
    bad = {m.group(1) for m in map(error.match, r.stdout.splitlines() + r.stderr.splitlines()) if m}
    if r.returncode == 0:
        break
    outside = {b for b in bad if b not in left}
    if outside or not bad:
        sys.exit('errors outside src/main/java:\n' + (r.stderr or r.stdout)[-5000:])
    left -= bad
    print(f'{len(left)} of {len(project)} compile so far', file=sys.stderr)
excluded = sorted(set(project) - left)
lines = ''.join(f'            <exclude>{p[len("src/main/java/"):]}</exclude>\n' for p in excluded)
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(left)} of {len(project)} files compile; {len(excluded)} excluded')
