#!/usr/bin/env python3
"""Compiles every source (left-out ones too) and writes each compiler's errors, to see what a file itself lacks
when it sits in a cycle with other left-out files: target/errors-kotlin.txt (kotlinc over all Kotlin + Java
sources) and target/errors-java.txt (javac over all Java sources, with the built Kotlin classes). Prints the error
count per file. Needs a prior `mvn -B -o compile` and a shrink run (target/classpath.txt)."""
import os, subprocess, sys, glob
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import shrink
ROOT, T = shrink.ROOT, shrink.T
cp = open(os.path.join(T, 'classpath.txt')).read().strip() + os.pathsep + os.path.join(T, 'aar-classes')
srcs = []
for d in [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(T, 'generated-sources', 'r')] + \
        [d for d in glob.glob(os.path.join(ROOT, 'stubs', '*', 'src', 'main', 'java')) if '/stubs/server/' not in d]:
    for dp, _, fs in os.walk(d):
        srcs += [os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt'))]
out = os.path.join(T, 'errors-out')
os.makedirs(out, exist_ok=True)
with open(out + '/k.args', 'w') as fh:
    fh.write('\n'.join('"%s"' % s for s in srcs))
r = subprocess.run(['java', '-Xmx4g', '-cp', shrink.kotlin_compiler_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                    '-d', out + '/kt', '-cp', cp, '-jvm-target', '17', '-nowarn', '-no-reflect', '-Xjvm-default=all',
                    '@' + out + '/k.args'], capture_output=True, text=True, cwd=ROOT)
open(os.path.join(T, 'errors-kotlin.txt'), 'w').write(r.stdout + r.stderr)
with open(out + '/j.args', 'w') as fh:
    fh.write('\n'.join('"%s"' % s for s in srcs if s.endswith('.java')))
r2 = subprocess.run(['javac', '-J-Xmx3g', '-d', out + '/java', '-cp', cp + os.pathsep + os.path.join(T, 'classes'),
                     '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17',
                     '@' + out + '/j.args'], capture_output=True, text=True, cwd=ROOT)
open(os.path.join(T, 'errors-java.txt'), 'w').write(r2.stdout + r2.stderr)
counts = {}
for line in (r.stdout + r.stderr + r2.stdout + r2.stderr).splitlines():
    for rx in shrink.ERR:
        m = rx.match(line)
        if m:
            k = os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)
            counts[k] = counts.get(k, 0) + 1
for k, v in sorted(counts.items(), key=lambda x: -x[1]):
    print('%5d %s' % (v, k))
