/*
 * Supplies a DAO for KTDownloadBean rows by asking the given KTDownloadProvider's database helper
 * to create one. Each invoke call makes a new createDao request.
 */
package app.download;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.downloader.KTDownloadProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadDaoProvider extends Lambda implements Function0 {

    public final KTDownloadProvider provider;

    public DownloadDaoProvider(KTDownloadProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return KTDownloadProvider.getDbHelper(this.provider).createDao(KTDownloadBean.class);
    }
}
