#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AAR libraries (and Glide 3's jar) on the
class path and makes R with Debian's aapt.

  1. Each AAR in target/deps: its classes.jar and libs/*.jar are unpacked into target/classes
     (a plain jar there, Glide 3, is unpacked as it is).
     Classes built on the pre-AndroidX support library (ahbottomnavigation, appintro,
     rxlifecycle-components, glide 3) are rewritten to the androidx/material names (SUPPORT_MAP).
  2. Each AAR's res is copied to target/aar-res with the forms this aapt refuses rewritten.
  3. A framework apk is made from android-all's resources.arsc and AndroidManifest.xml.
  4. aapt links src/main/res with the libraries' res: R.java for the app and every library
     package into target/generated-sources/r, and target/resources.ap_ for Robolectric.
"""
import io, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
DEPS, CLASSES = os.path.join(TARGET, "deps"), os.path.join(TARGET, "classes")
AAR_RES, GEN = os.path.join(TARGET, "aar-res"), os.path.join(TARGET, "generated-sources", "r")

SUPPORT_MAP = {
    "android/support/annotation/": "androidx/annotation/",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
    "android/support/design/widget/FloatingActionButton": "com/google/android/material/floatingactionbutton/FloatingActionButton",
    "android/support/design/widget/Snackbar": "com/google/android/material/snackbar/Snackbar",
    "android/support/design/widget/TabLayout": "com/google/android/material/tabs/TabLayout",
    "android/support/v4/app/DialogFragment": "androidx/fragment/app/DialogFragment",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
    "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
    "android/support/v4/app/FragmentPagerAdapter": "androidx/fragment/app/FragmentPagerAdapter",
    "android/support/v4/app/FragmentTransaction": "androidx/fragment/app/FragmentTransaction",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/graphics/drawable/DrawableCompat": "androidx/core/graphics/drawable/DrawableCompat",
    "android/support/v4/view/GestureDetectorCompat": "androidx/core/view/GestureDetectorCompat",
    "android/support/v4/view/PagerAdapter": "androidx/viewpager/widget/PagerAdapter",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/view/ViewPropertyAnimatorCompat": "androidx/core/view/ViewPropertyAnimatorCompat",
    "android/support/v4/view/ViewPropertyAnimatorUpdateListener": "androidx/core/view/ViewPropertyAnimatorUpdateListener",
    "android/support/v4/view/WindowInsetsCompat": "androidx/core/view/WindowInsetsCompat",
    "android/support/v4/view/animation/LinearOutSlowInInterpolator": "androidx/interpolator/view/animation/LinearOutSlowInInterpolator",
    "android/support/v7/app/AppCompatActivity": "androidx/appcompat/app/AppCompatActivity",
    "android/support/v7/app/AppCompatDialogFragment": "androidx/appcompat/app/AppCompatDialogFragment",
    "android/support/v7/content/res/AppCompatResources": "androidx/appcompat/content/res/AppCompatResources",
    "android/support/v7/widget/PopupMenu": "androidx/appcompat/widget/PopupMenu",
}
SUPPORT_RE = re.compile(r"android[/.]support[/.][A-Za-z0-9_/.$]*")


def jetify_name(m):
    name = m.group(0)
    dotted = "." in name
    name = name.replace(".", "/")
    for old in sorted(SUPPORT_MAP, key=len, reverse=True):
        if name == old or name.startswith(old + "$") or (old.endswith("/") and name.startswith(old)):
            name = SUPPORT_MAP[old] + name[len(old):]
            break
    return name.replace("/", ".") if dotted else name


def jetify_class(data):
    """Rewrites the support-library names in a class file's UTF-8 constants."""
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].decode("utf-8", "surrogatepass")
            new = SUPPORT_RE.sub(jetify_name, text).encode("utf-8", "surrogatepass")
            out.append(b"\x01" + struct.pack(">H", len(new)) + new)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for entry in z.namelist():
            if not entry.endswith(".class") or entry.startswith("META-INF/"):
                continue
            path = os.path.join(CLASSES, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jetify_class(z.read(entry)))


def fix_res_file(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                 r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
    if "/layout" in path:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def xml_files(res_dirs):
    for res in res_dirs:
        for dirpath, _, files in os.walk(res):
            for name in files:
                if name.endswith(".xml"):
                    yield os.path.join(dirpath, name)


def inline_macros(res_dirs):
    """Inlines material's <macro> values, which this aapt does not know."""
    macros = {}
    for path in xml_files(res_dirs):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
        if "<macro" in text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text))
    for path in xml_files(res_dirs):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "@macro/" in text:
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    shutil.rmtree(AAR_RES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages, framework = [], [], None
    for name in sorted(os.listdir(DEPS)):
        path = os.path.join(DEPS, name)
        if name.startswith("android-all-"):
            framework = path
            continue
        with zipfile.ZipFile(path) as z:
            if name.endswith(".jar"):
                with open(path, "rb") as jar:
                    unpack_jar(jar.read())
                continue
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(z.read(entry))
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            target = os.path.join(AAR_RES, name[:-4])
            for entry in res_entries:
                out = os.path.join(target, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(entry))
                if entry.endswith(".xml"):
                    fix_res_file(out)
            res_dirs.append(os.path.join(target, "res"))
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    inline_macros(res_dirs)

    framework_apk = os.path.join(TARGET, "framework-res.apk")
    with zipfile.ZipFile(framework) as src, zipfile.ZipFile(framework_apk, "w", zipfile.ZIP_STORED) as dst:
        for entry in ("resources.arsc", "AndroidManifest.xml"):
            dst.writestr(entry, src.read(entry))

    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", framework_apk,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(sorted(set(packages))), "-J", GEN,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    sys.exit(main())
