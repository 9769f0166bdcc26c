/*
 * Immutable description of a storage location: its path, a description and whether it is
 * removable. Equality and hashing compare all three fields, so two instances with the same values
 * count as the same volume.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class StorageVolume2 {
    public final String path;
    public final String description;
    public final boolean removable;

    /**
     * A null path or description throws before any field is set, so both are non-null on every
     * built instance.
     */
    public StorageVolume2(String path, String description, boolean removable) {
        if (path == null) {
            Intrinsics.throwJavaNpe("path");
            throw null;
        }
        if (description == null) {
            Intrinsics.throwJavaNpe("description");
            throw null;
        }
        this.path = path;
        this.description = description;
        this.removable = removable;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StorageVolume2) {
                StorageVolume2 other = (StorageVolume2) o;
                if (Intrinsics.areEqual(this.path, other.path) && Intrinsics.areEqual(this.description, other.description) && this.removable == other.removable) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Because the constructor rejects nulls, the null branches here are never taken for a
        // built object.
        String path = this.path;
        int pathHash = path != null ? path.hashCode() : 0;
        String description = this.description;
        int descriptionHash = description != null ? description.hashCode() : 0;
        int removableHash = this.removable ? 1 : 0;

        // For example, path hash 2, description hash 3 and removable true give (2*31+3)*31+1 =
        // 2016.
        return (pathHash * 31 + descriptionHash) * 31 + removableHash;
    }

    @Override
    public String toString() {
        return "KTStorageVolume(path=" + this.path + ", description=" + this.description + ", removable=" + this.removable + ")";
    }
}
