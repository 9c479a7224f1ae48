# Lists the closure of Maven dependencies (group artifact version packaging) of the roots given one a line in a file;
# used to write the explicit dependency list in pom.xml (AAR POMs name their AAR dependencies as jars).
import os,re,subprocess,sys,concurrent.futures as cf
M=os.path.expanduser('~/.m2/repository')
def pomp(g,a,v): return f"{M}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def fetch(g,a,v):
    p=pomp(g,a,v)
    if not os.path.exists(p):
        subprocess.run(['mvn','-B','-q','dependency:get',f'-Dartifact={g}:{a}:{v}:pom','-Dtransitive=false'],capture_output=True)
    return open(p).read() if os.path.exists(p) else None
def vkey(v): return [int(x) if x.isdigit() else x for x in re.split(r'[.-]',v)]
def props(s):
    d={}
    m=re.search(r'<properties>(.*?)</properties>',s,re.S)
    if m:
        for k,v in re.findall(r'<([\w.-]+)>([^<]*)</\1>',m.group(1)): d[k]=v
    return d
def deps(g,a,v):
    s=fetch(g,a,v)
    if s is None: return None,[]
    pk=re.search(r'<packaging>([^<]+)</packaging>',s)
    pk=pk.group(1) if pk else 'jar'
    body=re.sub(r'<dependencyManagement>.*?</dependencyManagement>','',s,flags=re.S)
    pr=props(s); pr['project.version']=v
    out=[]
    for d in re.findall(r'<dependency>(.*?)</dependency>',body,re.S):
        f=lambda t:(re.search(f'<{t}>([^<]*)</{t}>',d) or [None,None])[1]
        sc=f('scope') or 'compile'
        if sc not in('compile','runtime') or f('optional')=='true': continue
        ver=f('version')
        if not ver: continue
        ver=re.sub(r'\$\{([^}]+)\}',lambda m:pr.get(m.group(1),m.group(0)),ver).strip('[]')
        if ',' in ver: ver=ver.split(',')[0].strip('[(') 
        out.append((f('groupId'),f('artifactId'),ver))
    return pk,out
roots=[l.split() for l in open(sys.argv[1]) if l.strip()]
best={}; pack={}
todo=[(g,a,v) for g,a,v in roots]
pinned={(g,a):v for g,a,v in roots}
seen=set()
while todo:
    batch=[t for t in todo if t not in seen]; todo=[]
    for t in batch: seen.add(t)
    with cf.ThreadPoolExecutor(8) as ex:
        res=list(ex.map(lambda t:(t,deps(*t)),batch))
    for (g,a,v),(pk,ds) in res:
        k=(g,a)
        if k in pinned and v!=pinned[k]: continue
        if k in best and vkey(best[k])>=vkey(v) : 
            if best[k]!=v: continue
        best[k]=v; pack[k]=pk
        for d in ds:
            dk=(d[0],d[1])
            dv=pinned.get(dk,d[2])
            if dk in best and vkey(best[dk])>=vkey(dv): continue
            todo.append((d[0],d[1],dv))
for (g,a),v in sorted(best.items()):
    print(g,a,v,pack.get((g,a)))
