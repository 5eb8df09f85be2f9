#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here.

  android.py unpack TARGET
      Unzips each AAR from TARGET/aar-files into TARGET/aars/NAME and puts its classes.jar and libs/*.jar
      (with META-INF/*.kotlin_module) into TARGET/classes, so the android-libs jar carries them.
  android.py aapt APP_DIR LIBS_TARGET OUT
      Compiles the app's manifest, res and assets with every library's res into OUT/resources.ap_ with
      Debian's aapt, writes R.java for every package into OUT/generated-sources/r, and points Robolectric at
      both (OUT/test-classes/com/android/tools/test_config.properties).
      aapt 10 rejects some newer res syntax; each library's res is rewritten into a copy first.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "de.priraria.steuerscan"
# The project's own packages that use an R of their own (crashreporter and rootdetector keep their R.java).
PROJECT_PACKAGES = ["de.priraria.scanner.camera", "de.priraria.scanner.core", "de.priraria.common", "de.priraria.ui",
                    "de.priraria.webservices"]
# The first -S wins where two libraries define a resource.
FIRST_LIBRARIES = ["material", "navigation-ui", "preference", "appcompat", "appcompat-resources"]
MAX_API = 29


def unpack(target):
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        dest = os.path.join(aars, name[:-len(".aar")])
        if os.path.isfile(os.path.join(dest, ".unpacked")):
            continue
        with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
            aar.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("/") or entry.upper() == "META-INF/MANIFEST.MF" or entry == "module-info.class":
                        continue
                    z.extract(entry, classes)
        open(os.path.join(dest, ".unpacked"), "w").close()


def qualifier_api(folder):
    for part in folder.split("-")[1:]:
        m = re.fullmatch(r"v(\d+)", part)
        if m:
            return int(m.group(1))
    return 0


VALUE_NAME = re.compile(r'<(string|dimen|color|bool|integer|style|attr|declare-styleable|plurals|string-array|'
                        r'integer-array|array|fraction|drawable|item)\b([^>]*?)\bname="([^"]+)"')


def defined(folder, path):
    """The (type, name) pairs that one res file defines."""
    kind = folder.split("-")[0]
    if kind != "values":
        return {(kind, os.path.splitext(os.path.basename(path))[0].split(".")[0])}
    found = set()
    text = open(path, encoding="utf-8").read()
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>",
                  lambda m: m.group(0)[:m.group(0).index(">") + 1], text, flags=re.S)
    for tag, attrs, name in VALUE_NAME.findall(text):
        if tag == "item":
            t = re.search(r'type="([^"]+)"', attrs)
            if not t:
                continue
            tag = t.group(1)
        found.add((tag, name))
    return found


PLACEHOLDER = {
    "string": '<string name="{0}"></string>', "dimen": '<dimen name="{0}">0dp</dimen>',
    "color": '<color name="{0}">#00000000</color>', "bool": '<bool name="{0}">false</bool>',
    "integer": '<integer name="{0}">0</integer>', "style": '<style name="{0}" parent=""/>',
    "attr": '<attr name="{0}" format="reference"/>', "drawable": '<drawable name="{0}">#00000000</drawable>',
}


def rewrite_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>\s*", "", text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>\s*', "", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>',
                  text)
    return text


def rewrite_library(src, dest):
    """Copies one library's res for aapt 10; rewrite_values drops or rewrites what it rejects."""
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', text))
    kept, dropped = set(), set()
    for folder in sorted(os.listdir(src)):
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            if qualifier_api(folder) > MAX_API:
                dropped |= defined(folder, path)
                continue
            kept |= defined(folder, path)
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(path, os.path.join(dest, folder, f))
                continue
            text = open(path, encoding="utf-8").read()
            while "@macro/" in text:
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                text = re.sub(r'"@id/', '"@+id/', text)
            open(os.path.join(dest, folder, f), "w", encoding="utf-8").write(text)
    missing = sorted(dropped - kept)
    if missing:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        items = [PLACEHOLDER.get(t, '<item type="%s" name="{0}">@null</item>' % t).format(n) for t, n in missing]
        with open(os.path.join(dest, "values", "zz_only_above_api_%d.xml" % MAX_API), "w") as out:
            out.write("<resources>\n  " + "\n  ".join(items) + "\n</resources>\n")


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def write_r(gen, package, fields, only=None):
    """Writes PACKAGE.R with the app's ids: all of them, or the (type, name) pairs in ONLY."""
    out = ["package %s;\n\npublic final class R {" % package]
    for kind, entries in fields.items():
        lines = ["    public static final %s %s=%s;" % (t, n, v) for t, n, v in entries if only is None or (kind, n) in only]
        if lines or only is None:
            out += ["  public static final class %s {" % kind] + lines + ["  }"]
    out.append("}\n")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(out))


def write_r_classes(gen, aars, names):
    """aapt writes the app's R; every library and project package gets one with the same ids, as the Android
    build gives them: a library's R holds the symbols of its R.txt, a project package's R holds all."""
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = re.sub(r"/\*.*?\*/", "", open(app_r).read(), flags=re.S)
    fields = {}
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", text, flags=re.S):
        fields[kind] = re.findall(r"public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);", body)
    write_r(gen, APP_PACKAGE, fields)
    for package in PROJECT_PACKAGES:
        write_r(gen, package, fields)
    symbols = {}
    for n in names:
        package = manifest_package(os.path.join(aars, n, "AndroidManifest.xml"))
        r_txt = os.path.join(aars, n, "R.txt")
        if package and os.path.isfile(r_txt):
            entries = symbols.setdefault(package, set())
            for line in open(r_txt):
                parts = line.split()
                if len(parts) >= 3:
                    entries.add((parts[1], parts[2]))
    for package, entries in symbols.items():
        write_r(gen, package, fields, entries)


def aapt(app_dir, libs_target, out):
    aars = os.path.join(libs_target, "aars")
    names = sorted(os.listdir(aars))
    base = lambda n: re.sub(r"-\d[\w.\-]*$", "", n)
    names.sort(key=lambda n: (FIRST_LIBRARIES.index(base(n)) if base(n) in FIRST_LIBRARIES else len(FIRST_LIBRARIES), n))
    lib_res = os.path.join(out, "lib-res")
    shutil.rmtree(lib_res, ignore_errors=True)
    res_dirs = []
    for n in names:
        res = os.path.join(aars, n, "res")
        if os.path.isdir(res) and os.listdir(res):
            rewrite_library(res, os.path.join(lib_res, n))
            res_dirs.append(os.path.join(lib_res, n))
    gen = os.path.join(out, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(out, "resources.ap_")
    manifest = os.path.join(app_dir, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk]
    for d in [os.path.join(app_dir, "src", "main", "res")] + res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(app_dir, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    write_r_classes(gen, aars, names)
    config = os.path.join(out, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (os.path.abspath(manifest), os.path.abspath(apk), APP_PACKAGE))


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(sys.argv[2])
    else:
        aapt(sys.argv[2], sys.argv[3], sys.argv[4])
