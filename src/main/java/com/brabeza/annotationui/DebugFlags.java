package com.brabeza.annotationui;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The licence data file's rules, and the report's format. Both are plain key=value lines:
 * <pre>
 * application=&lt;the application's id&gt;
 * expires=&lt;yyyy-MM-dd&gt;    the last day of the licence; missing or unreadable means expired
 * edition=demo              a demo licence
 * </pre>
 * enabled is an always-off switch: nothing sets it.
 */
class DebugFlags {
    static boolean enabled;

    // the data file is a regular file
    static boolean exists(String path) {
        return new File(path).isFile();
    }

    static String read(String path) throws IOException {
        // The bytes are decoded as UTF-8 whatever the platform's default charset is.
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    static boolean matchesApplication(String contents, int applicationId) {
        // This compares text, so "007" does not match the id 7.
        return Integer.toString(applicationId).equals(parse(contents).getProperty("application"));
    }

    static boolean isExpired(String contents) {
        try {
            // The licence is valid through the expires day itself. A missing key makes parse
            // throw, and that counts as expired.
            return LocalDate.parse(parse(contents).getProperty("expires")).isBefore(LocalDate.now());
        } catch (Exception e) {
            return true;
        }
    }

    static boolean isDemo(String contents) {
        return "demo".equals(parse(contents).getProperty("edition"));
    }

    // the details as key=value lines, sorted by key
    static String format(Properties details) {
        StringBuilder sb = new StringBuilder();
        // The TreeSet sorts the keys so that equal details always give the same text.
        for (String key : new TreeSet<String>(details.stringPropertyNames()))
            sb.append(key).append('=').append(details.getProperty(key)).append('\n');
        return sb.toString();
    }

    private static Properties parse(String contents) {
        Properties p = new Properties();
        try {
            // When loading fails, the keys read so far stay, and any missing key falls back to the
            // answers above.
            p.load(new StringReader(contents));
        } catch (IOException e) {
        }
        return p;
    }
}
