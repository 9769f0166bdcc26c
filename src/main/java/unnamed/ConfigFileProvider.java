/*
 * Zero-argument suppliers for two File locations taken from Api.config: FOLDER_PROVIDER returns
 * its cache folder and FILE_PROVIDER returns its log file. Each call first calls
 * Api.Companion.getLogMode and then reads the config again, so the result follows whichever config
 * is current.
 */
package unnamed;

import app.core.Api;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class ConfigFileProvider extends Lambda implements Function0 {
   public static final ConfigFileProvider FOLDER_PROVIDER = new ConfigFileProvider(0);
   public static final ConfigFileProvider FILE_PROVIDER = new ConfigFileProvider(1);

   public final int mode;

   public ConfigFileProvider(int mode) {
      super(0);
      this.mode = mode;
   }

   @Override
   public final Object invoke() {
      switch(this.mode) {
      case 0: {
         Api.Companion.getLogMode(Api.companion);
         Api.Config config = Api.config;
         // Throws NullPointerException when Api.config is unset or the requested File is null, so
         // callers never receive null.
         if(config == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         File folder = config.getCacheFolder();
         if(folder == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         return folder;
      }
      case 1: {
         Api.Companion.getLogMode(Api.companion);
         Api.Config config = Api.config;
         if(config == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         File file = config.getLogFile();
         if(file == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         return file;
      }
      default:
         throw null;
      }
   }
}
