"""Views each message view holder (com.valsalio.imui.messages) looks up, with the types its fields
declare: input for the message item layouts in tools/genres.py."""
import glob, os, re, json
ROOT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'java')


BASE = os.path.join(ROOT, 'com', 'valsalio', 'imui', 'messages', 'BaseMessageViewHolder.java')


def holder_views(path):
    src = open(path).read()
    base = open(BASE).read()
    imp = {f.rsplit('.', 1)[1]: f for f in re.findall(r'^import\s+([\w.]+);', base + '\n' + src, re.M)}
    imp.setdefault('SwipeReplyLayout', 'com.valsalio.imui.view.SwipeReplyLayout')
    pkg = re.search(r'^package\s+([\w.]+);', src, re.M).group(1)
    decl = {}
    for t, n in re.findall(r'(?:private|protected|public)\s+(?:final\s+)?((?:[a-z]\w*\.)*[A-Z][\w<>]*)\s+(\w+)\s*[;=]', base + '\n' + src):
        decl[n] = t.split('<')[0]
    out = []
    for m in re.finditer(r'(?:(\w+)\s*=\s*)?(?:\(\s*([A-Z]\w*)\s*\)\s*)?(?:[\w.]+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', src):
        var, cast, vid = m.group(1), m.group(2), m.group(3)
        t = cast or decl.get(var) or 'View'
        if not cast:
            # a local declaration: Type name = findViewById(...)
            lm = re.search(r'([A-Z]\w*)\s+' + re.escape(var or '#') + r'\s*=\s*$', src[max(0, m.start() - 60):m.start() + len(var or '') + 3]) if var else None
            if lm:
                t = lm.group(1)
        fq = t if '.' in t else imp.get(t) or ('android.widget.' + t if t in ('TextView', 'ImageView', 'ImageButton', 'ProgressBar', 'LinearLayout',
                                                           'FrameLayout', 'RelativeLayout', 'CheckBox', 'SeekBar') else
                            'android.view.View' if t == 'View' else pkg + '.' + t)
        if vid not in [o[0] for o in out]:
            out.append((vid, fq))
    return out


if __name__ == '__main__':
    res = {}
    for p in sorted(glob.glob(ROOT + '/com/valsalio/imui/messages/**/*ViewHolder.java', recursive=True)):
        res[os.path.basename(p)[:-5]] = holder_views(p)
    json.dump(res, open('/tmp/holders.json', 'w'), indent=1)
    for k, v in res.items():
        print(k, [(i, t.split('.')[-1] if 'android' in t else t) for i, t in v])
