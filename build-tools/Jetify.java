import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (run by build-res.sh): the served SmartRefreshLayout 2.1.0 AARs were compiled against the
 * old Android support library, which no registry here serves. This rewrites their class references to
 * the AndroidX classes that replaced them, as Android's jetifier does for Gradle builds.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java DIR...
 */
public class Jetify {
    /**
     * Order matters: the first key that prefixes a name wins, so the ViewPager entry must stay
     * above "android/support/v4/view/".
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();
    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        // Without this line ahead of the v4/view rule, ViewPager would become
        // androidx/core/view/ViewPager, a class that rule does not fit.
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v4/content/", "androidx/core/content/");
        PREFIXES.put("android/support/v4/app/", "androidx/fragment/app/");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // Only the prefix is swapped, so nested classes follow.
                        // "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
                        // "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names no rule covers pass through unchanged, so a second run over the same files
                // changes nothing.
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            // The list is collected and the walk closed before any file is rewritten in place.
            try (Stream<Path> walk = Files.walk(Path.of(dir))) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(p));
                // Flags 0 keep the existing max stack and frames. Only names change, and computing
                // frames would need the AndroidX classes loadable.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
