#!/usr/bin/env python3
"""Writes the app's values (strings by area, plurals, colors, dimens, styles, attrs, ids),
placeholder drawables and mipmaps, tones (sox), anims, menus and res/xml.
Run from the repo root after tools/genres.py: python3 tools/genvalues.py"""
import colorsys, glob, hashlib, os, re, struct, subprocess, sys, zlib
sys.path.insert(0, os.path.dirname(__file__))
from strings_en import AREAS

HERE = os.path.dirname(os.path.abspath(__file__))
RES = os.path.join(HERE, '..', 'src', 'main', 'res')
JAVA = os.path.join(HERE, '..', 'src', 'main', 'java')
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP = 'xmlns:app="http://schemas.android.com/apk/res-auto"'
HEAD = '<?xml version="1.0" encoding="utf-8"?>\n'


def write(rel, text):
    p = os.path.join(RES, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w') as f:
        f.write(HEAD + text)


def refs():
    out = set()
    for p in glob.glob(JAVA + '/**/*.*', recursive=True):
        if p.endswith(('.java', '.kt')):
            out.update(re.findall(r'\bR\.([a-z]+)\.(\w+)', open(p, errors='replace').read()))
    return out


def esc(t):
    t = t.replace('\\', '\\\\').replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')
    if t[:1] in '@?':
        t = '\\' + t
    if t != t.strip():
        t = '"' + t + '"'
    return t


def strings():
    for area, d in AREAS.items():
        body = ''.join('    <string name="%s">%s</string>\n' % (k, esc(v)) for k, v in sorted(d.items()))
        write('values/strings_%s.xml' % area, '<resources>\n' + body + '</resources>\n')
    write('values/plurals.xml', '<resources>\n'
          '    <plurals name="footer_saved_group_list">\n'
          '        <item quantity="one">%1$s saved group</item>\n'
          '        <item quantity="other">%1$s saved groups</item>\n'
          '    </plurals>\n</resources>\n')


NAMED = {'colorPrimary': '#2865FF', 'aurora_msg_date_text_color': '#999999', 'transparent': '#00000000',
         'white': '#FFFFFF'}


def colors(names):
    body = ''
    for n in sorted(names):
        if n.startswith('selector_'):
            continue
        m = re.match(r'(?:c|C|color)_([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})$', n)
        v = NAMED.get(n) or ('#' + m.group(1).upper() if m else None)
        if v is None:
            raise SystemExit('no colour for ' + n)
        body += '    <color name="%s">%s</color>\n' % (n, v)
    write('values/colors.xml', '<resources>\n' + body + '</resources>\n')
    # state lists: pressed / disabled variants of a base colour
    for n, base in (('selector_font_commit', '#2865FF'), ('selector_red_font', '#F3404C')):
        write('color/%s.xml' % n, '<selector %s>\n'
              '    <item android:state_enabled="false" android:color="#B3B3B3" />\n'
              '    <item android:state_pressed="true" android:color="#80%s" />\n'
              '    <item android:color="%s" />\n</selector>\n' % (A, base[1:], base))


WORD_COLOURS = {'green': '#29C449', 'orange': '#FF9F2E', 'purple': '#8E5CF6', 'red': '#F3404C', 'failed': '#F95454',
                'failure': '#F95454', 'white': '#FFFFFF', 'gry': '#C8C9CC', 'gray': '#ADAFB3', 'ebedf0': '#EBEDF0',
                'divider': '#E5E5E5', 'line': '#E5E5E5', 'bg': '#F0F0F0'}


def colour_for(name):
    for w, c in WORD_COLOURS.items():
        if w in name.split('_'):
            return c
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = colorsys.hsv_to_rgb((h % 360) / 360.0, 0.55, 0.85)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def shape(name, colour=None, size=24):
    colour = colour or colour_for(name)
    oval = any(k in name for k in ('circle', 'point', 'dot', 'avatar', 'head', 'maps_user', 'coin'))
    line = any(k in name for k in ('divider', '_line'))
    return ('<shape %s\n    android:shape="%s">\n    <solid android:color="%s" />\n%s'
            '    <size android:width="%ddp" android:height="%ddp" />\n</shape>\n'
            % (A, 'oval' if oval else 'rectangle', colour,
               '    <corners android:radius="4dp" />\n' if 'radius' in name or name.startswith('bg_') else '',
               size, 1 if line else size))


def drawables(names):
    for n in sorted(names):
        if n.startswith('selector_'):
            write('drawable/%s.xml' % n, '<selector %s>\n'
                  '    <item android:state_selected="true" android:drawable="@drawable/%s_on" />\n'
                  '    <item android:state_checked="true" android:drawable="@drawable/%s_on" />\n'
                  '    <item android:drawable="@drawable/%s_off" />\n</selector>\n' % (A, n, n, n))
            write('drawable/%s_on.xml' % n, shape(n + '_on', '#2865FF'))
            write('drawable/%s_off.xml' % n, shape(n + '_off', '#ADAFB3'))
        elif 'progress_bar' in n:
            c = colour_for(n)
            write('drawable/%s.xml' % n, '<layer-list %s>\n'
                  '    <item android:id="@android:id/background">\n'
                  '        <shape><solid android:color="#E5E5E5" /><size android:height="2dp" /></shape>\n'
                  '    </item>\n'
                  '    <item android:id="@android:id/progress">\n'
                  '        <clip><shape><solid android:color="%s" /><size android:height="2dp" /></shape></clip>\n'
                  '    </item>\n</layer-list>\n' % (A, c))
        else:
            write('drawable/%s.xml' % n, shape(n))


def png(path, rgb, w=8, h=8):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))

    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


# mipmaps decoded with BitmapFactory need a real bitmap
BITMAP_MIPMAPS = {'icon_maps_poi_location'}


def mipmaps(names):
    for n in sorted(names):
        if n in BITMAP_MIPMAPS:
            c = colour_for(n)
            png(os.path.join(RES, 'mipmap', n + '.png'), [int(c[i:i + 2], 16) for i in (1, 3, 5)], 24, 24)
        else:
            write('mipmap/%s.xml' % n, shape(n, '#2865FF' if n == 'ic_launcher' else None, 48 if n == 'ic_launcher' else 24))


TONES = {'calling_warning_tone_data_cycle': 'sine 660-880', 'calling_warning_tone_data_default': 'sine 880',
         'calling_warning_tone_data_easy': 'sine 523', 'calling_warning_tone_data_melody': 'sine 587-784',
         'calling_warning_tone_data_morning': 'sine 440-660', 'calling_warning_tone_data_relax': 'sine 392',
         'news_warning_tone_data_chord': 'sine 659', 'news_warning_tone_data_complete': 'sine 988',
         'news_warning_tone_data_continuous': 'square 700', 'news_warning_tone_data_default': 'sine 1047',
         'news_warning_tone_data_notification': 'sine 784', 'news_warning_tone_data_oh': 'triangle 330',
         'news_warning_tone_data_remind': 'sine 1175', 'news_warning_tone_data_rise': 'sine 400-1200',
         'news_warning_tone_data_songbirds': 'sine 1568-2093', 'news_warning_tone_data_tercet': 'triangle 880'}


def raws(names):
    os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
    for n in sorted(names):
        out = os.path.join(RES, 'raw', n + '.ogg')
        if os.path.exists(out):
            continue
        syn = TONES.get(n, 'sine 880').split()
        subprocess.check_call(['sox', '-n', '-r', '8000', '-c', '1', '-C', '0', out, 'synth', '0.3'] + syn
                              + ['fade', '0.02', '0.3', '0.05', 'vol', '0.5'])


ANIMS = {
    'hold': '<translate %s\n    android:duration="300"\n    android:fromXDelta="0"\n    android:toXDelta="0" />\n',
    'slide_in_bottom': '<translate %s\n    android:duration="300"\n    android:fromYDelta="100%%p"\n    android:toYDelta="0" />\n',
    'slide_out_bottom': '<translate %s\n    android:duration="300"\n    android:fromYDelta="0"\n    android:toYDelta="100%%p" />\n',
    'slide_in_right': '<translate %s\n    android:duration="300"\n    android:fromXDelta="100%%p"\n    android:toXDelta="0" />\n',
    'slide_out_left': '<translate %s\n    android:duration="300"\n    android:fromXDelta="0"\n    android:toXDelta="-100%%p" />\n',
    'fade_in': '<alpha %s\n    android:duration="200"\n    android:fromAlpha="0"\n    android:toAlpha="1" />\n',
    'fade_out': '<alpha %s\n    android:duration="200"\n    android:fromAlpha="1"\n    android:toAlpha="0" />\n',
}


def anims():
    for n, t in ANIMS.items():
        write('anim/%s.xml' % n, t % A)


# menu -> [(id, title string or literal, icon, show)]
MENUS = {
    'menu_toolbar_left': [('action_back', 'Back', '@mipmap/icon_toolbar_back_white', 'always')],
    'menu_toolbar_right': [('action_text', '@string/done', None, 'always')],
    'menu_moment': [('action_message', '@string/comment', '@mipmap/icon_moment_message', 'always'),
                    ('action_post', 'Post', '@mipmap/icon_moment_post', 'always'),
                    ('action_more', 'More', '@mipmap/icon_moment_more', 'always'),
                    ('action_report', 'Report', None, 'never')],
    'menu_map': [('action_more', 'More', '@mipmap/icon_menu_more', 'always')],
    # the chat toolbar's own menu (fragment_chat's toolbar names it)
    'menu_chat': [('action_destroy', 'Self-destruct', '@mipmap/icon_destruct_time_5s', 'always'),
                  ('action_more', 'More', '@mipmap/icon_menu_more', 'always')],
}


def menus():
    for n, items in MENUS.items():
        body = ''
        for vid, title, icon, show in items:
            body += '    <item\n        android:id="@+id/%s"\n        android:title="%s"\n' % (vid, esc(title) if not title.startswith('@') else title)
            if icon:
                body += '        android:icon="%s"\n' % icon
            body += '        app:showAsAction="%s" />\n' % show
        write('menu/%s.xml' % n, '<menu %s\n    %s>\n%s</menu>\n' % (A, APP, body))


def styles():
    write('values/themes.xml', '''<resources>
    <!-- the application theme the manifest names -->
    <style name="AppTheme" parent="Theme.MaterialComponents.DayNight.NoActionBar">
        <item name="colorPrimary">@color/colorPrimary</item>
        <item name="colorPrimaryDark">@color/colorPrimary</item>
        <item name="colorAccent">@color/c_2865FF</item>
        <item name="android:windowBackground">@color/white</item>
    </style>

    <!-- a MaterialComponents dialog theme, so the material widgets in dialog layouts inflate -->
    <style name="Dialog" parent="Theme.MaterialComponents.Light.Dialog">
        <item name="windowNoTitle">true</item>
        <item name="android:windowNoTitle">true</item>
        <item name="android:windowFrame">@null</item>
        <item name="android:windowBackground">@android:color/transparent</item>
        <item name="android:windowIsFloating">true</item>
        <item name="android:backgroundDimEnabled">true</item>
    </style>

    <style name="DarkAnimation">
        <item name="android:windowEnterAnimation">@anim/fade_in</item>
        <item name="android:windowExitAnimation">@anim/fade_out</item>
    </style>

    <style name="BottomSheetDialog" parent="Theme.MaterialComponents.DayNight.BottomSheetDialog">
        <item name="android:windowIsFloating">false</item>
        <item name="android:backgroundDimEnabled">true</item>
    </style>

    <style name="Matisse.Zhihu" parent="Theme.MaterialComponents.Light.NoActionBar">
        <item name="colorPrimary">@color/colorPrimary</item>
        <item name="colorPrimaryDark">@color/colorPrimary</item>
        <item name="album_thumbnail_placeholder">@color/C_F0F0F0</item>
    </style>
</resources>
''')
    write('values/attrs.xml', '<resources>\n    <!-- the picker theme\'s thumbnail placeholder -->\n'
          '    <attr name="album_thumbnail_placeholder" format="reference|color" />\n</resources>\n')
    write('values/dimens.xml', '<resources>\n    <dimen name="media_grid_size">120dp</dimen>\n</resources>\n')


def xmls():
    write('xml/file_paths.xml', '<paths>\n'
          '    <external-path name="external" path="." />\n'
          '    <cache-path name="cache" path="." />\n'
          '    <files-path name="files" path="." />\n'
          '    <external-cache-path name="external_cache" path="." />\n</paths>\n')


def ids(names):
    have = set()
    for p in glob.glob(os.path.join(RES, 'layout', '*.xml')) + glob.glob(os.path.join(RES, 'menu', '*.xml')):
        have.update(re.findall(r'@\+id/(\w+)', open(p).read()))
    rest = sorted(n for n in names if n not in have)
    write('values/ids.xml', '<resources>\n    <!-- ids the code uses as keys, tags or ids of views it creates -->\n'
          + ''.join('    <item name="%s" type="id" />\n' % n for n in rest) + '</resources>\n')


def main():
    r = refs()
    by = {}
    for t, n in r:
        by.setdefault(t, set()).add(n)
    strings()
    colors(by.get('color', ()))
    from genres import TAG_ICONS
    drawables(set(by.get('drawable', ())) | set(TAG_ICONS))
    mipmaps(by.get('mipmap', ()))
    raws(by.get('raw', ()))
    anims()
    menus()
    styles()
    xmls()
    ids(by.get('id', ()))


if __name__ == '__main__':
    main()
