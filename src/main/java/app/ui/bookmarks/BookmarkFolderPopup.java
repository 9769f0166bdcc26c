/*
 * Shows a full-screen popup for picking a bookmark folder by walking down from the root, then
 * reports the chosen path. Two parallel lists, folderNames and folderIds, hold the path and are
 * created holding the root entry (the root name from resources, id 0). currentFolderId is the
 * folder whose children the adapter lists. FolderAdapter, the navigation's left button, the root
 * button and the confirm button all read or change this shared state. Closing goes through
 * dismiss(): inside a sub folder it acts as the back button; at the root it clears the path, plays
 * the closing animation and only then performs the platform dismissal through dismissSuper.
 */
package app.ui.bookmarks;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewUtils;
import c.d.d.g.a.adapter.RecyclerAdapterBase;
import c.d.d.g.a.holder.GridHolderBase;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BookmarkFolderPopup extends PopupWindow {
    public final TextView confirmButton;
    public final LinearLayout bottomBar;
    /**
     * 0 stands for the root; any other value is a bookmark id whose parent the back action looks
     * up.
     */
    public int currentFolderId;
    /**
     * Parallel to folderNames: index i of both lists describes the same path step, and the back
     * action removes the last entry of both together.
     */
    public final ArrayList<Integer> folderIds;
    public final KTViewRecycler recyclerView;
    public final TextView rootButton;
    /**
     * Path names from the root down; the last entry is shown as the navigation title and the whole
     * list is joined for the listener.
     */
    public final ArrayList<String> folderNames;
    public final RecyclerAdapterBase<KTHolderSelectFolder, KTBookmarks> adapter;
    public final Activity hostActivity;
    public final String rootFolderName;
    public final KTViewNavigation navigation;
    public final ConstraintLayout rootLayout;
    public final TextView titleLabel;

    /**
     * Row holder for one folder in the list. It caches the title, a second view stored as
     * folderDivider and the icon, and colours them once here from ResourceHelper colours and
     * drawables, not on each bind.
     */
    public static final class KTHolderSelectFolder extends GridHolderBase {
        public final View folderDivider;
        public final ImageView folderIcon;
        public final TextView titleView;

        public KTHolderSelectFolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.throwJavaNpe("view");
                throw null;
            }
            View view2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            this.titleView = (TextView) view2.findViewById(R.id.j4);
            View view3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
            this.folderDivider = view3.findViewById(R.id.kz);
            View view4 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view4, "itemView");
            this.folderIcon = (ImageView) view4.findViewById(R.id.e2);
            this.titleView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            View view5 = this.folderDivider;
            Intrinsics.checkExpressionValueIsNotNull(view5, "folderDividerV");
            // In the $default form, mask 2 marks the second parameter as defaulted, so the 0
            // passed for it is ignored and only the colour resource counts.
            view5.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object) null));
            this.folderIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_folder, R.color.color_text_default));
        }
    }

    // Completes the dismissal after the closing animation, bypassing the folder navigation in dismiss().
    public static void dismissSuper(BookmarkFolderPopup bookmarkFolderPopup) {
        bookmarkFolderPopup.callSuperDismiss();
    }

    // Inside a sub folder this goes up one level instead of closing the popup.
    @Override
    public void dismiss() {
        // Inside a sub folder, dismiss() only forwards to the navigation's left click listener; if
        // none is set, the call does nothing and the popup stays open.
        if (this.currentFolderId != 0) {
            Function1<View, Unit> leftClickListener = this.navigation.getLeftClickListener();
            if (leftClickListener != null) {
                View contentView = getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "contentView");
                Unit invoke = leftClickListener.invoke(contentView);
                return;
            }
            return;
        }
        // Both path lists are emptied, root entry included, before the closing animation starts;
        // the window itself goes away only when DismissAnimationListener sees the animation end.
        this.folderIds.clear();
        this.folderNames.clear();
        ConstraintLayout constraintLayout = this.rootLayout;
        Animation loadAnimation = AnimationUtils.loadAnimation(this.hostActivity, R.anim.g);
        loadAnimation.setAnimationListener(new DismissAnimationListener(this));
        constraintLayout.startAnimation(loadAnimation);
    }

    /**
     * The inflated layout becomes the content at -1 by -1, which is MATCH_PARENT in both
     * directions. The activity is checked first, then the listener, and either being null throws.
     */
    public BookmarkFolderPopup(Activity activity, Function2<? super String, ? super Integer, Unit> function2) {
        super(View.inflate(activity, R.layout.q, null), -1, -1);
        Activity activity2 = activity;
        if (activity2 == null) {
            Intrinsics.throwJavaNpe("activity");
            throw null;
        } else if (function2 != null) {
            this.hostActivity = activity2;
            this.rootFolderName = ResourceHelper.instance.getString(R.string.str_add_bookmarks_root_folder);
            this.navigation = (KTViewNavigation) ViewUtils.findPopupChild(this, "contentView", R.id.ga);
            this.rootLayout = (ConstraintLayout) ViewUtils.findPopupChild(this, "contentView", R.id.az);
            this.recyclerView = (KTViewRecycler) ViewUtils.findPopupChild(this, "contentView", R.id.gu);
            this.titleLabel = (TextView) ViewUtils.findPopupChild(this, "contentView", R.id.jz);
            this.rootButton = (TextView) ViewUtils.findPopupChild(this, "contentView", R.id.jy);
            this.confirmButton = (TextView) ViewUtils.findPopupChild(this, "contentView", R.id.k0);
            this.bottomBar = (LinearLayout) ViewUtils.findPopupChild(this, "contentView", R.id.g4);
            // The path starts at the root entry, which matches currentFolderId's default of 0.
            this.folderNames = CollectionsKt.arrayListOf(new String[]{this.rootFolderName});
            this.folderIds = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(0)});
            this.adapter = new FolderAdapter(this);
            // As a focusable PopupWindow it receives the back key, and the back key's dismissal
            // runs the overridden dismiss(), so back steps up one folder before it closes the
            // popup.
            setFocusable(true);
            setTouchable(true);
            LinearLayout linearLayout = this.bottomBar;
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_select_folder_bottom");
            linearLayout.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object) null));
            this.confirmButton.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
            this.rootButton.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
            this.titleLabel.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            KTViewRecycler kTViewRecycler = this.recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(kTViewRecycler, "rv_list");
            kTViewRecycler.setAdapter(this.adapter);
            this.navigation.setCenterText(this.rootFolderName);
            // The left button walks up the path, the root button jumps to the root and closes, and
            // the confirm button reports the path to the caller's listener.
            this.navigation.setLeftClickListener(new FolderSelectLeftClickAction(this));
            this.rootButton.setOnClickListener(new ResetFolderClickListener(this));
            this.confirmButton.setOnClickListener(new AddBookmarkClickListener(this, function2));
            ConstraintLayout constraintLayout = this.rootLayout;
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "cl_root");
            constraintLayout.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_global_bg, 0, 2, (Object) null));
        } else {
            Intrinsics.throwJavaNpe("listener");
            throw null;
        }
    }

    /**
     * Private bridge to PopupWindow.dismiss so the static dismissSuper can reach the superclass
     * method and skip the folder-aware override.
     */
    private void callSuperDismiss() {
        super.dismiss();
    }
}
