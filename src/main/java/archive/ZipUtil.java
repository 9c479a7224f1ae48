/*
 * Wraps java.util.zip for two jobs. unzip creates the target folder, then for each entry checks
 * that its canonical path stays under that folder. It then creates directories and parent folders
 * as needed and streams the content out, skipping existing files unless overwrite is set. zipFiles
 * walks each given file, recursing into folders with slash-joined names, and streams every file
 * into one archive through the shared 8 KB copy loop.
 */
package archive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives: unpacking a downloaded pack into a folder, and packing files (logs) into one archive.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Unpacks every entry of the archive under the folder; existing files are replaced only when
     * {@code overwrite} is set. Entries that would land outside the folder are refused.
     */
    public static void unzip(String zipPath, String folder, boolean overwrite) throws IOException {
        File root = new File(folder);
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // The trailing separator matters: with a root of /data/pack, a sibling path such as
        // /data/pack2/a would otherwise pass the prefix test.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                // Example: an entry "../x" resolves to a path beside the folder, fails the prefix
                // test and ends the whole unzip. Files already written from earlier entries stay
                // on disk.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // With overwrite false, an existing file keeps its content and the entry is
                // skipped. With overwrite true, FileOutputStream truncates the file and writes it
                // again.
                if (out.exists() && !overwrite) {
                    continue;
                }
                // Parents are created here because an archive may list a file before its folder
                // entry, or without one at all.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Both streams are closed after each entry, so only one output file is open at a
                // time.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    /** Packs the files (folders with their content) into one archive. */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File f : files) {
                // Each top-level input keeps only its own name. Two inputs with the same name
                // therefore give a duplicate entry, and ZipOutputStream throws ZipException on it.
                add(zos, f, f.getName());
            }
        }
    }

    private static void add(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be read. Both that case and an empty
            // folder become a single directory entry ending in "/", so the folder still appears
            // when the archive is unpacked.
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : children) {
                // Names are joined with "/", as zip paths require, whatever the platform's
                // separator; for example, a.txt inside app inside logs becomes logs/app/a.txt.
                add(zos, child, name + "/" + child.getName());
            }
            return;
        }
        // A path that is neither a folder nor an existing file is skipped without error.
        if (!file.exists()) {
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, zos);
        }
        zos.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The loop reads until -1, and each pass writes only the n bytes just read, since the last
        // read usually fills only part of buf.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
