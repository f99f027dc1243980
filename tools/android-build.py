#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run from the pom by exec-maven-plugin).

usage: android-build.py BASEDIR BUILD_DIR APP_PACKAGE [OWN_EXTRA_PACKAGES (colon-separated)]

Reads BUILD_DIR/aar/main-aars.txt and all-aars.txt (written by maven-dependency-plugin
build-classpath, includeTypes=aar) and then:
  1. explodes every AAR under BUILD_DIR/aar/exploded/;
  2. unpacks classes.jar and libs/*.jar of the compile-scope AARs into BUILD_DIR/classes and of
     the test-only AARs into BUILD_DIR/test-classes, so that javac, kotlinc and surefire see them
     (META-INF is dropped except *.kotlin_module and services/);
  3. runs Debian's aapt (v1) once over src/main/res plus every AAR's res/ (--auto-add-overlay),
     linking against framework-res.apk, writing R.java for the app package and, with
     --extra-packages, for every AAR package that has resources, plus the resource apk;
  4. writes com/android/tools/test_config.properties into BUILD_DIR/test-classes for Robolectric.
"""
import os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
AAPT = os.environ.get('AAPT', 'aapt')


def read_list(path):
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p] if text else []


def aar_name(path):
    parts = os.path.normpath(path).split(os.sep)
    # .../<group last part>/<artifact>/<version>/<artifact>-<version>.aar
    return f'{parts[-4]}.{parts[-3]}-{parts[-2]}'


def explode(aar, dest):
    stamp = os.path.join(dest, '.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n.endswith('/'):
                continue
            if (n in ('classes.jar', 'AndroidManifest.xml', 'R.txt')
                    or n.startswith(('res/', 'libs/', 'assets/'))):
                z.extract(n, dest)
    if os.path.isdir(os.path.join(dest, 'res')):
        sanitize_res(os.path.join(dest, 'res'))
    open(stamp, 'w').close()


def sanitize_res(res):
    """Rewrite the few aapt2-only forms in AAR values files that aapt v1 rejects.

    <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
    """
    changed = 0
    for d in os.listdir(res):
        if not d.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<id(\s+name="[^"]*"\s*)/>', r'<item type="id"\1/>', text)
            new = re.sub(r'<id(\s+name="[^"]*"\s*)>\s*</id>', r'<item type="id"\1/>', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
                changed += 1
    return changed


def unpack_jar(jar, dest):
    n_files = 0
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            if n.endswith('/') or n == 'module-info.class' or n.startswith('META-INF/versions/'):
                continue
            if n.startswith('META-INF/') and not (n.endswith('.kotlin_module') or n.startswith('META-INF/services/')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(info) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)
            n_files += 1
    return n_files


def manifest_package(manifest):
    return ET.parse(manifest).getroot().get('package')


def main():
    base, build, app_pkg = sys.argv[1:4]
    own_pkgs = [p for p in (sys.argv[4] if len(sys.argv) > 4 else '').split(':') if p]
    t0 = time.time()
    aar_dir = os.path.join(build, 'aar')
    main_aars = read_list(os.path.join(aar_dir, 'main-aars.txt'))
    all_aars = read_list(os.path.join(aar_dir, 'all-aars.txt'))
    test_aars = [a for a in all_aars if a not in main_aars]

    classes = os.path.join(build, 'classes')
    test_classes = os.path.join(build, 'test-classes')
    res_dirs = [os.path.join(base, 'src', 'main', 'res')]
    extra_pkgs = list(own_pkgs)
    assets = os.path.join(aar_dir, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    n_classes = 0
    for aar, dest_classes in [(a, classes) for a in main_aars] + [(a, test_classes) for a in test_aars]:
        ex = os.path.join(aar_dir, 'exploded', aar_name(aar))
        explode(aar, ex)
        jars = [os.path.join(ex, 'classes.jar')]
        libs = os.path.join(ex, 'libs')
        if os.path.isdir(libs):
            jars += sorted(os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar'))
        for j in jars:
            if os.path.exists(j):
                n_classes += unpack_jar(j, dest_classes)
        res = os.path.join(ex, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        r_txt = os.path.join(ex, 'R.txt')
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        if has_r or os.path.isdir(res):
            pkg = manifest_package(os.path.join(ex, 'AndroidManifest.xml'))
            if pkg and pkg != app_pkg and pkg not in extra_pkgs:
                extra_pkgs.append(pkg)
        if os.path.isdir(os.path.join(ex, 'assets')):
            shutil.copytree(os.path.join(ex, 'assets'), assets, dirs_exist_ok=True)
    app_assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, assets, dirs_exist_ok=True)

    gen = os.path.join(build, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(aar_dir, 'resources.ap_')
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk, '-A', assets,
           '--output-text-symbols', aar_dir]
    for r in res_dirs:
        cmd += ['-S', r]
    if extra_pkgs:
        cmd += ['--extra-packages', ':'.join(extra_pkgs)]
    with open(os.path.join(aar_dir, 'aapt-command.txt'), 'w') as f:
        f.write(' '.join(cmd) + '\n')
    proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    for line in proc.stdout.splitlines():
        if 'libpng warning: iCCP' not in line:   # noise from some AARs' PNGs
            print(line)
    if proc.returncode != 0:
        sys.exit(f'aapt failed ({proc.returncode}); command in {build}/aar/aapt-command.txt')

    cfg_dir = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_merged_assets={assets}\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package={app_pkg}\n')
    print(f'[android-build] {len(main_aars)} main + {len(test_aars)} test AARs, {n_classes} class-path files, '
          f'{len(res_dirs)} res dirs, {len(extra_pkgs)} extra R packages, {time.time() - t0:.1f}s')


if __name__ == '__main__':
    main()
