package app.download

import com.quamevel.downloader.KTDownloadBean
import java.io.File

class DownloadRequest(
    @JvmField val url: String,
    var folder: String,
    var name: String,
    var mimeType: String,
    @JvmField val referer: String,
    @JvmField val extra: String
) {
    /**
     * Returns folder/name when neither that file nor its dot-prefixed twin exists; otherwise it
     * counts up from 1, so if a.tar.gz is taken it tries a(1).tar.gz, then a(2).tar.gz, and so on.
     */
    fun getUniqueFile(): File {
        var file = File(folder, name)
        var tempFile: File = File(folder, "." + name)
        if (file.exists() || tempFile.exists()) {
            var index = 1
            while (true) {
                // The split is at the first dot, so a compound extension stays whole; a name such
                // as .env becomes (1).env.
                val dotIndex = name.indexOf('.')
                val newName = if (dotIndex < 0) {
                    name + "(" + index + ")"
                } else {
                    name.substring(0, dotIndex) + '(' + index + ')' + name.substring(dotIndex)
                }
                file = File(folder, newName)
                // Nothing is created on disk, so two calls made before either file is written
                // return the same path.
                tempFile = File(file.parent, "." + file.name)
                index++
                if (!file.exists() && !tempFile.exists()) {
                    break
                }
            }
        }
        return file
    }

    fun toDownloadBean(): KTDownloadBean {
        val bean = KTDownloadBean()
        bean.name = this.name
        bean.url = this.url
        bean.referer = this.referer
        bean.extras = this.extra
        bean.mimeType = this.mimeType
        // an empty url is stored as already completed
        bean.status = if (bean.url.isEmpty()) 8 else 1
        // The path is fixed when the bean is built, using whatever files exist at that moment.
        val file = getUniqueFile()
        bean.path = file.absolutePath
        return bean
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DownloadRequest) {
            return false
        }
        val request = other
        return this.url == request.url && this.folder == request.folder && this.name == request.name && this.mimeType == request.mimeType && this.referer == request.referer && this.extra == request.extra
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier of 31 in the same order equals compares
        // them.
        return ((((url.hashCode() * 31 + folder.hashCode()) * 31 + name.hashCode()) * 31 + mimeType.hashCode()) * 31 + referer.hashCode()) * 31 + extra.hashCode()
    }

    override fun toString(): String {
        return "KTDownloadRequest(url=" + this.url + ", folder=" + this.folder + ", name=" + this.name + ", mimeType=" + this.mimeType + ", referer=" + this.referer + ", extra=" + this.extra + ")"
    }
}
