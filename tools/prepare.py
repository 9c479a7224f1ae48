#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

1. Unpacks each AAR in target/aars (uCrop first rewritten to AndroidX by tools/Jetify.java): its classes.jar and libs/*.jar into target/classes, its res/ (rewritten
   so that Debian's aapt 10 reads it) into target/aar-res/<name>.
2. Copies the sources to compile into target/src-included: src/main/java less the paths in left-out.txt, and
   the app-side stand-ins stubs/*/src/main/java (all but stubs/server, which the tests compile).
3. Runs aapt over src/main/res and the AAR res: R for com.valsalio.global and its module packages, the
   resource APK Robolectric reads, and an R for each AAR package with the ids aapt gave.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.valsalio.global'
EXTRA = 'com.valsalio.framework:com.valsalio.code:com.valsalio.imui:com.gh.verifyimage:com.zhihu.matisse:com.github.iielse.imageviewer'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
JETIFY = ('ucrop-',)  # AARs still built on the support library: rewritten to AndroidX before unpacking


def jetify(aar, out):
    cp = os.pathsep.join(glob.glob(os.path.join(T, 'jetifier', '*.jar')))
    subprocess.run(['java', '-cp', cp, os.path.join(ROOT, 'tools', 'Jetify.java'), aar, out], check=True,
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def unpack_aars():
    classes = os.path.join(T, 'aar-classes')
    os.makedirs(classes, exist_ok=True)
    out = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, 'aar', name)
        stamp = os.path.join(d, '.done')
        if not os.path.exists(stamp):
            shutil.rmtree(d, ignore_errors=True)
            if name.startswith(JETIFY):
                jetify(aar, os.path.join(T, 'jetifier', name + '.aar'))
                aar = os.path.join(T, 'jetifier', name + '.aar')
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            jars = [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if m.endswith('/') or m.startswith('META-INF/') and not m.endswith('.kotlin_module'):
                                continue
                            z.extract(m, classes)
            res = os.path.join(d, 'res')
            if os.path.isdir(res):
                rewrite_res(res, os.path.join(T, 'aar-res', name))
            open(stamp, 'w').close()
        out.append((name, d))
    shutil.copytree(classes, os.path.join(T, 'classes'), dirs_exist_ok=True)
    return out


MACRO_RE = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        with open(f, encoding='utf-8') as fh:
            for m in MACRO_RE.finditer(fh.read()):
                macros[m.group(1)] = m.group(2).strip()
    fractions = set()
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        with open(f, encoding='utf-8') as fh:
            fractions.update(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', fh.read()))
    for folder in os.listdir(src):
        q = re.search(r'-v(\d+)', folder)
        if q and int(q.group(1)) >= 30 or folder.startswith('navigation'):
            continue
        for fn in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, fn)
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            target = os.path.join(dst, folder, fn)
            if not fn.endswith('.xml'):
                shutil.copy(p, target)
                continue
            with open(p, encoding='utf-8') as fh:
                s = fh.read()
            for _ in range(3):
                s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = MACRO_RE.sub('', s)
            s = re.sub(r'\s\w+:(navGraph|defaultNavHost)="[^"]*"', '', s)  # navigation graphs are not kept
            s = re.sub(r'@dimen/([A-Za-z0-9_]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in fractions else m.group(0), s)
            if folder.startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="fraction">\2</item>', s)
                if 'android:lStar' in s:
                    s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                    s = s.replace('name="android:lStar"', 'name="android_lStar"')
                    if '<attr name="android_lStar" format' not in s:
                        s = s.replace('<resources>', '<resources>\n<attr name="android_lStar" format="float"/>', 1) \
                            if '<declare-styleable' in s else s
            else:
                s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
                s = s.replace('"@id/', '"@+id/')
            with open(target, 'w', encoding='utf-8') as fh:
                fh.write(s)


def copy_sources():
    dst = os.path.join(T, 'src-included')
    left = set()
    lf = os.path.join(ROOT, 'left-out.txt')
    if os.path.exists(lf):
        with open(lf) as fh:
            left = {l.strip() for l in fh if l.strip() and not l.startswith('#')}
    wanted = {}
    roots = [os.path.join(ROOT, 'src', 'main', 'java')]
    roots += [d for d in glob.glob(os.path.join(ROOT, 'stubs', '*', 'src', 'main', 'java'))
              if not os.path.relpath(d, ROOT).startswith('stubs' + os.sep + 'server' + os.sep)]
    for r in roots:
        for dp, _, files in os.walk(r):
            for fn in files:
                if not fn.endswith(('.java', '.kt')):
                    continue
                p = os.path.join(dp, fn)
                rel = os.path.relpath(p, ROOT)
                if rel in left:
                    continue
                wanted[os.path.relpath(p, r)] = p
    # sync: remove stale, copy changed
    for dp, _, files in os.walk(dst):
        for fn in files:
            rel = os.path.relpath(os.path.join(dp, fn), dst)
            if rel not in wanted:
                os.remove(os.path.join(dp, fn))
    for rel, p in wanted.items():
        t = os.path.join(dst, rel)
        if os.path.exists(t) and os.path.getmtime(t) >= os.path.getmtime(p) and os.path.getsize(t) == os.path.getsize(p):
            continue
        os.makedirs(os.path.dirname(t), exist_ok=True)
        shutil.copy2(p, t)


def read_symbols(path):
    sym = {}
    with open(path) as fh:
        for line in fh:
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4:
                sym[(parts[1], parts[2])] = (parts[0], parts[3])
    return sym


def run_aapt(aars):
    gen = os.path.join(T, 'generated-sources', 'r')
    sym_dir = os.path.join(T, 'r-symbols')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(sym_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK_RES]
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for name, _ in aars:
        r = os.path.join(T, 'aar-res', name)
        if os.path.isdir(r):
            cmd += ['-S', r]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--extra-packages', EXTRA, '--output-text-symbols', sym_dir,
            '-F', os.path.join(T, 'app-resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    sym = read_symbols(os.path.join(sym_dir, 'R.txt'))
    done = set()
    for name, d in aars:
        rtxt = os.path.join(d, 'R.txt')
        man = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        with open(man, encoding='utf-8') as fh:
            m = re.search(r'package="([^"]+)"', fh.read())
        if not m or m.group(1) in done or m.group(1) in (APP_PACKAGE,) + tuple(EXTRA.split(':')):
            continue
        pkg = m.group(1)
        done.add(pkg)
        classes = {}
        for (typ, nm), (kind, _) in read_symbols(rtxt).items():
            if (typ, nm) in sym:
                classes.setdefault(typ, []).append((sym[(typ, nm)][0], nm, sym[(typ, nm)][1]))
        out = os.path.join(gen, *pkg.split('.'))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, 'R.java'), 'w') as fh:
            fh.write('package %s;\n\npublic final class R {\n' % pkg)
            for typ, fields in sorted(classes.items()):
                fh.write('  public static final class %s {\n' % typ)
                for kind, nm, val in sorted(fields, key=lambda x: x[1]):
                    if kind == 'int[]':
                        fh.write('    public static final int[] %s = %s;\n' % (nm, val))
                    else:
                        fh.write('    public static final int %s = %s;\n' % (nm, val))
                fh.write('  }\n')
            fh.write('}\n')


def write_test_config():
    d = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as fh:
        fh.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        fh.write('android_resource_apk=%s\n' % os.path.join(T, 'app-resources.ap_'))
        fh.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    aars = unpack_aars()
    copy_sources()
    run_aapt(aars)
    write_test_config()
