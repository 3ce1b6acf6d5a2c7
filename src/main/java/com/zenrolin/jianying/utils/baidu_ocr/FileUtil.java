package com.zenrolin.jianying.utils.baidu_ocr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Reads a whole file for Baidu's API. */
public class FileUtil {
    public static byte[] readFileByBytes(String filePath) throws IOException {
        return Files.readAllBytes(new File(filePath).toPath());
    }
}
