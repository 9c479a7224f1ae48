"""Lists views the ButterKnife bindings and findViewById casts need that the generated layouts lack
(or hold under another type). Output feeds EXTRA in genres.py."""
import glob, os, re, sys, json
sys.path.insert(0, os.path.dirname(__file__))
from parse_bind import ROOT
RES = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'res', 'layout')
lay = {}
for p in glob.glob(RES + '/*.xml'):
    s = open(p).read()
    views = {}
    for m in re.finditer(r'<([\w.]+)\s[^>]*?android:id="@\+id/(\w+)"', s, re.S):
        views[m.group(2)] = m.group(1)
    incs = re.findall(r'<include[^>]*layout="@layout/(\w+)"', s)
    lay[os.path.basename(p)[:-4]] = (views, incs)
def ids_of(l, seen=()):
    v, incs = lay.get(l, ({}, []))
    d = dict(v)
    for i in incs:
        if i not in seen:
            d.update(ids_of(i, seen + (l,)))
    return d
def imports(src, pkg):
    m = {}
    for full in re.findall(r'^import\s+([\w.]+)', src, re.M):
        m[full.rsplit('.', 1)[1]] = full
    return m
out = []
for p in sorted(glob.glob(ROOT + '/**/*_ViewBinding.java', recursive=True)):
    src = open(p).read()
    imp = imports(src, '')
    base = p[:-len('_ViewBinding.java')]
    tgt = next((base + e for e in ('.java', '.kt') if os.path.exists(base + e)), None)
    layouts = []
    if tgt:
        ts = open(tgt).read()
        layouts = re.findall(r'R\.layout\.(\w+)', ts)
    needs = []
    for m in re.finditer(r'Utils\.findRequiredViewAsType\(source, R\.id\.(\w+), "[^"]*", ([\w.]+)\.class', src):
        needs.append((m.group(1), m.group(2)))
    for m in re.finditer(r'Utils\.castView\(view, R\.id\.(\w+), "[^"]*", ([\w.]+)\.class', src):
        needs.append((m.group(1), m.group(2)))
    for m in re.finditer(r'Utils\.findRequiredView\(source, R\.id\.(\w+)', src):
        if m.group(1) not in [n[0] for n in needs]:
            needs.append((m.group(1), 'View'))
    needs = [(i, imp.get(t, t)) for i, t in needs]
    if not layouts:
        out.append({'bk': os.path.basename(p), 'layout': None, 'target': tgt, 'needs': needs})
        continue
    l = layouts[0]
    have = ids_of(l)
    miss = [(i, t) for i, t in needs if i not in have]
    diff = [(i, t, have[i]) for i, t in needs if i in have and t != 'View' and t.rsplit('.',1)[-1] != have[i].rsplit('.',1)[-1]]
    out.append({'bk': os.path.basename(p), 'layout': l, 'all_layouts': sorted(set(layouts)), 'missing': miss, 'diff': diff})
json.dump(out, open('/tmp/bk.json', 'w'), indent=1)
for o in out:
    if o.get('layout') is None:
        print('NOLAYOUT', o['bk'], o['target'])
    elif o['missing'] or o['diff']:
        print(o['bk'], o['all_layouts'], 'MISSING', o['missing'], 'DIFF', o['diff'])
