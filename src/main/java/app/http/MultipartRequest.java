/*
 * Writes a multipart/form-data body part by part onto a DataOutputStream, using the prefix,
 * boundary and lineEnd fields. Each part opens with prefix, boundary and lineEnd, then
 * Content-Disposition, then Content-Type for file and stream parts, then a blank line, the body
 * and lineEnd. writeEnd writes the closing delimiter and belongs after every part. files and
 * streams hold parts keyed by form name. Part writers wrap IOException in RuntimeException, while
 * writeEnd rethrows it unchecked.
 */
package app.http;

import app.util.FileUtil;
import app.util.IoUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class MultipartRequest<T extends Object> extends Request<T> {

    /**
     * Value type whose instances are equal when both description and the stream reference are
     * equal. hashCode is the description hash times 31 plus the stream hash, with null counting as
     * 0.
     */
    public static final class KTInputStream {
        public String description;
        public InputStream inputStream;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof KTInputStream) {
                    MultipartRequest.KTInputStream that = (MultipartRequest.KTInputStream) other;
                    if (Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.inputStream, that.inputStream)) {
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
            String description = this.description;
            int result = (description != null ? description.hashCode() : 0) * 31;
            InputStream inputStream = this.inputStream;
            return result + (inputStream != null ? inputStream.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "KTInputStream(description=" + this.description + ", inputStream=" + this.inputStream + ")";
        }
    }

    public String prefix;
    public String lineEnd;
    public String boundary;
    public String contentType;
    /**
     * Reports baseUrl2 instead of the inherited baseUrl field.
     */
    @Override
    public String getBaseUrl() {
        return baseUrl2;
    }

    public String baseUrl2;
    public Map<String, ? extends File> files;
    public Map<String, MultipartRequest.KTInputStream> streams;

    public final String getContentType() {
        return this.contentType;
    }

    public final Map<String, File> getFiles() {
        return (Map) this.files;
    }

    public final Map<String, MultipartRequest.KTInputStream> getStreams() {
        return this.streams;
    }

    /**
     * With prefix --, boundary B and lineEnd CRLF, key name and value x produce --B CRLF
     * Content-Disposition: form-data; name="name" CRLF CRLF x CRLF. writeBytes keeps only the low
     * eight bits of each char.
     */
    public final void writeFieldPart(String key, String value, DataOutputStream output) {
        if (key == null) {
            Intrinsics.throwJavaNpe("key");
            throw null;
        } else if (value == null) {
            Intrinsics.throwJavaNpe("value");
            throw null;
        } else if (output == null) {
            Intrinsics.throwJavaNpe("output");
            throw null;
        } else {
            StringBuilder part = new StringBuilder();
            part.append(this.prefix).append(boundary).append(this.lineEnd).append("Content-Disposition: form-data; name=\"" + key + '\"' + lineEnd).append(lineEnd).append(value + lineEnd);

            try {
                output.writeBytes(part.toString());
            } catch (IOException e) {
                throw new RuntimeException((Throwable) e);
            }
        }
    }

    /**
     * The filename and MIME type both come from description. The stream is copied to its end and
     * closed even when the copy fails.
     */
    public final void writeStreamPart(String key, MultipartRequest.KTInputStream stream, DataOutputStream output) {
        if (key == null) {
            Intrinsics.throwJavaNpe("key");
            throw null;
        } else if (stream == null) {
            Intrinsics.throwJavaNpe("stream");
            throw null;
        } else if (output == null) {
            Intrinsics.throwJavaNpe("output");
            throw null;
        } else {
            StringBuilder part = new StringBuilder();
            part.append(this.prefix).append(boundary).append(this.lineEnd).append("Content-Disposition: form-data; name=\"" + key + "\"; " + "filename=\"" + stream.description + '\"' + lineEnd).append("Content-Type: " + FileUtil.getMimeType(stream.description) + this.lineEnd).append(lineEnd);

            try {
                output.writeBytes(part.toString());
                try {
                    IoUtils.copy(stream.inputStream, output);
                } finally {
                    stream.inputStream.close();
                }
                output.writeBytes(lineEnd);
            } catch (IOException e) {
                throw new RuntimeException((Throwable) e);
            }
        }
    }

    /**
     * The file is opened only after its header has been written, so a missing file fails with
     * header bytes already on the output.
     */
    public final void writeFilePart(String key, File file, DataOutputStream output) {
        if (key == null) {
            Intrinsics.throwJavaNpe("key");
            throw null;
        } else if (file == null) {
            Intrinsics.throwJavaNpe("file");
            throw null;
        } else if (output == null) {
            Intrinsics.throwJavaNpe("output");
            throw null;
        } else {
            StringBuilder part = new StringBuilder();
            part.append(this.prefix).append(boundary).append(this.lineEnd).append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + '\"' + lineEnd).append("Content-Type: " + FileUtil.getMimeType(file.getName()) + this.lineEnd).append(lineEnd);

            try {
                output.writeBytes(part.toString());
                FileInputStream inputStream = new FileInputStream(file);

                try {
                    IoUtils.copy(inputStream, output);
                } finally {
                    inputStream.close();
                }
                output.writeBytes(lineEnd);
            } catch (IOException e) {
                throw new RuntimeException((Throwable) e);
            }
        }
    }

    /**
     * With prefix -- and boundary B this writes --B-- followed by lineEnd; write it once, after
     * all parts.
     */
    public final void writeEnd(DataOutputStream output) {
        if (output == null) {
            Intrinsics.throwJavaNpe("output");
            throw null;
        } else {
            try {
                output.writeBytes(this.prefix + boundary + this.prefix + this.lineEnd);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    protected MultipartRequest() {
        super(null);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site, so the compiler lets a checked
        // exception escape undeclared. The method never returns, and its return type only lets
        // callers write throw.
        throw (E) thrown;
    }

}
