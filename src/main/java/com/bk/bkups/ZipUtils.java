package com.bk.bkups;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {}

    /** Writes a folder's files into a new zip, the folder's contents at the zip's root. */
    public static void zipFolder(Path dir, Path zip) throws IOException {
        Files.createDirectories(zip.getParent());
        try (Stream<Path> files = Files.walk(dir); OutputStream os = Files.newOutputStream(zip);
             ZipOutputStream out = new ZipOutputStream(os)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
    }

    /** Adds the entry to the zip, or replaces it; the other entries are kept. */
    public static void injectFileIntoZip(Path zip, String entry, byte[] data) throws IOException {
        try (FileSystem fs = FileSystems.newFileSystem(zip)) {
            Files.write(fs.getPath(entry), data);
        }
    }

    /** The entry's UTF-8 text, or "" when there is no such entry or the zip can't be read. */
    public static String readTextEntryFromZip(Path zip, String entry) {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            ZipEntry e = zf.getEntry(entry);
            if (e == null) return "";
            try (InputStream in = zf.getInputStream(e)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static void unzip(Path zip, Path targetDir) throws IOException {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                Path out = targetDir.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, out);
                }
            }
        }
    }

    /** When dir has no level.dat but one folder inside it has, that folder's contents move up into dir. */
    public static void fixWorldFolderStructure(Path dir) throws IOException {
        if (Files.exists(dir.resolve("level.dat"))) return;
        List<Path> worlds;
        try (Stream<Path> children = Files.list(dir)) {
            worlds = children.filter(p -> Files.exists(p.resolve("level.dat"))).toList();
        }
        if (worlds.size() != 1) return;
        Path inner = worlds.get(0);
        try (Stream<Path> children = Files.list(inner)) {
            for (Path p : children.toList()) Files.move(p, dir.resolve(p.getFileName()));
        }
        Files.delete(inner);
    }
}
