/*
 * Reads the checked-in R.java into a map from type to name to id, then either generates resource
 * XML from it or checks aapt's R.txt against it. readR parses R.java line by line, and main then
 * dispatches on args[0]. gen pins every resource named in the aapt dump to its R.java id. A
 * resource missing from R.java gets the next free id of its type. check counts matching and
 * differing ids and exits with status 1 if any differ.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Keeps the checked-in R.java the one source of resource ids.
 * gen R.java pass1-dump.txt outDir: writes values/public.xml (pins each defined resource to R.java's id)
 *   and values/ids.xml (every R.id).
 * check R.java R.txt: fails when an id that aapt gave differs from R.java.
 */
public class PinResourceIds {
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    /**
     * Integer.decode accepts both hex and decimal, so "0x7f040001" and "-1" both parse.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (-?\\w+);");

    static Map<String, Map<String, Integer>> readR(Path rjava) throws IOException {
        Map<String, Map<String, Integer>> r = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rjava)) {
            Matcher c = CLASS.matcher(line);
            // A class header starts a new type; fields seen before any header are ignored.
            if (c.find()) { type = c.group(1); r.put(type, new LinkedHashMap<>()); continue; }
            Matcher f = FIELD.matcher(line);
            // styleable entries are skipped here and in check, so they are never pinned or
            // compared.
            if (type != null && !type.equals("styleable") && f.find())
                r.get(type).put(f.group(1), Integer.decode(f.group(2)));
        }
        return r;
    }

    public static void main(String[] args) throws IOException {
        Map<String, Map<String, Integer>> r = readR(Paths.get(args[1]));
        if (args[0].equals("gen")) gen(r, Paths.get(args[2]), Paths.get(args[3]));
        else check(r, Paths.get(args[2]));
    }

    static void gen(Map<String, Map<String, Integer>> r, Path dump, Path outDir) throws IOException {
        // From a line like "resource 0x7f040001 pkg:string/app_name" this captures "string" and
        // "app_name".
        Pattern res = Pattern.compile("resource 0x\\w+ [\\w.]+:(\\w+)/([\\w.]+)");
        // The TreeSet drops repeats and sorts, so public.xml comes out ordered by type, then name.
        Set<String> defined = new TreeSet<>();
        for (String line : Files.readAllLines(dump)) {
            Matcher m = res.matcher(line);
            if (m.find()) defined.add(m.group(1) + "/" + m.group(2));
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, Integer> next = new HashMap<>();
        for (Map.Entry<String, Map<String, Integer>> t : r.entrySet())
            next.put(t.getKey(), t.getValue().values().stream().max(Integer::compare).orElse(0) + 1);
        for (String d : defined) {
            String type = d.substring(0, d.indexOf('/')), name = d.substring(d.indexOf('/') + 1);
            // ids are skipped here because the loop below pins every R.id from R.java instead.
            if (type.equals("id")) continue;
            Map<String, Integer> ids = r.getOrDefault(type, Map.of());
            // R.java field names use underscores where resource names have dots, so Theme.App is
            // looked up as Theme_App.
            Integer id = ids.get(name.replace('.', '_'));
            if (id == null) {
                // Types that R.java lacks altogether are left unpinned.
                if (!next.containsKey(type)) continue;
                // merge returns the incremented counter, so subtracting 1 gives the current free
                // id, and the next unknown resource gets the id after it.
                id = next.merge(type, 1, Integer::sum) - 1;
                System.out.println("PinResourceIds: warning: " + d + " is not in R.java; pinned to 0x" + Integer.toHexString(id));
            }
            pub.append("  <public type=\"").append(type).append("\" name=\"").append(name)
               .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
        }
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : r.getOrDefault("id", Map.of()).entrySet()) {
            ids.append("  <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
            pub.append("  <public type=\"id\" name=\"").append(e.getKey())
               .append("\" id=\"0x").append(Integer.toHexString(e.getValue())).append("\"/>\n");
        }
        Path values = outDir.resolve("values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n"));
    }

    static void check(Map<String, Map<String, Integer>> r, Path rtxt) throws IOException {
        int equal = 0, differ = 0;
        for (String line : Files.readAllLines(rtxt)) {
            // Only four-token "int" lines are compared, such as "int string app_name 0x7f040001".
            String[] p = line.split(" ");
            if (p.length != 4 || !p[0].equals("int") || p[1].equals("styleable")) continue;
            Integer want = r.getOrDefault(p[1], Map.of()).get(p[2]);
            int got = Integer.decode(p[3]);
            // A resource missing from R.java only warns and is counted neither equal nor
            // differing.
            if (want == null) System.out.println("PinResourceIds: warning: " + p[1] + "/" + p[2] + " is not in R.java");
            else if (want == got) equal++;
            else { differ++; System.out.println("PinResourceIds: " + p[1] + "/" + p[2] + " is 0x" + Integer.toHexString(got) + ", R.java says 0x" + Integer.toHexString(want)); }
        }
        System.out.println("PinResourceIds: " + equal + " ids equal to R.java, " + differ + " differ");
        if (differ > 0) System.exit(1);
    }
}
