# Writes res/layout/*.xml with the views that the code looks up (findViewById, with the type it
# casts to) in the files that inflate each layout. Only layouts it wrote itself (build/generated-layouts.txt)
# or plain placeholders are rewritten. Run from anywhere.
import os, re, glob, collections
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); SRC=ROOT+'/src/main/java'; RES=ROOT+'/res'
files=[f for f in glob.glob(SRC+'/**/*.java',recursive=True) if not re.search(r'\.\d+\.java$',f)]
text={f:open(f,encoding='utf-8',errors='replace').read() for f in files}
def cls(f): return os.path.basename(f)[:-5]
def pkg(f): return os.path.relpath(os.path.dirname(f),SRC).replace('/','.')
# constants
const={}; alias={}
for f,t in text.items():
    for m in re.finditer(r'static\s+final\s+int\s+(\w+)\s*=\s*R\.(\w+)\.(\w+)\s*;',t):
        alias[cls(f)+'.'+m.group(1)]=(m.group(2),m.group(3))
    for m in re.finditer(r'(?:static\s+final\s+int|static\s*\{)\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;',t):
        const[cls(f)+'.'+m.group(1)]=int(m.group(2),0)
# id -> (type,name) from public.xml
byid={}; names=collections.defaultdict(set)
for m in re.finditer(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-f]+)"',open(RES+'/values/public.xml').read()):
    byid[int(m.group(3),16)]=(m.group(1),m.group(2))
def resolve(ref,t):
    ref=ref.strip()
    m=re.match(r'^(?:[\w.]*\.)?R\.(\w+)\.(\w+)$',ref)
    if m: return (m.group(1),m.group(2))
    if re.match(r'^\d+$',ref): return byid.get(int(ref))
    if re.match(r'^0x[0-9a-fA-F]+$',ref): return byid.get(int(ref,16))
    m=re.match(r'^(\w+)\.(\w+)$',ref)
    if m and ref in const: return byid.get(const[ref])
    if m and ref in alias: return alias[ref]
    return None
# class index: simple name -> (fqcn, file)
index={}
for f in files: index.setdefault(cls(f),[]).append(f)
ANDROID_WIDGETS=set('View ViewGroup TextView ImageView Button ImageButton EditText CheckBox RadioButton RadioGroup Switch ToggleButton ProgressBar SeekBar RatingBar ListView GridView ScrollView HorizontalScrollView LinearLayout RelativeLayout FrameLayout TableLayout WebView VideoView Spinner AbsListView AdapterView ExpandableListView ViewStub TextSwitcher ViewFlipper ViewAnimator CheckedTextView AutoCompleteTextView GridLayout Chronometer CompoundButton ImageSwitcher Gallery SurfaceView TextureView ViewSwitcher AbsoluteLayout Toolbar'.split())
FQN={'View':'View','ViewGroup':'FrameLayout','AbsListView':'ListView','AdapterView':'ListView','CompoundButton':'CheckBox','WebView':'android.webkit.WebView','SurfaceView':'SurfaceView','ViewStub':'FrameLayout','Toolbar':'FrameLayout','RecyclerView':'android.support.v7.widget.RecyclerView','ViewPager':'android.support.v4.view.ViewPager','CoordinatorLayout':'android.support.design.widget.CoordinatorLayout','GifImageView':'pl.droidsonroids.gif.GifImageView','GridLayout':'GridLayout'}
def superof(f):
    m=re.search(r'class\s+\w+(?:<[^>]*>)?\s+extends\s+([\w.]+)',text[f])
    return m.group(1).split('.')[-1] if m else None
def usable(f):
    t=text[f]; c=cls(f)
    if re.search(r'\babstract\s+class\b',t) or not re.search(r'\bclass\s+'+re.escape(c)+r'\b',t): return False
    return re.search(r'(public\s+)?'+re.escape(c)+r'\s*\(\s*(final\s+)?Context\s+\w+\s*,\s*(final\s+)?AttributeSet\s+\w+\s*\)',t) is not None
def tag(typ,f):
    typ=typ.split('.')[-1]
    if typ in FQN: return FQN[typ]
    if typ in ANDROID_WIDGETS: return typ
    seen=set(); cur=typ
    while cur and cur not in seen:
        seen.add(cur)
        if cur in FQN: return FQN[cur]
        if cur in ANDROID_WIDGETS: return cur
        cands=index.get(cur,[])
        if not cands: return 'View'
        # prefer same package or imported
        cf=cands[0]
        for c in cands:
            if pkg(c)==pkg(f) or re.search(r'import\s+'+re.escape(pkg(c)+'.'+cur)+r'\s*;',text[f]): cf=c
        if cur==typ and usable(cf): return pkg(cf)+'.'+cur
        cur=superof(cf)
    return 'View'
LEAF={'TextView','ImageView','Button','EditText','CheckBox','ProgressBar','ImageButton','android.widget.TextView'}
RANK=lambda tg: 0 if tg=='View' else (1 if '.' not in tg else (2 if tg.startswith('android.') else 3))
layouts=collections.defaultdict(dict)  # layout name -> id name -> tag
roots={}
INFL=re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?[\w.()\s]*?(?:inflate|setContentView)\(\s*([\w.]+(?:\(\))?)(?:\s*,\s*([\w.]+))?')
FIND=re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:([\w.()\[\]]+?)\s*\.\s*)?findViewById\(\s*([\w.]+)\s*\)')
ASSIGN=re.compile(r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:[\w.()]+\.)?findViewById\(\s*([\w.]+)\s*\)')
parents={}  # id -> id of the view it is looked up in
filelays={}; fileids={}
for f,t in text.items():
    lays=set()
    for m in INFL.finditer(t):
        r=resolve(m.group(2),t)
        if not (r and r[0]=='layout') and m.group(3): r=resolve(m.group(3),t)
        if r and r[0]=='layout':
            lays.add(r[1])
            c=m.group(1) or (re.match(r'\s*\(\s*([A-Z][\w.]*)\s*\)',m.group(0)) or [None,None])[1]
            if c: roots.setdefault(r[1],tag(c,f))
    ids={}; var={}
    for m in ASSIGN.finditer(t):
        r=resolve(m.group(2),t)
        if r and r[0]=='id': var[m.group(1)]=r[1]
    for m in FIND.finditer(t):
        r=resolve(m.group(3),t)
        if not r or r[0]!='id': continue
        rv=(m.group(2) or '').split('.')[-1]
        if rv in var and var[rv]!=r[1]: parents.setdefault(r[1],var[rv])
        tg=tag(m.group(1),f) if m.group(1) else 'View'
        if r[1] not in ids or RANK(tg)>RANK(ids[r[1]]): ids[r[1]]=tg
    filelays[f]=lays; fileids[f]=ids
# a file that looks views up but inflates nothing gets the layouts of the files that name its class
for f,ids in fileids.items():
    if filelays[f] or not ids: continue
    c=cls(f); ls=set()
    for g,t in text.items():
        if g!=f and filelays.get(g) and re.search(r'\bnew\s+'+re.escape(c)+r'\s*\(',t): ls|=filelays[g]
    filelays[f]=ls
for f,ids in fileids.items():
    for l in filelays[f]:
        for i,tg in ids.items():
            if i not in layouts[l] or RANK(tg)>RANK(layouts[l][i]): layouts[l][i]=tg
allnames=set(os.path.basename(p)[:-4] for p in glob.glob(RES+'/layout/*.xml'))
A='xmlns:android="http://schemas.android.com/apk/res/android"'
n=0
LIST=ROOT+'/build/generated-layouts.txt'
mine=set(open(LIST).read().split()) if os.path.exists(LIST) else set(allnames)
def placeholder(l):
    p=RES+'/layout/%s.xml'%l
    if os.path.exists(p) and 'hand-written' in open(p).read(): mine.discard(l); return False
    return not os.path.exists(p) or l in mine or ('<FrameLayout' in open(p).read() and open(p).read().count('<')<=3)
for l in sorted(allnames|set(layouts)):
    if not placeholder(l): continue
    mine.add(l)
    root=roots.get(l,'LinearLayout')
    if root=='View' or root in ('TextView','ImageView','Button','EditText','CheckBox','ProgressBar','ImageButton'): 
        body='<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content" />'%(root,A)
    else:
        views=layouts[l]
        def par(i):
            p=parents.get(i); seen={i}
            if p not in views or views[p] in LEAF: return None
            q=p
            while q in parents and parents[q] in views:
                q=parents[q]
                if q in seen: return None
                seen.add(q)
            return p
        def emit(i,ind):
            tg=views[i]; ch=sorted(c for c in views if par(c)==i)
            if tg=='View' and ch: tg='FrameLayout'
            head='\n%s<%s\n%s    android:id="@id/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content"'%(ind,tg,ind,i,ind,ind)
            if not ch: return head+' />\n'
            return head+'>'+''.join(emit(c,ind+'    ') for c in ch)+'%s</%s>\n'%(ind,tg)
        kids=''.join(emit(i,'    ') for i in sorted(views) if par(i) is None)
        extra=' android:orientation="vertical"' if root=='LinearLayout' else ''
        body='<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s>%s</%s>'%(root,A,extra,kids,root)
    open(RES+'/layout/%s.xml'%l,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+body+'\n'); n+=1
open(LIST,'w').write('\n'.join(sorted(mine))+'\n')
print(n,'layouts,',sum(len(v) for v in layouts.values()),'views')
