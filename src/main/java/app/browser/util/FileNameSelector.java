/*
 * On the first tap of the name field, selects the part of the file name before the extension and
 * opens the keyboard; the shared flag makes every later tap do nothing here.
 */
package app.browser.util;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.quamevel.browser.global.view.KTViewInput;

import kotlin.jvm.internal.Intrinsics;

/**
 * 文件名选取状态
 */
public final class FileNameSelector implements View.OnClickListener {
	public final kotlin.jvm.internal.Ref.BooleanRef state;
	public final KTViewInput nameInput;

	public FileNameSelector(kotlin.jvm.internal.Ref.BooleanRef state, KTViewInput nameInput) { this.state = state; this.nameInput = nameInput; }

	/**
	 * 选取文件名
	 */
	@Override
	public final void onClick(View v) {
		kotlin.jvm.internal.Ref.BooleanRef state = this.state;

		if (!state.element) {
			state.element = true;

			EditText et = nameInput;
			Intrinsics.checkNotNullExpressionValue(et, "downloadNameEt");

			Editable editable = et.getText();
			Intrinsics.checkNotNullExpressionValue(editable, "downloadNameEt.text");

			int index = editable.toString().lastIndexOf('.');

			// For report.pdf the last dot is at 6, so 'report' is selected and the extension is
			// left alone. With no dot (-1), or only a leading dot as in .nomedia (0), the whole
			// text is selected.
			if (index > 0) {
				nameInput.setSelection(0, index);
			} else {
				EditText et2 = nameInput;
				Intrinsics.checkNotNullExpressionValue(et2, "downloadNameEt");

				int length = et.getText().length();
				et2.setSelection(0, length);
			}
			KeyboardHelper.instance.showKeyboard(v);
		}
	}
}
