#!/usr/bin/env python3
"""Generates the app's layouts under src/main/res/layout from the committed ViewBinding classes
(plus a few layouts that only findViewById names). Run from the repo root: python3 tools/genres.py
Values, drawables, raw sounds etc. are written by tools/genvalues.py."""
import glob, os, re, sys
sys.path.insert(0, os.path.dirname(__file__))
from parse_bind import parse_binding, ROOT

RES = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'res')
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP = 'xmlns:app="http://schemas.android.com/apk/res-auto"'

LINEAR = {'android.widget.LinearLayout', 'com.valsalio.framework.view.round.RoundLinearLayout',
          'com.valsalio.global.widget.MomentComplaintLinearLayout', 'android.widget.RadioGroup'}
CONSTRAINT = {'androidx.constraintlayout.widget.ConstraintLayout',
              'com.valsalio.framework.view.round.RoundConstraintLayout',
              'com.valsalio.global.module.chat.widget.record.RecordControllerView'}
HELPERS = {'androidx.constraintlayout.widget.Guideline', 'androidx.constraintlayout.widget.Group',
           'androidx.constraintlayout.widget.Barrier'}
SCROLL1 = {'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView'}
LEAF_ROOTS = {'android.widget.TextView', 'android.widget.ImageButton',
              'com.valsalio.global.module.chat.widget.emoji.NZEmojiImageView',
              'com.valsalio.global.widget.MomentCardView'}
SRL = 'com.scwang.smart.refresh.layout.SmartRefreshLayout'
SWIPE = 'com.valsalio.framework.view.swipeMenu.SwipeMenuLayout'
FILL = {'androidx.recyclerview.widget.RecyclerView', 'androidx.viewpager.widget.ViewPager',
        'androidx.viewpager2.widget.ViewPager2', 'android.webkit.WebView', SRL,
        'com.valsalio.imui.messages.MessageList', 'com.mapbox.maps.MapView',
        'androidx.camera.view.PreviewView', 'com.zhihu.matisse.internal.ui.widget.PreviewViewPager',
        'com.valsalio.global.ui.activity.dsbridge.DWebView', 'cn.bingoogolapple.qrcode.zxing.ZXingView',
        'android.view.SurfaceView', 'android.view.TextureView'}
SCROLLABLE = ['androidx.core.widget.NestedScrollView', 'androidx.recyclerview.widget.RecyclerView',
              'com.valsalio.imui.messages.MessageList', 'android.widget.ScrollView']
TEXTS = {'android.widget.TextView', 'androidx.appcompat.widget.AppCompatTextView',
         'com.google.android.material.textview.MaterialTextView', 'android.widget.Button',
         'com.google.android.material.button.MaterialButton', 'androidx.appcompat.widget.AppCompatButton',
         'com.valsalio.framework.view.round.RoundTextView', 'android.widget.CheckBox',
         'com.google.android.material.checkbox.MaterialCheckBox',
         'com.google.android.material.radiobutton.MaterialRadioButton'}
EDITS = {'android.widget.EditText', 'com.google.android.material.textfield.TextInputEditText',
         'com.valsalio.framework.view.emoji.EmojiEditText',
         'androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView'}
WRAPW = {'android.widget.ImageView', 'androidx.appcompat.widget.AppCompatImageButton', 'android.widget.ImageButton', 'androidx.appcompat.widget.AppCompatImageButton',
         'androidx.appcompat.widget.AppCompatImageView', 'android.widget.CheckBox', 'android.widget.ProgressBar',
         'com.google.android.material.checkbox.MaterialCheckBox', 'com.valsalio.global.widget.DotView',
         'com.google.android.material.floatingactionbutton.FloatingActionButton',
         'com.valsalio.framework.view.switchView.SwitchView', 'com.airbnb.lottie.LottieAnimationView',
         'com.google.android.material.radiobutton.MaterialRadioButton'}
# a view whose code casts its layout params to a given parent type: (layout, id) -> parent FQN
PARENT = {('activity_file_unexist', 'll_des'): 'androidx.constraintlayout.widget.ConstraintLayout',
          ('item_create_forward_chat', 'item_divider'): 'android.widget.FrameLayout'}
TV, IV, LL, FL, RL = ('android.widget.TextView', 'android.widget.ImageView', 'android.widget.LinearLayout',
                      'android.widget.FrameLayout', 'android.widget.RelativeLayout')
# views the ButterKnife bindings and findViewById calls need beyond the ViewBinding class's views
EXTRA = {
    'activity_collection_list': [('tv_pic_video', TV), ('btn_chat_group', TV), ('bt_chat_history', TV),
                                 ('btn_chat_file', TV), ('btn_chat_location', TV),
                                 ('ll_chat_search', 'com.valsalio.framework.view.round.RoundLinearLayout')],
    'activity_group_manager': [('ll_group_admin_head', LL), ('tv_no_admin', TV), ('ll_group_admin', LL)],
    'activity_comprehensive_search_subdivide': [('ll_top', RL)],
    'activity_forward_create_chat': [('add_number', TV)],
    'activity_robot_name_edit': [('page_root', FL)],
    'activity_select_recent_forward_old': [('et_search_text', 'android.widget.EditText'), ('iv_clear', IV),
                                           ('ll_choose_group', LL)],
    'activity_moment_user': [(None, '@layout/view_toolbar')],
    'activity_group_inner_search': [('rl_top', RL)],
    'activity_single_chat': [('rl_top', RL)],
    'item_contact': [('ll_add_friend', LL), ('ll_item', LL)],
    'fragment_nearby': [('tv_title', TV), ('iv_title_icon', IV), ('iv_nearby_sizer', IV), ('fl_goback', FL)],
    'fragment_chat_list': [('ll_top', LL)],
    'activity_add_buddy': [('linearLayout', LL)],
    'activity_add_friend': [('linearLayout', LL)],
    'activity_add_group': [('linearLayout', LL)],
    'activity_create_group_chat': [('iv_search', IV), ('ll_chat_search', LL)],
    'dialog_menu2': [('head_layout', LL), ('avatar_iv', 'com.makeramen.roundedimageview.RoundedImageView')],
    'item_shared_contact': [('sml_item', FL)],
    'item_create_forward_chat': [('sml_item', FL)],
    'item_create_group_chat': [('sml_item', FL)],
    'layout_select_recent_chat_head': [('tv_cancels', TV)],
    'item_at_layout': [('ll_item', LL)],
    'item_layout_remark_like': [('ll_item', LL)],
    'activity_create_private': [('iv_search', IV), ('tv_search', TV)],
    'layout_indicator': [('indicatorDecor', FL)],
    'fragment_nearby_container': [('fl_nearby_f', FL)],
    'dialog_ios_card_forward': [('fl_container_fl', FL)],
    'item_search_contacts': [('ll_search_contacts', LL)],
    'item_apply_join_group_message': [('item', LL)],
    'layout_moment_card_view': [('normal_root_view', '@layout/layout_moment_card_normal_view'),
                                ('loading_root_view', '@layout/layout_moment_card_loading_view')],
}
# the root's id where the code (ButterKnife) looks the root up under another name
ROOTID = {'layout_refresh_list': 'srf_list'}
# containers whose children the code finds by tag: layout -> {container id: ([ids moved in], [(tag, type)])}
TAGGED = {'widget_chat_input': {
    'll_input_container': (['et_send_message'], [('emoji', 'androidx.appcompat.widget.AppCompatImageButton'),
                                                 ('keyboard', 'androidx.appcompat.widget.AppCompatImageButton'),
                                                 ('send', 'androidx.appcompat.widget.AppCompatImageButton')]),
    'll_menu_item_container': ([], [('video', 'androidx.appcompat.widget.AppCompatImageButton'),
                                    ('voice', 'androidx.appcompat.widget.AppCompatImageButton'),
                                    ('record', 'androidx.appcompat.widget.AppCompatImageButton'),
                                    ('extend', 'androidx.appcompat.widget.AppCompatImageButton')])}}
# the placeholder icons the tagged buttons show (tools/genvalues.py writes them)
TAG_ICONS = ['chat_input_' + t for c in TAGGED.values() for _, ts in c.values() for t, _ in ts]
# toolbars whose menu items the code looks up without inflating a menu
TOOLBAR_MENUS = {('fragment_chat', 'toolbar'): 'menu_chat'}
# ViewStub id -> layout it inflates
STUBS = {'vs_emoji_container': 'widget_chat_emoji_container',
         'vs_extend_container': 'widget_chat_extend_container',
         'vs_record_container': 'widget_chat_record_container'}
# fixed texts the id alone does not tell
LABELS = {('guide_page_1', 'tv_guide_title'): 'Chat with friends',
          ('guide_page_1', 'tv_guide_des'): 'Messages, photos and voice, wherever you are',
          ('guide_page_2', 'tv_guide_title'): 'Groups for everyone',
          ('guide_page_2', 'tv_guide_des'): 'Create a group and invite your friends in seconds',
          ('guide_page_3', 'tv_guide_title'): 'Private and safe',
          ('guide_page_3', 'tv_guide_des'): 'Self-destructing messages and screenshot alerts',
          ('activity_guide', 'btn_experience'): '@string/guide_page_start_now',
          ('activity_account_login', 'tv_slogo'): 'Stay in touch with the people you love'}
BUTTONS = {'android.widget.Button', 'com.google.android.material.button.MaterialButton',
           'androidx.appcompat.widget.AppCompatButton'}
# ids of text views that show data, not a fixed label
DYNAMIC = {'count', 'num', 'number', 'time', 'date', 'size', 'distance', 'unread', 'dot', 'red', 'badge', 'progress'}
# views the code sets text on (by field/variable name or id)
SET_NAMES = set()
SET_IDS = set()


def scan_text_setters():
    for p in glob.glob(ROOT + '/**/*.*', recursive=True):
        if not p.endswith(('.java', '.kt')):
            continue
        s = open(p, errors='replace').read()
        for m in re.finditer(r'\b([A-Za-z_]\w*)\??\.(?:setText|text\s*=(?!=))', s):
            SET_NAMES.add(m.group(1))
        for m in re.finditer(r'setText\(R\.id\.(\w+)', s):
            SET_IDS.add(m.group(1))


def string_for(vid):
    """The app string a label view's id names (btn_login -> bt_login, tv_cancel -> cancel), if any."""
    from strings_en import AREAS
    names = {k for d in AREAS.values() for k in d if '%' not in d[k]}
    core = '_'.join(words(vid)[1:]) if words(vid)[0] in ('tv', 'btn', 'bt', 'txt', 'text') else None
    for c in (vid, 'bt_' + (core or ''), core):
        if c and c in names:
            return c
    return None


def words(ident):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', ident)
    return [w.lower() for w in s.split('_') if w]


def label(ident):
    w = words(ident)
    while len(w) > 1 and w[0] in ('tv', 'txt', 'text', 'btn', 'bt', 'button', 'lbl', 'label', 'm', 'et', 'cb', 'rb'):
        w = w[1:]
    while len(w) > 1 and w[-1] in ('tv', 'txt', 'btn', 'bt', 'text', 'view', 'label'):
        w = w[:-1]
    w = [x for x in w if not x.isdigit()] or w
    w = [ABBR.get(x, x) for x in w]
    t = ' '.join(x for x in w if x)
    return t[:1].upper() + t[1:]


ABBR = {'pwd': 'password', 'pd': 'password', 'num': 'number', 'msg': 'message', 'img': 'image', 'pic': 'picture',
        'desc': 'description', 'des': 'description', 'addr': 'address', 'info': 'info', 'del': 'delete',
        'nick': 'nickname', 'qr': 'QR', 'id': 'ID', 'pc': 'PC', 'sms': 'SMS', 'url': 'URL', 'sec': 'seconds',
        'pos': 'OK', 'neg': 'Cancel', 'cancels': 'cancel', 'titles': 'title', 'texts': 'text', 'v': ''}


def order_key(n):
    f = fqn_of(n)
    vid = (n.vid or '').lower()
    if f.endswith(('TopBarView', 'Toolbar', 'AppBarLayout')) or 'top_bar' in vid or 'topbar' in vid or 'toolbar' in vid:
        return 0
    if f.endswith(('Button', 'LoadingBtn')) and 'Image' not in f or vid.startswith(('btn_', 'bt_')):
        return 3
    if f.endswith(('ImageView', 'LottieAnimationView')):
        return 1
    return 1.5 if 'title' in vid else 2


def esc(t):
    return t.replace('&', '&amp;').replace('"', '&quot;').replace("'", "\\'").replace('<', '&lt;')


class Node:
    def __init__(self, tag, vid=None, var=None, attrs=None, kind='view'):
        self.tag, self.vid, self.var, self.kind = tag, vid, var, kind
        self.attrs = attrs or []
        self.children = []


def view_node(layout, v):
    fqn = v['fqn']
    if fqn.endswith('Binding') and fqn.startswith('com.valsalio'):
        inc = words(fqn.rsplit('.', 1)[1][:-len('Binding')])
        return Node('include', v['id'], v['var'], ['layout="@layout/%s"' % '_'.join(inc)], kind='include')
    tag = fqn
    if fqn.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        tag = fqn.rsplit('.', 1)[1]
    n = Node(tag, v['id'], v['var'])
    n.fqn = fqn
    if (layout, v['id']) in LABELS:
        n.attrs.append('android:text="%s"' % LABELS[(layout, v['id'])])
    elif fqn in TEXTS and string_for(v['id']) and (fqn in BUTTONS or v['var'] not in SET_NAMES
                                                   and v['id'] not in SET_IDS):
        n.attrs.append('android:text="@string/%s"' % string_for(v['id']))
    elif fqn in TEXTS and (fqn in BUTTONS or v['var'] not in SET_NAMES and v['id'] not in SET_IDS) \
            and 'CheckBox' not in fqn \
            and not DYNAMIC & set(words(v['id'])):
        n.attrs.append('android:text="%s"' % esc(label(v['id'])))
    if fqn in EDITS:
        n.attrs.append('android:hint="%s"' % esc(label(v['id'])))
    if fqn == 'android.view.ViewStub' and v['id'] in STUBS:
        n.attrs.append('android:layout="@layout/%s"' % STUBS[v['id']])
    if fqn in LINEAR:
        n.attrs.append('android:orientation="vertical"')
    if (layout, v['id']) in TOOLBAR_MENUS:
        n.attrs.append('app:menu="@menu/%s"' % TOOLBAR_MENUS[(layout, v['id'])])
    return n


def fqn_of(n):
    return getattr(n, 'fqn', n.tag)


def build(b):
    layout = b['layout']
    views = [view_node(layout, v) for v in b['views']]
    views.sort(key=order_key)
    for vid, t in EXTRA.get(layout, []):
        if vid is not None and vid in [v['id'] for v in b['views']]:
            raise SystemExit('%s already holds %s' % (layout, vid))
        if t.startswith('@layout/'):
            views.append(Node('include', vid, vid, ['layout="%s"' % t], kind='include'))
        else:
            views.append(view_node(layout, {'id': vid, 'fqn': t, 'var': vid, 'type': t}))
    root_t = b['root']
    if b['merge']:
        root = Node('merge')
    else:
        rt = root_t.rsplit('.', 1)[1] if root_t.startswith(('android.widget.', 'android.view.')) else root_t
        root = Node(rt, None)
        root.fqn = root_t
        if b['rootid']:
            root.vid = b.get('rootidname') or b['rootid']
        if layout in ROOTID:
            root.vid = ROOTID[layout]
        if root_t in LINEAR:
            root.attrs.append('android:orientation="vertical"')
        if root_t == 'android.widget.TextView' and not (b['rootid'] in SET_NAMES):
            root.attrs.append('android:text="%s"' % esc(label(layout)))
    # wrap views whose layout params are cast to a parent type
    for i, n in enumerate(views):
        if (layout, n.vid) in PARENT:
            w = Node(PARENT[(layout, n.vid)])
            w.fqn = w.tag
            if w.tag.startswith('android.widget.'):
                w.tag = w.tag.rsplit('.', 1)[1]
            w.children.append(n)
            w.attrs.append('android:layout_width="match_parent"')
            w.attrs.append('android:layout_height="wrap_content"')
            w.fixed = True
            views[i] = w
    # each TextInputLayout holds its edit text (paired by name, then in order)
    tils = [n for n in views if fqn_of(n).endswith('TextInputLayout')]
    edits = [n for n in views if fqn_of(n) in EDITS]
    if tils and edits:
        import difflib
        def core(i):
            w = words(i or '')
            while len(w) > 1 and w[0] in ('input', 'et', 'view', 'layout', 'til', 'edit'):
                w = w[1:]
            return '_'.join(w)
        pairs = sorted(((difflib.SequenceMatcher(None, core(t.vid), core(e.vid)).ratio(), i, j)
                        for i, t in enumerate(tils) for j, e in enumerate(edits)), reverse=True)
        used_t, used_e, match = set(), set(), []
        for r, i, j in pairs:
            if r >= 0.5 and i not in used_t and j not in used_e:
                used_t.add(i); used_e.add(j); match.append((i, j))
        rest_t = [i for i in range(len(tils)) if i not in used_t]
        rest_e = [j for j in range(len(edits)) if j not in used_e]
        match += list(zip(rest_t, rest_e))
        for i, j in match:
            views.remove(edits[j])
            tils[i].children.append(edits[j])
    for cid, (moved, tagged) in TAGGED.get(layout, {}).items():
        box_ = next((n for n in views if n.vid == cid), None)
        if box_ is None:
            continue
        box_.attrs = [a for a in box_.attrs if 'orientation' not in a] + ['android:orientation="horizontal"']
        for mid in moved:
            m = next((n for n in views if n.vid == mid), None)
            if m is not None:
                views.remove(m)
                m.full = True
                box_.children.append(m)
        for tag, t in tagged:
            c = Node(t.rsplit('.', 1)[1] if t.startswith('android.widget.') else t,
                     attrs=['android:tag="%s"' % tag, 'android:contentDescription="%s"' % tag.capitalize(),
                            'android:src="@drawable/chat_input_%s"' % tag])
            c.fqn = t
            box_.children.append(c)
    # ViewStubs for the chat input panel go into the menu container
    byid = {n.vid: n for n in views}
    if layout == 'widget_chat_input' and 'fl_menu_container' in byid:
        stubs = [n for n in views if n.vid in STUBS]
        for s in stubs:
            views.remove(s)
            byid['fl_menu_container'].children.append(s)
    # SwipeMenuLayout: content first, menus after
    swipes = [n for n in views if fqn_of(n) == SWIPE]
    if root_t == SWIPE or swipes:
        holder = root if root_t == SWIPE else swipes[0]
        content = next((n for n in views if 'content' in (n.vid or '') and n is not holder
                        and fqn_of(n) in LINEAR | {'android.widget.FrameLayout', 'android.widget.RelativeLayout',
                                                   'androidx.constraintlayout.widget.ConstraintLayout'}), None)
        if content is not None or root_t == SWIPE:
            menus = [n for n in views if n is not holder and n is not content and
                     any(k in (n.vid or '') for k in ('delete', 'mute', 'set_top', 'menu'))
                     and fqn_of(n) not in TEXTS]
            rest = [n for n in views if n is not holder and n is not content and n not in menus]
            if content is None:
                content = Node('LinearLayout')
                content.fqn = 'android.widget.LinearLayout'
            if fqn_of(content) in LINEAR:
                content.attrs = [a for a in content.attrs if 'orientation' not in a]
                content.attrs.append('android:orientation="horizontal"')
            content.full = True
            if fqn_of(content) in LINEAR or fqn_of(content) == 'android.widget.LinearLayout':
                content.children.extend(rest)
            else:
                inner = Node('LinearLayout', attrs=['android:orientation="horizontal"'])
                inner.fqn = 'android.widget.LinearLayout'
                inner.children.extend(rest)
                content.children.append(inner)
            holder.children = [content] + menus
            views = [] if holder is root else [holder]
    # SmartRefreshLayout: header + scrollable content inside
    for srl in [n for n in views if fqn_of(n) == SRL] + ([root] if root_t == SRL else []):
        if srl is root:
            break
        headers = [n for n in views if fqn_of(n).endswith('DefaultHeader')]
        content = None
        for t in SCROLLABLE:
            content = next((n for n in views if fqn_of(n) == t), None)
            if content:
                break
        for h in headers:
            views.remove(h)
            srl.children.append(h)
        if content is not None:
            views.remove(content)
            srl.children.append(content)
        else:
            inner = Node('LinearLayout', attrs=['android:orientation="vertical"'])
            inner.fqn = 'android.widget.LinearLayout'
            inner.full = True
            for n in list(views):
                if n is srl or fqn_of(n).endswith(('TopBarView', 'Toolbar')):
                    continue
                if views.index(n) > views.index(srl):
                    views.remove(n)
                    inner.children.append(n)
            srl.children.append(inner)
    helpers = [n for n in views if fqn_of(n) in HELPERS]
    if helpers and root_t not in CONSTRAINT:
        cl = next((n for n in views if fqn_of(n) in CONSTRAINT and not n.children), None)
        if cl is None:
            cl = Node('androidx.constraintlayout.widget.ConstraintLayout')
            views.insert(views.index(helpers[0]), cl)
        for h in helpers:
            views.remove(h)
            cl.children.append(h)
    if root_t in LEAF_ROOTS and not views:
        return root
    if b['merge'] or root_t in LINEAR or root_t == SWIPE or root_t == SRL and len(views) <= 3 \
            or root_t.endswith('Toolbar') or len(views) <= 1:
        root.children.extend(views)
        return root
    # other containers: one vertical LinearLayout holding the views; constraint helpers stay
    # direct children of a ConstraintLayout root
    box = Node('LinearLayout', attrs=['android:orientation="vertical"'])
    box.fqn = 'android.widget.LinearLayout'
    box.full = True
    if root_t in CONSTRAINT:
        helpers = [n for n in views if fqn_of(n) in HELPERS]
        views = [n for n in views if n not in helpers]
        root.children.extend(helpers)
    if root_t == 'androidx.coordinatorlayout.widget.CoordinatorLayout':
        sheet = [n for n in views if n.vid == 'layout_bottom_sheet']
        views = [n for n in views if n not in sheet]
        box.children.extend(views)
        root.children.append(box)
        for s in sheet:
            s.attrs.append('app:layout_behavior="com.google.android.material.bottomsheet.BottomSheetBehavior"')
            s.sheet = True
            root.children.append(s)
        return root
    box.children.extend(views)
    root.children.append(box)
    return root


def size_attrs(n, parent, is_root, layout):
    if getattr(n, 'fixed', False):
        return []
    f = fqn_of(n)
    if is_root:
        full = layout.startswith(('activity_', 'fragment_', 'guide_page', 'layout_refresh', 'surface_', 'texture_'))
        return ['android:layout_width="match_parent"',
                'android:layout_height="%s"' % ('match_parent' if full else 'wrap_content')]
    if n.kind == 'include':
        return []
    if getattr(n, 'sheet', False):
        return ['android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
    w = 'wrap_content' if f in WRAPW else 'match_parent'
    h = 'wrap_content'
    a = []
    if getattr(n, 'full', False) or f in FILL or f in SCROLL1:
        if parent is not None and fqn_of(parent) in LINEAR | {'android.widget.LinearLayout'} \
                and 'horizontal' not in ' '.join(parent.attrs):
            h = '0dp'
            a.append('android:layout_weight="1"')
        elif parent is not None and 'horizontal' in ' '.join(parent.attrs):
            return ['android:layout_width="0dp"', 'android:layout_height="wrap_content"',
                    'android:layout_weight="1"'] + a
        else:
            h = 'match_parent'
    if f in HELPERS:
        w, h = 'wrap_content', 'wrap_content'
        if f.endswith('Guideline'):
            a.append('android:orientation="vertical"')
    if parent is not None and 'horizontal' in ' '.join(parent.attrs) and w == 'match_parent':
        w = 'wrap_content'
    return ['android:layout_width="%s"' % w, 'android:layout_height="%s"' % h] + a


def render(n, out, depth, parent=None, layout=''):
    ind = '    ' * depth
    attrs = []
    if depth == 0:
        attrs.append(A)
        if uses_app(n):
            attrs.append(APP)
    if n.vid:
        attrs.append('android:id="@+id/%s"' % n.vid)
    if n.tag != 'merge':
        attrs += size_attrs(n, parent, depth == 0, layout)
    attrs += n.attrs
    sep = '\n' + ind + '    '
    head = ind + '<' + n.tag + (sep + sep.join(attrs) if attrs else '')
    if n.children:
        out.append(head + '>')
        for c in n.children:
            render(c, out, depth + 1, n, layout)
        out.append(ind + '</' + n.tag + '>')
    else:
        out.append(head + ' />')


def uses_app(n):
    return any(a.startswith('app:') for a in n.attrs) or any(uses_app(c) for c in n.children)


def write_layout(name, root):
    out = ['<?xml version="1.0" encoding="utf-8"?>']
    render(root, out, 0, None, name)
    os.makedirs(os.path.join(RES, 'layout'), exist_ok=True)
    with open(os.path.join(RES, 'layout', name + '.xml'), 'w') as f:
        f.write('\n'.join(out) + '\n')


def all_ids():
    ids = set()
    for p in glob.glob(ROOT + '/**/*.*', recursive=True):
        if p.endswith(('.java', '.kt')):
            ids.update(re.findall(r'\bR\.id\.(\w+)', open(p, errors='replace').read()))
    return ids


# layouts no binding class names: (layout, root type, [(id, type)])
MANUAL = [
    ('album_list_item', 'android.widget.LinearLayout', [('album_cover', 'android.widget.ImageView'),
                                                        ('album_name', 'android.widget.TextView'),
                                                        ('album_media_count', 'android.widget.TextView')]),
    ('dialog_ios_gray', 'android.widget.LinearLayout', [('dialog_title', 'android.widget.TextView'),
                                                        ('dialog_message', 'android.widget.TextView'),
                                                        ('v_divider', 'android.view.View'),
                                                        ('button_pos', 'android.widget.Button'),
                                                        ('button_neg', 'android.widget.Button')]),
    ('dlg_verify_ali', 'android.widget.FrameLayout', [('webView', 'android.webkit.WebView')]),
    ('emoji_adapter_item', 'com.valsalio.framework.view.emoji.EmojiImageView', []),
]


def main():
    scan_text_setters()
    ids = all_ids()
    done = set()
    for p in sorted(glob.glob(ROOT + '/com/valsalio/*/databinding/*Binding.java')):
        b = parse_binding(p)
        if b['rootid']:
            # the root's id: the name the code uses for it (snake or camel case)
            cands = [i for i in ids if i.replace('_', '').lower() == b['rootid'].replace('_', '').lower()]
            b['rootidname'] = sorted(cands, key=lambda i: i != b['rootid'])[0] if cands else \
                '_'.join(words(b['rootid']))
        write_layout(b['layout'], build(b))
        done.add(b['layout'])
    for name, rt, vs in MANUAL:
        b = {'layout': name, 'root': rt, 'merge': False, 'rootid': None,
             'views': [{'id': i, 'fqn': t, 'var': i, 'type': t} for i, t in vs]}
        write_layout(name, build(b))
        done.add(name)
    # the slide-image check: the background keeps ConstraintLayout params (its ratio is set in code)
    write_layout('dlg_verify_image', verify_image())
    msgs = message_layouts()
    print(len(done) + 1, 'layouts +', len(msgs), 'message item layouts')


COMMON_MSG = ['aurora_tv_msgitem_date', 'sml_item_message', 'iv_check_box', 'aurora_iv_msgitem_avatar',
              'aurora_tv_msgitem_sender_display_name', 'aurora_tv_msgitem_receiver_display_name',
              'aurora_ib_msgitem_resend', 'aurora_pb_msgitem_sending', 'send_status_view', 'tv_destroy_timer',
              'aurora_iv_msgitem_read_status', 'send_time']
BUBBLES = ('fl_txt_message', 'fl_voice_message', 'fl_video_message', 'll_group_game_container')


def vnode(vid, fqn, attrs=None):
    tag = fqn.rsplit('.', 1)[1] if fqn.startswith(('android.widget.', 'android.view.')) else fqn
    n = Node(tag, vid, vid, list(attrs or []))
    n.fqn = fqn
    if fqn in LINEAR:
        n.attrs.append('android:orientation="vertical"')
    return n


def message_layouts():
    """Item layouts for the chat's message view holders (com.valsalio.imui.messages): one for sent and one
    for received messages of each kind, named item_msg_<kind>_send / _receive (item_msg_event for events)."""
    from msgholders import holder_views
    names = []
    # the photo and video holders are not in the tree: their layouts take the photo holder's sibling
    # views (the location holder's photo view) and a cover, duration and play icon for video
    txt = dict(holder_views(ROOT + '/com/valsalio/imui/messages/holder/TxtViewHolder.java'))
    common = [(i, txt[i]) for i in COMMON_MSG if i in txt] + [('fl_txt_message', txt['fl_txt_message'])]
    shapeable = 'com.google.android.material.imageview.ShapeableImageView'
    missing = {'PhotoViewHolder': common + [('aurora_iv_msgitem_photo', shapeable)],
               'VideoViewHolder': common + [('aurora_iv_msgitem_cover', shapeable), ('aurora_iv_msgitem_play', IV),
                                            ('aurora_tv_duration', TV)]}
    sources = [(os.path.basename(p)[:-5], p) for p in
               sorted(glob.glob(ROOT + '/com/valsalio/imui/messages/**/*ViewHolder.java', recursive=True))]
    sources += [(c, None) for c in missing if c not in [x for x, _ in sources]]
    for cls, p in sources:
        if cls == 'BaseMessageViewHolder':
            continue
        kind = '_'.join(w for w in words(cls[:-len('ViewHolder')]) if w != 'message')
        views = dict(holder_views(p)) if p else dict(missing[cls])
        own = [(i, t) for i, t in views.items() if i not in COMMON_MSG]
        if 'aurora_iv_msgitem_avatar' not in views:
            # a centred event line
            root = vnode(None, LL)
            for i, t in views.items():
                if i == 'aurora_tv_msgitem_date':
                    root.children.append(vnode(i, t, ['android:layout_gravity="center_horizontal"']))
            box = None
            for i, t in own:
                n = vnode(i, t, ['android:gravity="center"'] if t.endswith('TextView') else [])
                if t in CONSTRAINT:
                    box = n
                    root.children.append(n)
                elif box is not None and i.startswith('tv_private'):
                    inner = box.children[0] if box.children else vnode(None, LL)
                    if not box.children:
                        box.children.append(inner)
                        inner.full = True
                    inner.children.append(n)
                else:
                    root.children.append(n)
            name = 'item_msg_' + kind
            write_layout(name, root)
            names.append(name)
            continue
        for side in ('send', 'receive'):
            root = vnode(None, LL)
            if 'aurora_tv_msgitem_date' in views:
                root.children.append(vnode('aurora_tv_msgitem_date', views['aurora_tv_msgitem_date'],
                                           ['android:layout_gravity="center_horizontal"']))
            row = vnode(None, LL, ['android:gravity="%s"' % ('end' if side == 'send' else 'start')])
            row.attrs = [a for a in row.attrs if 'orientation' not in a] + ['android:orientation="horizontal"']
            if 'sml_item_message' in views:
                swipe = vnode('sml_item_message', views['sml_item_message'])
                root.children.append(swipe)
                swipe.children.append(row)
            else:
                root.children.append(row)
            if 'iv_check_box' in views:
                row.children.append(vnode('iv_check_box', views['iv_check_box']))
            avatar = vnode('aurora_iv_msgitem_avatar', views['aurora_iv_msgitem_avatar'],
                           ['android:src="@drawable/icon_default_avatar"'])
            col = vnode(None, LL)
            status = [vnode(i, views[i]) for i in ('aurora_ib_msgitem_resend', 'aurora_pb_msgitem_sending',
                                                   'send_status_view', 'aurora_iv_msgitem_read_status',
                                                   'tv_destroy_timer', 'send_time') if i in views]
            for i in ('aurora_tv_msgitem_sender_display_name', 'aurora_tv_msgitem_receiver_display_name'):
                if i in views:
                    col.children.append(vnode(i, views[i]))
            bubble_id = next((i for i, _ in own if i in BUBBLES), None)
            bubble = vnode(bubble_id, views[bubble_id]) if bubble_id else vnode(None, LL)
            content = bubble
            if fqn_of(bubble) not in LINEAR:
                content = vnode(None, LL)
                bubble.children.append(content)
            for i, t in own:
                if i != bubble_id:
                    content.children.append(vnode(i, t))
            col.children.append(bubble)
            if side == 'send':
                row.children += status + [col, avatar]
            else:
                row.children += [avatar, col] + status
            name = 'item_msg_%s_%s' % (kind, side)
            write_layout(name, root)
            names.append(name)
    return names


def verify_image():
    root = Node('androidx.constraintlayout.widget.ConstraintLayout')
    for vid in ('iv_background', 'iv_foreground', 'iv_slide', 'iv_refresh', 'iv_close'):
        n = Node('ImageView', vid)
        n.fqn = 'android.widget.ImageView'
        root.children.append(n)
    return root


if __name__ == '__main__':
    main()
