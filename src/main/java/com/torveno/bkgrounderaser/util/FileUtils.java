/*
 * Static file helpers on java.io: reading a text file into a StringBuilder, copying a stream into
 * a file with its parent folders created first, path checks, and two recursive deletes. The save
 * path is a chain in which copyFile opens the source, saveStream and saveStreamAppend turn a path
 * into a File, and saveStreamToFile copies and closes both streams. I/O failures while reading or
 * saving are rethrown as unchecked RuntimeExceptions instead of being returned as false.
 */
package com.torveno.bkgrounderaser.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件操作工具集
 */

public class FileUtils {

    /**
     * 读取一个文件的内容
     *
     * @param filePath 文件路径
     * @param encode   文件编码
     * @return 文件内容，不是文件时返回null
     */
    public static StringBuilder readFileToString(String filePath, String encode) {

        File file = new File(filePath);

        // A missing path or a directory gives null; an empty file gives an empty builder.
        if (!file.isFile()) {
            return null;
        }

        StringBuilder fileText = new StringBuilder("");

        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;

        try {

            fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, encode);
            bufferedReader = new BufferedReader(inputStreamReader);
            String readString;
            boolean firstLine = true;

            // 逐行连接
            while (true) {
                readString = bufferedReader.readLine();

                if (readString == null) break;

                // Lines are joined with CRLF whatever the file used, with nothing after the last
                // line, so a file holding a, newline, b, newline reads back as a CRLF b.
                if (!firstLine) {
                    fileText.append("\r\n");
                }
                firstLine = false;

                fileText.append(readString);
            }

        } catch (IOException e) {
            // An unknown encode name also lands here, because UnsupportedEncodingException is an
            // IOException.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            CloseUtils.close(bufferedReader);
            CloseUtils.close(fileInputStream);
        }

        return fileText;
    }

    /**
     * 接收输入流，将其写入到指定的路径
     */
    public static boolean saveStream(String dstFilePath, InputStream inputStream) {
        // Always overwrites; use saveStreamAppend to add to an existing file.
        return saveStreamAppend(dstFilePath, inputStream, false);
    }

    /**
     * 保存输入流到指定路径
     *
     * @param dstFilePath 指定路径
     * @param inputStream 输入流
     * @param append      是否追加写入
     * @return 是否保存成功
     */
    public static boolean saveStreamAppend(String dstFilePath, InputStream inputStream, boolean append) {

        File dstFile = null;
        // A null path passes a null File on, and saveStreamToFile then throws NullPointerException
        // from getAbsolutePath, which its catches do not handle.
        if (dstFilePath != null) {
            dstFile = new File(dstFilePath);
        }
        return saveStreamToFile(dstFile, inputStream, append);
    }

    /**
     * 保存输入流到文件
     *
     * @param dstFile     指定文件
     * @param inputStream 输入流
     * @param append      是否追加写入
     * @return 是否保存成功
     */
    public static boolean saveStreamToFile(File dstFile, InputStream inputStream, boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            // The result of createParentDirectory is ignored; if the folder is still missing, the
            // FileOutputStream constructor throws FileNotFoundException, rethrown as
            // RuntimeException.
            createParentDirectory(dstFile.getAbsolutePath());
            fileOutputStream = new FileOutputStream(dstFile, append);
            int bytesWritten;
            byte[] byteArray = new byte[1024];

            while ((bytesWritten = inputStream.read(byteArray)) != -1) {
                fileOutputStream.write(byteArray, 0, bytesWritten);
            }

            fileOutputStream.flush();
            // This is the only return, so the method answers true or throws and never returns
            // false.
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            CloseUtils.close(fileOutputStream);
            // The caller's inputStream is closed here too, so it cannot be reused after the call.
            CloseUtils.close(inputStream);
        }
    }


    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     */
    public static boolean copyFile(String srcFile, String destFile) {
        FileInputStream srcFileInputStream;

        try {
            srcFileInputStream = new FileInputStream(srcFile);
        } catch (FileNotFoundException e) {
            // A missing source throws here before any destination file is created.
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }

        return saveStream(destFile, srcFileInputStream);
    }

    /**
     * 获取一个路径的父目录路径
     *
     * @param filePath 路径
     * @return 上级目录路径
     */
    public static String getParentDirectory(String filePath) {
        if (TextUtil.isEmpty((CharSequence) filePath)) {
            return filePath;
        }

        // Splits on the platform separator, so /a/b.png gives /a, while b.png and /b.png both give
        // an empty string.
        int lastSeparatorIndex = filePath.lastIndexOf(File.separator);
        if (lastSeparatorIndex == -1) {
            return "";
        } else {
            return filePath.substring(0, lastSeparatorIndex);
        }
    }

    /**
     * 递归创建路径中的文件夹
     *
     * @param filePath 路径
     */
    public static boolean createParentDirectory(String filePath) {
        String parentPath = getParentDirectory(filePath);
        // An empty parent, as for a bare file name or a file directly under the root, returns
        // false without creating anything.
        if (TextUtil.isEmpty((CharSequence) parentPath)) {
            return false;
        }

        File parentDirectory = new File(parentPath);
        if (parentDirectory.exists() && parentDirectory.isDirectory()) {
            return true;
        } else {
            // mkdirs creates every missing level, and returns false when the path exists as a
            // plain file.
            return parentDirectory.mkdirs();
        }
    }

    /**
     * 检查给定文件是否存在
     *
     * @param filePath 文件路径
     * @return 是否存在
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtil.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 检查给定文件夹是否存在
     *
     * @param directoryPath 文件夹路径
     * @return 是否存在
     */
    public static boolean isDirectoryExists(String directoryPath) {
        if (TextUtil.isEmpty(directoryPath)) {
            return false;
        }

        File directory = new File(directoryPath);
        return directory.exists() && directory.isDirectory();
    }

    /**
     * 递归删除文件夹和其中的文件夹和文件
     *
     * @param directoryPath 文件夹路径
     * @return 删除是否成功
     */
    public static boolean deleteRecursively(String directoryPath) {
        // An empty path and a path that does not exist both count as already deleted.
        if (TextUtil.isEmpty(directoryPath)) {
            return true;
        }

        File directory = new File(directoryPath);
        if (!directory.exists()) {
            return true;
        } else if (directory.isFile()) {
            return directory.delete();
        } else if (directory.isDirectory()) {
            // 递归删除目录中的子目录下
            File[] entries = directory.listFiles();
            // listFiles returns null when the directory cannot be listed.
            if (entries == null) {
                return false;
            }
            // Child results are not checked; success rests on deleting the directory itself, which
            // fails if anything is left inside.
            for (File entry : entries) {
                if (entry.isFile()) {
                    entry.delete();
                } else if (entry.isDirectory()) {
                    deleteRecursively(entry.getAbsolutePath());
                }
            }
        } else {
            return false;
        }
        // 删除目录
        return directory.delete();
    }

    /**
     * 清空文件夹
     *
     * @param bDeleteThisPath if true then delete self
     */
    public static boolean deleteFileTree(File file, boolean bDeleteThisPath) {

        if (null == file) {
            return false;
        }

        // Null and missing files give false, but failures deleting children never change the
        // result.
        if (!file.exists()) {
            return false;
        }

        boolean result = true;

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    // bDeleteThisPath is passed down, so with false every file below is deleted
                    // while every directory, this one included, stays; with true the whole tree
                    // goes.
                    deleteFileTree(files[i], bDeleteThisPath);
                }
            }
            if (bDeleteThisPath) {
                result = file.delete();
            }
        } else {
            // A failed delete is tried once more, and result stays true for a single file whatever
            // happens.
            if (!file.delete()) {
                file.delete();
            }
        }

        return result;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}
