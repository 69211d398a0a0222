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
stateful=set(); role=collections.defaultdict(set)  # drawable -> 'bg' (a view's background) / 'fg' (its image or icon)
for f,t in srcs.items():
    for m in re.finditer(r'\b(\w+)\s*\.\s*(setBackgroundResource|setImageResource|setButtonDrawable|setBackgroundDrawable|setBackground|setImageDrawable|setCompoundDrawablesWithIntrinsicBounds)\s*\(([^;]*)\)\s*;',t):
        for r in filter(None,(dref(r) for r in re.findall(r'[\w.]+',m.group(3)))): role[r].add('bg' if 'Background' in m.group(2) else 'fg')
    for m in re.finditer(r'\b(\w+)\s*\.\s*(?:setBackgroundResource|setImageResource|setButtonDrawable|setBackgroundDrawable|setImageDrawable|setCompoundDrawablesWithIntrinsicBounds)\s*\(([^;]*)\)\s*;',t):
        v=re.escape(m.group(1))
        if re.search(r'\b%s\s*\.\s*set(Selected|Checked|Pressed|Activated)\s*\('%v,t) or re.search(r'\b(ToggleButton|CheckBox|RadioButton|CompoundButton|Switch)\s+%s\b'%v,t):
            stateful|=set(filter(None,(dref(r) for r in re.findall(r'[\w.]+',m.group(2)))))
# colours the code writes text in are dark, those it fills a view's background with light
cpin={int(hx,16):n for n,hx in pinned['color'].items()}; calias={}
for f,t in srcs.items():
    for m in re.finditer(r'static\s+final\s+int\s+(\w+)\s*=\s*(?:[\w.]*\.)?R\.color\.(\w+)\s*;',t): calias[os.path.basename(f)[:-5]+'.'+m.group(1)]=m.group(2)
def cref(ref):
    m=re.match(r'^(?:[\w.]*\.)?R\.color\.(\w+)$',ref)
    if m: return m.group(1)
    if ref in calias: return calias[ref]
    v=int(ref,0) if re.match(r'^(0x[0-9a-fA-F]+|\d+)$',ref) else consts.get(ref)
    return cpin.get(v)
crole=collections.defaultdict(set)
for f,t in srcs.items():
    for m in re.finditer(r'\b(setTextColor|setHintTextColor|setBackgroundColor|setColor|drawColor)\s*\(([^;]*)\)\s*;',t):
        for r in filter(None,(cref(r) for r in re.findall(r'[\w.]+',m.group(2)))): crole[r].add('text' if 'Text' in m.group(1) else 'bg' if 'Background' in m.group(1) or 'draw' in m.group(1) else 'fg')
# anims the code casts to AnimationSet get a <set> root
animsets=set(m.group(1) for t in srcs.values() for m in re.finditer(r'\(AnimationSet\)\s*AnimationUtils\s*\.\s*loadAnimation\([^,]+,\s*(?:[\w.]*\.)?(\w+)\)',t))
def own(t,n): return n not in handdef[t] and '.' not in n and (n not in lib.get(t,set()) or n in pinned[t])
def h(n): return int(hashlib.md5(n.encode()).hexdigest()[:8],16)
NAMED={'white':'#FFFFFF','black':'#000000','red':'#E53935','green':'#43A047','blue':'#1E88E5','orange':'#FB8C00','yellow':'#FDD835','gray':'#9E9E9E','grey':'#9E9E9E','transparent':'#00000000'}
def color(n,rl=None):
    l=n.lower()
    m=re.search(r'(?:^|_)([0-9a-f]{6})(?:$|_)',l)  # a name that tells its colour (common_1d83e5)
    if m and re.search(r'\d',m.group(1)): return '#'+m.group(1).upper()
    for k,v in NAMED.items():
        if re.search(r'(^|_)'+k+r'($|_|\d)',l): return v
    night='night' in l
    if any(k in l for k in ('press','select','check','highlight','focus')): return '#1565C0' if night else '#3388FF'
    if any(k in l for k in ('text','font','title','txt')): return '#BBBBBB' if night else '#333333'
    if any(k in l for k in ('bg','background','back')): return '#222222' if night else '#F2F2F2'
    if any(k in l for k in ('line','divider','split','border')): return '#444444' if night else '#DDDDDD'
    sat,val={'bg':(0.12,0.3 if night else 0.97),'fg':(0.7,0.6 if night else 0.7),'text':(0.6,0.8 if night else 0.4)}.get(rl,(0.45,0.45 if night else 0.8))
    r,g,b=colorsys.hsv_to_rgb(((h(n)+(180 if rl=='fg' else 0))%360)/360.0,sat,val)  # an image's hue away from a background's
    return '#%02X%02X%02X'%(int(r*255),int(g*255),int(b*255))
STATE={'press':('#3388FF','#1565C0'),'check':('#43A047','#1B5E20'),'select':('#FB8C00','#8A4B00')}  # day, night
def dcolor(n,rl=None):  # art: a state in the name gets its state's colour, else the colour of the name without state words
    ts=[re.sub(r'\d+$','',x) for x in n.lower().split('_')]
    for k,ws in (('press',('pressed','press','focused','focus','highlight')),('check',('checked','check','on')),('select',('selected','select','sel'))):
        if any(t in ws for t in ts) and 'transparent' not in ts and 'update' not in ts: return STATE[k]['night' in n.lower()]
    return color(re.sub(r'select(or|ed)?|check(ed)?|press(ed)?|highlight|focus(ed)?','',n),rl)
def selector(n):
    night='night' in n.lower(); base=dcolor(re.sub(r'select(or|ed)?|check(ed)?|press(ed)?','',n))
    item=lambda st,c: '    <item%s><shape><solid android:color="%s" /><size android:width="32dp" android:height="32dp" /></shape></item>'%(st,c)
    return '<selector %s>\n%s\n</selector>'%(ANDROID,'\n'.join([item(' android:state_pressed="true"',STATE['press'][night]),
        item(' android:state_checked="true"',STATE['check'][night]),item(' android:state_selected="true"',STATE['select'][night]),item('',base)]))
def gen(path):  # a file this script wrote before: an 8x8 PNG, or a selector of plain colours or shapes
    d=open(path,'rb').read()
    if path.endswith('.png'): return d[16:24] in (struct.pack('>II',8,8),struct.pack('>II',PX,PX)) and len(d)<300
    return b'hand-written' not in d and re.match(rb'<\?xml[^>]*>\s*<selector[^>]*>(\s*<item[^>]*>\s*<(color|shape)[^>]*>(<solid[^>]*/>\s*<size[^>]*/>\s*</shape>)?\s*</item>)*\s*</selector>\s*$',d) is not None
PX=32  # placeholder art: 32x32 px, 32dp in drawable/ (mdpi)
def png(path,hexc):
    c=hexc.lstrip('#'); a=255
    if len(c)==8: a=int(c[:2],16); c=c[2:]
    rgb=bytes.fromhex(c)
    w=hgt=PX; raw=b''.join(b'\0'+(rgb+bytes([a]))*w for _ in range(hgt))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    data=b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',w,hgt,8,6,0,0,0))+chunk(b'IDAT',zlib.compress(raw))+chunk(b'IEND',b'')
    open(path,'wb').write(data)
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace("'","\\'").replace('"','\\"')
# a dimension gets a value that fits how the code uses it: the words of its name, of the variable that takes it
# and of the call it goes to (setTextSize, setPadding, a LayoutParams' height)
dconst=collections.defaultdict(set)  # dimen id -> names of the constants that hold it
for f,t in srcs.items():
    for m in re.finditer(r'\b(\w+)\s*=\s*(?:[\w.]*R\.dimen\.(\w+)|(0x7[fF]0[bB][0-9a-fA-F]{4}|21314\d{5}))\s*;',t):
        v=pinned['dimen'].get(m.group(2)) if m.group(2) else (m.group(3) if m.group(3).lower().startswith('0x') else hex(int(m.group(3))))
        if v: dconst[int(v,16)].add(os.path.basename(f)[:-5]+'.'+m.group(1))
def dwords(n):
    hx=pinned['dimen'].get(n); cs=dconst.get(int(hx,16),set()) if hx else set(); ws=set(); text=False
    pats=[r'\bR\.dimen\.'+re.escape(n)+r'\b']+([r'\b%d\b'%int(hx,16),r'\b%s\b'%hx] if hx else [])+[r'\b%s\b'%re.escape(c) for c in cs]
    for f,t in srcs.items():
        bare=[r'(?<![\w.])%s\b'%re.escape(c.split('.')[1]) for c in cs if c.split('.')[0]==os.path.basename(f)[:-5]]
        for m in re.finditer('|'.join(pats+bare),t,re.I):
            a=max(t.rfind(c,0,m.start()) for c in ';{}')+1; st=t[a:t.find(';',m.end())]; pre=t[a:m.start()]
            if re.search(r'setTextSize|textSize\s*=',st): text=True
            v=re.findall(r'(\w+)\s*=(?!=)',pre)
            if v: ws|=set(toks(v[-1]))
            if re.search(r'setPadding|Padding\(',pre): ws.add('padding')
            if re.search(r'LayoutParams\([^;]*,\s*[^,;]*$',pre): ws.add('height')
            elif re.search(r'LayoutParams\(\s*[^,;]*$',pre): ws.add('width')
    return ws,text
def toks(x): return [w.lower() for w in re.findall(r'[A-Z]+(?![a-z])|[A-Z]?[a-z]+|\d+',x)]
SIZED={'shortcut_frame_w':'64dp','shortcut_frame_h':'72dp','dimen_7f0b0117':'40dp','dimen_7f0b012f':'48dp'}  # a frequent-site tile, the home search box, the time machine's title bar
def dimen(n):
    if n in SIZED: return SIZED[n]
    m=re.search(r'(?:^|_)(\d+)_?(dp|sp|px)(?:$|_)|(?:^|_)(dp|sp)_(\d+)(?:$|_)',n)
    if m: return (m.group(1) or m.group(4))+(m.group(2) or m.group(3)).replace('px','dp')
    ws,text=dwords(n); tl=[t for x in toks(n) for t in [x]+[k for k in ('height','width') if x.endswith(k) and x!=k]]
    if n.startswith('dimen_7f'): tl=sorted(ws-{'margin','padding','offset','gap'} if ws&{'height','width'} else ws)  # no name: the words of its use, a size before a gap
    ns=set(tl); w=ns|ws
    big=lambda: '16sp' if w&{'title','large','big'} else '12sp' if w&{'small','hint','tip','desc','sub','subtext','label'} else '14sp'
    last=lambda ks: max([k for k,t in enumerate(tl) if t in ks],default=-1)
    SIZE={'height','width','size','h','w','area','length','dimension'}; GAP={'margin','padding','pad','offset','yoffset','gap','space','inset','interval','boundary','threshold','start','lr'}
    TXT={'text','font','textsize','desc','name','subtext','hint'}
    if not text and last(GAP)>max(last(SIZE),last(TXT)): return '8dp'
    if text or (ns&TXT and tl[-1:]!=['height'] and tl[-1:]!=['width']) or n.endswith('_sp'): return big()
    if w&{'divider','line'} and w&SIZE: return '1dp'
    if w&{'radius','corner','radio'}: return '4dp'
    if last(GAP)>last(SIZE) or (last(SIZE)<0 and ws&GAP): return '8dp'
    if w&{'fade','length'}: return '16dp'
    if w&{'video','videoheight','ad','banner','container','wisecard','thumb'} and w&{'height','h'}: return '120dp' if 'video' in w else '64dp'
    if w&{'max','panel','popup','dialog','horizontal','menu'} and w&{'width','w'}: return '200dp'
    if w&{'max','panel'} and w&{'height','h'}: return '240dp'
    if w&{'item','row','bar','titlebar','title','pop','menu','tab','tabs'} and w&{'height','h'}: return '48dp'
    if w&{'icon','logo','img','image','avatar','close','arrow','checkmark','thumb'}: return '48dp' if w&{'large','big','thumb'} else '32dp'
    if w&SIZE: return '48dp'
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
        elif t=='color': vals['colors'].append('    <color name="%s">%s</color>'%(n,color(n,next(iter(crole[n])) if len(crole[n])==1 else None)))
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
            else: png(d+'/%s.png'%n,dcolor(n,next(iter(role[n])) if len(role[n])==1 else None))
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
