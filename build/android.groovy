// Build step at generate-sources (gmavenplus): Maven has no Android plugin here, so this script
// 1. unpacks each AAR dependency and points its artifact at the AAR's classes.jar, so that kotlinc,
//    javac and surefire put it on the class path;
// 2. compiles the manifest and src/main/res with the AARs' res through Debian's aapt into target/resources.ap_ and
//    writes R for every library package (the app's own R is the checked-in R.java);
// 3. writes test_config.properties, by which Robolectric finds the app.
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def rDir = new File(target, 'generated-sources/r')
def appPackage = 'com.obrivel.readingtogether'

def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'

def resDirs = []
def packages = new LinkedHashSet<String>()
def testActivities = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def done = new File(dir, '.unpacked')
    if (!done.exists() || done.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def f = new File(dir, e.name)
                f.parentFile.mkdirs()
                f.bytes = zip.getInputStream(e).bytes
            }
        }
        // Debian's aapt is version 1 and framework-res is API 29.
        def valuesDirs = new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('values') } ?: []
        valuesDirs.each { vd ->
            vd.eachFileMatch(~/.*\.xml/) { f ->
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists()) new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        done.text = a.id
    }
    def manifest = new XmlSlurper(false, false).parse(new File(dir, 'AndroidManifest.xml'))
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        packages << manifest.@package.toString()
    }
    if (a.scope == 'test') {
        def text = new File(dir, 'AndroidManifest.xml').getText('UTF-8')
        testActivities.addAll(text.findAll(/(?s)<activity\b[^>]*?(\/>|>.*?<\/activity>)/))
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
}
packages.remove(appPackage)

// Robolectric reads the manifest from the resource APK: the test-only activities (ComponentActivity
// for the compose test rule) are merged into the copy of the manifest that aapt compiles.
def manifestText = new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8')
def merged = new File(target, 'test-manifest/AndroidManifest.xml')
merged.parentFile.mkdirs()
def end = manifestText.lastIndexOf('</application>')
merged.setText(manifestText.substring(0, end) + testActivities.join('\n') + '\n    ' + manifestText.substring(end), 'UTF-8')
def apk = new File(target, 'resources.ap_')
rDir.deleteDir()
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', merged.path,
           '-I', project.properties['framework.res'],
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.join(':'), '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed:\n${out}\n${err}")
// One R class per package: the checked-in one is compiled for the app.
new File(rDir, appPackage.replace('.', '/') + '/R.java').delete()
// androidx.core reads this field of an attribute that framework-res 29 does not know.
def coreR = new File(rDir, 'androidx/core/R.java')
if (coreR.exists()) {
    coreR.text = coreR.text.replaceFirst(/public static int ColorStateListItem_lStar=(\d+);/,
            'public static int ColorStateListItem_lStar=$1;\n    public static int ColorStateListItem_android_lStar=$1;')
}
project.addCompileSourceRoot(rDir.path)
// The Hilt component step is compiled anew on every build (pom.xml, hilt-components), against a
// Kotlin standard library whose metadata Dagger 2.48.1 can read.
new File(target, 'maven-status/maven-compiler-plugin/compile/hilt-components').deleteDir()

project.properties.setProperty('hilt.classpath', project.compileClasspathElements.collect {
    it.contains('/org/jetbrains/kotlin/kotlin-stdlib/') ? new File(target, 'plugins/kotlin-stdlib-for-dagger.jar').path : it
}.join(File.pathSeparator))

def assets = new File(base, 'src/main/assets')
if (!assets.isDirectory()) { assets = new File(target, 'assets'); assets.mkdirs() }
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
def props = new Properties()
props.setProperty('android_resource_apk', apk.path)
props.setProperty('android_merged_manifest', merged.path)
props.setProperty('android_merged_assets', assets.path)
props.setProperty('android_custom_package', appPackage)
config.withWriter { props.store(it, null) }
