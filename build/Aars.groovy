// Build step (gmavenplus, phase initialize) for an Android app built with Maven alone:
// 1. walks the POMs of the AARs named in the property "aars" (highest version of each library wins),
//    fetches each node as .aar or .jar, unpacks the AARs under target/aars and puts their classes on the
//    class path;
// 2. converts the AARs' res for Debian's aapt (v1) and runs aapt over src/main/res and them, writing the
//    app's R, one R per AAR package (the fields of its R.txt) and target/resources.ap_;
// 3. writes Robolectric's test_config.properties;
// 4. points the compilers at target/sources: src/main/java and stubs/ less the files in "build.excludes".
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.*
import java.security.MessageDigest

def log = { println "[aars] $it" }
// aapt (v1) can't read inline resources (<aapt:attr>): each goes into a file of its own, referenced by the attribute
def extractInline
extractInline = { String text, String name, String folder, File out ->
    def A = 'http://schemas.android.com/apk/res/android', AAPT = 'http://schemas.android.com/aapt'
    def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
    def doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
    def tf = javax.xml.transform.TransformerFactory.newInstance()
    int n = 0
    def nodes = doc.getElementsByTagNameNS(AAPT, 'attr')
    while (nodes.length > 0) {
        def el = nodes.item(nodes.length - 1)
        def attr = el.getAttribute('name')
        def child = (0..<el.childNodes.length).collect { el.childNodes.item(it) }.find { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }
        def type = attr.endsWith(':animation') ? 'animator' : attr.endsWith(':interpolator') ? 'interpolator' : 'drawable'
        def resName = "${name}__${n++}"
        def nd = dbf.newDocumentBuilder().newDocument()
        def root = nd.importNode(child, true)
        root.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', A)
        nd.appendChild(root)
        File dir = new File(out, folder.replaceFirst(/^[a-z]+/, type)); dir.mkdirs()
        tf.newTransformer().transform(new javax.xml.transform.dom.DOMSource(nd), new javax.xml.transform.stream.StreamResult(new File(dir, resName + '.xml')))
        el.parentNode.setAttributeNS(A, attr.contains(':') ? attr : 'android:' + attr, "@$type/$resName")
        el.parentNode.removeChild(el)
    }
    def sw = new StringWriter()
    tf.newTransformer().transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(sw))
    sw.toString()
}
File base = project.basedir
File target = new File(project.build.directory)
target.mkdirs()
def props = project.properties
def sha = { String s -> MessageDigest.getInstance('SHA-1').digest(s.bytes).encodeHex().toString() }

// ---------- 1. the AAR graph ----------
def roots = props['aars'].split(/[,\s]+/).findAll { it }
def directAars = project.artifacts.findAll { it.type == 'aar' }
def direct = project.artifacts.findAll { it.type != 'aar' }.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
File cpFile = new File(target, 'aars/classpath.txt')
String cpKey = sha(roots.join(',') + direct.sort().join(','))
List<String[]> nodes = []   // [g, a, v, file]
if (cpFile.exists() && cpFile.readLines()[0] == cpKey) {
    cpFile.readLines().drop(1).each { nodes << it.split('\t') }
} else {
    RepositorySystem system = session.container.lookup(RepositorySystem)
    def rs = session.repositorySession
    def repos = project.remoteProjectRepositories
    def kotlinVersion = props['kotlin.version']
    def clean = { String v -> v.replaceAll(/[\[\]\(\)]/, '').split(',').find { it.trim() }?.trim() }
    Map<String, String> best = [:]
    def queue = new ArrayDeque<String>(roots)
    while (queue) {
        def (g, a, v) = queue.poll().split(':')
        def ga = "$g:$a".toString()
        if (direct.contains(ga)) continue
        if (g == 'org.jetbrains.kotlin') continue
        if (best[ga] && new ComparableVersion(best[ga]) >= new ComparableVersion(v)) continue
        best[ga] = v
        def res = system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(
                new org.eclipse.aether.artifact.DefaultArtifact(g, a, 'pom', v), repos, null))
        res.dependencies.each { d ->
            if (d.scope in ['test', 'provided', 'system'] || d.optional) return
            def art = d.artifact
            def dv = clean(art.version)
            if (dv) queue << "${art.groupId}:${art.artifactId}:${dv}".toString()
        }
    }
    best.each { ga, v ->
        def (g, a) = ga.split(':')
        File f = null
        for (ext in ['aar', 'jar']) {
            try {
                f = system.resolveArtifact(rs, new ArtifactRequest(
                        new org.eclipse.aether.artifact.DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
                break
            } catch (Exception ignored) { }
        }
        if (f) nodes << ([g, a, v, f.path] as String[])
        else if (roots.any { it.startsWith(ga + ':') }) throw new RuntimeException("not served: $ga:$v")
    }
    cpFile.parentFile.mkdirs()
    cpFile.text = ([cpKey] + nodes.collect { it.join('\t') }).join('\n') + '\n'
    log "${nodes.size()} Android library nodes"
}

// unpack the AARs
def aars = []   // [name, dir]
def jars = []   // [g, a, v, classifier, file]
nodes.each { n ->
    def (g, a, v, path) = n
    if (path.endsWith('.jar')) { jars << [g, a, v, null, new File(path)]; return }
    File dir = new File(target, "aars/$a-$v")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        new java.util.zip.ZipFile(path).withCloseable { z ->
            z.entries().each { e ->
                File o = new File(dir, e.name)
                if (e.directory) { o.mkdirs(); return }
                o.parentFile.mkdirs()
                o.withOutputStream { os -> os << z.getInputStream(e) }
            }
        }
        new File(dir, '.done').text = ''
    }
    File cj = new File(dir, 'classes.jar')
    // classes that a stand-in in stubs/ takes the place of (pom property aars.drop, "artifact:glob ...") are left out
    def drop = (props['aars.drop'] ?: '').split(/\s+/).findAll { it.startsWith("$a:") }.collect { FileSystems.default.getPathMatcher('glob:' + it.substring(a.length() + 1)) }
    if (cj.exists() && drop) {
        File kept = new File(dir, 'classes-kept.jar'), stamp = new File(dir, '.kept')
        String key = props['aars.drop'].trim()
        if (!kept.exists() || !stamp.exists() || stamp.text != key) {
            new java.util.zip.ZipFile(cj).withCloseable { z ->
                new java.util.zip.ZipOutputStream(new FileOutputStream(kept)).withCloseable { zo ->
                    z.entries().findAll { e -> !drop.any { it.matches(Paths.get(e.name)) } }.each { e ->
                        zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo << z.getInputStream(e); zo.closeEntry()
                    }
                }
            }
            stamp.text = key
        }
        cj = kept
    }
    if (cj.exists()) jars << [g, a, v, 'classes', cj]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.eachWithIndex { f, i -> jars << [g, a, v, "libs$i", f] }
    aars << [name: "$a-$v", dir: dir]
}
// AARs that Maven itself resolved (Robolectric's androidx.test ones): their classes, in their scope
def arts = new LinkedHashSet(project.artifacts.findAll { it.type != 'aar' })
directAars.each { a ->
    File dir = new File(target, "aars/${a.artifactId}-${a.version}")
    if (!new File(dir, 'classes.jar').exists()) {
        dir.mkdirs()
        new java.util.zip.ZipFile(a.file).withCloseable { z -> new File(dir, 'classes.jar').withOutputStream { os -> os << z.getInputStream(z.getEntry('classes.jar')) } }
    }
    def h = new DefaultArtifactHandler('jar'); h.addedToClasspath = true
    def art = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', 'classes', h)
    art.file = new File(dir, 'classes.jar')
    arts << art
}
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
jars.each { g, a, v, cls, f ->
    def art = new DefaultArtifact(g, a, v, 'compile', 'jar', cls, handler)
    art.file = f
    arts << art
}
project.setResolvedArtifacts(arts)

// ---------- 2. resources ----------
File fwRes = new File(props['framework.res'])
File appRes = new File(base, 'src/main/res')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File conv = new File(target, 'res-conv')
File gen = new File(target, 'res-gen/values')
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File assets = new File(target, 'assets')
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]

def treeStamp = { File d ->
    def files = []
    if (d.exists()) d.eachFileRecurse(groovy.io.FileType.FILES) { files << "${it.path}:${it.length()}:${it.lastModified()}" }
    files.sort().join('\n')
}
String resKey = sha(cpKey + treeStamp(appRes) + manifest.text + new File(base, 'build/Aars.groovy').text)
File resStamp = new File(target, 'res-stamp')
if (!(resStamp.exists() && resStamp.text == resKey && apk.exists())) {
    // framework attributes that this aapt knows (API 29)
    def known = new HashSet<String>()
    def dump = ['aapt', 'dump', 'resources', fwRes.path].execute()
    dump.inputStream.eachLine { l -> def m = l =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+)/; if (m) known << m[0][1] }
    dump.waitFor()
    def newer = { String n -> !known.contains(n) }

    // the macros of all AARs, inlined where they are used
    Map<String, String> macros = [:]
    aars.each { aar ->
        if (new File(aar.dir, 'res').exists()) new File(aar.dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.name.endsWith('.xml') && f.text.contains('<macro')) (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        }
    }
    conv.deleteDir()
    aars.each { aar ->
        File res = new File(aar.dir, 'res')
        if (!res.exists()) return
        File out = new File(conv, aar.name)
        res.eachDir { d ->
            def vq = d.name =~ /-v(\d+)/
            if (vq && (vq[0][1] as int) >= 30) return
            File od = new File(out, d.name); od.mkdirs()
            d.eachFile { f ->
                if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), new File(od, f.name).toPath()); return }
                String t = f.getText('UTF-8')
                if (t.contains('aapt:attr')) t = extractInline(t, f.name - '.xml', d.name, out)
                t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
                if (d.name.startsWith('values')) {
                    if (f.name == 'public.xml') return
                    t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
                    t = t.replaceAll(/(?s)<overlayable\b.*?<\/overlayable>/, '')
                    t = t.replaceAll(/(?s)<staging-public-group(-final)?\b.*?<\/staging-public-group(-final)?>/, '')
                    t = t.replaceAll(/<id name=/, '<item type="id" name=')
                    t = t.replaceAll(/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                    // styles: drop items for framework attributes newer than API 29
                    t = t.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> newer(n) ? '' : all }
                    t = t.replaceAll(/<item name="android:(\w+)"[^>]*\/>/) { all, n -> newer(n) ? '' : all }
                    // declare-styleables: no duplicate attrs, no format on android: attrs, newer ones as app attrs
                    t = t.replaceAll(/(?s)<declare-styleable\b[^>]*>.*?<\/declare-styleable>/) { String ds ->
                        def seen = [] as Set
                        ds.replaceAll(/(?s)<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { all, attrs, body ->
                            def n = (attrs =~ /name="([^"]+)"/)[0][1]
                            if (!seen.add(n)) return ''
                            if (n.startsWith('android:')) {
                                def an = n.substring(8)
                                if (newer(an)) return "<attr name=\"android_${an}\"/>"
                                return "<attr${attrs.replaceAll(/\s*format="[^"]*"/, '')}${body}"
                            }
                            all
                        }
                    }
                } else {
                    t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> newer(n) ? '' : all }
                    if (d.name.startsWith('layout')) t = t.replace('"@id/', '"@+id/')
                }
                new File(od, f.name).setText(t, 'UTF-8')
            }
        }
    }
    // app attrs for the framework attributes newer than API 29 that declare-styleables name
    def newAttrs = [] as Set
    conv.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) (f.text =~ /<attr name="android_(\w+)"\/>/).each { newAttrs << it[1] } }
    gen.mkdirs()
    def standIns = new File(gen, 'standins.xml')
    def writeGen = { List<String> extra ->
        standIns.text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                newAttrs.collect { "  <attr name=\"android_$it\" format=\"float\"/>" }.join('\n') + '\n' + extra.join('\n') + '\n</resources>\n'
    }
    writeGen([])
    // one assets folder: the app's and the AARs'
    assets.deleteDir(); assets.mkdirs()
    ([new File(base, 'src/main/assets')] + aars.collect { new File(it.dir, 'assets') }).each { a ->
        if (!a.exists()) return
        a.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            File o = new File(assets, a.toPath().relativize(f.toPath()).toString())
            if (!o.exists()) { o.parentFile.mkdirs(); Files.copy(f.toPath(), o.toPath()) }
        }
    }
    def runAapt = {
        rDir.deleteDir(); rDir.mkdirs()
        def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                   '-M', manifest.path, '-I', fwRes.path]
        if (appRes.exists()) cmd += ['-S', appRes.path]
        cmd += ['-S', gen.parentFile.path]
        aars.each { aar -> File r = new File(conv, aar.name); if (r.exists()) cmd += ['-S', r.path] }
        cmd += ['-A', assets.path, '-J', rDir.path, '-F', apk.path, '--min-sdk-version', '21', '--target-sdk-version', '35']
        def p = cmd.execute()
        def err = new StringBuilder()
        p.consumeProcessOutput(err, err)
        p.waitFor()
        new File(target, 'aapt.log').text = err.toString()
        if (p.exitValue() != 0) throw new RuntimeException("aapt failed: see target/aapt.log")
    }
    runAapt()
    // the app's R: type -> name -> value
    def parseR = {
        File rj = new File(rDir, appPackage.replace('.', '/') + '/R.java')
        def fields = [:].withDefault { [:] }
        String type = null
        rj.eachLine { l ->
            def c = l =~ /public static final class (\w+) \{/
            if (c) { type = c[0][1]; return }
            def f = l =~ /public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);/
            if (f) fields[type][f[0][1]] = f[0][2]
        }
        fields
    }
    def fields = parseR()
    // stand-ins for what the AARs' R.txt names but only their dropped folders define
    def extra = []
    def files = [anim: '<set xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 animator: '<set xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 interpolator: '<linearInterpolator xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 layout: '<merge xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 menu: '<menu xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 transition: '<transitionSet xmlns:android="http://schemas.android.com/apk/res/android"/>',
                 xml: '<PreferenceScreen/>', font: '<font-family xmlns:android="http://schemas.android.com/apk/res/android"/>']
    def seenExtra = [] as Set
    aars.each { aar ->
        File rtxt = new File(aar.dir, 'R.txt')
        if (!rtxt.exists()) return
        rtxt.eachLine { l ->
            def m = l =~ /^int (\w+) (\w+) /
            if (!m) return
            def (type, name) = [m[0][1], m[0][2]]
            if (type == 'styleable' || fields[type].containsKey(name) || !seenExtra.add("$type/$name")) return
            switch (type) {
                case 'attr': extra << "  <attr name=\"$name\" format=\"reference\"/>"; break
                case 'bool': extra << "  <bool name=\"$name\">false</bool>"; break
                case 'color': extra << "  <color name=\"$name\">#00000000</color>"; break
                case 'dimen': extra << "  <dimen name=\"$name\">0dp</dimen>"; break
                case 'drawable': extra << "  <drawable name=\"$name\">#00000000</drawable>"; break
                case 'id': extra << "  <item type=\"id\" name=\"$name\"/>"; break
                case 'integer': extra << "  <integer name=\"$name\">0</integer>"; break
                case 'string': extra << "  <string name=\"$name\"></string>"; break
                case 'style': extra << "  <style name=\"$name\"/>"; break
                case 'plurals': extra << "  <plurals name=\"$name\"><item quantity=\"other\"></item></plurals>"; break
                case 'array': extra << "  <array name=\"$name\"/>"; break
                default:
                    if (files[type]) { File fd = new File(gen.parentFile, type); fd.mkdirs(); new File(fd, "${name}.xml").text = files[type] }
                    else if (type == 'raw') { File fd = new File(gen.parentFile, 'raw'); fd.mkdirs(); new File(fd, name).text = '' }
            }
        }
    }
    if (extra || new File(gen.parentFile, 'layout').exists()) {
        log "${extra.size()} stand-in values for resources that only newer folders define"
        writeGen(extra)
        runAapt()
        fields = parseR()
    }
    // the styleable arrays of the app's R
    File appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
    def styleArrays = [:]
    (appR.text =~ /(?s)public static final int\[\] (\w+)\s*=\s*\{(.*?)\};/).each { styleArrays[it[1]] = it[2].replaceAll(/\s+/, ' ').trim() }
    // one R per AAR package, with the fields of its R.txt
    Map<String, Map<String, Set<String>>> byPackage = [:].withDefault { [:].withDefault { new LinkedHashSet<String>() } }
    aars.each { aar ->
        File rtxt = new File(aar.dir, 'R.txt')
        File man = new File(aar.dir, 'AndroidManifest.xml')
        if (!rtxt.exists() || !man.exists()) return
        def pkg = (man.text =~ /package="([^"]+)"/)[0][1]
        if (pkg == appPackage) return
        rtxt.eachLine { l ->
            def m = l =~ /^(int\[\]|int) (\w+) (\w+) /
            if (m) byPackage[pkg][m[0][2]] << (m[0][1] == 'int[]' ? '[]' + m[0][3] : m[0][3])
        }
    }
    byPackage.each { pkg, types ->
        def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
        types.each { type, names ->
            sb << "  public static final class $type {\n"
            names.each { n ->
                if (n.startsWith('[]')) sb << "    public static final int[] ${n.substring(2)} = { ${styleArrays[n.substring(2)] ?: ''} };\n"
                else sb << "    public static final int $n = ${fields[type][n] ?: '0'};\n"
            }
            sb << "  }\n"
        }
        sb << "}\n"
        File out = new File(rDir, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.text = sb.toString()
    }
    resStamp.text = resKey
    log "aapt: R for ${appPackage} and ${byPackage.size()} library packages, ${apk.name}"
}

// ---------- 3. Robolectric's config ----------
File tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=${appPackage}\n"

// ---------- 4. sources less the exclude list ----------
def excludes = ((props['build.leftovers'] ?: '') + ' ' + (props['build.excludes'] ?: '')).split(/[,\s]+/).findAll { it }.collect { FileSystems.default.getPathMatcher("glob:$it") }
File srcOut = new File(target, 'sources')
srcOut.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs')].each { root ->
    if (!root.exists()) return
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        Path rel = root.toPath().relativize(f.toPath())
        if (root.name == 'java' && excludes.any { it.matches(rel) }) return
        Path link = srcOut.toPath().resolve(rel)
        Files.createDirectories(link.parent)
        Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(rDir.path)
