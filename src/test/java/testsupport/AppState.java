package testsupport;

import cn.alrelio.app.common.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Enumeration;

/**
 * Robolectric gives each test a new Application and empty storage, but keeps the static fields of
 * the app's classes between tests. reset() drops the app's singletons (a static, non-final field
 * holding an instance of its own class) in the app and data layers, so that a test starts as a new
 * process would: repositories, data sources and the token holder are built again on the new
 * Application.
 */
public final class AppState {

    private static final String[] PACKAGES = {"gg/calmevan/app/here/app", "gg/calmevan/app/here/data"};

    private AppState() {
    }

    /**
     * Marks the welcome guide as seen (FIRST_OPEN) and resets the singletons, so that the next
     * launch starts as a new process of a user who went through the guide.
     */
    public static void resetWithGuideSeen() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "FIRST_OPEN", true);
        reset();
    }

    public static void reset() {
        ClassLoader loader = AppState.class.getClassLoader();
        try {
            for (String pkg : PACKAGES) {
                Enumeration<URL> roots = loader.getResources(pkg);
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        walk(new File(root.toURI()), pkg.replace('/', '.'), loader);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void walk(File dir, String pkg, ClassLoader loader) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                walk(f, pkg + "." + name, loader);
            } else if (name.endsWith(".class")) {
                Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, loader);
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && field.getType() == c) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }
}
