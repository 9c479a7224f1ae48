/*
 * Recursively copies entries from the app's assets to the file system. AssetManager.list separates
 * folders from files: folders are created and walked child by child, and files are streamed in 8
 * KB chunks. Any failure surfaces as IOException to the caller.
 */
package com.valsalio.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetUtil {
    private AssetUtil() {
    }

    /** Copies the asset folder (or file) assetPath with everything under it into destDir. */
    public static void copyAssets(Context context, String assetPath, String destDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] children = assets.list(assetPath);
        File dest = new File(destDir);
        // list returns no children for a file, so an empty or null result is handled as a single
        // file.
        if (children == null || children.length == 0) {
            // a file
            File out = dest.isDirectory() ? new File(dest, new File(assetPath).getName()) : dest;
            File parent = out.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = assets.open(assetPath); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            return;
        }
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        for (String child : children) {
            // An empty assetPath is the assets root, whose children need no leading slash.
            String childAsset = assetPath.isEmpty() ? child : assetPath + "/" + child;
            copyAssets(context, childAsset, new File(dest, child).getAbsolutePath());
        }
    }
}
