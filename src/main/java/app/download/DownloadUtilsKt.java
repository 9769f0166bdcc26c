/*
 * Static helpers shared by the download code that turn raw inputs into values the service stores
 * or shows. A cursor row becomes a KTDownloadBean by matching column names to its declared fields
 * through reflection, and server hints become a sanitized file name. Byte counts become short
 * sizes, and device build and locale data become a browser-style User-Agent string.
 */
package app.download;

import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.webkit.URLUtil;

import app.json.Logger;
import com.quamevel.downloader.KTDownloadBean;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.ui.ViewUtils;

public final class DownloadUtilsKt {
    public static final KTDownloadBean fromCursor(Cursor cursor) {
        KTDownloadBean kTDownloadBean = new KTDownloadBean();
        // Each column is matched to a field of the same name after the snake_case to camelCase
        // conversion; e.g. current_bytes becomes currentBytes, while _id is kept as is.
        for (String column : cursor.getColumnNames()) {
            String name;
            if ("_id".equals(column)) {
                name = column;
            } else if (column != null) {
                // snake_case column name to camelCase field name
                StringBuilder sb = new StringBuilder();
                char[] charArray = column.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    if (charArray[i] == '_') {
                        if (i >= charArray.length && i != 0) {
                            break;
                        }
                        int next = i + 1;
                        sb.append(Character.toUpperCase(charArray[next]));
                        if (i != 0) {
                            i = next;
                        }
                    } else {
                        sb.append(charArray[i]);
                    }
                }
                name = sb.toString();
            } else {
                name = column;
            }
            try {
                Field declaredField = kTDownloadBean.getClass().getDeclaredField(name);
                int columnIndex = cursor.getColumnIndex(column);
                // Cursor types are 0 null, 1 integer, 2 float, 3 string and 4 blob. The column's
                // storage type picks the getter, and the field type picks the conversion.
                int type = cursor.getType(columnIndex);
                Object value;
                if (type != 4) {
                    switch (type) {
                        case 0:
                            value = null;
                            break;
                        case 1: {
                            // Integer columns are read as long, kept whole for long fields and as
                            // int otherwise, and boolean fields get true for any value above 0.
                            long longValue = cursor.getLong(columnIndex);
                            if (declaredField.getType() == boolean.class) {
                                value = longValue > 0;
                                break;
                            }
                            if (declaredField.getType() == long.class) {
                                value = longValue;
                                break;
                            }
                            value = (int) longValue;
                            break;
                        }
                        case 2:
                            value = cursor.getFloat(columnIndex);
                            break;
                        default: {
                            // Text is parsed for long, float or double fields and kept as the
                            // string otherwise; e.g. the text 42 in a long field becomes 42L.
                            String string = cursor.getString(columnIndex);
                            value = string;
                            Class<?> fieldType = declaredField.getType();
                            if (fieldType == long.class) {
                                value = Long.parseLong(string);
                                break;
                            }
                            if (fieldType == float.class) {
                                value = Float.parseFloat(string);
                                break;
                            }
                            if (fieldType == double.class) {
                                value = Double.parseDouble(string);
                            }
                            break;
                        }
                    }
                } else {
                    value = cursor.getBlob(columnIndex);
                }
                declaredField.setAccessible(true);
                declaredField.set(kTDownloadBean, value);
            } catch (NoSuchFieldException unused) {
                // columns without a matching field are skipped
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e);
            }
        }
        return kTDownloadBean;
    }

    public static final String guessFileName(String url, String contentDisposition, String mimeType) {
		// The first guess ignores the MIME type. Only a .bin result, the extension URLUtil falls
		// back to, triggers a second guess with it.
		String name = URLUtil.guessFileName(url, contentDisposition, null);
		if (name != null && StringsKt.endsWith(name, ".bin", false)) {
			name = URLUtil.guessFileName(url, contentDisposition, mimeType);
			// Example: in =?UTF-8?B?XXXX?=.bin the dot is at 16, so end is 14, and the characters
			// from 10 to 14 are decoded, skipping the 10-character prefix.
			if (StringsKt.startsWith(name, "=?UTF-8?B?", false)) {
				// base64 encoded name between the "=?UTF-8?B?" prefix and the "?=" before the extension
				int end = StringsKt.lastIndexOf(name, '.', StringsKt.getLastIndex(name), false) - 2;
				if (end > 10) {
					String substring = name.substring(10, end);
					byte[] decode = Base64.decode(substring, 0);
					// Only the last path segment of the decoded name is kept, and empty, . or ..
					// results fall through to the normal handling.
					String decoded = lastPathSegment(new String(decode, Charsets.UTF_8));
					if (decoded.length() > 0 && !".".equals(decoded) && !"..".equals(decoded)) {
						return decoded;
					}
				}
			}
			// An HLS playlist MIME type, compared ignoring case, gets .m3u8 in place of .bin.
			if (mimeType != null && StringsKt.equals(mimeType, "application/vnd.apple.mpegurl", true)) {
				name = StringsKt.replace(name, ".bin", ".m3u8", false);
			}
		} else {
			try {
				// Names for mail.google.com URLs skip sanitizing. A malformed URL is logged, and
				// the name is then sanitized as usual.
				if ("mail.google.com".equals(new URL(url).getHost())) {
					return name;
				}
			} catch (Exception e) {
				Logger.INSTANCE.error(e);
			}
		}
		// Each run of characters other than ASCII letters, digits and dots is removed, e.g. my
		// file (1).pdf becomes myfile1.pdf. A result that then starts with a dot is passed to
		// ViewUtils.concatTwo after the prefix downloadFile.
		String replace = name.replaceAll("([^a-zA-Z0-9.]+)", "");
		if (!StringsKt.startsWith(replace, ".", false)) {
			return replace;
		}
		return ViewUtils.concatTwo("downloadFile", replace);
	}

    public static final String formatSize(long bytes) {
        String[] strArr = {"GB", "MB", "KB", "B"};
        // Example: 1,040,000 bytes is 1015.6 KB by 1024 powers, which is 1000 or more, so it
        // becomes 0.99 MB and prints as 1.0MB. Gigabytes never move up. The default locale sets
        // the decimal separator.
        double d = (double) bytes;
        int unit;
        double gb = 1073741824L;
        if (d >= gb) {
            d /= gb;
            unit = 0;
        } else {
            double mb = 1048576L;
            if (d >= mb) {
                d /= mb;
                unit = 1;
            } else {
                double kb = 1024L;
                if (d >= kb) {
                    d /= kb;
                    unit = 2;
                } else {
                    unit = 3;
                }
            }
        }
        // values of 1000 and above move to the next larger unit
        if (unit > 0 && d >= 1000) {
            unit--;
            d /= 1024.0;
        }
        Locale locale = Locale.getDefault();
        Object[] args = {d};
        String format = String.format(locale, "%.1f", Arrays.copyOf(args, args.length));
        return format + strArr[unit];
    }

	public static final String getUserAgent() {
		Locale locale = Locale.getDefault();
		StringBuffer stringBuffer = new StringBuffer();
		String str = Build.VERSION.RELEASE;
		// An empty release falls back to 1.0 and a null language to en. A country is appended
		// after a hyphen whenever getCountry returns non-null.
		if (str.length() > 0) {
			stringBuffer.append(str);
		} else {
			stringBuffer.append("1.0");
		}
		stringBuffer.append("; ");
		String language = locale.getLanguage();
		if (language != null) {
			String lowerCase = language.toLowerCase();
			stringBuffer.append(lowerCase);
			String country = locale.getCountry();
			if (country != null) {
				stringBuffer.append("-");
				String lowerCase2 = country.toLowerCase();
				stringBuffer.append(lowerCase2);
			}
		} else {
			stringBuffer.append("en");
		}
		// The model is added only on release builds, whose codename is REL.
		if ("REL".equals(Build.VERSION.CODENAME)) {
			str = Build.MODEL;
			if (str.length() > 0) {
				stringBuffer.append("; ");
				stringBuffer.append(str);
			}
		}
		String buildId = Build.ID;
		if (buildId.length() > 0) {
			stringBuffer.append(" Build/");
			stringBuffer.append(buildId);
		}
		// Example: release 13, locale en-US, model X and build id Y give Mozilla/5.0 (Linux;
		// Android 13; en-us; X Build/Y;) before the fixed WebKit and Chrome tokens.
		Object[] objArr = {stringBuffer.toString()};
		String format = String.format("Mozilla/5.0 (Linux; Android %s;) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36", Arrays.copyOf(objArr, objArr.length));
		return format;
	}

    // Keeps only the part after the last path separator.
    private static String lastPathSegment(String name) {
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(separator + 1);
    }

    // Rethrows the checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates, while the
        // compiler infers T as RuntimeException and needs no throws clause.
        throw (T) thrown;
    }
}
