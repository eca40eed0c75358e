#!/usr/bin/env python3
# Stand-in server data (not part of the app): writes the catalogue JSON files, the plain images
# (one solid shape each), the filters' colour lookup tables, the picture-in-picture zips and the
# font that StubServer serves; the tutorial clips in data/video stay.
# Run from anywhere: python3 stubs/stubserver/make_data.py  (needs the DejaVu fonts of the machine).
import io, json, os, shutil, struct, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansMono-Oblique.ttf'
BASE = '{base}'  # StubServer puts http://<host the client used>/ here
NOTE = 'Stand-in server data (StubServer): fictional catalogue, written by make_data.py.'


def png(shape, rgb, size=64):
    """A size x size RGBA PNG with one solid shape on a transparent (or full) field."""
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            if shape == 'square':
                inside = True
            elif shape == 'circle':
                inside = (x - c) ** 2 + (y - c) ** 2 <= (size * 0.45) ** 2
            elif shape == 'triangle':
                inside = y >= size * 0.1 and abs(x - c) <= (y - size * 0.1) * 0.6
            elif shape == 'ring':
                inside = min(x, y, size - 1 - x, size - 1 - y) < size // 8
            else:
                raise ValueError(shape)
            row += bytes(rgb) + bytes([255 if inside else 0])
        rows.append(bytes(row))
    return encode(size, 6, rows)


def lut(grade):
    """A 512x512 RGB colour lookup table as the filter step reads it: 64 levels a channel, red
    across and green down each 64x64 tile, blue picks the tile (8x8 of them); each cell holds
    grade(r, g, b) of its colour (channels 0..1). Rows use PNG's Sub filter, so the ramps pack small."""
    rows = []
    for y in range(512):
        line = bytearray()
        for x in range(512):
            rgb = grade((x % 64) / 63, (y % 64) / 63, ((y // 64) * 8 + x // 64) / 63)
            line += bytes(max(0, min(255, round(v * 255))) for v in rgb)
        rows.append(bytes([1]) + bytes((line[i] - (line[i - 3] if i >= 3 else 0)) & 255 for i in range(len(line))))
    return encode(512, 2, rows)


def encode(size, colour_type, rows):
    """A size x size PNG of 8-bit channels from its filtered rows."""
    raw = zlib.compress(b''.join(rows), 9)

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, colour_type, 0, 0, 0))
            + chunk(b'IDAT', raw) + chunk(b'IEND', b''))


MAKE_XML = '''<?xml version="1.0" encoding="UTF-8"?>
<Filter>
    <Property>
        <Name>{name}</Name>
        <Width>200</Width>
        <Height>200</Height>
        <ClientVersion>1</ClientVersion>
        <MaximumInput>1</MaximumInput>
        <Direction>0</Direction>
        <NeedFaceInfo>false</NeedFaceInfo>
        <SupportRealtimePreview>true</SupportRealtimePreview>
    </Property>
    <TextureResource>
        <FUNNY_TEXTURE_INDEX_1>frame.png</FUNNY_TEXTURE_INDEX_1>
    </TextureResource>
    <Step>
        <Operate type="Filter_TransformPos">
            <OperatingParam>Pos=50,50,150,50,150,150,50,150</OperatingParam>
        </Operate>
        <Operate type="Filter_Blend">
            <OperatingParam>BlendType=mix;BlendTarget=FUNNY_TEXTURE_INDEX_1;BlendTargetType=TextureResource;Intensity=100</OperatingParam>
        </Operate>
    </Step>
</Filter>
'''


def pip_zip(name, rgb):
    """pack/resource/make.xml + pack/resource/frame.png, the layout the mall screens unpack."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr('pack/resource/make.xml', MAKE_XML.format(name=name))
        z.writestr('pack/resource/frame.png', png('ring', rgb))
    return buf.getvalue()


def write(rel, content):
    path = os.path.join(DATA, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    mode = 'wb' if isinstance(content, bytes) else 'w'
    with open(path, mode) as f:
        f.write(content)


def write_json(rel, data):
    write(rel, json.dumps({'_comment': NOTE, 'data': data}, indent=1, ensure_ascii=False) + '\n')


def url(rel):
    return BASE + 'files/' + rel


# Mall types in the order of Constants.categoryKeys, their categoryid and the shape of their files.
TYPES = [('tihuanbeijing', 5, 'square'), ('font', 13, None), ('haibaomoban', 3, 'square'),
         ('huazhonghua', 2, None), ('ronghe', 4, 'square'), ('tiezhi', 6, 'triangle'),
         ('filter', 1, None), ('xiangkuang', 11, 'ring')]
COLOURS = [(230, 60, 60), (60, 120, 230), (60, 180, 90), (240, 200, 40), (150, 80, 200)]


def luma(r, g, b):
    return 0.299 * r + 0.587 * g + 0.114 * b


# The filters' grades, p1 to p3: vivid (saturation 1.5), sepia, dark (gamma 1.6).
FILTER_GRADES = [lambda r, g, b: tuple(luma(r, g, b) + (v - luma(r, g, b)) * 1.5 for v in (r, g, b)),
                 lambda r, g, b: (luma(r, g, b) * 1.07 + 0.08, luma(r, g, b) * 0.89 + 0.03, luma(r, g, b) * 0.68),
                 lambda r, g, b: (r ** 1.6, g ** 1.6, b ** 1.6)]
ROW_STYLES = ['2', '4', '5', '6']

# data/video holds the tutorial clips, made once with ffmpeg and kept (not written here): 1 s,
# 64x64, one solid colour each (cut_out 0x3C78E6, sticker 0x3CB45A, fusion 0xE63C3C):
#   ffmpeg -f lavfi -i color=c=0x3C78E6:s=64x64:r=10 -t 1 -c:v libx264 -pix_fmt yuv420p \
#       -movflags +faststart -map_metadata -1 -fflags +bitexact data/video/cut_out.mp4
for name in os.listdir(DATA) if os.path.isdir(DATA) else []:
    if name != 'video':
        path = os.path.join(DATA, name)
        shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)

# Shared pictures: previews, thumbnails, subject posters, banners, cut-outs.
write('files/common/preview.png', png('square', (120, 160, 200), 96))
write('files/common/thumb.png', png('square', (200, 200, 200), 48))
write('files/common/poster.png', png('square', (250, 150, 80), 96))
write('files/common/banner.png', png('square', (90, 200, 200), 96))
write('files/common/cutout.png', png('circle', (255, 220, 180), 96))
os.makedirs(os.path.join(DATA, 'files/font'))
shutil.copyfile(FONT, os.path.join(DATA, 'files/font/mono.ttf'))


def item(item_id, name, categoryid, showtype, piclist):
    return {'id': item_id, 'name': name, 'categoryid': categoryid, 'showtype': showtype,
            'showicon': url('common/preview.png'), 'yuanicon': url('common/cutout.png'),
            'suolueicon': url('common/thumb.png'), 'banner': url('common/banner.png'),
            'color': '#FFFFFF', 'piclist': piclist}


def subject(subject_id, title, showtype, description):
    return {'subject_id': subject_id, 'subject_title': title,
            'sbuject_image': url('common/poster.png'), 'showtype': showtype,
            'subjectbao_description': description, 'subject_newposter': url('common/poster.png')}


def package(pkg_id, title, description, style):
    return {'subjectbao_id': pkg_id, 'subjectbao_title': title,
            'subjectbao_description': description, 'subjectbao_style': style}


also_like = []
for index, (kind, categoryid, shape) in enumerate(TYPES):
    # Three files per type: p1 for the single-item subject, p2 and p3 for the multiple-item one.
    if kind == 'font':
        files = [url('font/mono.ttf')]
    elif kind == 'huazhonghua':
        files = []
        for n in range(1, 4):
            write('files/huazhonghua/p%d.zip' % n, pip_zip('pip%d' % n, COLOURS[n]))
            files.append(url('huazhonghua/p%d.zip' % n))
    elif kind == 'filter':
        files = []
        for n in range(1, 4):
            write('files/filter/p%d.png' % n, lut(FILTER_GRADES[n - 1]))
            files.append(url('filter/p%d.png' % n))
    else:
        files = []
        for n in range(1, 4):
            write('files/%s/p%d.png' % (kind, n), png(shape, COLOURS[(index + n) % len(COLOURS)]))
            files.append(url('%s/p%d.png' % (kind, n)))
    one = item(kind + '_i1', kind + ' one', categoryid, 1, files[:1])
    write_json('applist/%s_s1.json' % kind, {'list': [one]})
    subjects = [subject(kind + '_s1', kind + ' single', 1, kind)]
    if len(files) > 1:
        write_json('applist/%s_s2.json' % kind,
                   {'list': [item(kind + '_i2', kind + ' set', categoryid, 2, files[1:])]})
        subjects.append(subject(kind + '_s2', kind + ' set', 2, kind))
    also_like.append(one)
    write_json('subjectlist/%s_pkg.json' % kind, {'list': subjects})
    # A banner row and one list row (styles 2, 4, 5, 6 in turn) over the same subjects.
    write_json('subjectlist/%s_banner.json' % kind, {'list': subjects})
    write_json('materialforapp/%s.json' % kind, {'list': [
        package(kind + '_banner', kind + ' picks', kind, '1'),
        package(kind + '_pkg', kind + ' all', kind, ROW_STYLES[index % len(ROW_STYLES)])]})

# "You may also like": one package, one subject, an item of every type.
write_json('materialforapp/youlikeMD.json', {'list': [package('youlike_pkg', 'also like', 'youlike', '3')]})
write_json('subjectlist/youlike_pkg.json', {'list': [subject('youlike_s1', 'also like', 1, 'youlike')]})
write_json('applist/youlike_s1.json', {'list': also_like})

# Home tabs (style "3" packages) and the local preload / promotion stickers.
write_json('materialforapp/fristpageMD.json', {'list': [
    package('tihuanbeijing_pkg', 'backgrounds', 'tihuanbeijing', '3'),
    package('tiezhi_pkg', 'stickers', 'tiezhi', '3'),
    package('filter_pkg', 'filters', 'filter', '3')]})
write_json('materialforapp/Localmaterialpreload.json', {'list': [
    package('tihuanbeijing_pkg', 'backgrounds', 'tihuanbeijing', '3')]})
write_json('materialforapp/promotionstickers.json', {'list': [
    package('tiezhi_pkg', 'stickers', 'tiezhi', '3')]})

# Community: seven user subjects (two pages of five), each a cut-out with its background.
write_json('materialforapp/UserMaterial.json', {'list': [package('community_pkg', 'community', 'community', '3')]})
community = []
for n in range(1, 8):
    write('files/community/bg%d.png' % n, png('square', COLOURS[n % len(COLOURS)]))
    community.append(subject('community_s%d' % n, 'user %d' % n, 1, 'user %d' % n))
    write_json('applist/community_s%d.json' % n, {'list': [
        item('community_i%d' % n, 'user %d' % n, 5, 1, [url('community/bg%d.png' % n)])]})
write_json('subjectlist/community_pkg.json', {'list': community})

write_json('checkversion.json', {'updateversioncode': '1', 'updateversionname': '1.0'})
# Ads, keyed by the placement ids of ad/AdConfig, each an ordered fallback list. Type "1" names a
# network in label (its stand-in answers "no fill"); type "2" is a house ad: the image at extra,
# a tap opens the store page of the package in name. The app's house ads are banners only
# (BannerAdManager loads no native or interstitial), so natives and interstitials name networks.
write('files/ad/house1.png', png('square', (40, 90, 160), 96))
write('files/ad/house2.png', png('circle', (200, 60, 120), 96))
AN = {'type': '1', 'label': 'facebook'}
ADMOB = {'type': '1', 'label': 'admob'}


def house(n):
    return {'type': '2', 'label': 'custom', 'name': 'org.example.house%d' % n,
            'extra': url('ad/house%d.png' % n)}


write_json('adconfiguration.json', {
    'indexCarousel1_ad_native': [AN, ADMOB],
    'exitapp_ad_native': [AN, ADMOB],
    'exitedit_ad_native': [AN, ADMOB],
    'exitsubedit_ad_interstitial': [ADMOB],
    'exitcut_ad_native': [AN],
    'exitedit_ad_interstitial': [AN, ADMOB],
    'exitcut_ad_interstitial': [ADMOB, AN],
    'gallery_ad_banner': [AN, ADMOB, house(1)],
    'gallery_ad_native': [ADMOB],
    'share_ad_banner': [house(2)],
    'share_ad_interstitial': [AN, ADMOB],
    'md_ad_banner': [house(1)],
    'materialdownload_ad_native': [AN],
    'mall_ad_banner': [AN, ADMOB, house(2)],
    'work_ad_banner': [house(1)],
    'semifinishproduct_ad_native': [AN],
    'finishedproduct_ad_native': [ADMOB],
    'addbg_ad_native': [AN, ADMOB]})
