"""For every R.string / R.plurals name: how many format arguments its call sites pass, and any
literal placeholder the code replaces. Output: /tmp/strargs.json"""
import re, glob, json, collections
def enclosing(s, i):
    depth = 0
    j = i
    while j > 0:
        j -= 1
        c = s[j]
        if c == ')': depth += 1
        elif c == '(':
            if depth == 0:
                m = re.search(r'([\w.]+)\s*$', s[max(0, j-80):j])
                return j, (m.group(1) if m else '')
            depth -= 1
        elif c in ';{}' and depth == 0:
            return None, ''
    return None, ''
def args_of(s, j):
    depth = 0; out = []; cur = ''
    k = j + 1
    while k < len(s):
        c = s[k]
        if c in '([{': depth += 1
        elif c in ')]}':
            if depth == 0:
                out.append(cur); return out, k
            depth -= 1
        elif c == '"':
            e = k + 1
            while e < len(s) and s[e] != '"':
                e += 2 if s[e] == '\\' else 1
            cur += s[k:e+1]; k = e + 1; continue
        if c == ',' and depth == 0:
            out.append(cur); cur = ''
        else:
            cur += c
        k += 1
    return out, k
res = collections.defaultdict(lambda: {'n': 0, 'replace': set(), 'sites': []})
for p in glob.glob('src/main/java/**/*.*', recursive=True):
    if not p.endswith(('.java', '.kt')): continue
    s = open(p, errors='replace').read()
    for m in re.finditer(r'\bR\.(string|plurals)\.(\w+)', s):
        name = m.group(1) + '.' + m.group(2)
        r = res[name]
        j, fn = enclosing(s, m.start())
        n = 0
        if j is not None:
            a, end = args_of(s, j)
            short = fn.split('.')[-1]
            if short in ('getString', 'getQuantityString', 'stringResource', 'getText') and len(a) > 1:
                n = len(a) - (2 if short == 'getQuantityString' else 1)
            tail = s[end+1:end+200]
            mm = re.match(r'\s*\)?\s*\.format\(', tail)
            if mm and short in ('getString',):
                a2, _ = args_of(s, end + 1 + tail.index('(', mm.start()))
                n = max(n, len(a2))
            for rm in re.finditer(r'^\s*\.replace\(\s*"([^"]*)"', tail):
                r['replace'].add(rm.group(1))
            # String.format(getString(R.string.x), a, b)
            j2, fn2 = enclosing(s, j - len(fn))
            if j2 is not None and fn2.split('.')[-1] == 'format':
                a3, _ = args_of(s, j2)
                first = a3[0].strip()
                skip = 2 if re.match(r'(Locale\.|locale|Locale\b|java\.util\.Locale)', first) else 1
                if len(a3) >= skip and ('R.' + name) in a3[skip - 1]:
                    n = max(n, len(a3) - skip)
        r['n'] = max(r['n'], n)
        if n: r['sites'].append(p.split('/')[-1])
out = {k: {'n': v['n'], 'replace': sorted(v['replace']), 'sites': sorted(set(v['sites']))[:3]} for k, v in res.items()}
json.dump(out, open('/tmp/strargs.json', 'w'), indent=1)
for k, v in sorted(out.items()):
    if v['n'] or v['replace']:
        print(k, v['n'], v['replace'], v['sites'])
