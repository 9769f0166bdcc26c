/*
 * Supplies the folder list for the folder selection adapter. At the activity's root path it
 * returns the activity's folder list as it is; anywhere else it lists the current directory, keeps
 * only directories that are not hidden, and wraps each as a StorageVolume2 built from its absolute
 * path, its name and false.
 */
package app.browser.handlers;

import app.model.StorageVolume2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FolderListProvider extends Lambda<ArrayList<StorageVolume2>> implements Function0<ArrayList<StorageVolume2>> {
    public final  FolderSelectAdapter    host;

    @Override
    public final ArrayList<StorageVolume2> invoke() {
        ArrayList<StorageVolume2> volumes;
        FolderSelectAdapter       adapter;
        if (Intrinsics.areEqual(this.host.getActivity().getCurrentPath(), this.host.getActivity().getRootFolder())) {
            volumes = this.host.getActivity().getFolders();
        } else {
            volumes         = new ArrayList<>();
            adapter         = this.host;
            // listFiles returns null when the path is not a directory or cannot be read, which
            // leaves the result empty.
            File[] listFiles = new File(adapter.getActivity().getCurrentPath()).listFiles();
            if (listFiles != null) {
                // Only directories pass the filter below, so the result ends up in plain name
                // order.
                if (listFiles.length > 1) {
                    Arrays.sort(listFiles, FileComparator.INSTANCE);
                }
                for (File file : listFiles) {
                    Intrinsics.checkNotNullExpressionValue(file, "child");
                    if (file.isDirectory() && !file.isHidden()) {
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "child.absolutePath");
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "child.name");
                        volumes.add(new StorageVolume2(absolutePath, name, false));
                    }
                }
            }
        }
        return volumes;
    }

    public FolderListProvider(FolderSelectAdapter kTFolderSelectAdapter) {
        super(0);
        this.host = kTFolderSelectAdapter;
    }
}
