import re, os, json, glob, sys
ROOT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'java')
def imports(src):
    m = {}
    for full in re.findall(r'^import\s+([\w.]+)\s*;', src, re.M):
        m[full.rsplit('.', 1)[1]] = full
    return m
def parse_binding(path):
    src = open(path).read()
    imp = imports(src)
    pkg = re.search(r'^package\s+([\w.]+);', src, re.M).group(1)
    cls = os.path.basename(path)[:-5]
    lay = re.search(r'inflater\.inflate\(R\.layout\.(\w+)\s*,\s*parent\s*(,?)', src)
    layout = lay.group(1)
    merge = lay.group(2) == ''
    fields = {}
    for ann, typ, name in re.findall(r'(@Nullable\s+|@NonNull\s+)?(?:public|private) final ([\w.]+) (\w+);', src):
        fields[name] = (typ, 'Nullable' in (ann or ''))
    roottype = re.search(r'public ([\w.]+) getRoot\(\)', src).group(1)
    body = src[src.index('bind(@NonNull View rootView)'):]
    views = []  # (id, type, fieldname)
    rootid = None
    cur = None
    for line in body.split('\n'):
        m = re.search(r'\bid = R\.id\.(\w+);', line)
        if m: cur = m.group(1); continue
        m = re.search(r'([\w.]+) (\w+) = ViewBindings\.findChildViewById\(rootView, id\)', line)
        if m:
            views.append([cur, m.group(1), m.group(2)]); continue
        m = re.search(r'([\w.]+) (\w+) = \(([\w.]+)\) rootView;', line)
        if m:
            rootid = m.group(2)
    # resolve included binding types
    out = []
    for vid, vtyp, var in views:
        ftyp = fields.get(var, (vtyp, False))[0]
        out.append({'id': vid, 'type': ftyp, 'var': var})
    def fq(t):
        if '.' in t: return t
        if t.endswith('Binding') and t not in imp: return pkg + '.' + t
        return imp.get(t, t)
    for v in out: v['fqn'] = fq(v['type'])
    return {'class': cls, 'layout': layout, 'merge': merge, 'root': fq(roottype), 'rootid': rootid, 'views': out, 'pkg': pkg}
if __name__ == '__main__':
    res = []
    for p in sorted(glob.glob(ROOT + '/com/valsalio/*/databinding/*Binding.java')):
        try:
            res.append(parse_binding(p))
        except Exception as e:
            print('FAIL', p, e, file=sys.stderr)
    json.dump(res, open('/tmp/bindings.json', 'w'), indent=1)
    print(len(res))
