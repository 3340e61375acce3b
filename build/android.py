#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

Unzips the classes of each resolved AAR into target/classes, compiles the app's res and each AAR's res with
Debian's aapt2, links them into target/resources.ap_ (app res last, so that it wins), writes the app's R and one R
for each AAR package (from the AAR's own R.txt, with the linked values), and the test_config.properties through
which Robolectric finds the manifest and the resource apk.
Usage: android.py BASEDIR AAR_CLASSPATH_FILE
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'hk.com.lanberel.pchk.trade'


def run(*cmd):
    subprocess.run(cmd, check=True)


def main(base, aar_list):
    target = os.path.join(base, 'target')
    work = os.path.join(target, 'android')
    classes = os.path.join(target, 'classes')
    gen = os.path.join(target, 'generated-sources', 'r')
    for d in (work, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    os.makedirs(classes, exist_ok=True)
    text = open(aar_list).read().strip()
    aars = [a for a in text.split(os.pathsep) if a.endswith('.aar')]
    flats, libraries = [], []
    for i, aar in enumerate(aars):
        out = os.path.join(work, 'aar%02d' % i)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        libs = os.path.join(out, 'libs')
        jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
        for jar in [os.path.join(out, 'classes.jar')] + jars:
            if jar.endswith('.jar') and os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            flat = os.path.join(work, 'aar%02d.zip' % i)
            run('aapt2', 'compile', '--dir', os.path.join(out, 'res'), '-o', flat)
            flats.append(flat)
        if os.path.exists(os.path.join(out, 'R.txt')):
            libraries.append((package, os.path.join(out, 'R.txt')))
    app_flat = os.path.join(work, 'app.zip')
    run('aapt2', 'compile', '--dir', os.path.join(base, 'src', 'main', 'res'), '-o', app_flat)
    apk = os.path.join(target, 'resources.ap_')
    symbols = os.path.join(work, 'R.txt')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', manifest, '-o', apk, '--java', gen,
           '--output-text-symbols', symbols, '--auto-add-overlay', '--no-version-vectors']
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if flats:
        cmd.append(flats[0])
        for f in flats[1:]:
            cmd += ['-R', f]
        cmd += ['-R', app_flat]
    else:
        cmd.append(app_flat)
    run(*cmd)
    write_library_rs(symbols, libraries, gen)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


def write_library_rs(symbols, libraries, gen):
    final = {}
    for line in open(symbols):
        parts = line.split(' ', 3)
        final[(parts[1], parts[2])] = line.rstrip('\n')
    done = {APP_PACKAGE}
    for package, rtxt in libraries:
        if package in done:
            continue
        done.add(package)
        types = {}
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in final:
                types.setdefault(parts[1], []).append(final[(parts[1], parts[2])])
        path = os.path.join(gen, *package.split('.'))
        os.makedirs(path, exist_ok=True)
        with open(os.path.join(path, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for t in sorted(types):
                f.write('  public static final class %s {\n' % t)
                for line in types[t]:
                    kind, _, name, value = line.split(' ', 3)
                    if kind == 'int[]':
                        f.write('    public static final int[] %s = %s;\n' % (name, value))
                    else:
                        f.write('    public static final int %s = %s;\n' % (name, value))
                f.write('  }\n')
            f.write('}\n')


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
