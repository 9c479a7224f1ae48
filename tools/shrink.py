#!/usr/bin/env python3
"""Recomputes left-out.txt: the first-commit sources (src/main/java) that do not compile yet.

Compiles every source with kotlinc (Kotlin + Java sources) and javac, drops each file that fails together with
the files that use it, and repeats until what is left compiles. Needs one `mvn -B generate-sources` first
(R, the unpacked AAR classes, target/classpath.txt). Usage: python3 tools/shrink.py [--keep-left-out]
(--keep-left-out starts from the current list instead of from every source).
"""
import os, re, subprocess, sys, glob, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
M2 = os.path.expanduser('~/.m2/repository')
KV = '2.2.21'


def classpath():
    cpf = os.path.join(T, 'classpath.txt')
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf,
                    '-Dmdep.includeScope=compile'], cwd=ROOT, check=True)
    return open(cpf).read().strip() + os.pathsep + os.path.join(T, 'aar-classes')


def kotlin_compiler_cp():
    jars = []
    for a in ['kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-reflect',
              'kotlin-daemon-embeddable']:
        jars += glob.glob(os.path.join(M2, 'org/jetbrains/kotlin', a, '*', '%s-*.jar' % a))
    jars = [j for j in jars if KV in j or 'kotlin-reflect' in j]
    jars += glob.glob(os.path.join(M2, 'org/jetbrains/intellij/deps/trove4j/*/*.jar'))
    jars += glob.glob(os.path.join(M2, 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar'))[:1]
    jars += glob.glob(os.path.join(M2, 'org/jetbrains/annotations/13.0/*.jar'))
    return os.pathsep.join(jars)


def info(path):
    text = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    pkg = m.group(1) if m else ''
    base = os.path.basename(path).rsplit('.', 1)[0]
    names, funcs = {base}, set()
    if path.endswith('.kt'):
        names |= set(re.findall(r'^(?:[\w ]*\s)?(?:class|interface|object|typealias)\s+(\w+)', text, re.M))
        funcs |= set(re.findall(r'^(?:[\w ]*\s)?(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)', text, re.M))
        names.add(base + 'Kt')
    imports = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.*]+)', text, re.M))
    code = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', ' ', text, flags=re.S)
    words = set(re.findall(r'\b[A-Za-z_]\w*\b', code))
    return pkg, names, funcs, imports, words


def dependents_map(files, data):
    by_word = {}
    for f in files:
        for w in data[f][4]:
            by_word.setdefault(w, set()).add(f)
    dep = {}
    for f in files:
        pkg, names, funcs, _, _ = data[f]
        out = set()
        for n in names | funcs:
            fq = pkg + '.' + n if pkg else n
            for g in by_word.get(n, ()):
                if g == f:
                    continue
                gp, _, _, gi, _ = data[g]
                if fq in gi or any(i.startswith(fq + '.') for i in gi):
                    out.add(g)
                elif n in names and (gp == pkg or (pkg + '.*') in gi):
                    out.add(g)
        dep[f] = out
    return dep


ERR = [re.compile(r'^e: file://(/[^:]+):\d+'), re.compile(r'^([^: ]+\.(?:kt|java)):\d+(?::\d+)?: error'),
       re.compile(r'^e: ([^: ]+\.(?:kt|java)):\d+')]


def failed(output):
    bad = set()
    for line in output.splitlines():
        for rx in ERR:
            m = rx.match(line)
            if m:
                bad.add(os.path.realpath(os.path.join(ROOT, m.group(1))))
    return bad


def added_files():
    """Sources that the first commit did not hold (moves aside): they are never listed as left out."""
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True,
                          text=True).stdout.split()[-1]
    out = subprocess.run(['git', 'diff', '--name-only', '-M', '--diff-filter=A', root], cwd=ROOT,
                         capture_output=True, text=True).stdout.split()
    out += subprocess.run(['git', 'ls-files', '--others', '--exclude-standard', 'src'], cwd=ROOT,
                          capture_output=True, text=True).stdout.split()
    return set(out)


def main():
    subprocess.run(['mvn', '-B', '-q', '-o', 'generate-sources'], cwd=ROOT, check=True)
    cp = classpath()
    kcp = kotlin_compiler_cp()
    inc_dir = os.path.join(T, 'src-included')
    stubs = [d for d in glob.glob(os.path.join(ROOT, 'stubs', '*', 'src', 'main', 'java'))
             if not os.path.relpath(d, ROOT).startswith('stubs' + os.sep + 'server' + os.sep)]
    fixed = []
    for d in stubs + [os.path.join(T, 'generated-sources', 'r')]:
        for dp, _, fs in os.walk(d):
            fixed += [os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt'))]
    files = []
    for dp, _, fs in os.walk(SRC):
        files += [os.path.realpath(os.path.join(dp, f)) for f in fs if f.endswith(('.java', '.kt'))]
    files.sort()
    included = set(files)
    if '--keep-left-out' in sys.argv and os.path.exists(os.path.join(ROOT, 'left-out.txt')):
        left = {os.path.realpath(os.path.join(ROOT, l.strip())) for l in open(os.path.join(ROOT, 'left-out.txt')) if l.strip()}
        included -= left
    data = {f: info(f) for f in files}
    dep = dependents_map(files, data)

    def drop(bad):
        stack = [b for b in bad if b in included]
        while stack:
            f = stack.pop()
            if f not in included:
                continue
            included.discard(f)
            stack += [g for g in dep.get(f, ()) if g in included]

    out = os.path.join(T, 'shrink-out')
    rnd = 0
    while True:
        rnd += 1
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out + '/kt')
        os.makedirs(out + '/java')
        srcs = sorted(included) + fixed
        kts = [f for f in srcs if f.endswith('.kt')]
        with open(out + '/k.args', 'w') as fh:
            fh.write('\n'.join('"%s"' % s for s in srcs))
        if kts:
            r = subprocess.run(['java', '-Xmx4g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '-d', out + '/kt', '-cp', cp, '-jvm-target', '17', '-nowarn', '-no-reflect',
                                '-Xjvm-default=all', '@' + out + '/k.args'], capture_output=True, text=True, cwd=ROOT)
            bad = failed(r.stdout + r.stderr) & set(files)
            if r.returncode != 0 and not bad:
                sys.exit('kotlinc failed outside the first-commit sources:\n' + (r.stdout + r.stderr)[-5000:])
            if bad:
                print('round %d kotlin: %d fail' % (rnd, len(bad)), flush=True)
                drop(bad)
                continue
        javas = [f for f in srcs if f.endswith('.java')]
        with open(out + '/j.args', 'w') as fh:
            fh.write('\n'.join('"%s"' % s for s in javas))
        r = subprocess.run(['javac', '-J-Xmx3g', '-d', out + '/java', '-cp', cp + os.pathsep + out + '/kt',
                            '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17',
                            '@' + out + '/j.args'], capture_output=True, text=True, cwd=ROOT)
        bad = failed(r.stdout + r.stderr) & set(files)
        if r.returncode != 0 and not bad:
            sys.exit('javac failed outside the first-commit sources:\n' + (r.stdout + r.stderr)[-5000:])
        if bad:
            print('round %d java: %d fail' % (rnd, len(bad)), flush=True)
            drop(bad)
            continue
        break
    new = added_files()
    broken_new = sorted(os.path.relpath(f, ROOT) for f in files if f not in included and os.path.relpath(f, ROOT) in new)
    if broken_new:
        print('NEW files that do not compile yet (listed too; fix them):\n  ' + '\n  '.join(broken_new))
    left = sorted(os.path.relpath(f, ROOT) for f in files if f not in included)
    with open(os.path.join(ROOT, 'left-out.txt'), 'w') as fh:
        fh.write(''.join(l + '\n' for l in left))
    print('compiled %d of %d first-commit sources; %d left out' % (len(included), len(files), len(left)))


if __name__ == '__main__':
    main()
