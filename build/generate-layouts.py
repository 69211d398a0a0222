# Writes res/layout/*.xml with the views that the code looks up (findViewById, with the type it
# casts to) in the files that inflate each layout, each sized by what it does (attrs: lists, pagers and scroll
# views take the space left, containers wrap, plain views are small).
# Only layouts it wrote itself (build/generated-layouts.txt) or plain placeholders are rewritten. Run from anywhere.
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
    for m in re.finditer(r'(?:static\s+final\s+int\s+|static\s*\{\s+|^[ \t]+)(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;',t,re.M):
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
FQN={'View':'View','ViewGroup':'ViewGroup','AbsListView':'ListView','AdapterView':'ListView','CompoundButton':'CheckBox','WebView':'android.webkit.WebView','SurfaceView':'SurfaceView','ViewStub':'FrameLayout','Toolbar':'FrameLayout','RecyclerView':'android.support.v7.widget.RecyclerView','ViewPager':'android.support.v4.view.ViewPager','CoordinatorLayout':'android.support.design.widget.CoordinatorLayout','GifImageView':'pl.droidsonroids.gif.GifImageView','GridLayout':'GridLayout'}
def superof(f):
    m=re.search(r'class\s+\w+(?:<[^>]*>)?\s+extends\s+([\w.]+)',text[f])
    return m.group(1).split('.')[-1] if m else None
def usable(f):
    t=text[f]; c=cls(f)
    if re.search(r'\babstract\s+class\b',t) or not re.search(r'\bclass\s+'+re.escape(c)+r'\b',t): return False
    return re.search(r'(public\s+)?'+re.escape(c)+r'\s*\(\s*(final\s+)?Context\s+\w+\s*,\s*(final\s+)?AttributeSet\s+\w+\s*\)',t) is not None
STUBS={'id_7f100792':'home_search_his_layout'}  # stub id -> the layout it inflates
for p_ in glob.glob(RES+'/layout/*.xml'):
    for m in re.finditer(r'<ViewStub\s+android:id="@id/(\w+)"\s+android:layout="@layout/(\w+)"',open(p_).read()): STUBS.setdefault(m.group(1),m.group(2))
def tag(typ,f):
    typ=typ.split('.')[-1]
    if typ=='ViewStub': return 'ViewStub'
    if typ in FQN: return FQN[typ]
    if typ in ANDROID_WIDGETS: return typ
    seen=set(); cur=typ
    while cur and cur not in seen:
        seen.add(cur)
        if cur in FQN: return FQN[cur]
        if cur in ANDROID_WIDGETS: return cur
        cands=index.get(cur,[])
        # an imported class of a stand-in in stubs/ (not one of the project's own of that name)
        im=re.search(r'import\s+([\w.]+)\.'+re.escape(cur)+r'\s*;',text[f])
        if cur==typ and im and all(pkg(c)!=im.group(1) for c in cands) and os.path.exists(ROOT+'/stubs/'+im.group(1).replace('.','/')+'/'+cur+'.java'): return im.group(1)+'.'+cur
        if not cands: return 'View'
        # prefer same package or imported
        cf=cands[0]
        for c in cands:
            if pkg(c)==pkg(f) or re.search(r'import\s+'+re.escape(pkg(c)+'.'+cur)+r'\s*;',text[f]): cf=c
        if cur==typ and usable(cf): return pkg(cf)+'.'+cur
        cur=superof(cf)
    return 'View'
LEAF={'TextView','ImageView','Button','EditText','CheckBox','ProgressBar','ImageButton','android.widget.TextView'}
TEXTSUB=set('EditText Button CheckBox RadioButton Switch ToggleButton CheckedTextView AutoCompleteTextView Chronometer'.split())
RANK=lambda tg: 0 if tg=='View' else 0.5 if tg=='ViewGroup' else (1 if tg=='TextView' else (1.5 if tg in TEXTSUB else (1 if '.' not in tg else (2 if tg.startswith('android.') else 3))))
layouts=collections.defaultdict(dict)  # layout name -> id name -> tag
addto=set()  # ids the code adds views to
roots={}; screens=set(); selfs={}; inflates={}  # layouts set as an activity's content
INFL=re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?[\w.()\s]*?(?:inflate|setContentView)\(\s*([\w.]+(?:\(\))?)(?:\s*,\s*([\w.]+))?')
FIND=re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:([\w.()\[\]]+?)\s*\.\s*)?findViewById\(\s*([\w.]+)\s*\)')
ASSIGN=re.compile(r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:[\w.()]+\.)?findViewById\(\s*([\w.]+)\s*\)')
parents={}  # id -> id of the view it is looked up in
filelays={}; fileids={}; fileown={}; filepos={}; seat=collections.defaultdict(dict); fileclick={}; filetext={}
dialogviews={}; dialogonly=set(); filedlg={}; dlgregions={}  # dialog content layout -> id -> tag; (file, id) looked up on a dialog builder; file -> its dialog layouts; file -> (start, end, layout) after each setContentLayout
CALL=re.compile(r'(?:findViewById\(\s*([\w.]+)\s*\)\s*\)?|\b(\w+))\s*\.\s*(setOnClickListener|setText|setTextOn|setTextOff|setHint)\s*\(\s*(?:new\s+([\w.]+))?')
VCAST=re.compile(r'\(\s*\(\s*([\w.]+)\s*\)\s*(\w+)\s*\)')
filehints={}  # file -> id -> names that tell what a click on it does: variables, listener classes, handler words
for f,t in text.items():
    lays=set()
    for m in INFL.finditer(t):
        r=resolve(m.group(2),t)
        if not (r and r[0]=='layout') and m.group(3): r=resolve(m.group(3),t)
        if r and r[0]=='layout':
            lays.add(r[1])
            c=m.group(1) or (re.match(r'\s*\(\s*([A-Z][\w.]*)\s*\)',m.group(0)) or [None,None])[1]
            if c and (r[1] not in roots or RANK(tag(c,f))>RANK(roots[r[1]])): roots[r[1]]=tag(c,f)
            if 'setContentView' in m.group(0): screens.add(r[1])
    for m in re.finditer(r'inflate\([^;]*?([\w.]+)\s*,\s*this\s*(?:,\s*true\s*)?\)',t):  # a custom view's own content
        r=resolve(m.group(1),t)
        if r and r[0]=='layout': selfs.setdefault(f,set()).add(r[1])
    inflates[f]=set(lays)
    ids={}; var={}; vs=collections.defaultdict(set)
    for m in ASSIGN.finditer(t):
        r=resolve(m.group(2),t)
        if r and r[0]=='id': var[m.group(1)]=r[1]; vs[m.group(1)].add(r[1])
    # ids the file listens to clicks on, and ids whose text it sets
    ck=set(); tx=set(); hints=collections.defaultdict(list); hand=collections.defaultdict(list)
    for v,s_ in vs.items():
        for i in s_: hints[i].append(v)
        if re.search(r'\b%s\s*\.\s*addView\('%re.escape(v),t): addto.update(s_)
    for m in CALL.finditer(t):
        r=resolve(m.group(1),t) if m.group(1) else None
        for i in ([r[1]] if r and r[0]=='id' else vs.get(m.group(2),())):
            (ck if m.group(3)=='setOnClickListener' else tx).add(i)
            if m.group(4): hints[i].append(m.group(4).split('.')[-1])
    refs=collections.defaultdict(set)
    # a view looked up in a view inflated from L (v = inflate(L, ...); v.findViewById) is L's; one looked up on
    # the activity itself is its content's (setContentView(L))
    varlay={}; own=collections.defaultdict(set); pos={}  # pos: where the code first looks a view up
    for m in re.finditer(r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?[\w.()\s]*?\binflate\(\s*([\w.]+(?:\(\))?)(?:\s*,\s*([\w.]+))?',t):
        r=resolve(m.group(2),t)
        if not (r and r[0]=='layout') and m.group(3): r=resolve(m.group(3),t)
        if r and r[0]=='layout': varlay[m.group(1)]=None if varlay.get(m.group(1),r[1])!=r[1] else r[1]
    content={resolve(m.group(1),t) for m in re.finditer(r'(?<![\w.])(?:this\.)?setContentView\(\s*([\w.]+)\s*\)',t)}
    content=[c[1] for c in content if c and c[0]=='layout']
    for m in FIND.finditer(t):
        r=resolve(m.group(3),t)
        if not r or r[0]!='id': continue
        rv=(m.group(2) or '').split('.')[-1]
        own[r[1]].add(varlay.get(rv) if rv in varlay else content[0] if rv in ('','this') and len(content)==1 else None)
        if rv in var and var[rv]!=r[1]: parents.setdefault(r[1],var[rv])
        tg=tag(m.group(1),f) if m.group(1) else 'View'
        if r[1] not in ids or RANK(tg)>RANK(ids[r[1]]): ids[r[1]]=tg
        pos.setdefault(r[1],m.start())
        refs[r[1]].add(m.group(3))
    # a view looked up uncast and cast later through its variable: ((ImageView) button)
    for m in VCAST.finditer(t):
        s_=vs.get(m.group(2),())
        if len(s_)==1 and ids.get(next(iter(s_)))=='View' and not re.search(r'\b%s\s+instanceof\b'%m.group(2),t): ids[next(iter(s_))]=tag(m.group(1),f)
    # the code a click on the id runs: case ID: ... / id == ID ...
    for i in ck:
        for ref in refs[i]:
            for m in re.finditer(r'(?:case\s+%s\s*:|==\s*%s\b|\b%s\s*==)'%((re.escape(ref),)*3),t):
                hand[i].append(re.split(r'break;|\bcase\s|\bdefault:|\}\s*else',t[m.end():m.end()+400])[0])
    # a dialog's content layout (builder.setContentLayout(L)): the views looked up on that builder, up to the end of
    # its method or its next setContentLayout, are L's alone, as are those of the classes made there (see below)
    cl=list(re.finditer(r'\b(\w+)\s*\.\s*setContentLayout\(\s*([\w.]+)\s*\)',t))
    for k,m in enumerate(cl):
        r=resolve(m.group(2),t)
        if not (r and r[0]=='layout'): continue
        end=cl[k+1].start() if k+1<len(cl) else len(t); depth=0
        for n in re.finditer(r'[{}]',t[m.end():end]):  # up to the end of the method
            depth+=1 if n.group()=='{' else -1
            if depth<0: end=m.end()+n.start(); break
        filedlg.setdefault(f,set()).add(r[1]); own_=dialogviews.setdefault(r[1],{}); dlgregions.setdefault(f,[]).append((m.end(),end,r[1]))
        for n in FIND.finditer(t,m.end(),end):
            q=resolve(n.group(3),t)
            if q and q[0]=='id' and (n.group(2) or '').split('.')[-1]==m.group(1) and q[1] in ids:
                own_[q[1]]=ids[q[1]]; dialogonly.add((f,q[1]))
    for i in [i for i in ids if (f,i) in dialogonly]: del ids[i]
    fileclick[f]=ck; filetext[f]=tx; filehints[f]=(hints,hand)
    filelays[f]=lays; fileids[f]=ids; fileown[f]={i:o for i,o in own.items() if None not in o}; filepos[f]=pos
# a file that looks views up but inflates nothing gets the layouts of the files that name its class
for f,ids in fileids.items():
    if filelays[f] or not ids: continue
    c=cls(f); ls=set()
    for g,t in text.items():
        if g==f: continue
        for m in re.finditer(r'\bnew\s+'+re.escape(c)+r'\s*\(',t):
            # made while a dialog builder's content is being set up: that content layout
            d=[l for a,e,l in dlgregions.get(g,()) if a<=m.start()<e]
            ls|=set(d[-1:]) or filelays.get(g,set())
    # a custom view at the root of a layout looks its children up in that layout
    ls|={l for l,r in roots.items() if r==pkg(f)+'.'+c}
    filelays[f]=ls
for f,ids in fileids.items():
    for l in filelays[f]:
        for i,tg in ids.items():
            if i in fileown[f] and l not in fileown[f][i]: continue
            seat[l][i]=min(seat[l].get(i,1<<40),filepos[f].get(i,1<<40))
            if i not in layouts[l] or RANK(tg)>RANK(layouts[l][i]): layouts[l][i]=tg
for l,ids in dialogviews.items():
    for i,tg in ids.items():
        if i not in layouts[l] or RANK(tg)>RANK(layouts[l][i]): layouts[l][i]=tg
# a word for a button the code gives none: from its id, its variables and listener classes, then the
# code its click runs; the text is a string of res/values with that word
clicks=collections.defaultdict(set); texts=collections.defaultdict(set)
names_=collections.defaultdict(lambda: collections.defaultdict(list)); hands=collections.defaultdict(lambda: collections.defaultdict(list))
for f in fileids:
    for l in filelays[f]|filedlg.get(f,set()):
        clicks[l]|=fileclick[f]; texts[l]|=filetext[f]
        for i,h in filehints[f][0].items(): names_[l][i]+=h
        for i,h in filehints[f][1].items(): hands[l][i]+=h
WORDS=[('cancel','取消'),('back','返回'),('return','返回'),('clear','清除'),('close','关闭'),('logout','退出登录'),
    ('login','登录'),('retry','重试'),('ok','确定'),('sure','确定'),('ensure','确定'),('confirm','确定'),('apply','确定'),
    ('send','发送'),('submit','提交'),('save','保存'),('copy','复制'),('delete','删除'),('rename','重命名'),('edit','编辑'),
    ('complete','完成'),('done','完成'),('finish','完成'),('next','下一步'),('skip','跳过'),('refresh','刷新'),
    ('download','下载'),('install','安装'),('upload','上传'),('search','搜索'),('more','更多'),('report','举报'),
    ('dislike','不感兴趣'),('ignore','不感兴趣'),('lookall','查看全部'),('zan','赞'),('inputhint','说点什么吧'),('punchin','签到'),
    ('change','切换'),('select','选择'),('storage','存储'),('agree','用户协议'),('agreement','用户协议'),('deal','用户协议'),
    ('privacy','隐私政策'),('setting','设置'),('settings','设置'),('set','设置'),('weixin','微信'),('wechat','微信'),
    ('pengyouquan','朋友圈'),('moments','朋友圈'),('qzone','QQ空间'),('zone','QQ空间'),('qq','QQ'),('weibo','微博'),
    ('lianxin','来信'),('whatsapp','WhatsApp'),('palmchat','Palmchat'),('wifikey','WiFi万能钥匙'),('wifi','WiFi万能钥匙'),
    ('sms','短信'),('message','短信'),('cut','截图'),('shot','截图'),('luntan','论坛'),('share','分享'),('open','打开'),('add','添加')]
HANDWORDS=[('finish','返回'),('dismiss','关闭')]+[w for w in WORDS if w[0] in ('cancel','back','close','share','save','copy',
    'delete','refresh','download','login','search','privacy','deal','agreement','retry')]
CONTAINER=set('layout root container mask bg parent divider anchor rl ll item view line icon area panel bar'.split())
def toks(x): return [w.lower() for w in re.findall(r'[A-Z]+(?![a-z])|[A-Z]?[a-z]+|\d+',x)]
def pick(table,texts_):
    for x in texts_:
        ts=toks(x)
        for k,w in table:
            if any(t==k or (len(k)>=4 and t.startswith(k) and not t.startswith('background')) for t in ts): return w
strname={}
for p_ in sorted(glob.glob(RES+'/values/*.xml')):
    for m in re.finditer(r'<string name="([^"]+)"[^>]*>([^<]+)</string>',open(p_,encoding='utf-8').read()):
        k=m.group(2).strip()
        if k not in strname or (strname[k].startswith('string_7f'),len(strname[k]))>(m.group(1).startswith('string_7f'),len(m.group(1))): strname[k]=m.group(1)
nowords=set()
def word(l,i,tg):
    if i in texts[l]: return None
    btn=tg=='Button' or tg.endswith('.Button') or (tg.endswith('Button') and not re.search(r'(Toggle|Radio|Image)Button$',tg))
    if not btn and not (tg in ('TextView','View') and i in clicks[l]): return None
    if tg=='View' and CONTAINER&set(toks(i)): return None
    w=pick(WORDS,[i]+names_[l][i]) or pick(HANDWORDS,hands[l][i]) or ('确定' if btn else None)
    if w and w not in strname: nowords.add(w); return None
    return w and strname[w]
allnames=set(os.path.basename(p)[:-4] for p in glob.glob(RES+'/layout/*.xml'))
A='xmlns:android="http://schemas.android.com/apk/res/android"'
n=0
LIST=ROOT+'/build/generated-layouts.txt'
mine=set(open(LIST).read().split()) if os.path.exists(LIST) else set(allnames)
def placeholder(l):
    p=RES+'/layout/%s.xml'%l
    if os.path.exists(p) and 'hand-written' in open(p).read(): mine.discard(l); return False
    return not os.path.exists(p) or l in mine or ('<FrameLayout' in open(p).read() and open(p).read().count('<')<=3)
# the Android widget a view's class comes down to: what it does tells its size
STUBFILES={os.path.relpath(f_[:-5],ROOT+'/stubs').replace('/','.'):f_ for f_ in glob.glob(ROOT+'/stubs/**/*.java',recursive=True)}
WIDGETS=ANDROID_WIDGETS|{'RecyclerView','ViewPager','CoordinatorLayout'}
def widget(sn):
    if sn in WIDGETS: return sn
    suf=[w for w in WIDGETS if sn.endswith(w)]
    return max(suf,key=len) if suf else 'View'
def base(tg):
    if '.' not in tg or tg.startswith(('android.','pl.')): return widget(tg.split('.')[-1])
    f=STUBFILES.get(tg) or SRC+'/'+tg.replace('.','/')+'.java'; seen=set(); sn='View'
    while f and f not in seen and os.path.exists(f):
        seen.add(f); t=text.get(f) or open(f,errors='replace').read()
        m=re.search(r'class\s+\w+(?:<[^>]*>)?\s+extends\s+([\w.]+)',t)
        if not m: return 'View'
        sn=m.group(1).split('.')[-1]; im=re.search(r'import\s+([\w.]+)\.'+re.escape(sn)+r'\s*;',t)
        q=m.group(1) if '.' in m.group(1) else (im.group(1)+'.'+sn if im else None)
        if q and q.startswith(('android.','pl.')): return widget(sn)
        f=(STUBFILES.get(q) or SRC+'/'+q.replace('.','/')+'.java') if q else os.path.dirname(f)+'/'+sn+'.java'
        if not os.path.exists(f): f=(index.get(sn) or [None])[0]
    return widget(sn)
FILL={'ListView','GridView','ExpandableListView','RecyclerView','ViewPager','WebView','ScrollView','Gallery','VideoView','SurfaceView','TextureView'}
GROUPS={'ViewGroup','LinearLayout','RelativeLayout','FrameLayout','TableLayout','GridLayout','AbsoluteLayout','RadioGroup','HorizontalScrollView','CoordinatorLayout','ViewFlipper','ViewAnimator','ViewSwitcher','TextSwitcher','ImageSwitcher','Toolbar'}|FILL
HEAD={'title','back','header','head','top','titlebar','toolbar','return','navi','nav'}; FOOT={'bottom','footer','foot'}
# the items a LinearLayout that the code leaves horizontal adds (a strip of tabs) are as wide as their words,
# and so is the content of a custom view that such an item is
def horizontal(f): return base(pkg(f)+'.'+cls(f))=='LinearLayout' and not re.search(r'setOrientation\(\s*(\w+\.)?(VERTICAL|1)\s*\)',text[f])
strip={l for f,ls in inflates.items() if ls and horizontal(f) for l in ls-selfs.get(f,set())-screens}
for l in list(strip):
    for f in index.get(roots.get(l,'').split('.')[-1],[]):
        if pkg(f)+'.'+cls(f)==roots.get(l): strip|=selfs.get(f,set())
selfed=set().union(*selfs.values())
class Node:
    def __init__(s,i,tg): s.i=i; s.tg=tg; s.kids=[]; s.b='LinearLayout' if tg in ('ViewGroup','LinearLayout') else base(tg)
    def fills(s): return s.b in FILL or any(k.fills() for k in s.kids)
def order(ks):
    def part(k,ws):  # a short id of a head or foot word (back, tv_title, title_bar), or one naming the whole bar
        ts=toks(k.i or ''); return bool(ws&set(ts)) and (len(ts)<=2 or bool({'titlebar','header','toolbar','footer'}&set(ts)))
    rank=lambda k: 0 if part(k,HEAD) else 3 if part(k,FOOT) else 2 if k.fills() else 1
    # in the order the code looks them up, which mostly runs top down; a custom view's own content by name
    key=lambda k: (rank(k),seat[CUR].get(k.i,1<<40) if CUR not in selfed else 0,k.i or '')
    ks.sort(key=key)
    # rows beside an empty ScrollView are its content: the ScrollView takes them in (not the head and foot rows)
    sv=[k for k in ks if k.b=='ScrollView' and not k.kids and k.i not in addto]
    if len(sv)==1 and not any(k.fills() for k in ks if k is not sv[0]):
        rows=[k for k in ks if rank(k)==1]
        if rows: sv[0].kids=rows; ks[:]=[k for k in ks if k not in rows]; ks.sort(key=key)
    for k in ks:
        if k.b in ('ScrollView','HorizontalScrollView') and len(k.kids)>1:  # a ScrollView hosts one child
            w=Node(None,'LinearLayout'); w.kids=k.kids; k.kids=[w]
        order(k.kids)
def attrs(k,pb,pkind,l):
    i=k.i or ''; ts=set(toks(i)); x=[]
    if k.fills() and pb not in ('ScrollView','HorizontalScrollView'):
        w,h='match_parent','0dp' if pkind=='LinearLayout' else 'match_parent'
        if pkind=='LinearLayout': x.append('android:layout_weight="1"')
    elif k.b=='RelativeLayout' and not k.kids and re.search(r'ALIGN_PARENT_BOTTOM|CENTER_IN_PARENT|CENTER_VERTICAL',text.get(SRC+'/'+k.tg.replace('.','/')+'.java','')):
        w,h='match_parent','160dp'  # a custom group that pins what it adds to its bottom or centre would fill all the height
    elif k.b in GROUPS or k.kids: w,h='match_parent','wrap_content'
    elif k.b in ('ImageView','ImageButton'):  # sized by its image; one that is tapped can be tapped without one
        w,h='wrap_content','wrap_content'
        if i in clicks[l]: x+=['android:minWidth="32dp"','android:minHeight="32dp"']
    elif k.b=='View' and k.tg=='View':  # a plain view: a line, a dot, a block to tap or a small block
        if ts&{'line','divider','split','divide','sep','separator','shadow'}: w,h='match_parent','1dp'
        elif i in clicks[l]: w,h='match_parent','32dp'
        else: w,h='8dp','8dp'
    elif k.b=='View' and ts&{'line','divider'}: w,h='match_parent','2dp'  # a line that draws itself
    elif k.b=='View': w,h='match_parent','48dp'  # a view that draws itself
    elif (k.b in TEXTSUB-{'EditText','AutoCompleteTextView'} or k.b=='TextView') and l in strip: w,h='wrap_content','wrap_content'
    else: w,h='match_parent','wrap_content'
    return w,h,x
def emit(k,ind,pb,pkind,prev,l):
    tg=k.tg; i=k.i
    if tg=='ViewGroup' or (tg=='View' and (k.kids or i is None)): tg='LinearLayout'
    if tg=='ViewStub':
        if i not in STUBS: tg='FrameLayout'
        else: return '\n%s<ViewStub\n%s    android:id="@id/%s"\n%s    android:layout="@layout/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content" />\n'%(ind,ind,i,ind,STUBS[i],ind,ind)
    w=None if (k.kids or i is None) else word(l,i,tg)
    if w and tg=='View': tg='TextView'; k.b='TextView'
    lw,lh,x=attrs(k,pb,pkind,l)
    head='\n%s<%s'%(ind,tg)+('\n%s    android:id="@id/%s"'%(ind,i) if i else '')+'\n%s    android:layout_width="%s"\n%s    android:layout_height="%s"'%(ind,lw,ind,lh)
    if pkind=='RelativeLayout' and prev: x.append('android:layout_below="@id/%s"'%prev)
    if tg=='LinearLayout' or (k.b=='LinearLayout' and k.kids): x.append('android:orientation="vertical"')
    if w: x.append('android:text="@string/%s"'%w)
    # a ToggleButton whose words the code doesn't set shows 已选/未选, not the framework's ON/OFF
    if tg.split('.')[-1]=='ToggleButton' and i not in texts[l]: x+=['android:textOn="@string/toggle_on_selected"','android:textOff="@string/toggle_off_unselected"']
    head+=''.join('\n%s    %s'%(ind,a) for a in x)
    if not k.kids: return head+' />\n'
    return head+'>'+kids(k.kids,ind+'    ',k.b,'LinearLayout' if tg=='LinearLayout' else k.b,l)+'%s</%s>\n'%(ind,tg)
def kids(ks,ind,pb,pkind,l):
    out=''; prev=None
    for k in ks:
        out+=emit(k,ind,pb,pkind,prev,l)
        if k.i and not (k.tg=='ViewStub' and k.i in STUBS): prev=k.i
    return out
for l in sorted(allnames|set(layouts)):
    if not placeholder(l): continue
    mine.add(l)
    root=roots.get(l,'LinearLayout')
    if root=='ViewGroup': root='LinearLayout'
    if root=='View' or root in ('TextView','ImageView','Button','EditText','CheckBox','ProgressBar','ImageButton'):
        body='<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s" />'%(root,A,'24dp' if root=='View' else 'wrap_content')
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
        instub=set()
        for i,tg in views.items():
            if tg=='ViewStub' and i in STUBS and os.path.exists(RES+'/layout/%s.xml'%STUBS[i]): instub|=set(re.findall(r'android:id="@id/(\w+)"',open(RES+'/layout/%s.xml'%STUBS[i]).read()))
        nodes={i:Node(i,tg) for i,tg in views.items()}
        top=Node(None,root)
        for i in sorted(views):
            if par(i) is not None: nodes[par(i)].kids.append(nodes[i])
            elif i not in instub: top.kids.append(nodes[i])
        CUR=l; order(top.kids)
        rb=top.b
        extra=' android:orientation="vertical"' if rb=='LinearLayout' else ''
        # an activity's content, or a layout with a page in it, takes the screen; a row or a dialog's content wraps
        rh='match_parent' if l in screens or top.fills() else 'wrap_content'
        # an item of a strip is as wide as its words, as is a custom view alone in its layout, which builds its content
        rw='wrap_content' if (l in strip or ('.' in root and not top.kids)) and l not in screens and not top.fills() else 'match_parent'
        body='<%s %s\n    android:layout_width="%s"\n    android:layout_height="%s"%s>%s</%s>'%(root,A,rw,rh,extra,kids(top.kids,'    ',rb,'LinearLayout' if root=='LinearLayout' else rb,l),root)
    open(RES+'/layout/%s.xml'%l,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+body+'\n'); n+=1
open(LIST,'w').write('\n'.join(sorted(mine))+'\n')
if nowords: print('no string for the words:',' '.join(sorted(nowords)))
print(n,'layouts,',sum(len(v) for v in layouts.values()),'views')
