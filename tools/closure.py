#!/usr/bin/env python3
"""Compute the flat dependency closure of Android (AAR) + JVM artifacts the way Gradle would
(highest version wins, strict ranges [x,x] read as x, KMP roots redirected to their -android/-jvm
variant), using only POMs that Maven downloads into ~/.m2. Prints g:a:v:type lines.
Usage: closure.py pins.txt roots.txt   (lines g:a:v ; pins force a version)"""
import os, re, subprocess, sys, tempfile
M2 = os.path.expanduser('~/.m2/repository')
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need: return
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in need)
    d = tempfile.mkdtemp()
    open(f"{d}/pom.xml", 'w').write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>
<version>1</version><dependencies>{deps}</dependencies></project>""")
    r = subprocess.run(['mvn', '-q', '-f', f"{d}/pom.xml", 'dependency:resolve', '-Dmdep.failOnMissing=false'], capture_output=True, text=True)
    if r.returncode and len(need) > 1:   # one unserved artifact fails the whole batch: fetch one by one
        for x in need: fetch([x])
        return
    for x in need:
        if not os.path.exists(pom_path(*x)): print('MISSING POM', x, file=sys.stderr)
def parse(g, a, v):
    s = open(pom_path(g, a, v)).read()
    s = re.sub(r'<!--.*?-->', '', s, flags=re.S)
    dm = ''.join(re.findall(r'<dependencyManagement>(.*?)</dependencyManagement>', s, flags=re.S))
    s = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', s, flags=re.S)
    cons = []   # Gradle constraints (e.g. lifecycle-* aligned) are published as dependencyManagement
    for d in re.findall(r'<dependency>(.*?)</dependency>', dm, flags=re.S):
        t = lambda k: (re.findall(f'<{k}>(.*?)</{k}>', d) or [''])[0].strip()
        cons.append((t('groupId'), t('artifactId'), re.sub(r'^\[([^,\]]+)\]$', r'\1', t('version'))))
    pk = (re.findall(r'<packaging>(.*?)</packaging>', s) or ['jar'])[0]
    props = dict(re.findall(r'<([\w.\-]+)>([^<]*)</\1>', (re.findall(r'<properties>(.*?)</properties>', s, re.S) or [''])[0]))
    props['project.version'] = v
    out = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', s, flags=re.S):
        t = lambda k, dflt='': (re.findall(f'<{k}>(.*?)</{k}>', d) or [dflt])[0].strip()
        if t('scope', 'compile') not in ('compile', 'runtime') or t('optional') == 'true': continue
        ver = re.sub(r'\$\{(.*?)\}', lambda m: props.get(m.group(1), m.group(0)), t('version'))
        ver = re.sub(r'^\[([^,\]]+)\]$', r'\1', ver)          # strict [x] -> x
        ver = re.sub(r'^\[([^,\]]+),\1\]$', r'\1', ver)        # [x,x] -> x
        ver = re.sub(r'^\[([^,\]]+),\s*\)$', r'\1', ver)       # [x,) -> x
        if not ver or '${' in ver: print('NO VERSION', t('groupId'), t('artifactId'), 'in', g, a, v, file=sys.stderr); continue
        out.append((t('groupId'), t('artifactId'), ver, t('type', 'jar')))
    return pk, out, cons
SKIP = {'kotlin-stdlib-common', 'kotlin-stdlib-jdk7', 'kotlin-stdlib-jdk8'}   # merged into kotlin-stdlib since 1.8
NOTRANS = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
def vkey(v): return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]
pins = {}; roots = []
for l in open(sys.argv[1]).read().split():
    g, a, v = l.split(':'); pins[(g, a)] = v
for l in open(sys.argv[2]).read().split():
    g, a, v = l.split(':'); roots.append((g, a))
    pins.setdefault((g, a), v)
want = {k: pins[k] for k in roots}
while True:   # iterate to a fixpoint of highest versions
    seen = {}; pk = {}; frontier = list(want.items()); req = dict(want)
    info = {}; allcons = {}
    while frontier:
        fetch([(g, a, v) for (g, a), v in frontier])
        nxt = []
        for (g, a), v in frontier:
            if (g, a) in seen: continue
            seen[(g, a)] = v
            p, deps, cons = parse(g, a, v); pk[(g, a)] = p; info[(g, a)] = deps; allcons[(g, a)] = cons
            for dg, da, dv, dt in deps:
                k = (dg, da)
                nv = pins.get(k) or pins.get((dg, '*')) or max([dv] + ([req[k]] if k in req else []), key=vkey)
                if req.get(k) != nv:
                    req[k] = nv
                    if k in seen and seen[k] != nv: seen.pop(k)
                    nxt.append((k, nv))
                elif k not in seen: nxt.append((k, nv))
        frontier = nxt
    for cl in allcons.values():
        for cg, ca, cv in cl:
            k = (cg, ca)
            if k in req and k not in pins and (cg, '*') not in pins and cv and vkey(cv) > vkey(req[k]): req[k] = cv
    if all(seen.get(k) == v for k, v in req.items()): break
    want = req
for (g, a), v in sorted(seen.items()):
    p = pk[(g, a)]
    # a KMP root whose POM only points at its platform variant carries no classes we want
    kmp_root = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _, _ in info[(g, a)])
    t = 'pom' if kmp_root else ('aar' if p == 'aar' else 'jar')
    if t == 'pom' or a in SKIP: continue
    if os.environ.get('XML'):
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>' + (f'<type>{t}</type>' if t != 'jar' else '') + NOTRANS + '</dependency>')
    else: print(f"{g}:{a}:{v}:{t}")
