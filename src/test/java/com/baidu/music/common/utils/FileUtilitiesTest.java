/*
 * Checks the file helpers inside a temporary folder. It covers unzipping, including refusal of an
 * entry whose path leaves the target. It covers rewriting a class name inside serialized data
 * during an upgrade, round trips of objects and text, and clearing a directory. The zip helper
 * writes its arguments as name and content pairs into one archive called a.zip.
 */
package com.baidu.music.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A class that serialized data names under an old name, as after a package rename. */
    public static class Renamed implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
    }

    /**
     * Arguments pair up as name then content, so an odd count would read past the end at i + 1. A
     * name ending in "/" with empty content makes a directory entry.
     */
    private File zip(String... namesAndContents) throws IOException {
        File file = tmp.newFile("a.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndContents.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndContents[i]));
            out.write(namesAndContents[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void unzipWritesEntriesAndRefusesOnesOutsideTheTarget() throws Exception {
        File out = tmp.newFolder("out");
        File zip = zip("dir/", "", "dir/a.txt", "hello");
        ZipUtils.unzip(zip.getPath(), out.getPath());
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(new File(out, "dir/a.txt").toPath()), "UTF-8"));

        // The archive is deleted because the helper always creates a.zip, and
        // TemporaryFolder.newFile throws if that file already exists.
        zip.delete();
        File evil = zip("../evil.txt", "x");
        try {
            ZipUtils.unzip(evil.getPath(), out.getPath());
            fail("an entry outside the target was written");
        } catch (IOException expected) {
        }
        // Looks in the temp root, one level above out, which is where ../evil.txt would resolve.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void upgradePatchRewritesAnOldClassNameSoTheObjectReadsAsTheNewClass() throws Exception {
        String newName = Renamed.class.getName();
        String oldName = "com.baidu.music.lebo.logic.k.b";
        ArrayList<Renamed> list = new ArrayList<Renamed>();
        Renamed item = new Renamed();
        item.title = "morning news";
        list.add(item);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(list);
        oos.close();
        File old = tmp.newFile("search_history");
        FileOutputStream fos = new FileOutputStream(old);
        // replaceBytes puts the old class name in place of the test class's name inside the
        // serialized stream, so the file names a class that does not exist here.
        fos.write(UpgradeFileUtils.replaceBytes(bytes.toByteArray(), newName, oldName));
        fos.close();

        File target = new File(tmp.getRoot(), "search_history_new");
        // Given the old name and then the new name, patchUpgradeFile reverses the swap. With true
        // passed, the source file is expected to be gone afterwards.
        UpgradeFileUtils.patchUpgradeFile(old, target, oldName, newName, true);

        assertFalse(old.exists());
        ArrayList<?> read = (ArrayList<?>) UpgradeFileUtils.readObjectFromFile(target.getPath());
        assertEquals("morning news", ((Renamed) read.get(0)).title);
    }

    @Test
    public void objectsAndTextRoundTripThroughFilesAndDirectoriesAreDeletedWhole() throws Exception {
        File dir = new File(tmp.getRoot(), "cache");
        assertTrue(FileUtils.makeDirs(dir));
        // A second makeDirs on a directory that already exists returns false.
        assertFalse(FileUtils.makeDirs(dir));
        File obj = new File(dir, "list.ser");
        ArrayList<String> list = new ArrayList<String>();
        list.add("a");
        assertTrue(FileUtils.writeObject(obj.getPath(), list, false));
        assertEquals(list, FileUtils.readObject(obj.getPath()));

        File text = new File(dir, "log.txt");
        assertTrue(FileUtils.writeStringToFile(text, "one", false));
        assertTrue(FileUtils.writeStringToFile(text, "two", true));
        assertArrayEquals("onetwo".getBytes(), java.nio.file.Files.readAllBytes(text.toPath()));
        // A null string makes writeStringToFile return false.
        assertFalse(FileUtils.writeStringToFile(text, null, true));

        // The directory's contents go, the directory itself stays.
        assertTrue(FileUtils.deleteDirectory(dir.getPath()));
        assertTrue(dir.exists());
        assertEquals(0, dir.listFiles().length);
    }
}
