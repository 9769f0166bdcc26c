/*
 * Click handler for a KTViewDeleteAll that acts in two stages: a click on the collapsed view
 * animates it wider to reveal its text, and a click on the fully widened view fires the delete
 * listener. Widths live on the view through KTViewDeleteAll's static accessors. targetWidth is the
 * collapsed width and also the icon frame's square size; contentWidth is the text's measured
 * width. The view counts as expanded only when its width equals their sum.
 */
package app.ui.anim2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewDeleteAll;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAllClickListener implements android.view.View.OnClickListener {

  @Override
  public void onClick(View v) {
    // 解决第一次点击，测量宽高问题，才能正确计算
    if (KTViewDeleteAll.getContentWidth(DeleteAllClickListener.this.deleteAllView) == 0) {
      // A contentWidth of 0 means the widths were never taken, so the text is made visible and
      // measured with unconstrained specs to get its natural width.
      TextView tv_delete_all = (TextView) DeleteAllClickListener.this.deleteAllView.findCachedView(R.id.ic);
      Intrinsics.checkExpressionValueIsNotNull(tv_delete_all, "tv_delete_all");
      tv_delete_all.setVisibility(View.VISIBLE);
      DeleteAllClickListener.this.deleteAllView.findCachedView(R.id.ic).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      // 第一次测量，需要设置目标宽高值，和实际控件delete_all宽度

      KTViewDeleteAll.setTargetWidth(DeleteAllClickListener.this.deleteAllView, DeleteAllClickListener.this.deleteAllView.getWidth());
      // The icon frame becomes a square whose side is the collapsed width.
      FrameLayout fl_delete_all_icon = (FrameLayout) DeleteAllClickListener.this.deleteAllView.findCachedView(R.id.c4);
      Intrinsics.checkExpressionValueIsNotNull(fl_delete_all_icon, "fl_delete_all_icon");
      ViewGroup.LayoutParams layoutParams = fl_delete_all_icon.getLayoutParams();
      layoutParams.width = KTViewDeleteAll.getTargetWidth(DeleteAllClickListener.this.deleteAllView);
      layoutParams.height = KTViewDeleteAll.getTargetWidth(DeleteAllClickListener.this.deleteAllView);
      DeleteAllClickListener.this.deleteAllView.findCachedView(R.id.c4).requestLayout();

      // 测量文字宽度
      TextView tv_delete_all1 = (TextView) DeleteAllClickListener.this.deleteAllView.findCachedView(R.id.ic);
      Intrinsics.checkExpressionValueIsNotNull(tv_delete_all1, "tv_delete_all");
      KTViewDeleteAll.setContentWidth(DeleteAllClickListener.this.deleteAllView, tv_delete_all1.getMeasuredWidth());

    }
    // 已展开则删除，否则执行展开动画
    if (DeleteAllClickListener.this.deleteAllView.getWidth() == KTViewDeleteAll.getTargetWidth(DeleteAllClickListener.this.deleteAllView) + KTViewDeleteAll.getContentWidth(DeleteAllClickListener.this.deleteAllView)) {
      // Example: collapsed width 48 and text width 100 give 148, and only a click at exactly 148
      // deletes; the delete listener may be null.
      if (deleteAllView.getOnDeleteListener() != null) {
        deleteAllView.getOnDeleteListener().invoke();
      }
    } else {
      // 如果有动画，打断动画
      if (KTViewDeleteAll.getAnimator(DeleteAllClickListener.this.deleteAllView) != null && KTViewDeleteAll.getAnimator(DeleteAllClickListener.this.deleteAllView).isRunning()) {
        // Cancelling a running animation first keeps two animators from writing the width at once;
        // the new one starts from the current width, which may be mid-animation.
        KTViewDeleteAll.getAnimator(DeleteAllClickListener.this.deleteAllView).cancel();
        KTViewDeleteAll.setAnimator(DeleteAllClickListener.this.deleteAllView, null);
      }
      if (deleteAllView.getOnUnFoldListener() != null) {
        deleteAllView.getOnUnFoldListener().invoke();
      }
      // Animates for 300 ms from the current width to the expanded width, with each update going
      // to a WidthAnimatorListener built on this listener.
      ValueAnimator animator = ValueAnimator.ofInt(DeleteAllClickListener.this.deleteAllView.getWidth(), KTViewDeleteAll.getTargetWidth(DeleteAllClickListener.this.deleteAllView) + KTViewDeleteAll.getContentWidth(DeleteAllClickListener.this.deleteAllView));
      animator.setDuration(300);
      animator.addUpdateListener(new WidthAnimatorListener(this));
      animator.start();
      // Stored so that a later click can cancel it.
      KTViewDeleteAll.setAnimator(DeleteAllClickListener.this.deleteAllView, animator);
    }
  }

  public DeleteAllClickListener(KTViewDeleteAll deleteAllView) {
    this.deleteAllView = deleteAllView;
  }

  public final KTViewDeleteAll deleteAllView;
}
