/*
 * Builds a new HashMap on each invoke, chosen by kind: 0 gives an empty map and 1 gives a map of
 * default config values keyed by names that start with an underscore. The two shared instances
 * cover these kinds. Each call still returns a fresh mutable map, so a caller may change it
 * without affecting others. For kind 1, the version code comes from the platform PackageManager,
 * looked up for the app's own package name through the Api context.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.Api;
import app.json.Logger;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultMapProvider extends Lambda implements Function0 {

    public static final DefaultMapProvider emptyMapProvider = new DefaultMapProvider(0);
    public static final DefaultMapProvider defaultValuesProvider = new DefaultMapProvider(1);
    // Selects which map is built
    public final int kind;

    public DefaultMapProvider(int kind) {
        super(0);
        this.kind = kind;
    }

   @Override
   public final Object invoke() {
      Object result;
      // Each case assigns result and breaks out of this labeled block, so one return serves both
      // kinds.
      build: {
          switch(this.kind) {
              case 1:
                  // Stays -1 if the package lookup throws NameNotFoundException. In that case the
                  // error is logged and _current_version_code still gets an entry, -1.
                  int versionCode = -1;

                  HashMap ret = new HashMap();
                  try {
                      PackageInfo packageInfo = Api.companion.getContext().getPackageManager().getPackageInfo(Api.companion.getContext().getPackageName(), 0);
                      versionCode = packageInfo.versionCode;
                  } catch (PackageManager.NameNotFoundException e) {
                      Logger.INSTANCE.error("KTSys", (Throwable)e);
                  }

                  ret.put("_current_version_code", versionCode);
                  ret.put("_current_version_description", "");
                  // Values are boxed into a raw HashMap (Integer, String and Boolean), so readers
                  // must cast them back by key.
                  ret.put("_five_star_count_limit", 2);
                  ret.put("_five_star_show_dialog", true);
                  ret.put("_push_content", "");
                  // Kept as JSON array text of objects with name, desc, pkgName and banner fields;
                  // it is not parsed here.
                  ret.put("_group_content", "[{\"name\":\"Nimbus Mini Browser\",\"desc\":\"Tiny size, powerful features(Privacy tab, Ad block, Gesture control)\",\"pkgName\":\"com.quamevel.browser\",\"banner\":\"https://cdn.example/Resource/master/banner_mini.webp\"},{\"name\":\"Nimbus Video Browser\",\"desc\":\"Find and download videos from websites(such as Facebook) & Powerful video player(supports gesture control and play the download/online video on TV via Wi-Fi)\",\"pkgName\":\"com.quamevel.video.browser\",\"banner\":\"https://cdn.example/Resource/master/banner_video.webp\"},{\"name\":\"Nimbus VPN\",\"desc\":\"Unlimited Free, Fastest, Secure VPN on android\",\"pkgName\":\"com.quamevel.vpn\",\"banner\":\"https://cdn.example/Resource/master/banner_vpn.webp\"}]");
                  result = ret;
                  break build;
              case 0:
                  result = new HashMap();
                  break build;
              // Any kind other than 0 or 1 throws a NullPointerException instead of returning a
              // map.
              default:
                   throw null;
         }
      }

      return result;
   }
}
