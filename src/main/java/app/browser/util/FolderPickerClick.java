/*
 * Opens the folder selection screen, KTActivitySelectFolder, from the dialog's activity when the
 * path label is tapped.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamevel.browser.KTActivitySelectFolder;

/**
 * 打开下载文件夹选择器
 */
public final class FolderPickerClick implements View.OnClickListener {
	public final Activity activity;

	/**
	 * 构造函数
	 *
	 * @param activity 活动
	 */
	public FolderPickerClick(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 创建intent，启动活动
	 */
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, KTActivitySelectFolder.class));
	}
}
