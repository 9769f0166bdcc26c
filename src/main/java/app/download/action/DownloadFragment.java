package app.download.action;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.list.DownloadHistoryAdapter;
import app.ui.settings.SettingsBaseFragment;
import app.core.Api;
import app.util.ResourceHelper;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadAuthority;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.NavigationClickLambda;

/**
 * 下载历史列表
 */
public final class DownloadFragment extends SettingsBaseFragment {

    public HashMap viewCache;
    public final DownloadHistoryAdapter adapter = new DownloadHistoryAdapter();
    public final ContentObserver observer = new DownloadObserver(this, Api.INSTANCE.getMainHandler());
    public final DownloadListener listener = new DownloadListUpdater(this);

    @Override
    public int getLayoutResId() {
        return R.layout.a_;
    }

    @Override
    public void initViews(View view) {
        // A null view throws before anything is registered, so a failed call leaves no observer or
        // listener behind.
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        KTViewRecycler mRecycler = (KTViewRecycler) findCachedViewById(R.id.gu);
        mRecycler.setAdapter(adapter);
        ContentResolver contentResolver = Api.INSTANCE.getContext().getContentResolver();
        // notifyForDescendants is true, so a change to any URI below this downloads path also
        // reaches the observer. This registration and the listener on the next line are undone in
        // onDestroy(); keep the two sides in step.
        contentResolver.registerContentObserver(Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads"), true, observer);
        DownloadManager.INSTANCE.addListener(listener);
        KTViewNavigation mNb = (KTViewNavigation) findCachedViewById(R.id.ga);
        mNb.setLeftClickListener(new NavigationClickLambda(0, this));
        mNb.setRightClickListener(new NavigationClickLambda(1, this));
        ((TextView) findCachedViewById(R.id.ij)).setOnClickListener(new DeleteClickListener(this, view));
        ((TextView) findCachedViewById(R.id.is)).setOnClickListener(new RenameClickListener(this));
        ((TextView) findCachedViewById(R.id.il)).setOnClickListener(new DetailsClickListener(this));
    }

    @Override
    public void reload() {
        LinearLayout mLyBottom = (LinearLayout) findCachedViewById(R.id.fn);
        // Background and text colours are fetched again on every reload, so the bottom bar and its
        // three buttons always show the current resource values.
        mLyBottom.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.color.color_float_light_bg, 0, 2, null));
        ((TextView) findCachedViewById(R.id.ij)).setTextColor(ResourceHelper.INSTANCE.getColorStateList(R.color.color_text));
        ((TextView) findCachedViewById(R.id.is)).setTextColor(ResourceHelper.INSTANCE.getColorStateList(R.color.color_text));
        ((TextView) findCachedViewById(R.id.il)).setTextColor(ResourceHelper.INSTANCE.getColorStateList(R.color.color_text));
    }

    @Override
    public String getLogTag() {
        return "KTFragmentDownload";
    }

    @Override
    public void onDestroy() {
        // Unregister before super.onDestroy() so that no change callback or download event reaches
        // this fragment once onDestroy() has started.
        Api.INSTANCE.getContext().getContentResolver().unregisterContentObserver(observer);
        DownloadManager.INSTANCE.removeListener(listener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // 按 id 缓存 findViewById 的结果
    public View findCachedViewById(int id) {
        // The map is created lazily. clearViewCache and onDestroyView() only empty it and never set
        // it back to null.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A miss stores null, so the next call looks the view up again instead of reusing the
        // miss. When there is no view the method returns null without touching the cache.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean handleBackPress() {
        // In selection mode Back runs the navigation bar's right-button handler instead of
        // leaving. Back is reported as consumed either way.
        if (adapter.getSelectionMode()) {
            kotlin.jvm.functions.Function1<View, kotlin.Unit> mClickListener = ((KTViewNavigation) findCachedViewById(R.id.ga)).getRightClickListener();
            if (mClickListener != null) {
                KTViewNavigation mNb = (KTViewNavigation) findCachedViewById(R.id.ga);
                Intrinsics.checkNotNullExpressionValue(mNb, "nb_navigation_bar");
                mClickListener.invoke(mNb);
            }
        } else {
            super.handleBackPress();
        }
        return true;
    }
}
