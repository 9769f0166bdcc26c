package app.download;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.downloader.KTDownloadProvider;

import e.c.a.a_2;
import app.collections.i;

public final class DownloadDaoProvider extends i implements a_2 {

    public final KTDownloadProvider provider;

    public DownloadDaoProvider(KTDownloadProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public Object b() {
        // Each call asks the provider's database helper for a DAO of KTDownloadBean rows.
        return KTDownloadProvider.getDbHelper(this.provider).createDao(KTDownloadBean.class);
    }
}
