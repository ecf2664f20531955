package unnamed;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

/**
 * Copies, moves and deletes files and folders. Missing parent folders of a target are created;
 * a failure throws IOException.
 */
public class FileCopyUtil {

    public static void copyFile(File source, File target) throws IOException {
        Files.createParentDirs(target);
        Files.copy(source, target);
    }

    public static void moveFile(File source, File target) throws IOException {
        Files.createParentDirs(target);
        Files.move(source, target);
    }

    public static void moveFile(File source, File targetDir, boolean createTargetDir) throws IOException {
        moveFileToDirectory(source, targetDir, createTargetDir);
    }

    public static void moveFileToDirectory(File source, File targetDir, boolean createTargetDir) throws IOException {
        checkTargetDir(targetDir, createTargetDir);
        moveFile(source, new File(targetDir, source.getName()));
    }

    public static void moveFolder(File source, File targetDir, boolean createTargetDir) throws IOException {
        moveDirectoryToDirectory(source, targetDir, createTargetDir);
    }

    /**
     * Moves the folder into the target folder under its own name. When a folder of that name is
     * there already, the contents are merged into it, files of the same name replaced.
     */
    public static void moveDirectoryToDirectory(File source, File targetDir, boolean createTargetDir) throws IOException {
        checkTargetDir(targetDir, createTargetDir);
        moveDirectory(source, new File(targetDir, source.getName()));
    }

    private static void moveDirectory(File source, File target) throws IOException {
        if (!target.exists() && source.renameTo(target)) {
            return;
        }
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("Cannot create folder " + target);
        }
        for (File child : listFiles(source)) {
            if (child.isDirectory()) {
                moveDirectory(child, new File(target, child.getName()));
            } else {
                moveFile(child, new File(target, child.getName()));
            }
        }
        deleteFile(source);
    }

    private static void checkTargetDir(File targetDir, boolean createTargetDir) throws IOException {
        if (!targetDir.isDirectory() && !(createTargetDir && targetDir.mkdirs())) {
            throw new IOException("Target folder " + targetDir + " does not exist");
        }
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing file is no failure.
     */
    public static void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        deleteFile(file);
    }

    public static void delete(File file) throws IOException {
        deleteRecursively(file);
    }

    public static void deleteDirectory(File directory) throws IOException {
        deleteRecursively(directory);
    }

    public static void deleteFolder(File folder) throws IOException {
        deleteRecursively(folder);
    }

    public static void deleteFile(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    /**
     * Deletes everything in the folder and keeps the folder.
     */
    public static void clearDirectory(File directory) throws IOException {
        for (File child : listFiles(directory)) {
            deleteRecursively(child);
        }
    }

    private static File[] listFiles(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + directory);
        }
        return files;
    }
}
