# Writes res/ placeholders for every resource that the code names, by R.type.name or by a numeric
# id of ../shared/gaps/resource-ids.tsv (pinned in res/values/public.xml). Needs the AARs unpacked
# (mvn generate-sources) to leave the support library's own resources to it. Run from anywhere.
import os, re, zlib, struct, hashlib, colorsys, glob, collections
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); G=os.path.join(ROOT,'..','shared','gaps')
RES=ROOT+'/res'
TYPEBYTE={'attr':0x01,'drawable':0x02,'mipmap':0x03,'layout':0x04,'anim':0x05,'xml':0x08,'string':0x09,'integer':0x0a,'dimen':0x0b,'style':0x0d,'color':0x0e,'array':0x0f,'id':0x10}
lib=collections.defaultdict(set)
for f in glob.glob(ROOT+'/target/aar-unpacked/*/R.txt'):
    for l in open(f):
        p=l.split()
        if len(p)>=3: lib[p[1]].add(p[2])
import xml.etree.ElementTree as ET
libattr={}; libenum=set()
for f in glob.glob(ROOT+'/target/aar-unpacked/*/res/values/values.xml'):
    for e in ET.parse(f).getroot().iter('attr'):
        if len(e): libenum.add(e.get('name'))
        elif e.get('format'):
            tail=e.tail; e.tail=None; x=ET.tostring(e,encoding="unicode").strip(); e.tail=tail
            libattr.setdefault(e.get('name'),x)
libstyle={}
for f in glob.glob(ROOT+'/target/aar-unpacked/*/res/values/values.xml'):
    for e in ET.parse(f).getroot().iter('style'):
        libstyle[e.get('name').replace('.','_')]=e.get('name')
# pinned
pinned=collections.defaultdict(dict)  # type -> name -> id
used=collections.defaultdict(set)
for l in open(G+'/resource-ids.tsv').read().splitlines()[1:]:
    c=l.split('\t'); hx=c[0]; t=c[2]
    if t=='raw?': t='integer'
    names=[re.sub(r'\s*\(.*\)','',n).strip() for n in c[3].split(';') if n.strip()] if len(c)>3 else []
    name=None
    for n in names:
        if n and n not in used[t] and not (t=='attr' and n in libenum) and not (t in ('drawable','mipmap','layout','anim','xml') and n in lib.get(t,set())) and (t not in ('drawable','mipmap','layout','anim','xml') or re.match(r'^[a-z0-9_]+$',n)): name=n; break
    if not name: name='%s_%s'%(t,hx[2:])
    if t=='style' and name in libstyle: name=libstyle[name]
    used[t].add(name); pinned[t][name]=hx
named=collections.defaultdict(set)
for l in open(G+'/resource-names.tsv').read().splitlines()[1:]:
    c=l.split('\t'); named[c[0]].add(c[1])
# R.type.name that the code (including newly written files) names
for f in glob.glob(ROOT+'/src/main/java/**/*.java',recursive=True)+glob.glob(ROOT+'/stubs/**/*.java',recursive=True):
    for m in re.finditer(r'(?<!android\.)\bR\.(anim|array|attr|color|dimen|drawable|id|integer|layout|mipmap|string|style|xml)\.(\w+)',open(f,errors='replace').read()):
        if m.group(1) not in ('drawable','mipmap','layout','anim','xml') or re.match(r'^[a-z0-9_]+$',m.group(2)):
            named[m.group(1)].add(m.group(2))
GENERATED={'attrs','colors','dimens','strings','integers','ids','arrays','styles','public'}
handdef=collections.defaultdict(set)
for f in glob.glob(RES+'/values/*.xml'):
    if os.path.basename(f)[:-4] in GENERATED: continue
    for m in re.finditer(r'<(\w[\w-]*)\s+name="([^"]+)"',open(f).read()):
        t={'string-array':'array','integer-array':'array','item':'id','declare-styleable':'styleable'}.get(m.group(1),m.group(1))
        handdef[t].add(m.group(2))
allres=collections.defaultdict(set)
for t in set(pinned)|set(named):
    allres[t]=set(pinned[t])|named[t]
# drawables that the code puts on a view whose state it sets (setSelected/setChecked/setPressed, or a
# compound button) are selectors, as are those named so
pin={int(hx,16):n for t in ('drawable','mipmap') for n,hx in pinned[t].items()}; consts={}; srcs={}
for f in glob.glob(ROOT+'/src/main/java/**/*.java',recursive=True):
    srcs[f]=open(f,errors='replace').read()
    for m in re.finditer(r'static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;',srcs[f]): consts[os.path.basename(f)[:-5]+'.'+m.group(1)]=int(m.group(2),0)
def dref(ref):
    m=re.match(r'^(?:[\w.]*\.)?R\.(?:drawable|mipmap)\.(\w+)$',ref)
    if m: return m.group(1)
    v=int(ref,0) if re.match(r'^(0x[0-9a-fA-F]+|\d+)$',ref) else consts.get(ref)
    return pin.get(v)
stateful=set()
for f,t in srcs.items():
    for m in re.finditer(r'\b(\w+)\s*\.\s*(?:setBackgroundResource|setImageResource|setButtonDrawable|setBackgroundDrawable|setImageDrawable|setCompoundDrawablesWithIntrinsicBounds)\s*\(([^;]*)\)\s*;',t):
        v=re.escape(m.group(1))
        if re.search(r'\b%s\s*\.\s*set(Selected|Checked|Pressed|Activated)\s*\('%v,t) or re.search(r'\b(ToggleButton|CheckBox|RadioButton|CompoundButton|Switch)\s+%s\b'%v,t):
            stateful|=set(filter(None,(dref(r) for r in re.findall(r'[\w.]+',m.group(2)))))
# anims the code casts to AnimationSet get a <set> root
animsets=set(m.group(1) for t in srcs.values() for m in re.finditer(r'\(AnimationSet\)\s*AnimationUtils\s*\.\s*loadAnimation\([^,]+,\s*(?:[\w.]*\.)?(\w+)\)',t))
def own(t,n): return n not in handdef[t] and '.' not in n and (n not in lib.get(t,set()) or n in pinned[t])
def h(n): return int(hashlib.md5(n.encode()).hexdigest()[:8],16)
NAMED={'white':'#FFFFFF','black':'#000000','red':'#E53935','green':'#43A047','blue':'#1E88E5','orange':'#FB8C00','yellow':'#FDD835','gray':'#9E9E9E','grey':'#9E9E9E','transparent':'#00000000'}
def color(n):
    l=n.lower()
    for k,v in NAMED.items():
        if re.search(r'(^|_)'+k+r'($|_|\d)',l): return v
    night='night' in l
    if any(k in l for k in ('press','select','check','highlight','focus')): return '#1565C0' if night else '#3388FF'
    if any(k in l for k in ('text','font','title','txt')): return '#BBBBBB' if night else '#333333'
    if any(k in l for k in ('bg','background','back')): return '#222222' if night else '#F2F2F2'
    if any(k in l for k in ('line','divider','split','border')): return '#444444' if night else '#DDDDDD'
    r,g,b=colorsys.hsv_to_rgb((h(n)%360)/360.0,0.45,0.45 if night else 0.8)
    return '#%02X%02X%02X'%(int(r*255),int(g*255),int(b*255))
STATE={'press':('#3388FF','#1565C0'),'check':('#43A047','#1B5E20'),'select':('#FB8C00','#8A4B00')}  # day, night
def dcolor(n):  # art: a state in the name gets its state's colour, else the colour of the name without state words
    ts=[re.sub(r'\d+$','',x) for x in n.lower().split('_')]
    for k,ws in (('press',('pressed','press','focused','focus','highlight')),('check',('checked','check','on')),('select',('selected','select','sel'))):
        if any(t in ws for t in ts) and 'transparent' not in ts and 'update' not in ts: return STATE[k]['night' in n.lower()]
    return color(re.sub(r'select(or|ed)?|check(ed)?|press(ed)?|highlight|focus(ed)?','',n))
def selector(n):
    night='night' in n.lower(); base=dcolor(re.sub(r'select(or|ed)?|check(ed)?|press(ed)?','',n))
    item=lambda st,c: '    <item%s><shape><solid android:color="%s" /><size android:width="8dp" android:height="8dp" /></shape></item>'%(st,c)
    return '<selector %s>\n%s\n</selector>'%(ANDROID,'\n'.join([item(' android:state_pressed="true"',STATE['press'][night]),
        item(' android:state_checked="true"',STATE['check'][night]),item(' android:state_selected="true"',STATE['select'][night]),item('',base)]))
def gen(path):  # a file this script wrote before: an 8x8 PNG, or a selector of plain colours or shapes
    d=open(path,'rb').read()
    if path.endswith('.png'): return d[16:24]==struct.pack('>II',8,8) and len(d)<200
    return b'hand-written' not in d and re.match(rb'<\?xml[^>]*>\s*<selector[^>]*>(\s*<item[^>]*>\s*<(color|shape)[^>]*>(<solid[^>]*/>\s*<size[^>]*/>\s*</shape>)?\s*</item>)*\s*</selector>\s*$',d) is not None
def png(path,hexc):
    c=hexc.lstrip('#'); a=255
    if len(c)==8: a=int(c[:2],16); c=c[2:]
    rgb=bytes.fromhex(c)
    w=hgt=8; raw=b''.join(b'\0'+(rgb+bytes([a]))*w for _ in range(hgt))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    data=b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',w,hgt,8,6,0,0,0))+chunk(b'IDAT',zlib.compress(raw))+chunk(b'IEND',b'')
    open(path,'wb').write(data)
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace("'","\\'").replace('"','\\"')
def dimen(n):
    l=n.lower()
    if any(k in l for k in ('text','font','size_sp','textsize')): return '14sp'
    if 'height' in l or 'width' in l: return '48dp'
    return '8dp'
def xmlfile(path,body):
    os.makedirs(os.path.dirname(path),exist_ok=True)
    if not os.path.exists(path): open(path,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+body+'\n')
vals=collections.defaultdict(list)
ANDROID='xmlns:android="http://schemas.android.com/apk/res/android"'
for t,names in allres.items():
    for n in sorted(names):
        if not own(t,n): continue
        if t=='attr' and n in libattr: vals['attrs'].append('    '+libattr[n])
        elif t=='attr': vals['attrs'].append('    <attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction" />'%n)
        elif t=='color': vals['colors'].append('    <color name="%s">%s</color>'%(n,color(n)))
        elif t=='dimen': vals['dimens'].append('    <dimen name="%s">%s</dimen>'%(n,dimen(n)))
        elif t=='string': vals['strings'].append('    <string name="%s" formatted="false">%s</string>'%(n,esc(n.replace('_',' '))))
        elif t=='integer': vals['integers'].append('    <integer name="%s">1</integer>'%n)
        elif t=='id': vals['ids'].append('    <item type="id" name="%s" />'%n)
        elif t=='array': vals['arrays'].append('    <string-array name="%s" />'%n)
        elif t=='style':
            parent=''
            if 'Translucent' in n: parent=' parent="@android:style/Theme.Translucent.NoTitleBar"'
            elif 'Theme' in n: parent=' parent="@android:style/Theme.Light.NoTitleBar"'
            elif 'anim' in n.lower(): parent=' parent="@android:style/Animation"'
            vals['styles'].append('    <style name="%s"%s />'%(n,parent))
        elif t in ('drawable','mipmap'):
            d=RES+'/'+t; os.makedirs(d,exist_ok=True)
            ex=glob.glob(d+'/%s.*'%n)
            if ex and not all(gen(x) for x in ex): continue
            for x in ex: os.remove(x)
            if 'selector' in n.lower() or n in stateful:
                open(d+'/%s.xml'%n,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+selector(n)+'\n')
            else: png(d+'/%s.png'%n,dcolor(n))
        elif t=='layout':
            xmlfile(RES+'/layout/%s.xml'%n,'<FrameLayout %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent" />'%ANDROID)
        elif t=='anim':
            out=any(k in n for k in ('out','exit','close','hide','dismiss'))
            alpha='<alpha %s\n    android:duration="200"\n    android:fromAlpha="%s"\n    android:toAlpha="%s" />'%(ANDROID,'1' if out else '0','0' if out else '1')
            if n in animsets: alpha='<set %s>\n    %s\n</set>'%(ANDROID,alpha.replace(' '+ANDROID,''))
            xmlfile(RES+'/anim/%s.xml'%n,alpha)
        elif t=='xml':
            xmlfile(RES+'/xml/%s.xml'%n,'<paths />')
os.makedirs(RES+'/values',exist_ok=True)
for k in GENERATED-{'public'}-set(vals):  # a kind with nothing left to generate
    if os.path.exists(RES+'/values/%s.xml'%k): os.remove(RES+'/values/%s.xml'%k)
for k,v in vals.items():
    p=RES+'/values/%s.xml'%k
    open(p,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+'\n'.join(v)+'\n</resources>\n')
pub=['<?xml version="1.0" encoding="utf-8"?>','<!-- Pins the numeric resource ids that the code uses. -->','<resources>']
for t in sorted(pinned,key=lambda t:TYPEBYTE[t]):
    for n,hx in sorted(pinned[t].items(),key=lambda x:x[1]):
        pub.append('    <public type="%s" name="%s" id="%s" />'%(t,n,hx))
pub.append('</resources>')
open(RES+'/values/public.xml','w').write('\n'.join(pub)+'\n')
