/*
 * Copies the compiled classes out of every .aar archive in the folder given as args[0] into the
 * folder given as args[1], then prints how many .class files were written. main walks each
 * archive's entries and reads each nested jar fully into memory, because a zip entry cannot be
 * opened as a zip directly. unjar then writes that jar's files under the output folder. Files with
 * the same path in later jars overwrite earlier ones.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unpacks classes.jar and libs/*.jar of each AAR in a folder into a class folder (META-INF left out). */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        if (!Files.isDirectory(in)) return;
        int aars = 0, classes = 0;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : ds) {
                aars++;
                try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                        String n = e.getName();
                        // readAllBytes here reads only the current entry, which is the nested
                        // jar's bytes.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                            classes += unjar(new ZipInputStream(new ByteArrayInputStream(z.readAllBytes())), out);
                    }
                }
            }
        }
        System.out.println("AarClasses: " + classes + " classes from " + aars + " AARs into " + out);
    }

    static int unjar(ZipInputStream jar, Path out) throws IOException {
        int n = 0;
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path p = out.resolve(e.getName());
            Files.createDirectories(p.getParent());
            Files.write(p, jar.readAllBytes());
            // Resource files are written too, but only .class entries are counted.
            if (e.getName().endsWith(".class")) n++;
        }
        return n;
    }
}
