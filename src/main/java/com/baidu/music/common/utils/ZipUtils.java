/*
 * Extracts every entry of a zip file into outpath: it makes directories for folder entries and
 * streams each file entry's bytes into a new file. resolveEntry checks each entry name against the
 * canonical target directory before anything is created. It throws IOException for a name that
 * resolves outside that directory, such as one starting with ../.
 */
package com.baidu.music.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.baidu.music.common.log.Logger;

public class ZipUtils {
	public static void unzip(final String file, final String outpath) throws IOException {
		Logger.debug("ZipUtil", "unZipFolder, file: " + file + ", outpath: " + outpath);
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(file));
		try {
		ZipEntry zipEntry;
		String szName = "";
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// Drops the trailing slash of a directory name, so a/b/ becomes a/b.
				szName = szName.substring(0, szName.length() - 1);
				File folder = resolveEntry(outpath, szName);
				folder.mkdirs();
				continue;
			} else {
				File file2 = resolveEntry(outpath, szName);
				File parent = file2.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				file2.createNewFile();
				FileOutputStream out = new FileOutputStream(file2);
				try {
				int len;
				byte[] buffer = new byte[1024];
				// read returns -1 at the end of the current entry, not of the whole archive, so
				// each file gets only its own bytes.
				while ((len = inZip.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					out.flush();
				}
				} finally {
				out.close();
				}
			}
		}
		} finally {
		inZip.close();
		}
	}

	private static File resolveEntry(final String outpath, final String name) throws IOException {
		String basePath = new File(outpath + File.separator).getCanonicalPath();
		File target = new File(outpath + File.separator + name);
		String targetPath = target.getCanonicalPath();
		// The separator suffix keeps a sibling such as /out2 from passing as inside /out.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + name);
		}
		return target;
	}
}
