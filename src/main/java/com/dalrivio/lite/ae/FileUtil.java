package com.dalrivio.lite.ae;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads a whole file (for Baidu's image APIs). */
public class FileUtil {
    public static byte[] readFileByBytes(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }
}
