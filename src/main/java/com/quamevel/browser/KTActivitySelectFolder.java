/*
 * Lets the user browse storage folders and pick one, keeping the shown path in currentPath, which
 * starts at the root "/". Storage volumes are read once when the activity is built and fed to a
 * recycler adapter. initView binds that adapter, the navigation bar and the create and cancel
 * labels, while refresh reapplies theme colors. Back climbs through the navigation bar's left
 * action until the path is the root again, and only then leaves the activity. Activity view
 * lookups go through findCachedView, which keeps each found view in a per-activity map.
 */
package com.quamevel.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.browser.handlers.FolderSelectAdapter;
import app.browser.handlers.SelectFolderNavigateAction;
import app.event.mapping.BaseActivity;
import app.model.StorageVolume2;
import app.browser.util.BrowserUtils;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.RecyclerAdapterBase;
import c.d.d.g.a.holder.GridHolderBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import unnamed.FolderPickerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class KTActivitySelectFolder extends BaseActivity {
    /**
     * Root path used both as the starting path and as the navigation bar title; onBackPressed
     * compares currentPath against it to decide whether to leave.
     */
    public final String rootFolder = "/";
    /**
     * Other classes read and change this through getCurrentPath and setCurrentPath; it must equal
     * rootFolder exactly for back to close the activity.
     */
    public String currentPath = rootFolder;
    /**
     * The volume list is taken once at construction and never reloaded here; findFolder searches
     * this same list.
     */
    public final ArrayList<StorageVolume2> folders = BrowserUtils.instance.getStorageVolumes();
    /**
     * The adapter receives this activity so it can reach the state kept here; initView attaches it
     * to the list.
     */
    public final RecyclerAdapterBase<KTHolderSelectFolder, StorageVolume2> adapter = new FolderSelectAdapter(this);
    
    @Override
    public void refresh() {
        // Reapplies theme colors to the bottom bar, the three action labels and the root layout;
        // the OK label gets the default text color while cancel and create get the plain one.
        LinearLayout mLySelectFolderBottom = (LinearLayout) KTActivitySelectFolder.this.findCachedView(R.id.g4);
        mLySelectFolderBottom.setBackground(ResourceHelper.getColorDrawable(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, null));
        TextView mTvSelectFolderCancel = (TextView) KTActivitySelectFolder.this.findCachedView(R.id.k0);
        mTvSelectFolderCancel.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
        TextView mTvSelectFolderCreate = (TextView) KTActivitySelectFolder.this.findCachedView(R.id.jy);
        mTvSelectFolderCreate.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
        TextView mTvSelectFolderOK = (TextView) KTActivitySelectFolder.this.findCachedView(R.id.jz);
        mTvSelectFolderOK.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_default));


        ConstraintLayout mClRoot = (ConstraintLayout) KTActivitySelectFolder.this.findCachedView(R.id.az);
        mClRoot.setBackground(ResourceHelper.getColorDrawable(ResourceHelper.instance, R.drawable.drawable_global_bg, 0, 2, null));
    }
    
    @Override
    public void initView(View view) {
        // The navigation bar starts titled with the root path, matching the initial currentPath,
        // and its left action is the same one onBackPressed triggers.
        KTViewRecycler mRvFolderList = (KTViewRecycler) KTActivitySelectFolder.this.findCachedView(R.id.gu);
        mRvFolderList.setAdapter(adapter);
        KTViewNavigation mNbNavigationBar = (KTViewNavigation) KTActivitySelectFolder.this.findCachedView(R.id.ga);
        mNbNavigationBar.setCenterText(rootFolder);
        mNbNavigationBar.setLeftClickListener(new SelectFolderNavigateAction(this));

        // Create and cancel share one listener class, told apart only by the first argument (0 for
        // create, 1 for cancel).
        TextView mTvSelectFolderCreate = (TextView) KTActivitySelectFolder.this.findCachedView(R.id.jy);
        mTvSelectFolderCreate.setOnClickListener(new FolderPickerListener(0, this));
        TextView mTvSelectFolderCancel = (TextView) KTActivitySelectFolder.this.findCachedView(R.id.k0);
        mTvSelectFolderCancel.setOnClickListener(new FolderPickerListener(1, this));

    }
    
    @Override
    public int getLayoutId() {
        return R.layout.q;
    }
    
    @Override
    public String getPageTag() {
        return "KTActivitySelectFolder";
    }



    public final String getCurrentPath() {
        return this.currentPath;
    }
    
    public final void setCurrentPath(String path) {
        this.currentPath = path;
    }
    
    public final String getRootFolder() {
        return this.rootFolder;
    }
    
    public final ArrayList<StorageVolume2> getFolders() {
        return this.folders;
    }
    
    public final RecyclerAdapterBase<KTHolderSelectFolder, StorageVolume2> getAdapter() {
        return this.adapter;
    }
    
    // Outside the root folder, back navigates up through the navigation bar's left action.
    @Override
    public void onBackPressed() {
        // The comparison is null-safe. If the bar has no left listener, the press is consumed and
        // the activity stays open. Example: currentPath "/storage" invokes the listener with the
        // bar as its view, while "/" falls through to super and closes the page.
        if (!Intrinsics.areEqual(this.currentPath, this.rootFolder)) {
            Function1<View, Unit> it = ((KTViewNavigation) KTActivitySelectFolder.this.findCachedView(R.id.ga)).getLeftClickListener();
            if (it != null) {
                KTViewNavigation mNbNavigationBar1 = (KTViewNavigation) KTActivitySelectFolder.this.findCachedView(R.id.ga);
                it.invoke(mNbNavigationBar1);
            }
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * Linear scan that returns the first volume whose path string equals the file's absolute path,
     * or null when none matches. The match is exact string equality, so a relative file is first
     * resolved against the working directory.
     */
    public final StorageVolume2 findFolder(File file) {
        Iterator<StorageVolume2> iterator = this.folders.iterator();
        while (iterator.hasNext()) {
            StorageVolume2 it = iterator.next();

            boolean areEqual = Intrinsics.areEqual(it.path, file.getAbsolutePath());
            if (areEqual) {
                return it;
            }
        }
        return null;
    }
    
    /**
     * Row holder for the folder list: it finds the name, divider and icon views once and colors
     * them at construction.
     */
    public static final class KTHolderSelectFolder extends GridHolderBase {

        public final TextView nameView;
        public final View dividerView;
        public final ImageView iconView;

        public KTHolderSelectFolder(View view) {
            super(view);
            View itemView = this.itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.j4);
            View itemView1 = this.itemView;
            this.dividerView = itemView1.findViewById(R.id.kz);
            View itemView2 = this.itemView;
            this.iconView = (ImageView) itemView2.findViewById(R.id.e2);
            this.nameView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            View folderDividerV = this.dividerView;
            folderDividerV.setBackground(ResourceHelper.getColorDrawable(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, null));
            this.iconView.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_folder, R.color.color_text_default));
        }
    }

    /**
     * Map from view id to found view, created on the first findCachedView call and shared by all
     * later ones.
     */
    public HashMap viewCache;
    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        // A null result is stored too but reads back as null, so a missing id is searched again on
        // every call.
        if (v == null) {
            v = (View) this.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }
}
